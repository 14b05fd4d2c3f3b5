/*
 * Shows one square thumbnail per asset path in data and, once a listener is set, reports a tap
 * with the tapped view and that item's path. Each thumbnail is decoded from assets on every bind
 * through FrameAdapter.loadFromAsset, scaled to height × height. Taps made before
 * setOnItemClickListener is called are ignored.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

/**
 * The effect list of EditActivity: one thumbnail per asset path, height × height; a tap hands the
 * view and its path to the listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    String[] data;
    Context context;
    int height;
    /**
     * Null until setOnItemClickListener is called; taps are dropped while it is.
     */
    OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String path);
    }

    public EffectAdapter(String[] data, Context context, int height) {
        this.data = data;
        this.context = context;
        this.height = height;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_effect, parent, false);
        // With height 0 or less the layout's own size stands; a positive height makes the item
        // square, e.g. 120 gives a 120 × 120 item.
        if (height > 0) {
            view.getLayoutParams().width = height;
            view.getLayoutParams().height = height;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String path = data[position];
        // Decoding runs on every bind, on the thread that binds. With height 0 the size pair is
        // {0, 0} and the picture keeps its own size; a path that cannot be read gives null,
        // leaving the item empty.
        holder.img.setImageBitmap(loadFromAsset(context, new int[]{height, height}, path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, path);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * The asset picture at size {width, height} (its own size when either is 0); null if it
     * can't be read. The same as FrameAdapter's.
     */
    public static Bitmap loadFromAsset(Context context, int[] size, String path) {
        return FrameAdapter.loadFromAsset(context, size, path);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
