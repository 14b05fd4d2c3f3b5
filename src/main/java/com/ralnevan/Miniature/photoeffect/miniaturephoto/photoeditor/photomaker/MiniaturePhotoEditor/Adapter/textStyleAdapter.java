/*
 * Loads each font named in fonts from the assets' font/ folder and applies it to the item's text,
 * reporting a tap by index. The text comes from the layout; only the typeface changes from item to
 * item.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnItemClickListener;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

/**
 * The font list of the text screen: each font file of assets font/ shows a sample word in itself;
 * a tap gives its position.
 */
public class textStyleAdapter extends RecyclerView.Adapter<textStyleAdapter.Holder> {
    Context context;
    String[] fonts;
    OnItemClickListener listener;

    public textStyleAdapter(Context context, String[] fonts, OnItemClickListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.text_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // The path is "font/" plus the entry, so fonts holds names relative to that folder, e.g.
        // "a.ttf" loads font/a.ttf. A new Typeface is created on every bind and none is cached; a
        // name with no such asset makes createFromAsset throw.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fonts[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the index into fonts, not the Typeface.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_style);
        }
    }
}
