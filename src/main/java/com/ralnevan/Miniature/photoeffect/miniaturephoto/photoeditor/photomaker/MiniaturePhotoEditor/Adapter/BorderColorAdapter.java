/*
 * Binds a border list in which index 0 is a picture and every later index a plain colour, and
 * reports taps by index, so the listener must handle 0 as its own case. ids mixes resource kinds:
 * ids[0] is a drawable id, the rest are colour resource ids.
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
 * The border list: position 0 shows the drawable ids[0] ("no border"), every other position a
 * swatch of the colour resource ids[position]. A tap hands the position to the listener.
 */
public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.Holder> {
    Context context;
    int[] ids;
    OnItemClickListener listener;

    public BorderColorAdapter(Context context, int[] ids, OnItemClickListener listener) {
        this.context = context;
        this.ids = ids;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_bg_color, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (position == 0) {
            // Clears any colour left on a recycled holder, so the picture at 0 shows on a
            // transparent background.
            holder.img.setBackgroundColor(0);
            holder.img.setImageResource(ids[0]);
        } else {
            // Removes a picture a recycled holder may still carry from position 0; without this,
            // colour items would show that picture over their colour.
            holder.img.setImageDrawable(null);
            // The colour resource id is resolved to its ARGB value through the resources.
            holder.img.setBackgroundColor(context.getResources().getColor(ids[position]));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the picture entry, so n colours need an array of n + 1 ids.
        return ids.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_bg);
        }
    }
}
