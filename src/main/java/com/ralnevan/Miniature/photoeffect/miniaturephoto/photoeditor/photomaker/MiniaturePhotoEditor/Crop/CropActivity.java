/*
 * Lets the user frame part of a bitmap and returns the cropped bitmap through shared static state.
 * onCreate shows the source bitmap in a CropImageView in free mode and binds eight crop-mode
 * buttons. Each button sets the view's mode or ratio, then calls highlightImage and highlightLabel
 * so only its own icon and label show the accent color. The done icon stores the crop and finishes
 * with RESULT_OK. Both highlight helpers read all sixteen icon and label fields, so those must be
 * bound before any button can be tapped.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Utils.BData;
import com.isseiaoki.simplecropview.CropImageView;

public class CropActivity extends AppCompatActivity {

    /**
     * Buttons pair with icons and labels by position: buttonFree with img_1 and tt_1,
     * buttonFitImage with 2, button1_1 with 3, button3_4 with 4, button4_3 with 5, button9_16 with
     * 6, button16_9 with 7, and buttonCustom with 8.
     */
    LinearLayout button16_9, buttonCustom, button9_16, button1_1, buttonFree, buttonFitImage, button3_4, button4_3;
    Bitmap sourceBitmap;
    private CropImageView mCropView;
    ImageView ic_done, img_1, img_2, img_3, img_4, img_5, img_6, img_7, img_8;
    TextView tt_1, tt_2, tt_3, tt_4, tt_5, tt_6, tt_7, tt_8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // getSupportActionBar returns null when the theme provides no app bar, so this line needs
        // a theme that has one.
        getSupportActionBar().hide();

        // The image to crop arrives through static shared state, not the launching Intent, so
        // BData.cropSource must be set before this activity starts.
        sourceBitmap=BData.cropSource;
        mCropView = findViewById(R.id.cropImageView);

        ic_done=findViewById(R.id.ic_done);

        buttonFree=findViewById(R.id.buttonFree);
        buttonFitImage =findViewById(R.id.buttonFitImage);
        button1_1=findViewById(R.id.button1_1);
        button3_4 =findViewById(R.id.button3_4);
        button4_3 = findViewById(R.id.button4_3);
        button9_16 = findViewById(R.id.button9_16);
        button16_9 = findViewById(R.id.button16_9);
        buttonCustom = findViewById(R.id.buttonCustom);

        img_1=findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        img_4 = findViewById(R.id.img_4);
        img_5 = findViewById(R.id.img_5);
        img_6 = findViewById(R.id.img_6);
        img_7 = findViewById(R.id.img_7);
        img_8 = findViewById(R.id.img_8);

        tt_1=findViewById(R.id.tt_1);
        tt_2 = findViewById(R.id.tt_2);
        tt_3 = findViewById(R.id.tt_3);
        tt_4 = findViewById(R.id.tt_4);
        tt_5 = findViewById(R.id.tt_5);
        tt_6 = findViewById(R.id.tt_6);
        tt_7 = findViewById(R.id.tt_7);
        tt_8 = findViewById(R.id.tt_8);

        // The bitmap is set before any mode change, so every later ratio is applied to this
        // image's bounds.
        mCropView.setImageBitmap(sourceBitmap);
        // No highlight call is made here, so until the first tap the icon and label colors are
        // whatever the layout gives them.
        mCropView.setCropMode(CropImageView.CropMode.FREE);

        ic_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The crop uses the frame as it stands when done is tapped, and it replaces any
                // earlier BData.cropResult.
                BData.cropResult=mCropView.getCroppedBitmap();
                // The Intent carries no extras, so the caller must read the cropped image from
                // BData.cropResult, not from the result data.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        buttonFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                highlightImage(img_1);
                highlightLabel(tt_1);
            }
        });

        buttonFitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame takes the source bitmap's own aspect ratio, so a 1200 by 800 image
                // gives a 3:2 frame.
                mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                highlightImage(img_2);
                highlightLabel(tt_2);
            }
        });

        button1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                highlightImage(img_3);
                highlightLabel(tt_3);
            }
        });

        button3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ratio is width to height, so this frame is portrait: a frame 300 px wide is
                // 400 px tall.
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                highlightImage(img_4);
                highlightLabel(tt_4);
            }
        });

        button4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the landscape mirror of 3:4: a frame 400 px wide is 300 px tall.
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                highlightImage(img_5);
                highlightLabel(tt_5);
            }
        });

        button9_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                highlightImage(img_6);
                highlightLabel(tt_6);
            }
        });

        button16_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                highlightImage(img_7);
                highlightLabel(tt_7);
            }
        });

        buttonCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom 7:5 width-to-height ratio, so a frame 350 px wide is 250 px tall. It
                // stays fixed until another button is tapped.
                mCropView.setCustomRatio(7, 5);
                highlightImage(img_8);
                highlightLabel(tt_8);
            }
        });
    }

    /**
     * All eight icons are reset to black first and the chosen one is tinted last. If the order
     * were reversed, the reset would erase the highlight. If selectedImage is none of the eight,
     * every icon ends up black.
     */
    private void highlightImage(ImageView selectedImage){
        img_1.setColorFilter(getResources().getColor(R.color.black));
        img_2.setColorFilter(getResources().getColor(R.color.black));
        img_3.setColorFilter(getResources().getColor(R.color.black));
        img_4.setColorFilter(getResources().getColor(R.color.black));
        img_5.setColorFilter(getResources().getColor(R.color.black));
        img_6.setColorFilter(getResources().getColor(R.color.black));
        img_7.setColorFilter(getResources().getColor(R.color.black));
        img_8.setColorFilter(getResources().getColor(R.color.black));
        selectedImage.setColorFilter(getResources().getColor(R.color.sD1));
    }

    /**
     * Works like highlightImage, but sets text color on the eight labels. The reset again comes
     * before the accent color.
     */
    private void highlightLabel(TextView selectedLabel){
        tt_1.setTextColor(getResources().getColor(R.color.black));
        tt_2.setTextColor(getResources().getColor(R.color.black));
        tt_3.setTextColor(getResources().getColor(R.color.black));
        tt_4.setTextColor(getResources().getColor(R.color.black));
        tt_5.setTextColor(getResources().getColor(R.color.black));
        tt_6.setTextColor(getResources().getColor(R.color.black));
        tt_7.setTextColor(getResources().getColor(R.color.black));
        tt_8.setTextColor(getResources().getColor(R.color.black));
        selectedLabel.setTextColor(getResources().getColor(R.color.sD1));
    }

    /**
     * This takes a View so it can serve as an android:onClick handler. It leaves without
     * setResult, so the caller gets RESULT_CANCELED and cropResult is not updated.
     */
    public void imgBack(View v)
    {
        onBackPressed();
    }
}
