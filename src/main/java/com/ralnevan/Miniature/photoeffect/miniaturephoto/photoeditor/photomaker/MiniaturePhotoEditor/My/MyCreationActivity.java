/*
 * Lists image paths from an app-named folder on external storage in a two-column grid, and shows a
 * text view instead when none match. loadPictures rebuilds fileList, orders it and installs a new
 * ListAdater on the RecyclerView. onCreate binds the views before the first call, and onResume
 * calls it again, so on first start it runs twice.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.My;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.ListAdater;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {
    RecyclerView rimge;
    TextView textView;

    /**
     * Kept across reloads; loadPictures clears it first so entries are not duplicated.
     */
    private ArrayList<String> fileList = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        getSupportActionBar().hide();
        this.rimge = findViewById(R.id.rimge);
        this.textView = findViewById(R.id.textView);
        loadPictures();
    }

    public void onBack(View view) {
        onBackPressed();
    }

    private void loadPictures() {
        String path;
        this.fileList.clear();
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getString(R.string.app_name));
        // The mkdir result is ignored; isDirectory and a readable listing decide whether listing
        // happens.
        file.mkdir();
        if (file.isDirectory() && file.listFiles() != null) {
            for (int i = 0; i < file.listFiles().length; i++) {
                path = file.listFiles()[i].getPath();
                // Substring test on the whole path, so any name containing IMG_ qualifies,
                // whatever its extension.
                if (path.contains("IMG_")) {
                    this.fileList.add(path);
                }
            }
        }
        // newest saved images first: the IMG_yyyyMMdd_HHmmss names sort by time
        Collections.sort(this.fileList);
        // All paths share one folder, so this gives descending file-name order: IMG_2 comes before
        // IMG_10 because '2' sorts above '1'.
        Collections.reverse(this.fileList);

        if (fileList.size() == 0){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
        // A new adapter on each load replaces the previous one, picking up files changed while
        // paused.
        ListAdater adapter = new ListAdater(this, this.fileList);
        this.rimge.setHasFixedSize(true);
        this.rimge.setLayoutManager(new GridLayoutManager( this,2));
        this.rimge.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPictures();

    }
}
