/*
 * Tests the frame screen that Flow.pickPhoto opens on a 120x120 photo with 60 px colour quadrants,
 * so the quadrant corner starts at (60,60). The tests check the listed frame thumbnails, choosing
 * a frame, moving and pinching the photo, switching between the portrait and landscape tabs, and
 * Done. Done starts EditActivity and leaves the framed snapshot in MData.MBit. Colours are read
 * through pixel. touch builds multi-finger MotionEvents in view coordinates and sends them
 * straight to the photo view. idle drains the main looper after tab clicks, so work they post runs
 * before the checks.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame screen. */
@RunWith(RobolectricTestRunner.class)
public class FrameScreenTest {
    // Border colours of the frames P/p1..p3 and L/l1, and of the selected and unselected tab icons.
    static final int P1 = Color.rgb(230, 30, 30), P2 = Color.rgb(30, 180, 30), P3 = Color.rgb(30, 60, 230);
    static final int L1 = Color.rgb(255, 150, 0), SEL = Color.rgb(0, 137, 123), UNSEL = Color.rgb(190, 190, 190);

    @Test
    public void framedPhotoGoesToTheEditor() throws Exception {
        MainActivity main = Flow.pickPhoto(Flow.picture(120, 120));
        RecyclerView list = main.findViewById(R.id.recyclerData);
        // Three portrait frames are listed, and the top-left pixel of each thumbnail is its border
        // colour.
        assertEquals(3, list.getChildCount());
        assertEquals(P1, pixel(list.getChildAt(0), 0, 0));
        assertEquals(P2, pixel(list.getChildAt(1), 0, 0));
        assertEquals(P3, pixel(list.getChildAt(2), 0, 0));

        // Choosing the second frame puts p2 in img_frame1, and its bitmap is as wide as that view.
        list.getChildAt(1).performClick();
        ImageView frame = main.findViewById(R.id.img_frame1);
        assertEquals(frame.getWidth(), ((BitmapDrawable) frame.getDrawable()).getBitmap().getWidth());

        View photo = main.findViewById(R.id.mainImage1);
        // The drag ends 30 px right of and 10 px above where it began, so the photo is offset by
        // (30,-10).
        touch(photo, MotionEvent.ACTION_DOWN, 100, 50);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 40);
        touch(photo, MotionEvent.ACTION_UP, 130, 40);

        main.findViewById(R.id.img_done).performClick();
        assertEquals(EditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // MData.MBit is static and is read here after Done, so it holds the snapshot of the frame
        // area.
        Bitmap shot = MData.MBit;
        assertEquals(frame.getWidth(), shot.getWidth());
        assertEquals(frame.getHeight(), shot.getHeight());
        // The point (5,5) lies on the frame's border, which is drawn over the photo.
        assertEquals(P2, shot.getPixel(5, 5));
        // The photo's quadrant corner (60,60) now lies at (90,50).
        assertEquals(Color.RED, shot.getPixel(85, 45));
        // Moving 5 px from (90,50) in each diagonal lands in a different quadrant, which pins the
        // offset to exactly (30,-10).
        assertEquals(Color.GREEN, shot.getPixel(95, 45));
        assertEquals(Color.BLUE, shot.getPixel(85, 55));
        assertEquals(Color.YELLOW, shot.getPixel(95, 55));
    }

    @Test
    public void landscapeTabSwitchesAndPortraitSwitchesBack() throws Exception {
        MainActivity main = Flow.pickPhoto(Flow.picture(120, 120));
        RecyclerView list = main.findViewById(R.id.recyclerData);
        View portraitArea = main.findViewById(R.id.mainL2), landscapeArea = main.findViewById(R.id.mainLayout);

        // i2 is the landscape tab. The idle lets visibility and list changes it posts take effect.
        main.findViewById(R.id.i2).performClick();
        idle();
        assertEquals(View.VISIBLE, landscapeArea.getVisibility());
        assertEquals(View.GONE, portraitArea.getVisibility());
        // The pixel at (24,24) samples the tab icon's colour, which shows whether that tab is
        // selected.
        assertEquals(UNSEL, pixel(main.findViewById(R.id.i1), 24, 24));
        assertEquals(SEL, pixel(main.findViewById(R.id.i2), 24, 24));
        assertEquals(L1, pixel(list.getChildAt(0), 0, 0));
        list.getChildAt(0).performClick();
        main.findViewById(R.id.img_done).performClick();
        // In landscape the snapshot's width follows the landscape area, not the portrait frame
        // view.
        assertEquals(landscapeArea.getWidth(), MData.MBit.getWidth());
        assertEquals(L1, MData.MBit.getPixel(5, 5));

        // Returning to portrait restores the portrait area, the tab colours and the P1 thumbnail
        // at the head of the list.
        main.findViewById(R.id.i1).performClick();
        idle();
        assertEquals(View.GONE, landscapeArea.getVisibility());
        assertEquals(View.VISIBLE, portraitArea.getVisibility());
        assertEquals(SEL, pixel(main.findViewById(R.id.i1), 24, 24));
        assertEquals(UNSEL, pixel(main.findViewById(R.id.i2), 24, 24));
        assertEquals(P1, pixel(list.getChildAt(0), 0, 0));
    }

    @Test
    public void dragMovesByTheTotalOffsetAndPinchScales() throws Exception {
        MainActivity main = Flow.pickPhoto(Flow.picture(120, 120));
        ImageView photo = main.findViewById(R.id.mainImage1);
        // Moves are measured from the DOWN point, not from the previous move. If the steps were
        // added together, (10,-5) plus (30,-10) would give (40,-15) instead of (30,-10).
        touch(photo, MotionEvent.ACTION_DOWN, 100, 50);
        touch(photo, MotionEvent.ACTION_MOVE, 110, 45);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 40);
        touch(photo, MotionEvent.ACTION_UP, 130, 40);
        assertOffset(photo, 30, -10);
        // A second drag goes on from where the first left the photo.
        touch(photo, MotionEvent.ACTION_DOWN, 0, 0);
        touch(photo, MotionEvent.ACTION_MOVE, 5, 5);
        // The new offset is the earlier (30,-10) plus this drag's (5,5), which gives (35,-5).
        assertOffset(photo, 35, -5);
        touch(photo, MotionEvent.ACTION_UP, 5, 5);

        // Two fingers 100 px apart spread to 150 px: 1.5 times the size.
        touch(photo, MotionEvent.ACTION_DOWN, 50, 100);
        // The pointer index 1 is shifted into the action bits, so the second finger goes down at
        // (150,100), 100 px from the first.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 100, 150, 100);
        // The fingers are now at x 25 and 175, 150 px apart, so the scale is 150/100 = 1.5.
        // mapRadius(1) reads that scale back from the matrix.
        touch(photo, MotionEvent.ACTION_MOVE, 25, 100, 175, 100);
        assertEquals(1.5f, photo.getImageMatrix().mapRadius(1f), 1e-3f);
        // The fingers stay on one line, so the photo does not turn.
        float[] v = new float[9];
        photo.getImageMatrix().getValues(v);
        // MSKEW_X carries the sine of the rotation times the scale, so it stays zero only while
        // the angle is zero.
        assertEquals(0f, v[Matrix.MSKEW_X], 1e-3f);
    }

    /**
     * Reads the matrix's translation entries, which hold the accumulated drag offset, with a
     * tolerance of 1e-3.
     */
    static void assertOffset(ImageView photo, float dx, float dy) {
        float[] v = new float[9];
        photo.getImageMatrix().getValues(v);
        assertEquals(dx, v[Matrix.MTRANS_X], 1e-3f);
        assertEquals(dy, v[Matrix.MTRANS_Y], 1e-3f);
    }

    /**
     * Only works on an ImageView that holds a BitmapDrawable. Any other view or drawable throws
     * ClassCastException.
     */
    static int pixel(View imageView, int x, int y) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getPixel(x, y);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event on view: xy holds x and y of each finger. */
    public static void touch(View view, int action, float... xy) {
        // Each finger takes two values. An odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so pointer index 1 in a POINTER_DOWN action refers
            // to id 1.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both timestamps are 0, precisions are 1, and meta, button, device, edge, source and
        // flags are all 0. The coordinates are local to view because the event is dispatched to
        // view itself.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to the pool, so it must not be used afterwards.
        event.recycle();
    }
}
