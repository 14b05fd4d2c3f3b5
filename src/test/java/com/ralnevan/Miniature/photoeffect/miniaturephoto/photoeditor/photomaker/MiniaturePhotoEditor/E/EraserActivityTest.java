/*
 * Erases from the frame screen. eraseAcross taps icon i3, opens EraserActivity from the request,
 * drags one horizontal stroke through three picture points mapped to view coordinates, ends with
 * done or back, and delivers the result to MainActivity. After done, the test expects a
 * transparent band along the stroke in Glob.bitmap, which is also the bitmap mainImage1 shows,
 * while pixels far from it keep the photo's colours. A second run ended with back should leave the
 * same bitmap object and its pixels as they were.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.E;

import static com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.FrameScreenTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.C.Glob;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Flow;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.MainActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Erasing from the frame screen. */
@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    @Test
    public void strokeErasesOnDoneAndBackKeepsThePhoto() throws Exception {
        Bitmap photo = Flow.picture(200, 200);
        MainActivity main = Flow.pickPhoto(photo);
        ImageView shown = main.findViewById(R.id.mainImage1);

        eraseAcross(main, 100, R.id.done);
        Bitmap erased = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The picture shown and Glob.bitmap should be one object.
        assertSame(Glob.bitmap, erased);
        // Every second pixel is sampled. Pixels within 3 rows of row 100 and between x 20 and 180
        // must be fully transparent. Pixels more than 20 rows away, or within 5 pixels of the left
        // or right edge, must equal the photo. The rows in between are not checked, which leaves
        // room for the brush's edge.
        for (int y = 0; y < 200; y += 2) {
            for (int x = 0; x < 200; x += 2) {
                if (Math.abs(y - 100) < 4 && x >= 20 && x <= 180) {
                    assertEquals(0, Color.alpha(erased.getPixel(x, y)));
                } else if (Math.abs(y - 100) > 20 || x < 5 || x > 195) {
                    assertEquals(photo.getPixel(x, y), erased.getPixel(x, y));
                }
            }
        }

        // A second try, ended with back: the photo stays as the first left it.
        eraseAcross(main, 40, R.id.back);
        assertSame(erased, Glob.bitmap);
        assertSame(erased, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // (100, 40) lies on the second stroke's row, so an unchanged colour there shows that back
        // threw the stroke away.
        assertEquals(photo.getPixel(100, 40), erased.getPixel(100, 40));
    }

    /** Eraser icon, a stroke across the photo along picture row y, then the button end; the result goes back. */
    private static void eraseAcross(MainActivity main, int y, int end) {
        main.findViewById(R.id.i3).performClick();
        // peek leaves the request in the queue; it is taken out with get only after the eraser
        // closes, just before the result is delivered.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(109, request.requestCode);
        EraserActivity eraser = Flow.open(main, EraserActivity.class);
        ImageView view = eraser.findViewById(R.id.drawingImageView);
        float[] line = {20, y, 100, y, 180, y};
        // The image matrix turns picture coordinates into view coordinates, so the stroke lands on
        // picture row y however the view scales the photo.
        view.getImageMatrix().mapPoints(line);
        // One down event, two moves and one up make a single stroke from x = 20 through 100 to
        // 180.
        touch(view, MotionEvent.ACTION_DOWN, line[0], line[1]);
        touch(view, MotionEvent.ACTION_MOVE, line[2], line[3]);
        touch(view, MotionEvent.ACTION_MOVE, line[4], line[5]);
        touch(view, MotionEvent.ACTION_UP, line[4], line[5]);
        eraser.findViewById(end).performClick();
        assertTrue(eraser.isFinishing());
        shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, shadowOf(eraser).getResultCode(), shadowOf(eraser).getResultIntent());
    }
}
