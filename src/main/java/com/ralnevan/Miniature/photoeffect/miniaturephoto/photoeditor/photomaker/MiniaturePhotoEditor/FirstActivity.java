/*
 * Picks a photo through the system content picker, decodes it and hands it on through the static
 * Glob.bitmap before opening MainActivity. The request code ties onActivityResult to the pick that
 * Start begins, and My Creation opens its screen without waiting for a result.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.C.Glob;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.My.MyCreationActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start screen: Start picks a photo and opens the frame screen with it; My Creation lists the
 * saved pictures.
 */
public class FirstActivity extends AppCompatActivity {
    /**
     * The request code checked in onActivityResult, so results of other requests are ignored.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        findViewById(R.id.bStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.bMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity.this, MyCreationActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that is no picture, stays on this screen.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream from the content Uri whether decoding succeeds or
        // not.
        try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            // A failed read leaves bitmap null, so nothing below runs.
            e.printStackTrace();
        }
        // decodeStream also returns null for data it cannot decode; in both cases the screen stays
        // and Glob.bitmap keeps its earlier value.
        if (bitmap != null) {
            Glob.bitmap = bitmap;
            // Glob.bitmap is set before this call, so it is already in place when the next screen
            // opens.
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
