/*
 * Single-method callback that passes a String to its implementer.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I;

public interface OnClickData {

    public  void onItemClick(String p);
}
