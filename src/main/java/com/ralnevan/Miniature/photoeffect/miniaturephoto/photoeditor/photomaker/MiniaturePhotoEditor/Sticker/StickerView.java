package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Sticker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S.StickerBase;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

/**
 * The text sticker that EditActivity puts on root (see StickerBase for drawing and touches). A tap
 * on it also shows the editor's text row r222 (EditActivity.My); MM recolours the text.
 */
public class StickerView extends StickerBase {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Paints every drawn pixel of the text in colour, keeping each pixel's opacity. */
    public void MM(int colour) {
        paint.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
        invalidate();
    }

    @Override
    protected void tapped() {
        super.tapped();
        EditActivity.mm.My();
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
