/*
 * Tests image stickers in the editor, which is opened on a 300x240 picture with the Sticker panel
 * shown. Touches go to the window's root view through touch, with coordinates taken relative to
 * root. cx and cy, root's centre, is where a new sticker lands. drawn renders a view to a bitmap.
 * framed treats a pure red pixel as the edit frame's delete handle. add taps a grid item and
 * returns the last child of root. StickerViewTest reuses the static helpers.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Flow;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;

/** Image stickers on the editor's picture. Helpers are shared with the text sticker test. */
@RunWith(RobolectricTestRunner.class)
public class Sticker_VTest {
    static final int S1 = Color.rgb(230, 40, 40); // the colour of the S1 placeholders
    EditActivity e;
    RelativeLayout root;
    /**
     * The centre of root, computed after Flow.openEditor has laid the editor out, so the sizes are
     * real.
     */
    float cx, cy;

    @Before
    public void open() throws Exception {
        e = Flow.openEditor(Flow.picture(300, 240));
        root = e.findViewById(R.id.root);
        cx = root.getWidth() / 2f;
        cy = root.getHeight() / 2f;
        e.findViewById(R.id.bSticker).performClick();
        idle(0);
    }

    public static void idle(int ms) {
        // The clock advances by ms + 50, so even idle(0) runs delayed tasks that are due within 50
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms + 50));
    }

    /** A touch at (x, y) of root, given to the window as the screen would. */
    static void touch(View root, int action, float x, float y) {
        int[] at = new int[2];
        // Adding root's window position converts root-local coordinates into window coordinates,
        // because the event is dispatched to the root view.
        root.getLocationInWindow(at);
        MotionEvent m = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0);
        root.getRootView().dispatchTouchEvent(m);
        m.recycle();
    }

    public static void drag(View root, float x, float y, float dx, float dy) {
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        // Two moves, halfway and then to the end, so the sticker sees an intermediate position
        // before the final one.
        touch(root, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(root, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(root, MotionEvent.ACTION_UP, x + dx, y + dy);
        idle(0);
    }

    public static void tap(View root, float x, float y) {
        // A zero-distance drag: DOWN, two MOVEs at the same point, then UP.
        drag(root, x, y, 0, 0);
    }

    public static Bitmap drawn(View v) {
        // Sized from the view's laid-out size. An unlaid view with width 0 would make createBitmap
        // throw IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** In edit the sticker shows its frame, whose delete handle is pure red. */
    public static boolean framed(View v) {
        Bitmap b = drawn(v);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // The thresholds accept antialiased edges of the red handle but reject the S1
                // placeholder colour (230,40,40), whose green of 40 is 30 or more. So the
                // sticker's own pixels never count as a frame.
                if (Color.alpha(p) > 100 && Color.red(p) > 200 && Color.green(p) < 30 && Color.blue(p) < 30) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps item p of the sticker grid; returns the sticker that it put on root. */
    Sticker_V add(int p) {
        RecyclerView grid = e.findViewById(R.id.rStickerList);
        grid.findViewHolderForAdapterPosition(p).itemView.performClick();
        idle(0);
        // A newly added sticker is the last child of root, on top of the others.
        return (Sticker_V) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void chooseAddMoveSwitchDeleteAndSave() throws Exception {
        // tabs, icons and labels are index-parallel: entry t of each belongs to tab S(t+1).
        int[] tabs = {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5, R.id.s6, R.id.s7};
        int[] icons = {R.id.img_sticker_1, R.id.img_sticker_2, R.id.img_sticker_3, R.id.img_sticker_4,
                R.id.img_sticker_5, R.id.img_sticker_6, R.id.img_sticker_7};
        int[] labels = {R.id.tt_sticker_1, R.id.tt_sticker_2, R.id.tt_sticker_3, R.id.tt_sticker_4,
                R.id.tt_sticker_5, R.id.tt_sticker_6, R.id.tt_sticker_7};
        assertEquals(View.VISIBLE, e.findViewById(R.id.llSticker).getVisibility());
        showsFolder(1);
        // Counting down means the last tab clicked is S1, so the later add calls take their
        // stickers from folder S1.
        for (int t = 6; t >= 0; t--) { // ends back on S1
            e.findViewById(tabs[t]).performClick();
            idle(0);
            showsFolder(t + 1);
            for (int i = 0; i < 7; i++) {
                // The selected tab uses ss1 and the others ss2. Each icon gets the same colour as
                // a SRC_ATOP filter, and PorterDuffColorFilter equality compares both colour and
                // mode.
                int want = e.getColor(i == t ? R.color.ss1 : R.color.ss2);
                assertEquals(want, ((TextView) e.findViewById(labels[i])).getCurrentTextColor());
                assertEquals(new PorterDuffColorFilter(want, PorterDuff.Mode.SRC_ATOP),
                        ((ImageView) e.findViewById(icons[i])).getColorFilter());
            }
        }

        Sticker_V first = add(0);
        assertSame(first, EditActivity.stickerV);
        assertTrue(framed(first));
        drag(root, cx, cy, 70, 50);
        // After a move of (70,50), the old centre is clear (0) and the sticker's colour sits at
        // the new centre.
        assertEquals(0, drawn(first).getPixel((int) cx, (int) cy));
        assertEquals(S1, drawn(first).getPixel((int) cx + 70, (int) cy + 50));

        Sticker_V second = add(1);
        assertSame(second, EditActivity.stickerV);
        assertTrue(framed(second));
        // Adding a second sticker takes the frame off the first, so only one sticker is in edit at
        // a time.
        assertFalse(framed(first));
        tap(root, cx + 70, cy + 50); // passes through second to first, which comes to the front
        assertSame(first, EditActivity.stickerV);
        assertTrue(framed(first));
        assertFalse(framed(second));
        // The sticker's position in root matches its index in mViews_stickers, so the two stay in
        // step when a sticker comes to the front.
        assertSame(first, root.getChildAt(1));
        assertSame(first, EditActivity.mViews_stickers.get(1));

        // The delete handle sits 32 px up and left of the sticker's centre. Deleting removes the
        // sticker from both root and mViews_stickers.
        tap(root, cx + 70 - 32, cy + 50 - 32); // its delete handle
        assertEquals(-1, root.indexOfChild(first));
        assertFalse(EditActivity.mViews_stickers.contains(first));

        View picture = e.findViewById(R.id.rMainMain);
        // a and b are the window positions of the picture and of root. Their difference converts a
        // root point into picture coordinates in the saved file.
        int[] a = new int[2], b = new int[2];
        picture.getLocationInWindow(a);
        root.getLocationInWindow(b);
        e.findViewById(R.id.ic_done).performClick();
        // Advances 1550 ms, so delayed work of saving within that span finishes before the folder
        // is listed.
        idle(1500);
        File[] saved = new File(Environment.getExternalStorageDirectory(), e.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        try (InputStream in = new FileInputStream(saved[0])) {
            Bitmap pic = BitmapFactory.decodeStream(in);
            // The second sticker is still at root's centre, so its S1 colour appears at the
            // matching point of the saved picture.
            assertEquals(S1, pic.getPixel((int) cx + b[0] - a[0], (int) cy + b[1] - a[1]));
        }
    }

    /** The grid shows, in order, the pictures of assets folder Ss/S(n). */
    void showsFolder(int n) throws Exception {
        RecyclerView grid = e.findViewById(R.id.rStickerList);
        String[] files = e.getAssets().list("Ss/S" + n);
        // The grid has one item per asset file, in list order. sameAs compares size, config and
        // pixels.
        assertEquals(files.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < files.length; i++) {
            ImageView item = (ImageView) grid.findViewHolderForAdapterPosition(i).itemView;
            try (InputStream in = e.getAssets().open("Ss/S" + n + "/" + files[i])) {
                assertTrue(BitmapFactory.decodeStream(in).sameAs(((BitmapDrawable) item.getDrawable()).getBitmap()));
            }
        }
    }

    @Test
    public void aTouchOffTheStickerGoesToTheViewsBelow() {
        Sticker_V s = add(0);
        assertTrue(framed(s));
        // The point (5,5) of root is off the sticker. Ending edit mode there shows the touch was
        // passed to the views below.
        tap(root, 5, 5); // rBC, under the picture, takes it: edit mode ends
        assertFalse(framed(s));
    }

    @Test
    public void theCornerHandleResizesAndTurns() {
        Sticker_V s = add(0);
        // Before resizing, 45 px right of the centre is clear, so the sticker reaches less than 45
        // px from its centre.
        assertEquals(0, drawn(s).getPixel((int) cx + 45, (int) cy));
        // The corner handle at (32,32) is 45.25 px from the centre, at 45°. It is dragged to
        // (-64,64), 90.5 px away at 135°, which doubles the size and adds 90°.
        drag(root, cx + 32, cy + 32, -96, 32); // twice as far from the centre, a quarter turn on
        // At twice the size, the sticker now covers the point 45 px right of its centre.
        assertEquals(S1, drawn(s).getPixel((int) cx + 45, (int) cy));
        // The delete handle at (-32,-32), doubled to (-64,-64) and turned 90° on screen, ends up
        // at (64,-64).
        tap(root, cx + 64, cy - 64); // the delete handle went from the top left to the top right
        assertEquals(-1, root.indexOfChild(s));
    }
}
