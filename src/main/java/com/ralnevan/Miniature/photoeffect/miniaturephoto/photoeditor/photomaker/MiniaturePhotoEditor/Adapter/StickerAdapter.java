/*
 * Keeps its own list of asset paths, replaced as a whole by addData, and shows each as a picture
 * decoded from assets; a tap passes the path, not an index, to OnClickData. addData copies the
 * given entries into paths, so later changes to the caller's list do not reach the adapter until
 * addData is called again.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnClickData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The sticker grid: shows each sticker of the asset paths last given to addData; a tap hands that
 * path to OnClickData.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    private final Context context;
    private final OnClickData click;
    /**
     * Owned by the adapter and final; only addData changes its contents.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    public StickerAdapter(Context context, OnClickData click) {
        this.context = context;
        this.click = click;
    }

    public void addData(ArrayList<String> list) {
        // Clearing first makes addData a replacement, not an append: giving 10 paths after 20
        // leaves 10.
        paths.clear();
        paths.addAll(list);
        // The whole list is reported as changed, since items may have been removed, added or
        // reordered.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final String path = paths.get(position);
        // try-with-resources closes the asset stream whether or not decoding succeeds.
        try (InputStream in = context.getAssets().open(path)) {
            holder.img.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An asset that cannot be opened clears the image, so a recycled holder does not keep
            // showing the sticker it last held.
            holder.img.setImageBitmap(null);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path captured for this item at bind time is what is passed on.
                click.onItemClick(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
