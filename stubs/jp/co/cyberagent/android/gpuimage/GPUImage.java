/*
 * Stand-in for the class of the same name in jp.co.cyberagent.android:gpuimage 2.1.0. The real
 * library renders with OpenGL ES 2.0, which no device here offers (under Robolectric its
 * GPUImageView throws "OpenGL ES 2.0 is not supported on this phone"), so this plain replacement
 * has only the members EditActivity calls: it holds the current picture;
 * getBitmapWithFilterApplied gives the current picture back as it is (no filter is rendered).
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap bitmap;

    void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }

    public void deleteImage() {
        bitmap = null;
    }
}
