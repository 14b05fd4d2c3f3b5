/*
 * Opens the editor on a 240 x 180 picture and reads, through reflection, the filter that the
 * GPUImageView holds. Effects are tapped by their thumbnail name in rFilter. The adjustment
 * sliders are checked by the row each button shows and by the settings in the filter group, where
 * slot 0 holds gamma, 1 contrast, 3 temperature, 4 highlights, 5 shadows and 6 the vignette. The
 * tests fix how slider positions map to settings, show that a slider rebuilds the whole group and
 * drops an effect's lookup filter, and show that None replaces the filter only after an effect has
 * been applied.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Utils.NoneFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/** The editor opens on the picture; its effect list and its seven adjustment sliders. */
@RunWith(RobolectricTestRunner.class)
public class EditEffectsTest {
    EditActivity a;
    GPUImageView gp;

    /**
     * Each test opens a fresh editor, so filter state does not carry over between tests.
     */
    @Before
    public void open() throws Exception {
        a = Flow.openEditor(Flow.picture(240, 180));
        gp = a.findViewById(R.id.gp);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** Taps the effect whose thumbnail is effects/thumb_effect_0000n.png. */
    void tapEffect(int n) {
        // The position is found by file name in listItem, so the tests do not depend on the list's
        // order.
        int position = Arrays.asList(a.listItem).indexOf("effects/thumb_effect_0000" + n + ".png");
        RecyclerView list = a.findViewById(R.id.rFilter);
        // Scrolling and idling lay out the target item so that its holder exists when it is
        // clicked.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A value the stand-in renderer keeps (gp's filter, a filter's setting). */
    static Object kept(Object o, String name) throws Exception {
        // Searches o's class and then each superclass for a field with this name, and returns it
        // from the first class that declares one; NoSuchFieldException is rethrown only once a
        // class with no superclass has been searched.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    List<?> chain() throws Exception {
        // Reads gp's filter and then that filter's "filters" list, so it works only while gp holds
        // a group with such a list.
        return (List<?>) kept(kept(gp, "filter"), "filters");
    }

    float setting(int index, String name) throws Exception {
        // The cast means the named setting has to be stored as a float.
        return (Float) kept(chain().get(index), name);
    }

    @Test
    public void filterListShowsThumbnailsAndAppliesLookupThenNone() throws Exception {
        assertTrue(gp.isShown());
        // Before any change, the filtered output is MData.MBit itself.
        assertSame(MData.MBit, gp.getGPUImage().getBitmapWithFilterApplied());
        click(R.id.bAdjust);
        assertEquals(View.GONE, a.findViewById(R.id.llFilter).getVisibility());

        click(R.id.bFilter);
        RecyclerView list = a.findViewById(R.id.rFilter);
        assertTrue(list.isShown());
        // Five effects, and the first thumbnail is scaled to the list's height.
        assertEquals(5, list.getAdapter().getItemCount());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) list.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(list.getHeight(), thumb.getHeight());

        // Effect 3 makes a group whose first member is a lookup filter with a 512-pixel-wide
        // table; one pixel of that table is checked.
        tapEffect(3);
        Object filter = kept(gp, "filter");
        assertEquals(GPUImageFilterGroup.class, filter.getClass());
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) chain().get(0);
        Bitmap table = (Bitmap) kept(lookup, "bitmap");
        assertEquals(512, table.getWidth());
        assertEquals(Color.rgb(60, 200, 60), table.getPixel(100, 400));

        // After an effect, None sets a NoneFilter in place of the group.
        tapEffect(1);
        assertEquals(NoneFilter.class, kept(gp, "filter").getClass());
    }

    @Test
    public void eachAdjustButtonShowsItsRowAndSlidersRebuildTheChain() throws Exception {
        int[] buttons = {R.id.bBrightness, R.id.bContrast, R.id.bClarity, R.id.bTemperature, R.id.bHighlight,
                R.id.bShadows, R.id.bVignette};
        int[] rows = {R.id.rBrightness, R.id.rContrast, R.id.rClarity, R.id.rTemperature, R.id.rHighlight,
                R.id.rShadows, R.id.rVignette};
        click(R.id.bAdjust);
        for (int i = 0; i < 7; i++) {
            click(buttons[i]);
            for (int j = 0; j < 7; j++) {
                assertEquals(i == j, a.findViewById(rows[j]).isShown());
            }
            // Each shown row holds 15 children, written as 2 + 13.
            assertEquals(2 + 13, ((RelativeLayout) a.findViewById(rows[i])).getChildCount());
        }

        click(R.id.bBrightness);
        TextView label = a.findViewById(R.id.tvslider1);
        int before = ((RelativeLayout.LayoutParams) label.getLayoutParams()).leftMargin;
        Object old = kept(gp, "filter");
        ((SeekBar) a.findViewById(R.id.seekBrightess)).setProgress(8);
        assertNotSame(old, kept(gp, "filter"));
        // Progress 8 gives gamma 0.8 and label "2", and the label moves right by two steps of dis.
        // dis is the display width, less 30 dp on each side, divided by 12; at 320 px and density
        // 1 that is (320 - 60) / 12 = 21, so the margin grows by 42.
        assertEquals(0.8f, setting(0, "gamma"), 1e-5);
        assertEquals("2", label.getText().toString());
        int dis = (EditActivity.getDisplayWidthPixels(a) - 2 * EditActivity.dip2px(a, 30)) / 12;
        assertEquals(before + 2 * dis, ((RelativeLayout.LayoutParams) label.getLayoutParams()).leftMargin);

        click(R.id.bTemperature);
        ((SeekBar) a.findViewById(R.id.seekTemperature)).setProgress(9);
        // Progress 9 gives 6200 and label "3", and progress 3 gives 4400; both fit 5000 at
        // progress 6, with 200 per step below it and 400 per step above it.
        assertEquals(6200f, setting(3, "temperature"), 1e-3);
        // Gamma is still 0.8 after the temperature change, so the rebuilt group takes its values
        // from every slider.
        assertEquals(0.8f, setting(0, "gamma"), 1e-5);
        assertEquals("3", ((TextView) a.findViewById(R.id.tvslider4)).getText().toString());
    }

    @Test
    public void noneBeforeAnyEffectChangesNothing() throws Exception {
        Object adjustments = kept(gp, "filter");
        tapEffect(1);
        assertSame(adjustments, kept(gp, "filter"));
    }

    @Test
    public void movingASliderReplacesTheEffect() throws Exception {
        tapEffect(2);
        ((SeekBar) a.findViewById(R.id.seekContrast)).setProgress(5);
        for (Object f : chain()) {
            assertTrue(!(f instanceof GPUImageLookupFilter));
        }
        assertEquals(1.5f, setting(1, "contrast"), 1e-5);
    }

    @Test
    public void highlightAndShadowsEachHaveTheirOwnFilter() throws Exception {
        ((SeekBar) a.findViewById(R.id.seekHighlight)).setProgress(1);
        ((SeekBar) a.findViewById(R.id.seekShadows)).setProgress(5);
        // Highlights and shadows sit in separate filter objects in slots 4 and 5; highlights at 1
        // gives 0.2, and shadows at 5 gives 0.4.
        assertNotSame(chain().get(4), chain().get(5));
        assertEquals(0.2f, setting(4, "highlights"), 1e-5);
        assertEquals(0.4f, setting(5, "shadows"), 1e-5);
    }

    @Test
    public void temperatureStepsAre200BelowTheMiddle() throws Exception {
        ((SeekBar) a.findViewById(R.id.seekTemperature)).setProgress(3);
        assertEquals(4400f, setting(3, "temperature"), 1e-3);
    }

    @Test
    public void vignetteStartsAt03OnceMovedAndEndsCloserEachStep() throws Exception {
        // An untouched vignette has start and end 1; moving it to 5 gives start 0.3 and end 0.85.
        Object off = chain().get(6);
        assertEquals(1f, (Float) kept(off, "vignetteStart"), 1e-5);
        assertEquals(1f, (Float) kept(off, "vignetteEnd"), 1e-5);
        ((SeekBar) a.findViewById(R.id.seekVignette)).setProgress(5);
        Object on = chain().get(6);
        assertEquals(0.3f, (Float) kept(on, "vignetteStart"), 1e-5);
        assertEquals(0.85f, (Float) kept(on, "vignetteEnd"), 1e-5);
    }
}
