/*
 * Runs CropActivity under Robolectric, once through the editor's Crop button and once on its own.
 * crop() starts the crop screen with the intent the editor asked for, taps one aspect option,
 * checks that only that option's icon and label get the highlight colour, closes with done or back
 * and delivers the result to the editor. cropJob compares the editor's picture after each round
 * with centred cuts of the picture that was sent. The last test sets BData.cropSource itself and
 * reads the cropped bitmap straight from the view.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Crop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Flow;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Utils.BData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * IMGS and TTS list the eight options in the same order, so index i in both arrays is one
     * option; crop()'s chosen argument is such an index.
     */
    private static final int[] IMGS = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8};
    private static final int[] TTS = {R.id.tt_1, R.id.tt_2, R.id.tt_3, R.id.tt_4, R.id.tt_5, R.id.tt_6, R.id.tt_7, R.id.tt_8};

    /** In the editor: Crop, option (its icon and label then sD1, the others black), then close; the
     *  editor's picture before and after. */
    private static Bitmap[] crop(EditActivity editor, int option, int chosen, int close) {
        editor.findViewById(R.id.bCrop).performClick();
        // Taking the request out of the queue means each crop call sees only the request that its
        // own click started.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(112, started.requestCode);
        // Read right after the click, because the editor puts the picture it sends to the crop
        // screen in cropSource.
        Bitmap before = BData.cropSource;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().visible().get();
        crop.findViewById(option).performClick();
        for (int i = 0; i < 8; i++) {
            // The chosen option should be tinted sD1 and the other seven black, in both the icon's
            // SRC_ATOP filter and the label's text colour.
            int want = crop.getResources().getColor(i == chosen ? R.color.sD1 : R.color.black);
            assertEquals(new PorterDuffColorFilter(want, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) crop.findViewById(IMGS[i])).getColorFilter());
            assertEquals(want, ((TextView) crop.findViewById(TTS[i])).getCurrentTextColor());
        }
        crop.findViewById(close).performClick();
        assertTrue(crop.isFinishing());
        // Back should cancel; any other close button should return OK.
        assertEquals(close == R.id.back ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(editor).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Idling the main looper lets work posted from onActivityResult finish before the editor's
        // picture is read.
        shadowOf(Looper.getMainLooper()).idle();
        GPUImageView shown = editor.findViewById(R.id.gp);
        return new Bitmap[] {before, shown.getGPUImage().getBitmapWithFilterApplied()};
    }

    @Test
    public void cropJob() throws Exception {
        EditActivity editor = Flow.openEditor(Flow.picture(400, 300));
        Bitmap[] free = crop(editor, R.id.buttonFree, 0, R.id.ic_done);
        // Free aspect with done should give back the whole picture.
        assertTrue(free[1].sameAs(free[0]));
        Bitmap[] wide = crop(editor, R.id.button16_9, 6, R.id.ic_done);
        // 16:9 keeps the full width and a centred band of w * 9 / 16 rows; for a 400 x 300 source
        // that is 225 rows starting at (300 - 225) / 2 = 37.
        int w = wide[0].getWidth(), h = w * 9 / 16;
        assertTrue(wide[1].sameAs(Bitmap.createBitmap(wide[0], 0, (wide[0].getHeight() - h) / 2, w, h)));
        Bitmap[] square = crop(editor, R.id.button1_1, 2, R.id.ic_done);
        // The picture is now wider than tall, so 1:1 keeps the full height and cuts a centred
        // square; 400 x 225 gives side 225 starting at x = 87.
        int side = square[0].getHeight();
        assertTrue(square[1].sameAs(Bitmap.createBitmap(square[0], (square[0].getWidth() - side) / 2, 0, side, side)));
        // 9:16 is tapped but back closes the screen, so the editor's picture should not change.
        Bitmap[] back = crop(editor, R.id.button9_16, 5, R.id.back);
        assertTrue(back[1].sameAs(back[0]));
    }

    @Test
    public void customOptionCropsTheCentredSevenByFive() {
        Bitmap pic = Flow.picture(256, 192);
        BData.cropSource = pic;
        // Built without an intent; the picture comes from cropSource, which is set just above.
        CropActivity a = Robolectric.buildActivity(CropActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView v = a.findViewById(R.id.cropImageView);
        a.findViewById(R.id.buttonCustom).performClick();
        // 7:5 (custom): 256 x 182.9, centred.
        assertTrue(v.getCroppedBitmap().sameAs(Bitmap.createBitmap(pic, 0, 4, 256, 183)));
    }
}
