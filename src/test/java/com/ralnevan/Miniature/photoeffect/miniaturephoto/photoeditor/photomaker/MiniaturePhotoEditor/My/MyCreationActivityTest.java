/*
 * Opens My Creation from the start screen twice. The first time no files exist, so the empty text
 * shows and the grid has no children. Then two solid-colour PNGs are written into the app_name
 * folder on external storage, and a second open shows two items with the blue, later file first.
 * open goes through FirstActivity's button and Flow.open, then drains the main looper again so
 * anything posted during that setup, such as grid binding, runs before the checks. Items are told
 * apart by the colour of one pixel.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.My;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.FirstActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Flow;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** My Creation lists the saved pictures. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    @Test
    public void emptyThenTwoSavedPicturesNewestFirst() throws Exception {
        MyCreationActivity none = open();
        assertEquals(View.VISIBLE, none.findViewById(R.id.textView).getVisibility());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rimge)).getChildCount());

        // Saved as the editor saves: IMG_<date>_<time>.png in the app_name folder.
        File folder = new File(Environment.getExternalStorageDirectory(), none.getString(R.string.app_name));
        // The blue file is both written later and named later, at 120005 against 120000, so the
        // newest-first order holds whichever of the two the list sorts by.
        save(new File(folder, "IMG_20240101_120000.png"), Color.RED);
        save(new File(folder, "IMG_20240101_120005.png"), Color.BLUE);

        MyCreationActivity two = open();
        assertEquals(View.GONE, two.findViewById(R.id.textView).getVisibility());
        RecyclerView grid = two.findViewById(R.id.rimge);
        assertEquals(2, grid.getChildCount());
        // Both pictures are a single colour, so one pixel is enough to tell them apart and shows
        // their order.
        assertEquals(Color.BLUE, pixel(grid.getChildAt(0)));
        assertEquals(Color.RED, pixel(grid.getChildAt(1)));
    }

    /** The start screen's My Creation. */
    private static MyCreationActivity open() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.bMyCreation).performClick();
        MyCreationActivity list = Flow.open(first, MyCreationActivity.class);
        // Flow.open has already drained the looper once. This second drain runs anything that was
        // posted while the first one was running.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static int pixel(View item) {
        // Any pixel of a solid-colour picture carries its colour, so (5,5) works as long as the
        // thumbnail is at least 6 px each way.
        return ((BitmapDrawable) ((ImageView) item).getDrawable()).getBitmap().getPixel(5, 5);
    }

    private static void save(File file, int colour) throws Exception {
        // The four quadrants from Flow.picture are painted over by eraseColor, which leaves one
        // colour across all 40x40 pixels.
        Bitmap picture = Flow.picture(40, 40);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
