package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A small stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview), which no
 * package registry serves. It holds only what CropActivity calls: the picture is shown fitted and
 * centred with a crop frame over it; the frame can be dragged (it stays inside the picture) and, in
 * FREE mode, resized by dragging one of its corners; getCroppedBitmap returns the framed part at the
 * picture's own resolution.
 */
public class CropImageView extends ImageView {

    /** FREE and FIT_IMAGE start at the whole picture; the others are the largest centred frame of their ratio. */
    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CUSTOM }

    private Bitmap bitmap;
    private CropMode mode = CropMode.FREE;
    private int customX = 1, customY = 1;
    /** The frame, in picture pixels. */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint();
    private float scale = 1, offX, offY, lastX, lastY;
    /** What the finger holds: 0 nothing, 1 the whole frame, 2 a corner (cornerLeft/cornerTop say which). */
    private int held;
    private boolean cornerLeft, cornerTop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    public void setCropMode(CropMode cropMode) {
        mode = cropMode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int w = Math.max(1, Math.min(bitmap.getWidth(), Math.round(frame.width())));
        int h = Math.max(1, Math.min(bitmap.getHeight(), Math.round(frame.height())));
        int x = Math.max(0, Math.min(bitmap.getWidth() - w, Math.round(frame.left)));
        int y = Math.max(0, Math.min(bitmap.getHeight() - h, Math.round(frame.top)));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight(), rx, ry;
        switch (mode) {
            case SQUARE: rx = 1; ry = 1; break;
            case RATIO_3_4: rx = 3; ry = 4; break;
            case RATIO_4_3: rx = 4; ry = 3; break;
            case RATIO_9_16: rx = 9; ry = 16; break;
            case RATIO_16_9: rx = 16; ry = 9; break;
            case CUSTOM: rx = customX; ry = customY; break;
            default: rx = w; ry = h;
        }
        float fw = w, fh = Math.round(w * ry / rx);
        if (fh > h) {
            fh = h;
            fw = Math.round(h * rx / ry);
        }
        float left = (int) ((w - fw) / 2), top = (int) ((h - fh) / 2);
        frame.set(left, top, left + fw, top + fh);
        invalidate();
    }

    /** Where FIT_CENTER puts the picture: picture pixel p is shown at off + p * scale. */
    private void place() {
        float cw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ch = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(cw / bitmap.getWidth(), ch / bitmap.getHeight());
        offX = getPaddingLeft() + (cw - bitmap.getWidth() * scale) / 2;
        offY = getPaddingTop() + (ch - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        place();
        canvas.drawRect(offX + frame.left * scale, offY + frame.top * scale,
                offX + frame.right * scale, offY + frame.bottom * scale, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        place();
        // The finger in picture pixels.
        float x = (event.getX() - offX) / scale, y = (event.getY() - offY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = reach();
                cornerLeft = Math.abs(x - frame.left) < Math.abs(x - frame.right);
                cornerTop = Math.abs(y - frame.top) < Math.abs(y - frame.bottom);
                if (mode == CropMode.FREE
                        && Math.abs(x - (cornerLeft ? frame.left : frame.right)) <= reach
                        && Math.abs(y - (cornerTop ? frame.top : frame.bottom)) <= reach) {
                    held = 2;
                } else if (frame.contains(x, y)) {
                    held = 1;
                } else {
                    held = 0;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (held == 1) {
                    float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (held == 2) {
                    float min = Math.min(reach(), Math.min(bitmap.getWidth(), bitmap.getHeight()));
                    if (cornerLeft) frame.left = Math.max(0, Math.min(frame.right - min, x));
                    else frame.right = Math.min(bitmap.getWidth(), Math.max(frame.left + min, x));
                    if (cornerTop) frame.top = Math.max(0, Math.min(frame.bottom - min, y));
                    else frame.bottom = Math.min(bitmap.getHeight(), Math.max(frame.top + min, y));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                held = 0;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The smallest side the FREE frame may be resized to: a finger's width on screen, in picture pixels. */
    private float reach() {
        return 24 * getResources().getDisplayMetrics().density / scale;
    }
}
