/*
 * Binds one drawable resource id per position to an icon and reports taps by position to the
 * listener, so the order of drawableIds is the order the listener's indexes refer to. The array is
 * kept as passed in and its length sets the count.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnItemClickListener;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

/**
 * The ratio list: one icon (drawable resource) per position; a tap hands the position to the
 * listener.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.Holder> {
    Context context;
    OnItemClickListener listener;
    int[] drawableIds;

    public ShapeAdapter(Context context, OnItemClickListener listener, int[] drawableIds) {
        this.context = context;
        this.listener = listener;
        this.drawableIds = drawableIds;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Every bind replaces the icon, so a recycled holder never keeps the one it showed before.
        holder.img.setImageResource(drawableIds[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the position bound here, an index into drawableIds.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_shape_Data);
        }
    }
}
