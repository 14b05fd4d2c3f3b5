/*
 * Binds each entry of colors, read as a colour resource id, to an inflated swatch whose background
 * is that colour, and reports a tap by its index in colors. The array is kept as passed in, and
 * getItemCount reads its length, so there is one swatch per entry.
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
 * Colour swatches, one per colour resource id, space pixels apart; a tap hands the position to
 * the listener.
 */
public class AColor extends RecyclerView.Adapter<AColor.Holder> {
    Context context;
    int[] colors;
    OnItemClickListener listener;
    int space;

    public AColor(Context context, int[] colors, OnItemClickListener listener, int space) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
        this.space = space;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.i_colo_, parent, false);
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(space / 2, space / 2, space / 2, space / 2);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The entries are resource ids, not ARGB values, so each is resolved through the
        // resources; an id that names no colour resource throws when the item is bound.
        holder.img.setBackgroundColor(context.getResources().getColor(colors[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position captured when this holder was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_color);
        }
    }
}
