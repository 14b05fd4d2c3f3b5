package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The image sticker that EditActivity puts on root; the text sticker (Sticker.StickerView) is one
 * too. A view as big as its parent that draws one bitmap through a matrix, centred at first.
 * Dragging the bitmap moves it; while in edit it shows a frame, a delete handle (top left corner) and a handle that resizes and
 * turns it (bottom right corner). Touches on neither the bitmap nor a handle are not taken, so the
 * views below get them. A touch that is taken brings the sticker to the front.
 */
public class Sticker_V extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Sticker_V stickerView);

        void onTop(Sticker_V stickerView);
    }

    private static final int NONE = 0, DELETE = 1, MOVE = 2, RESIZE = 3;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float radius;
    private final int slop;
    private Bitmap bitmap;
    private boolean placed, inEdit, moved;
    private int mode;
    private OperationListener operationListener;
    private float downX, downY, lastX, lastY;

    public Sticker_V(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        line.setStrokeWidth(radius / 6);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** A tap on the bitmap: a sticker not in edit asks to be edited. */
    protected void tapped() {
        if (!inEdit && operationListener != null) {
            operationListener.onEdit(this);
        }
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** False until there is a bitmap and a size; the first time, centres the bitmap (shrunk to fit). */
    private boolean ready() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (!placed) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float s = Math.min(1f, 0.8f * Math.min(getWidth() / w, getHeight() / h));
            matrix.setScale(s, s);
            matrix.postTranslate((getWidth() - w * s) / 2, (getHeight() - h * s) / 2);
            placed = true;
        }
        return true;
    }

    /** The bitmap's corners on the view: left-top, right-top, right-bottom, left-bottom. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= radius * 1.5f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ready()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            line.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], line);
            }
            line.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], radius, line);
            line.setColor(Color.DKGRAY);
            canvas.drawCircle(c[4], c[5], radius, line);
            line.setColor(Color.WHITE);
            float d = radius / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, line);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, line);
            canvas.drawLine(c[4] - d, c[5] - d, c[4] + d, c[5] + d, line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = DELETE;
                } else if (inEdit && near(x, y, c[4], c[5])) {
                    mode = RESIZE;
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                } else {
                    mode = NONE;
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                bringToFront();
                if (operationListener != null) {
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(x - downX, y - downY) > slop;
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scale and turn about the bitmap's centre by how far the finger moved from it.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    float s = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    if (s < 1 && Math.hypot(c[2] - c[0], c[3] - c[1]) * s < radius * 2) {
                        s = 1;
                    }
                    matrix.postScale(s, s, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DELETE && near(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (mode == MOVE && !moved) {
                    tapped();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }
}
