/*
 * Static holder for one bitmap that any class can set or read.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import android.graphics.Bitmap;

public class MData {
    public static Bitmap MBit;
}
