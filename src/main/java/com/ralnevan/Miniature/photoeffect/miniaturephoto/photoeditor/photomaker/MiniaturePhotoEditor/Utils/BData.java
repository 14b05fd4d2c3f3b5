package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Utils;

import android.graphics.Bitmap;

public class BData {
    /**
     * The picture handed to CropActivity, and the crop it hands back.
     */
    public static Bitmap cropSource, cropResult;
}
