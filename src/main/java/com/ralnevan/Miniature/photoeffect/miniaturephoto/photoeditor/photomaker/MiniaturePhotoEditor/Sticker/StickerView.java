package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Sticker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S.Sticker_V;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

/**
 * The text sticker that EditActivity puts on root (drawn and touched as Sticker_V). A tap on it
 * also shows the editor's text row r222 (EditActivity.showTextStickerRow); setColor recolours the
 * text.
 */
public class StickerView extends Sticker_V {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setOperationListener(final OperationListener operationListener) {
        super.setOperationListener(new Sticker_V.OperationListener() {
            @Override
            public void onDeleteClick() {
                operationListener.onDeleteClick();
            }

            @Override
            public void onEdit(Sticker_V stickerView) {
                operationListener.onEdit(StickerView.this);
            }

            @Override
            public void onTop(Sticker_V stickerView) {
                operationListener.onTop(StickerView.this);
            }
        });
    }

    /** Paints every drawn pixel of the text in colour, keeping each pixel's opacity. */
    public void setColor(int colour) {
        paint.setColorFilter(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN));
        invalidate();
    }

    @Override
    protected void tapped() {
        super.tapped();
        EditActivity.editActivity.showTextStickerRow();
    }
}
