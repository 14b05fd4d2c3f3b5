package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.C;

import android.graphics.Bitmap;

public class Glob {
    /**
     * The photo being framed: set by the start screen (the picked photo) and by the eraser.
     */
    public static Bitmap bitmap;
}
