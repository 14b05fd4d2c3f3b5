/*
 * Tests the text sticker in the editor. The test taps Text, puts a 60x30 strip into
 * TextStickerActivity.textSticker, and hands back RESULT_OK with no data, which places the strip
 * at the centre of root. It then taps the sticker into edit, recolours it from the colour list,
 * sets its opacity with the seek bar, leaves edit with img_d_01, taps back in, and deletes it with
 * the top-left handle. Sticker_VTest supplies tap, drawn and idle.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Sticker;

import static com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S.Sticker_VTest.drawn;
import static com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S.Sticker_VTest.idle;
import static com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S.Sticker_VTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Flow;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.TextStickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The text sticker on the picture: its row, colour, opacity and delete. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    @Test
    public void textStickerShowsItsRowTakesColourAndOpacityAndGoes() throws Exception {
        EditActivity e = Flow.openEditor(Flow.picture(300, 240));
        RelativeLayout root = e.findViewById(R.id.root);
        e.findViewById(R.id.bText).performClick();
        ShadowActivity.IntentForResult text = shadowOf(e).getNextStartedActivityForResult();
        // Request code 12 is the one the editor gives the text screen.
        assertEquals(12, text.requestCode);
        // What the text screen's done hands back: black "text" on a clear 60x30 strip.
        Bitmap strip = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        // A default Paint fills black, covering x 10 to 50 and y 5 to 25. That leaves clear
        // margins of 10 px at the sides and 5 px above and below.
        new Canvas(strip).drawRect(10, 5, 50, 25, new Paint());
        // The result intent carries no data, so the strip reaches the editor only through this
        // static field, set before the result arrives.
        TextStickerActivity.textSticker = strip;
        shadowOf(e).receiveResult(text.intent, Activity.RESULT_OK, null);
        idle(0);
        StickerView s = (StickerView) root.getChildAt(root.getChildCount() - 1);
        float cx = root.getWidth() / 2f, cy = root.getHeight() / 2f;
        // The strip's centre sits on root's centre, inside the black rectangle.
        assertEquals(Color.BLACK, drawn(s).getPixel((int) cx, (int) cy));

        tap(root, cx, cy);
        // Tapping the sticker puts it in edit, which swaps panel r111 for r222.
        assertEquals(View.VISIBLE, e.findViewById(R.id.r222).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.r111).getVisibility());
        RecyclerView colours = e.findViewById(R.id.recyclerStickerEdit);
        colours.findViewHolderForAdapterPosition(3).itemView.performClick(); // c_list[3] is c3
        // The chosen colour replaces the black ink.
        assertEquals(e.getColor(R.color.c3), drawn(s).getPixel((int) cx, (int) cy));
        // At scale 1, 25 px left of the centre is x 5 of the strip, left of the ink that starts at
        // x 10, so it stays transparent.
        assertEquals(0, drawn(s).getPixel((int) cx - 25, (int) cy)); // clear stays clear
        ((SeekBar) e.findViewById(R.id.opSeek)).setProgress(50);
        // With progress 50 giving an alpha of 0.5, the bar's progress acts as a percentage of
        // opacity.
        assertEquals(0.5f, s.getAlpha(), 1e-4);

        e.findViewById(R.id.img_d_01).performClick(); // back to r111, out of edit
        assertEquals(View.VISIBLE, e.findViewById(R.id.r111).getVisibility());
        tap(root, cx, cy); // in edit again, and r222 again
        assertEquals(View.VISIBLE, e.findViewById(R.id.r222).getVisibility());
        // The top-left corner of a 60x30 strip centred at (cx,cy) is (-30,-15) from the centre,
        // where the delete handle sits.
        tap(root, cx - 30, cy - 15); // the delete handle
        assertEquals(-1, root.indexOfChild(s));
        assertFalse(EditActivity.mViews_stickers.contains(s));
    }
}
