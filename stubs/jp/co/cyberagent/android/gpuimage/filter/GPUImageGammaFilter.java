/*
 * Stand-in for the class of the same name in jp.co.cyberagent.android:gpuimage 2.1.0. The real
 * library renders with OpenGL ES 2.0, which no device here offers (under Robolectric its
 * GPUImageView throws "OpenGL ES 2.0 is not supported on this phone"), so this plain replacement
 * has only the members EditActivity calls: keeps the value it is given in the field gamma.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGammaFilter extends GPUImageFilter {

    private float gamma;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
