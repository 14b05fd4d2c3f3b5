/*
 * Shows each path in filePaths as a picture decoded from the file system, subsampled to cut memory
 * use. The list is held as passed in, so a caller that changes it must notify the adapter.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import java.util.ArrayList;

/**
 * MyCreationActivity's grid: the picture of each saved file.
 */
public class ListAdater extends RecyclerView.Adapter<ListAdater.Holder> {
    Context context;
    ArrayList<String> filePaths;

    public ListAdater(Context context, ArrayList<String> filePaths) {
        this.context = context;
        this.filePaths = filePaths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Saved pictures are as large as the editor's frame; a thumbnail needs far fewer pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight in options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePaths.get(position), options);
        // inSampleSize keeps one pixel in n along each side: a 4000 × 3000 file gives 4000 / 512 =
        // 7, which the decoder rounds down to a power of two, 4, for a 1000 × 750 result. A
        // longest side under 1024, or a size that could not be read, gives 1 through the max.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 512);
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at that sample size; a file that cannot be decoded
        // gives null, which clears the item.
        holder.img.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position), options));
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
