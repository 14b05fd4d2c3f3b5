/*
 * Shows the current photo from Glob.bitmap under a chosen frame, lets the user drag, pinch-zoom
 * and twist it, and captures the framed result for the edit screen. Frame names are listed from
 * the asset folders P and L, and the portrait/landscape tabs swap which list the horizontal
 * adapter shows and which layout is visible, with the orientation field keeping both choices in
 * step. Both photo views share one transform matrix driven by onTouch. Tapping done snapshots the
 * visible layout into MData.MBit and starts EditActivity. The eraser button opens EraserActivity,
 * and a successful return reloads Glob.bitmap into both photo views.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.FrameAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.C.Glob;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.E.EraserActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.ClickData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity.EditActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnTouchListener {
    FrameAdapter adapter;
    ClickData clickData;
    LinearLayout portraitTab, landscapeTab, portraitTabLabel, landscapeTabLabel, bEraser;
    /**
     * Set to the running instance in onCreate, so code outside this class can reach it.
     */
    public static MainActivity mainActivity;
    ImageView landscapeIcon, portraitIcon, mainImage, mainImage1, img_frame, img_frame1, eraserIcon, img_done;
    TextView portraitLabel, landscapeLabel, eraserLabel;
    RecyclerView recyclerData;
    RelativeLayout mainLayout, mainL2;
    /**
     * Copy of matrix taken when a finger goes down; each move rebuilds matrix from it, so offsets
     * are measured from the gesture start instead of adding up on every event.
     */
    Matrix savedMatrix = new Matrix();
    PointF start = new PointF();
    // 0 = none, 1 = drag, 2 = zoom/rotate
    int mode = 0;
    /**
     * Created when a second finger goes down and cleared on any finger up, so rotation is applied
     * only during a two-finger gesture.
     */
    float[] lastEvent = null;
    /**
     * Shared by both photo views, so dragging one and then the other continues from the same
     * transform.
     */
    Matrix matrix = new Matrix();
    /**
     * Finger spacing when the second finger went down; later spacings are divided by it to get the
     * zoom factor.
     */
    float oldDist = 1f;
    PointF mid = new PointF();
    float rot = 0f;
    float startRotation = 0f;
    // 0 = portrait frames, 1 = landscape frames
    int orientation = 0;
    String[] portraitFrames;
    String[] landscapeFrames;
    String[] shownFrames;
    /**
     * Sizes of the two frame views, copied in onWindowFocusChanged; they stay 0 until the window
     * first gains focus.
     */
    int frame1Height, frame1Width, frameHeight, frameWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        portraitTab = findViewById(R.id.b1);
        landscapeTab = findViewById(R.id.b2);
        portraitTabLabel = findViewById(R.id.t1);
        landscapeTabLabel = findViewById(R.id.t2);
        bEraser = findViewById(R.id.bEraser);

        portraitIcon = findViewById(R.id.i1);
        landscapeIcon = findViewById(R.id.i2);
        eraserIcon = findViewById(R.id.i3);

        portraitLabel = findViewById(R.id.t_);
        landscapeLabel = findViewById(R.id.t_1);
        eraserLabel = findViewById(R.id.t_2);

        mainActivity = this;
        mainImage = findViewById(R.id.mainImage);
        mainImage1 = findViewById(R.id.mainImage1);
        img_frame = findViewById(R.id.img_frame);
        img_frame1 = findViewById(R.id.img_frame1);
        img_done = findViewById(R.id.img_done);
        mainImage.setImageBitmap(Glob.bitmap);
        mainImage1.setImageBitmap(Glob.bitmap);
        mainImage.setOnTouchListener(this);
        mainImage1.setOnTouchListener(this);

        recyclerData = findViewById(R.id.recyclerData);
        mainLayout = findViewById(R.id.mainLayout);
        mainL2 = findViewById(R.id.mainL2);
        // Portrait is the starting mode, so its layout is shown and the landscape one hidden.
        mainLayout.setVisibility(View.GONE);
        mainL2.setVisibility(View.VISIBLE);

        // If listing fails, portraitFrames stays null and the prefixing below is skipped.
        try {
            // list returns bare names relative to the folder, so each is prefixed below to form a
            // path AssetManager.open accepts, e.g. "a.png" becomes "P/a.png".
            portraitFrames = getAssets().list("P");
        } catch (Exception e) {
        }

        if (portraitFrames != null) {
            List<String> mList = new ArrayList<>();
            for (String s : portraitFrames) {
                mList.add("P/" + s);
            }
            portraitFrames = mList.toArray(new String[0]);
        }


        try {
            landscapeFrames = getAssets().list("L");

        } catch (Exception e) {
        }

        if (landscapeFrames != null) {
            List<String> mList = new ArrayList<>();
            for (String s : landscapeFrames) {
                mList.add("L/" + s);
            }
            landscapeFrames = mList.toArray(new String[0]);
        }


        portraitIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                orientation = 0;
                mainLayout.setVisibility(View.GONE);
                mainL2.setVisibility(View.VISIBLE);
                shownFrames = portraitFrames;
                // The adapter is handed the other array and fully rebound; positions reported by
                // later clicks refer to this array.
                adapter.addData(shownFrames);
                adapter.notifyDataSetChanged();
                portraitIcon.setImageDrawable(getDrawable(R.drawable.portrait_s));
                landscapeIcon.setImageDrawable(getDrawable(R.drawable.landscape_u));
            }
        });

        landscapeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                orientation = 1;
                mainLayout.setVisibility(View.VISIBLE);
                mainL2.setVisibility(View.GONE);
                shownFrames = landscapeFrames;
                adapter.addData(shownFrames);
                adapter.notifyDataSetChanged();
                portraitIcon.setImageDrawable(getDrawable(R.drawable.portrait_u));
                landscapeIcon.setImageDrawable(getDrawable(R.drawable.landscape_s));
            }
        });

        // The portrait set is shown first, matching orientation 0 and mainL2 being visible.
        shownFrames = portraitFrames;
        clickData = new ClickData() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same array the adapter shows. orientation decides both that
                // array and the target frame view.
                if (orientation == 0) {
                    // Portrait frames are decoded against img_frame1's measured width and height,
                    // passed in that order.
                    img_frame1.setImageBitmap(FrameAdapter.loadFromAsset(MainActivity.this, new int[]{frame1Width, frame1Height}, portraitFrames[position]));
                } else {
                    // Landscape frames go through loadAssetBitmap, which decodes at full size with
                    // no target size.
                    img_frame.setImageBitmap(loadAssetBitmap(landscapeFrames[position]));
                }
            }
        };

        // Built after shownFrames is set; if the P folder could not be listed, the adapter starts
        // with null.
        adapter = new FrameAdapter(this, shownFrames, clickData);
        recyclerData.setHasFixedSize(true);
        recyclerData.setNestedScrollingEnabled(false);
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerData.setLayoutManager(lm);
        recyclerData.setAdapter(adapter);

        img_done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (orientation == 0) {
                    // Turning the cache off discards the old snapshot, so buildDrawingCache
                    // renders what the layout shows now, including the latest frame and photo
                    // transform.
                    mainL2.setDrawingCacheEnabled(false);
                    mainL2.setDrawingCacheEnabled(true);
                    mainL2.buildDrawingCache();
                    MData.MBit = mainL2.getDrawingCache();
                } else {
                    mainLayout.setDrawingCacheEnabled(false);
                    mainLayout.setDrawingCacheEnabled(true);
                    mainLayout.buildDrawingCache();
                    MData.MBit = mainLayout.getDrawingCache();
                }

                Intent intent = new Intent(MainActivity.this, EditActivity.class);
                startActivity(intent);
            }
        });

        eraserIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EraserActivity.class);
                // 109 is checked in onActivityResult to recognise the eraser's reply.
                startActivityForResult(intent, 109);

            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener is attached only to the two photo ImageViews, so the cast holds.
        ImageView view = (ImageView) v;
        float scale;

        // ACTION_MASK strips the pointer index bits, so the pointer down and up cases match
        // whichever finger changed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = 1;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing, midpoint and starting angle are fixed here and used as the baseline for
                // every later two-finger move.
                oldDist = spacing(event);
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = 2;
                lastEvent = new float[4];
                lastEvent[0] = event.getY(0);
                lastEvent[1] = event.getY(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;
            // Lifting any finger ends the gesture; after a pointer up the remaining finger does
            // not drag until a new first-finger down.
            case MotionEvent.ACTION_UP:
                mode = 0;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.set(savedMatrix);
                    // Example: finger down at (100, 200) and now at (130, 180) gives a shift of
                    // (30, -20) applied on top of the saved matrix.
                    matrix.postTranslate( event.getX() - start.x , event.getY() - start.y );
                } else if ( mode == 2 && event.getPointerCount() == 2){

                    float newDist = spacing(event);

                    matrix.set(savedMatrix);
                    // Scaling is skipped while the fingers are under 10 pixels apart. Example:
                    // oldDist 100 and newDist 150 gives scale 1.5 about the midpoint.
                    if (newDist > 10f) {
                        scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (lastEvent != null) {
                        rot = rotation(event);
                        // The angle change is doubled, so the image turns twice as far as
                        // measured. It is compared with startRotation, the angle between the
                        // fingers when the second finger goes down.
                        float diff = (rot - startRotation) * 2.0f;
                        // Example: fingers at 10 degrees when the second went down and at 25 now
                        // gives a 30 degree turn, applied after the scale and about the same
                        // midpoint.
                        matrix.postRotate( diff, mid.x , mid.y );

                    }
                }
                break;
        }
        // The matrix is reapplied on every event, and returning true consumes the event so the
        // later move and up events keep arriving here.
        view.setImageMatrix(matrix);
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1; fingers at (0, 0) and (30, 40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the two pointer positions into point instead of returning a new
     * object.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, from -180 to 180 degrees; dx 10 and dy 10
     * give 45. Moving across the 180 boundary makes the value jump by 360.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Handles a click the same way as the back button.
     */
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 109 matches the eraser request, and both images then reload Glob.bitmap.
        if (resultCode == RESULT_OK && requestCode == 109) {
            mainImage.setImageBitmap(Glob.bitmap);
            mainImage1.setImageBitmap(Glob.bitmap);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here because view sizes are 0 until layout has run, and focus arrives after the
        // first layout.
        frame1Height = img_frame1.getHeight();
        frame1Width = img_frame1.getWidth();

        frameHeight = img_frame.getHeight();
        frameWidth = img_frame.getWidth();
    }

    /**
     * Returns null when the asset cannot be opened or decoded; an open failure leaves the stream
     * null, and only a non-null stream is closed.
     */
    private Bitmap loadAssetBitmap(String str) {
        AssetManager assets = getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Same as the back button, under a name a view click handler can point to.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
