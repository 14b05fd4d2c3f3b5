/*
 * Drives the editor's toolbar on a 240 x 180 photo and checks the results in the views and in the
 * saved file. shown() snapshots rMainMain, which is what the save writes, and tap scrolls a list
 * and clicks one item. The tests cover the border colour and its margin and saved width, the
 * radius and size sliders, the ratio icons resizing the frame from rMain, flip and rotate on the
 * GPUImage output, and the caption panel's visibility. The last test covers the delayed save of a
 * PNG to the app's folder on external storage, after which the editor finishes and ShowImgActivity
 * opens on that file.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.ShowImgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/** The editor's border, radius, size, ratio, flip/rotate, caption and save, driven from its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own photo.
     */
    Bitmap photo = Flow.picture(240, 180);
    EditActivity a;

    @Before
    public void open() throws Exception {
        a = Flow.openEditor(photo);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle(20);
    }

    void tap(int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        list.scrollToPosition(position);
        idle(20);
        // The scroll and the idle before this call make sure the holder exists.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(20);
    }

    /** What rMainMain (the part that is saved) shows now. */
    Bitmap shown() {
        return a.getBitmapFromView(a.findViewById(R.id.rMainMain));
    }

    int colour(int id) {
        return a.getResources().getColor(id);
    }

    /** True when some pixel of b is within 8 per channel of c. */
    static boolean holds(Bitmap b, int c) {
        // Scans the whole bitmap and returns at the first pixel whose red, green and blue each
        // differ from c by at most 7; alpha is ignored. Colours close to c count as a match, not
        // only an exact copy.
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(c)) < 8 && Math.abs(Color.green(p) - Color.green(c)) < 8
                        && Math.abs(Color.blue(p) - Color.blue(c)) < 8) return true;
            }
        return false;
    }

    @Test
    public void borderColourDrawsTheBorderAndNoneTakesItAway() {
        View card = a.findViewById(R.id.card);
        click(R.id.bBorder);
        // Position 1 is colour d1: the card moves in by 10, so the pixel at row 4 lies in the
        // border band.
        tap(R.id.rBorderColor, 1);
        assertEquals(10, ((RelativeLayout.LayoutParams) card.getLayoutParams()).topMargin);
        int w = shown().getWidth();
        assertEquals(colour(R.color.d1), shown().getPixel(w / 2, 4));

        // Position 0 is none: the margins go back to 0 and the top band no longer shows d1.
        tap(R.id.rBorderColor, 0);
        assertEquals(0, ((RelativeLayout.LayoutParams) card.getLayoutParams()).leftMargin);
        assertNotEquals(colour(R.color.d1), shown().getPixel(w / 2, 4));
    }

    @Test
    public void savedPictureGetsTheBorderOnlyWhenAColourIsPicked() {
        RoundedImageView imgD = a.findViewById(R.id.imgD);
        click(R.id.bBorder);
        tap(R.id.rBorderColor, 2);
        // Save gives imgD a border of width 10 in the picked colour, d2 here; after none, a later
        // save sets the width to 0.
        a.findViewById(R.id.ic_done).performClick();
        assertEquals(10f, imgD.getBorderWidth(), 0f);
        assertEquals(colour(R.color.d2), imgD.getBorderColor());

        tap(R.id.rBorderColor, 0);
        a.findViewById(R.id.ic_done).performClick();
        assertEquals(0f, imgD.getBorderWidth(), 0f);
    }

    @Test
    public void radiusAndSizeSlidersShapeTheCardAndInsetThePicture() {
        click(R.id.bRadiusMain);
        ((SeekBar) a.findViewById(R.id.seekRadius)).setProgress(30);
        // Radius progress 30 gives both cards a corner radius of 30.
        assertEquals(30f, ((CardView) a.findViewById(R.id.card)).getRadius(), 0f);
        assertEquals(30f, ((CardView) a.findViewById(R.id.card1)).getRadius(), 0f);

        click(R.id.bSize);
        ((SeekBar) a.findViewById(R.id.seekSize)).setProgress(41);
        idle(20);
        View rData = a.findViewById(R.id.r_Data);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rData.getLayoutParams();
        // Size progress 41 insets r_Data by 20 on the left and at the bottom, and makes it 40
        // narrower than the frame.
        assertEquals(20, p.leftMargin);
        assertEquals(20, p.bottomMargin);
        assertEquals(a.findViewById(R.id.rMainMain).getWidth() - 40, rData.getWidth());
    }

    @Test
    public void eachRatioIconResizesTheFrameByItsRule() {
        // {width divisor, height divisor} of shapeData's branches, in the icons' order.
        double[][] rule = {{1, 1}, {1, 2}, {2, 1}, {1, 1.75}, {1.75, 1}, {1, 1.25}, {1.25, 1}, {1.15, 1.15},
                {1.3, 1.15}, {1, 1.85}, {1.85, 1}};
        click(R.id.bRatio);
        RecyclerView list = a.findViewById(R.id.rRatio);
        assertEquals(rule.length, list.getAdapter().getItemCount());
        View rMain = a.findViewById(R.id.rMain), frame = a.findViewById(R.id.rMainMain);
        for (int i = 0; i < rule.length; i++) {
            // rMain is measured again before each tap, so each icon is checked against rMain's
            // size at that moment.
            int w = rMain.getWidth(), h = rMain.getHeight();
            tap(R.id.rRatio, i);
            assertEquals("icon " + i, (int) (w / rule[i][0]), frame.getWidth());
            assertEquals("icon " + i, (int) (h / rule[i][1]), frame.getHeight());
        }
    }

    @Test
    public void flipMirrorsThePictureAndRotateTurnsIt() {
        GPUImageView gp = a.findViewById(R.id.gp);
        click(R.id.bCropMain);
        Bitmap before = gp.getGPUImage().getBitmapWithFilterApplied();
        click(R.id.bFlipH);
        Bitmap flipped = gp.getGPUImage().getBitmapWithFilterApplied();
        int w = before.getWidth();
        // Sampling every 7th row and every 5th column, pixel x of the flipped picture must equal
        // pixel w - 1 - x of the original.
        for (int y = 0; y < before.getHeight(); y += 7)
            for (int x = 0; x < w; x += 5)
                assertEquals(before.getPixel(w - 1 - x, y), flipped.getPixel(x, y));

        click(R.id.bRotate);
        Bitmap turned = gp.getGPUImage().getBitmapWithFilterApplied();
        // Rotating the flipped picture swaps width and height; its pixels are not checked.
        assertEquals(before.getHeight(), turned.getWidth());
        assertEquals(before.getWidth(), turned.getHeight());
    }

    @Test
    public void captionPanelOpensOverThePictureAndDoneClosesIt() {
        click(R.id.bSnap);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rSnapData).getVisibility());
        // The caption panel shows rSnapData and hides r1, and done swaps them back.
        assertEquals(View.GONE, a.findViewById(R.id.r1).getVisibility());
        click(R.id.imgDoneSnap);
        assertEquals(View.GONE, a.findViewById(R.id.rSnapData).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.r1).getVisibility());
    }

    @Test
    public void saveWritesThePictureToTheAppFolderAndShowsIt() {
        View frame = a.findViewById(R.id.rMainMain);
        a.findViewById(R.id.ic_done).performClick();
        idle(1400);
        File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        // Nothing is written within 1400 ms, and list() is null while the folder does not exist
        // yet, so the file appears between 1400 and 1600 ms after done.
        assertTrue(folder.list() == null || folder.list().length == 0);
        idle(200);

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The file name is IMG_, then 8 digits, an underscore, 6 digits and .png.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(frame.getWidth(), picture.getWidth());
        assertEquals(frame.getHeight(), picture.getHeight());
        // The colours at the centres of the photo's quarters must appear somewhere in the saved
        // picture; for 240 x 180 these are (60, 45), (180, 45), (60, 135) and (180, 135).
        for (int[] q : new int[][]{{1, 1}, {3, 1}, {1, 3}, {3, 3}})
            assertTrue(holds(picture, photo.getPixel(q[0] * photo.getWidth() / 4, q[1] * photo.getHeight() / 4)));
        assertEquals("Image Save", ShadowToast.getTextOfLatestToast());
        // After saving, the editor finishes and starts ShowImgActivity with the saved path in
        // extra "img", and the image it shows must match the file.
        assertTrue(a.isFinishing());
        ShowImgActivity show = Flow.open(a, ShowImgActivity.class);
        assertEquals(saved[0].getPath(), show.getIntent().getStringExtra("img"));
        ImageView shown = show.findViewById(R.id.img);
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(picture));
    }
}
