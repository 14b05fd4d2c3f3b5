/*
 * Lists each Integer in sizes as its decimal text and reports a tap by index; the listener has to
 * map that index back to a size itself. The list is held as passed in, so a change to it needs a
 * notify from the caller.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnItemClickListener;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import java.util.ArrayList;

/** The text sizes of the text screen, one number each; a tap gives its position. */
public class TextSizeAdapter extends RecyclerView.Adapter<TextSizeAdapter.Holder> {
    Context context;
    ArrayList<Integer> sizes;
    OnItemClickListener listener;

    public TextSizeAdapter(Context context, ArrayList<Integer> sizes, OnItemClickListener listener) {
        this.context = context;
        this.sizes = sizes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_text_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // String.valueOf gives the number's digits, e.g. 24 shows "24"; a null entry shows "null".
        holder.text.setText(String.valueOf(sizes.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed on, not the size value.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.textView);
        }
    }
}
