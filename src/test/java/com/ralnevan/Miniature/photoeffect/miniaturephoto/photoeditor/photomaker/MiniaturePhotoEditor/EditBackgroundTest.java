/*
 * Shrinks the picture with the size slider so that a margin of rMainMain is uncovered, then tries
 * each background: a colour, the first image of an asset folder, the first gradient, and a blur of
 * the photo. Pixels near the frame's corners and edges are compared with the colour resource or
 * the asset's own pixels. step measures sharpness along row 3, and row 3 of the saved file must
 * match the blurred view.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The Background panel fills the area the size slider uncovers, and that area is saved. */
@RunWith(RobolectricTestRunner.class)
public class EditBackgroundTest {
    EditActivity a;

    void click(int id) {
        a.findViewById(id).performClick();
        // A 20 ms idle runs the posted click and layout work before anything is asserted.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    void tap(int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // idle before it is needed.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The pixel of rMainMain at (x, y) as drawn now. */
    int at(int x, int y) {
        return a.getBitmapFromView(a.findViewById(R.id.rMainMain)).getPixel(x, y);
    }

    Bitmap asset(String folder) throws Exception {
        // Opens the first entry that AssetManager lists for the folder.
        return BitmapFactory.decodeStream(a.getAssets().open(folder + "/" + a.getAssets().list(folder)[0]));
    }

    /** The largest change of one colour channel between neighbours on row 3. */
    static int step(Bitmap b, int w) {
        // Walks row 3 from x = 1 to w - 1 and keeps the largest absolute difference in red, green
        // or blue between neighbours; for example, (255, 0, 0) next to (0, 0, 255) gives 255.
        int most = 0;
        for (int x = 1; x < w; x++) {
            int p = b.getPixel(x - 1, 3), q = b.getPixel(x, 3);
            most = Math.max(most, Math.max(Math.abs(Color.red(p) - Color.red(q)),
                    Math.max(Math.abs(Color.green(p) - Color.green(q)), Math.abs(Color.blue(p) - Color.blue(q)))));
        }
        return most;
    }

    @Test
    public void backgroundColourImageGradientAndBlurFillTheUncoveredAreaAndAreSaved() throws Exception {
        Bitmap photo = Flow.picture(240, 180);
        a = Flow.openEditor(photo);
        click(R.id.bSize);
        ((SeekBar) a.findViewById(R.id.seekSize)).setProgress(40);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        View frame = a.findViewById(R.id.rMainMain);
        // The size is read after the slider has moved, so the checks use the frame's current size.
        int w = frame.getWidth(), h = frame.getHeight();

        click(R.id.bBackground);
        tap(R.id.rColorBgList, 0);
        assertEquals(a.getResources().getColor(R.color.c1), at(3, 3));
        assertEquals(a.getResources().getColor(R.color.c1), at(w - 4, h - 4));

        click(R.id.bImgBg);
        tap(R.id.rImgBgList, 0);
        assertEquals(asset("BgData/ImgBg").getPixel(0, 0), at(3, 3));

        click(R.id.bRadius);
        tap(R.id.rRadiusColorBgList, 0);
        Bitmap bands = asset("BgData/RadiusColorBg");
        // The top-middle pixel should equal the asset's first row and the bottom-middle pixel its
        // last row, so the gradient runs from top to bottom over the frame's height.
        assertEquals(bands.getPixel(0, 0), at(w / 2, 3));
        assertEquals(bands.getPixel(0, bands.getHeight() - 1), at(w / 2, h - 4));

        // The photo behind, sharp at amount 0 (a full step where its quadrants meet on the top
        // row), blurred at 25: the same colours run into each other in small steps.
        click(R.id.bBlur);
        SeekBar blur = a.findViewById(R.id.bSeekBlurBg);
        blur.setProgress(25);
        // This snapshot at amount 25 is taken before the slider drops to 0, so it can be compared
        // with the sharp view now and with the saved file later.
        Bitmap blurred = a.getBitmapFromView(frame);
        blur.setProgress(0);
        assertEquals(MData.MBit.getPixel(2, 2), at(2, 2));
        int sharpStep = step(a.getBitmapFromView(frame), w), blurStep = step(blurred, w);
        // The sharp step must be at least 200, and the blurred step above 0 and less than one
        // eighth of it; with a sharp step of 240, the blurred step must be between 1 and 29.
        assertTrue(sharpStep + " vs " + blurStep, sharpStep >= 200 && blurStep > 0 && blurStep * 8 < sharpStep);
        // Back at 25, so the saved picture should match the blurred snapshot.
        blur.setProgress(25);

        click(R.id.bBgDone);
        a.findViewById(R.id.ic_done).performClick();
        // The save is delayed; by 1600 ms the file has been written.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        File[] saved = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)).listFiles();
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // Every pixel of row 3 is compared across the whole width.
        for (int x = 0; x < w; x++) assertEquals(blurred.getPixel(x, 3), picture.getPixel(x, 3));
    }
}
