/*
 * Tests the start screen. A 60x40 picked photo reaches MainActivity, where Glob.bitmap keeps that
 * size and is the bitmap shown in mainImage1. A cancelled pick starts nothing and leaves
 * Glob.bitmap null. The My Creation button starts MyCreationActivity. Glob.bitmap is static, so
 * the cancel test clears it first and its null check cannot pass on a value left by another test.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.C.Glob;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.My.MyCreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void pickedPhotoOpensTheFrameScreen() throws Exception {
        MainActivity main = Flow.pickPhoto(Flow.picture(60, 40));
        // The odd 60x40 size shows the photo kept its own width and height and was not squared.
        assertEquals(60, Glob.bitmap.getWidth());
        assertEquals(40, Glob.bitmap.getHeight());
        ImageView photo = main.findViewById(R.id.mainImage1);
        assertEquals(Glob.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void cancelledPickStaysAndMyCreationOpensTheList() {
        // Static state can carry over between tests, so it is cleared here for the null check
        // below to mean anything.
        Glob.bitmap = null;
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.bStart).performClick();
        // Taking the started activity removes it from the queue, so the null check below sees only
        // what starts after the cancel.
        Intent pick = shadowOf(first).getNextStartedActivity();
        // A cancelled picker returns no data intent.
        shadowOf(first).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(first).getNextStartedActivity());
        assertNull(Glob.bitmap);

        first.findViewById(R.id.bMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }
}
