/*
 * Stand-in for the class of the same name in jp.co.cyberagent.android:gpuimage 2.1.0. The real
 * library renders with OpenGL ES 2.0, which no device here offers (under Robolectric its
 * GPUImageView throws "OpenGL ES 2.0 is not supported on this phone"), so this plain replacement
 * has only the members EditActivity calls: keeps its filters, in order, in the list filters.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }
}
