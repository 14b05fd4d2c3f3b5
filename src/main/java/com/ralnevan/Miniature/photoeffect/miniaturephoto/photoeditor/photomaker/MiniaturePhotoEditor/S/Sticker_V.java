package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S;

import android.content.Context;

/**
 * The image sticker that EditActivity puts on root (see StickerBase for drawing and touches).
 */
public class Sticker_V extends StickerBase {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Sticker_V stickerView);

        void onTop(Sticker_V stickerView);
    }

    private OperationListener operationListener;

    public Sticker_V(Context context) {
        super(context);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void deleteClicked() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    @Override
    protected void editClicked() {
        if (operationListener != null) {
            operationListener.onEdit(this);
        }
    }

    @Override
    protected void cameToFront() {
        if (operationListener != null) {
            operationListener.onTop(this);
        }
    }
}
