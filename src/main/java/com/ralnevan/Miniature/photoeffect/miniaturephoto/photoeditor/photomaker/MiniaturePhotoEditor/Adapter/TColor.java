/*
 * Paints each item's background from a colour string in colors and reports a tap by its index.
 * Unlike AColor, the entries are parsed strings, not resource ids.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnItemClickListener;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

/** The text screen's palette: one swatch per "#RRGGBB" colour; a tap gives its position. */
public class TColor extends RecyclerView.Adapter<TColor.Holder> {
    Context context;
    String[] colors;
    OnItemClickListener listener;

    public TColor(Context context, String[] colors, OnItemClickListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and some colour names; any other string,
        // e.g. "#FFF", throws IllegalArgumentException while the item binds.
        holder.img.setBackgroundColor(Color.parseColor(colors[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position bound here, an index into colors.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The array's length fixes the count, so the palette does not change after construction.
        return colors.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
