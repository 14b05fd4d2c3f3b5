package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Utils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * "No effect": a filter that leaves the picture as it is.
 */
public class NoneFilter extends GPUImageFilter {
}
