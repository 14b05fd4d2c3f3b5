/*
 * Decodes the picture file whose path arrives in the launching intent and shows it in view img,
 * with the action bar hidden; onBack leaves the screen.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

/**
 * Shows the picture just saved: extra "img" is its file path.
 */
public class ShowImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        getSupportActionBar().hide();
        ImageView img = findViewById(R.id.img);
        // The file is decoded at full size, without sampling it down.
        img.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("img")));
    }

    /**
     * Takes the clicked View so it can serve as a click handler, and behaves like the system back
     * key.
     */
    public void onBack(View view) {
        onBackPressed();
    }
}
