/*
 * Single-method callback that passes an int to its implementer.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I;

public interface ClickData {

    public  void onItemClick(int p);
}
