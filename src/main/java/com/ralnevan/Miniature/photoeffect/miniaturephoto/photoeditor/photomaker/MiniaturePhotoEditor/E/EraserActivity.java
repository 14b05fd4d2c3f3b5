/*
 * Erases through a Canvas on a mutable copy of the photo, with a paint that clears pixels to
 * transparent; each touch event draws a line from the last point to the new one in picture
 * coordinates. The ImageView shows that same copy, so invalidating it after each stroke shows the
 * erased pixels at once. Glob.bitmap must be set before this screen opens, since onCreate copies
 * it.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.E;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.C.Glob;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

/**
 * Erases the photo of Glob.bitmap where the finger draws (a round brush). Done puts the result
 * into Glob.bitmap and returns RESULT_OK; back leaves Glob.bitmap as it was.
 */
public class EraserActivity extends AppCompatActivity {
    ImageView drawingImageView;
    Bitmap bitmap;
    Canvas canvas;
    Paint paint = new Paint();
    Matrix inverse = new Matrix();
    /**
     * The last touch point in bitmap pixels, where the next segment starts.
     */
    float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        getSupportActionBar().hide();

        // A copy is erased, so Glob.bitmap stays as it was until done.
        bitmap = Glob.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        paint.setAntiAlias(true);
        // Round caps and joins let the segments of one drag meet without gaps or sharp corners.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR sets every pixel the stroke covers to fully transparent instead of painting a
        // colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 24 dp in view pixels, e.g. 72 px at density 3.
        final float brush = 24 * getResources().getDisplayMetrics().density;

        drawingImageView = findViewById(R.id.drawingImageView);
        drawingImageView.setImageBitmap(bitmap);
        drawingImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The finger and the brush are in view pixels; the picture is drawn scaled.
                drawingImageView.getImageMatrix().invert(inverse);
                float[] p = {event.getX(), event.getY()};
                // The inverse of the image matrix maps the touch from view pixels to bitmap
                // pixels.
                inverse.mapPoints(p);
                // On DOWN the segment starts at the touch itself, so the first draw is a dot, not
                // a line from where the last gesture ended.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = p[0];
                    lastY = p[1];
                }
                // mapRadius turns the view-pixel brush into bitmap pixels: if the picture is shown
                // at half size the inverse doubles it, e.g. 72 becomes 144, so the brush keeps the
                // same size on screen.
                paint.setStrokeWidth(inverse.mapRadius(brush));
                canvas.drawLine(lastX, lastY, p[0], p[1], paint);
                lastX = p[0];
                lastY = p[1];
                // The ImageView is redrawn to show pixels that were changed in place in the bitmap
                // it already holds.
                drawingImageView.invalidate();
                // Returning true claims the gesture, so the view keeps receiving its MOVE and UP
                // events.
                return true;
            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The erased copy replaces Glob.bitmap only here; RESULT_OK tells the caller it
                // changed.
                Glob.bitmap = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller gets RESULT_CANCELED and Glob.bitmap is
                // unchanged.
                finish();
            }
        });
    }
}
