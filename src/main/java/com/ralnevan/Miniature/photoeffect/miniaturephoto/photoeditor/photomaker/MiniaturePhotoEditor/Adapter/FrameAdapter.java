package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.ClickData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The frame list of MainActivity: one picture per asset path; a tap hands its position to ClickData.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    Context context;
    String[] data;
    ClickData clickData;

    public FrameAdapter(Context context, String[] data, ClickData clickData) {
        this.context = context;
        this.data = data;
        this.clickData = clickData;
    }

    /**
     * Shows another set of frames; the caller notifies the change.
     */
    public void addData(String[] data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.img.setImageBitmap(loadFromAsset(context, new int[]{0, 0}, data[position]));
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickData.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.length;
    }

    /**
     * Decodes an asset picture, scaled to size {width, height} when both are above 0 (a view that
     * is not laid out yet gives 0: the picture then keeps its own size). Null if it can't be read.
     */
    public static Bitmap loadFromAsset(Context context, int[] size, String path) {
        Bitmap bitmap;
        try {
            InputStream in = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null && size[0] > 0 && size[1] > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, size[0], size[1], true);
        }
        return bitmap;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
