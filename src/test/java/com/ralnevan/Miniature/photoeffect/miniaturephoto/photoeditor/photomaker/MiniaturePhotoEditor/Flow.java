package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Drives the app as a user does: launcher, picked photo, frame screen, editor. */
public final class Flow {
    private Flow() {
    }

    /** A made photo: red, green, blue and yellow quadrants. */
    public static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colours[i]);
            canvas.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, paint);
        }
        return bitmap;
    }

    /** Launcher, Start, the photo handed back as the picker's result: the frame screen with it. */
    public static MainActivity pickPhoto(Bitmap photo) throws IOException {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.bStart).performClick();
        Intent pick = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File file = new File(first.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return open(first, MainActivity.class);
    }

    /** The frame screen's Done: the editor on the framed photo. */
    public static EditActivity openEditor(Bitmap photo) throws IOException {
        MainActivity main = pickPhoto(photo);
        main.findViewById(R.id.img_done).performClick();
        return open(main, EditActivity.class);
    }

    /** Opens, shown and laid out, the activity that from started last; it must be of type next. */
    public static <T extends Activity> T open(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(next, intent).setup();
        controller.get().onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
