/*
 * Stand-in for the class of the same name in jp.co.cyberagent.android:gpuimage 2.1.0. The real
 * library renders with OpenGL ES 2.0, which no device here offers (under Robolectric its
 * GPUImageView throws "OpenGL ES 2.0 is not supported on this phone"), so this plain replacement
 * has only the members EditActivity calls: keeps the values it is made with in the fields
 * vignetteCenter, vignetteColor, vignetteStart and vignetteEnd.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private final PointF vignetteCenter;
    private final float[] vignetteColor;
    private final float vignetteStart;
    private final float vignetteEnd;

    public GPUImageVignetteFilter(PointF vignetteCenter, float[] vignetteColor, float vignetteStart, float vignetteEnd) {
        this.vignetteCenter = vignetteCenter;
        this.vignetteColor = vignetteColor;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }
}
