/*
 * Tests the text screen, which is built fresh before each test with its text field at hand. Done
 * with no text only shows a toast. With text, font, size, colour and style set, Done finishes with
 * RESULT_OK and leaves the rendered text in the static textSticker. Other tests cover the bold and
 * italic toggles, the caps filter, which panel each tab shows, and the font needing text first.
 * idle advances the clock 50 ms after each tap, so short delayed posts run.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextStickerActivityTest {
    TextStickerActivity a;
    EditText edit;

    @Before
    public void open() {
        a = Robolectric.buildActivity(TextStickerActivity.class).setup().get();
        edit = a.findViewById(R.id.editMainText);
        idle();
    }

    static void idle() {
        // 50 ms lets delayed work posted by a tap run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void tap(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the list item at position p, scrolling it into view first. */
    void tapItem(int listId, int p) {
        RecyclerView list = a.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled first.
        list.scrollToPosition(p);
        idle();
        list.findViewHolderForAdapterPosition(p).itemView.performClick();
        idle();
    }

    @Test
    public void writeStyleAndFinishText() {
        tap(R.id.imgDone);
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        // The toast is shown and the screen stays open.
        assertFalse(a.isFinishing());

        edit.setText("Hi");
        tapItem(R.id.rFontList, 1);
        tap(R.id.lSize);
        tapItem(R.id.rFontSizeList, 20);
        tap(R.id.lColor);
        tapItem(R.id.rFontColor, 13);
        tap(R.id.lFormat);
        tap(R.id.bBold);
        tap(R.id.biT);
        // Size item 20 gives 40 sp. getTextSize is in pixels, so 40 times scaledDensity is
        // expected.
        assertEquals(40 * a.getResources().getDisplayMetrics().scaledDensity, edit.getTextSize(), 0.01);
        tap(R.id.imgDone);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap b = TextStickerActivity.textSticker;
        assertNotNull(b);
        // Colour item 13 is expected to be #2980B9. Only exact matches are counted, and more than
        // 100 are required, so antialiased edges do not matter.
        int blue = Color.parseColor("#2980B9"), ink = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) == blue) ink++;
        assertTrue("text pixels in the palette colour: " + ink, ink > 100);
        // The corner is outside the text, so the background must be transparent.
        assertEquals(0, Color.alpha(b.getPixel(0, 0)));
    }

    @Test
    public void boldAndItalicKeepEachOther() {
        edit.setText("Hi");
        tapItem(R.id.rFontList, 2);
        // Captured after font 2 is applied, so turning both styles off must give back this exact
        // Typeface.
        Typeface font = edit.getTypeface();
        ImageView bold = a.findViewById(R.id.bBold);
        tap(R.id.bBold);
        assertEquals(Typeface.BOLD, edit.getTypeface().getStyle());
        tap(R.id.biT);
        assertEquals(Typeface.BOLD_ITALIC, edit.getTypeface().getStyle());
        tap(R.id.bBold);
        // The states go none, bold, bold italic, italic, then back to none and bold. Each toggle
        // leaves the other style as it was.
        assertEquals(Typeface.ITALIC, edit.getTypeface().getStyle());
        // The bold icon turns grey (224,224,224) when bold is off and top1 when it is on again.
        assertEquals(Color.rgb(224, 224, 224), ((BitmapDrawable) bold.getDrawable()).getBitmap().getPixel(1, 1));
        tap(R.id.biT);
        assertEquals(font, edit.getTypeface());
        tap(R.id.bBold);
        assertEquals(Typeface.BOLD, edit.getTypeface().getStyle());
        assertEquals(a.getResources().getColor(R.color.top1), ((BitmapDrawable) bold.getDrawable()).getBitmap().getPixel(1, 1));
        // Another font keeps the style that is on.
        tapItem(R.id.rFontList, 1);
        assertEquals(Typeface.BOLD, edit.getTypeface().getStyle());
    }

    @Test
    public void capsButtonFirstLowersThenUppers() {
        edit.setText("Ab");
        tap(R.id.bCap);
        edit.getText().append("CdE");
        // The filter acts only on text inserted after the tap, so "Ab" keeps its capital while
        // "CdE" goes in lower case.
        assertEquals("Abcde", edit.getText().toString());
        tap(R.id.bCap);
        edit.getText().append("fG");
        assertEquals("AbcdeFG", edit.getText().toString());
        assertEquals(1, edit.getFilters().length);
        // After the second tap exactly one filter is set, and it upper-cases new input, so "fG"
        // becomes "FG".
        assertTrue(edit.getFilters()[0] instanceof InputFilter.AllCaps);
    }

    @Test
    public void eachTabShowsExactlyItsPanel() {
        int[] tabs = {R.id.lFont, R.id.lSize, R.id.lColor, R.id.lFormat};
        int[] panels = {R.id.rFontList, R.id.rFontSizeList, R.id.llColor, R.id.llFormat};
        int[] labels = {R.id.tt_1, R.id.tt2, R.id.tt3, R.id.tt4};
        // The tabs are visited out of order, so each one is reached from a different previous tab.
        for (int t : new int[]{2, 0, 3, 1}) {
            tap(tabs[t]);
            for (int p = 0; p < 4; p++) {
                // isShown needs the panel and all its ancestors to be visible, and only the tapped
                // tab's panel may pass. Its label takes top1 and the others take text.
                assertEquals(p == t, a.findViewById(panels[p]).isShown());
                assertEquals(a.getResources().getColor(p == t ? R.color.top1 : R.color.text),
                        ((TextView) a.findViewById(labels[p])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void fontNeedsTextFirst() {
        Typeface before = edit.getTypeface();
        // With the text empty, the font tap is refused with a toast and the typeface stays as it
        // was.
        tapItem(R.id.rFontList, 0);
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        assertEquals(before, edit.getTypeface());
    }
}
