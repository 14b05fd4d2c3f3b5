/*
 * Drives the photo editing screen: the bitmap in MData.MBit is shown in the GPUImageView gp, where
 * it can be flipped, rotated, cropped, given a colour effect or adjustment filters, framed with a
 * border and corner radius, set on a colour, blur or image background and covered with image or
 * text stickers. Tool buttons switch which bottom panel is visible, while sliders and list
 * callbacks change gp's filter, the two card views, or rMainMain's size and background. Stickers
 * are child views of root, with the static mCurrentView and stickerV marking the one being edited.
 * On ic_done, rMainMain is drawn to a PNG and ShowImgActivity opens on it.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.AColor;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.BorderColorAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.EffectAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.FrameAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.ShapeAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.StickerAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Crop.CropActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.ClickData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnClickData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnItemClickListener;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.MData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.MainActivity;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.S.Sticker_V;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Sticker.StickerView;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Utils.BData;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Utils.NoneFilter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditActivity extends Activity {

    /**
     * Static so they can be reached without an instance. onCreate resets both lists and sets
     * editActivity, so they refer to the most recently created EditActivity.
     */
    public static ArrayList<View> mViews_stickers;
    /**
     * The text sticker last put into edit mode, or null before any is added. The text colour list,
     * the colour picker and opSeek all act on it directly, so they need a text sticker to exist
     * before they are used.
     */
    public static StickerView mCurrentView;
    /**
     * The image sticker last put into edit mode, or null before the first one is added.
     * setCurrentEdit takes both this and mCurrentView out of edit before marking a newly added
     * sticker.
     */
    public static Sticker_V stickerV;
    public static EditActivity editActivity;


    /**
     * Screen width and height in pixels, filled by getDisplayMetrics. Zero means not read yet;
     * because the fields are static, later instances reuse the first values read.
     */
    private static int DisplayWidthPixels;
    private static int DisplayheightPixels;

    /**
     * Asset path of the effect thumbnail picked last. The starting value contains
     * "thumb_effect_00001", which gpuEffect treats as the entry that adds no lookup filter.
     */
    public String filter = "thumb_effect_00001";
    /**
     * Built inside loadEffect's layout listener, so it stays null until rFilter has been laid out
     * for the first time.
     */
    public EffectAdapter effectAdapter;
    public String[] listItem;
    boolean effectChosen;
    public static ArrayList<View> views_list;
    /**
     * Asset paths built in onCreate: each name returned by getAssets().list is prefixed with its
     * folder, so the entries can be opened directly by getBitmapFromAssets. An array stays null
     * when listing its folder throws.
     */
    String[] bgColor, bgImg, stickerList,stickerList2,stickerList3,stickerList4,stickerList5,stickerList6,stickerList7;
    /**
     * Two alternating rows: r222 is shown while the text sticker row is open (showTextStickerRow),
     * r111 otherwise; img_d_01, rBC and ic_done switch back to r111.
     */
    public static RelativeLayout r111, r222;
    /**
     * Working bitmap shown in gp. It starts as MData.MBit; each flip, rotate and returned crop
     * replaces it with a new bitmap, and the blur background is scaled from it, so the blur
     * follows those edits.
     */
    Bitmap bm_main;
    /**
     * Shown only while saving: ic_done fills it with the filtered bitmap plus the chosen border
     * and radius and hides gp, and onResume hides it again.
     */
    RoundedImageView imgD;
    GPUImageView gp;
    RelativeLayout rMain, rMainMain, r1, r02, r44;
    RecyclerView rFilter, rBorderColor, recyclerStickerEdit;
    LinearLayout lMainBottom, lMainBackBg,llSticker,
            llFilter, llAdjust, llCropData, llRadius, llAdjustMain, llSize, llShowRatio,
            bBackground, bSticker, bFilter, bCropMain, bSnap,bSize, bRatio,bRadiusMain,
            llBorder, bBorder, bAdjust,bText, bCrop, bFlipH, bFlipV,
            bRotate,llBlurBg,llColorBg,llRadiusColorBg,llImgBg;
    Button bBlur,bColor,bRadius,bImgBg,bBgDone;
    ImageView select_Color, bDoneSticker, img_d_01, ic_done;
    OnItemClickListener clickBorder, clickEdit, onClickBgColor,onClickBgImg,onClickBgImgColor;
    OnClickData click;
    SeekBar opSeek,bSeekBlurBg;
    RecyclerView rRatio,rColorBgList,rRadiusColorBgList,rImgBgList,rStickerList;
    /**
     * card holds the photo and card1 sits behind it. A border margin on card lets card1's colour
     * show round the edge, and the radius slider sets both so their corners match.
     */
    CardView card,card1;
    LinearLayout s1,s2,s3,s4,s5,s6,s7;

    /**
     * Forty colour resources shared by the text sticker colour list (clickEdit) and the background
     * colour list (onClickBgColor); the positions those lists report index into this array.
     */
    int[] c_list = {R.color.c1, R.color.c15, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6, R.color.c7, R.color.c8, R.color.c9, R.color.c10, R.color.c11,
                    R.color.c12, R.color.c13, R.color.c14, R.color.c16, R.color.c17, R.color.c18, R.color.c19, R.color.c20, R.color.c21, R.color.c22, R.color.c23, R.color.c24, R.color.c25, R.color.c26,
                    R.color.c27, R.color.c28, R.color.c29, R.color.c30, R.color.c31, R.color.c32, R.color.c33, R.color.c34, R.color.c35, R.color.c36,
                    R.color.c37, R.color.c38, R.color.c39, R.color.c40};
    /**
     * Entry 0 is a drawable rather than a colour, so clickBorder handles position 0 as "no border"
     * and resolves getColor only for positions 1 and up.
     */
    int[] borderColors = {R.drawable.none_, R.color.d1, R.color.d2, R.color.d3, R.color.d4, R.color.d5, R.color.d6,
                    R.color.d7, R.color.d8, R.color.d9, R.color.d10, R.color.d11, R.color.d12, R.color.d13, R.color.d14,
                    R.color.d15, R.color.d16, R.color.d17, R.color.d18, R.color.c36, R.color.c37, R.color.c38, R.color.c39,
                    R.color.c40};
    /**
     * Order matches pos in shapeData, with eleven entries at positions 0 to 10.
     */
    int[] shapeList = {R.drawable.s_1_1, R.drawable.s_2_1, R.drawable.s_1_2, R.drawable.s_3_2, R.drawable.s_2_3,
                    R.drawable.s_4_3, R.drawable.s_3_4, R.drawable.s_4_5, R.drawable.s_5_7, R.drawable.s_16_9, R.drawable.s_9_16};
    LinearLayout bShadows;
    OnItemClickListener clickRatio;

    ImageView img_M_1,img_M_2,img_M_3,img_M_4,img_M_5,img_M_6,img_M_7,img_M_8;
    ImageView i_a_1,i_a_2,i_a_3,i_a_4,i_a_5,i_a_6,i_a_7;
    ImageView img_sticker_1,img_sticker_2,img_sticker_3,img_sticker_4,img_sticker_5,img_sticker_6,img_sticker_7;

    TextView tt_M_1,tt_M_2,tt_M_3,tt_M_4,tt_M_5,tt_M_6,tt_M_7,tt_M_8;
    LinearLayout bBrightness,bContrast,bClarity, bTemperature,bHighlight,bVignette;
    TextView t_a_1,t_a_2,t_a_3,t_a_4,t_a_5,t_a_6,t_a_7;
    TextView tt_sticker_1,tt_sticker_2,tt_sticker_3,tt_sticker_4,tt_sticker_5,tt_sticker_6,tt_sticker_7;

    SeekBar seekBrightess,seekContrast,seekClarity,seekTemperature,seekSize,seekRadius,seekHighlight,seekShadows,seekVignette;
    RelativeLayout rBrightness,rContrast,rClarity,rTemperature,rHighlight,rShadows,rVignette,rBC;
    TextView tvslider1,tvslider2,tvslider3,tvslider4,tvslider5,tvslider6,tvslider7;
    /**
     * Shown over the screen while ic_done captures and writes the image, and hidden again when the
     * save ends either way.
     */
    CardView ProgressLayout;
    ImageView imgDoneSnap, imgCloseSnap;
    EditText editSnapData;
    RelativeLayout r_Data,rSnapData;
    /**
     * wthumb is the slider thumb size in pixels, center is half the screen width, and dis to dis7
     * are the gaps between the 13 tick marks under each adjustment slider. All seven gaps get the
     * same value, (widthScreen − 2·wthumb) / 12; with a 1080 px screen and wthumb 90 that is 900 /
     * 12 = 75 px.
     */
    private int wthumb, widthScreen, center, dis, dis2, dis3, dis4,dis5,dis6,dis7;
    int count = 1000;
    int stickersDialogCount = 0;
    RelativeLayout root;
    /**
     * Colour resource id of the chosen border, kept so ic_done can resolve it for imgD.
     */
    int ccData;
    /**
     * Set to 1 when a border colour is chosen and to 0 by the "none" entry; ic_done reads it to
     * decide whether imgD gets a border.
     */
    int cc = 0;
    /**
     * Colour last confirmed in the colour picker dialog; starts as white.
     */
    int myColor = Color.WHITE;
    /**
     * Sticker asset paths of the open category. Each category tab clears and refills it before
     * handing it to stickerAdapter.addData.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Path of the last saved PNG, passed to ShowImgActivity as the "img" extra.
     */
    File mediaFile;
    StickerAdapter stickerAdapter;
    /**
     * Binds every view, builds the colour, border, background, sticker and ratio lists, draws the
     * slider ticks and attaches all listeners; nothing in the image changes until the user acts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        if (getActionBar() != null){
            getActionBar().hide();
        }
       editActivity=this;
        list.clear();
        mViews_stickers = new ArrayList<>();
        views_list = new ArrayList<>();
        r111 = findViewById(R.id.r111);
        r222 = findViewById(R.id.r222);
        r02 = findViewById(R.id.r02);
        opSeek = findViewById(R.id.opSeek);
        img_d_01 = findViewById(R.id.img_d_01);
        select_Color = findViewById(R.id.select_Color);
        recyclerStickerEdit = findViewById(R.id.recyclerStickerEdit);
        // Receives a position in c_list from the AColor list in recyclerStickerEdit and recolours
        // the text sticker in edit.
        clickEdit = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                mCurrentView.setColor(getResources().getColor(c_list[pos]));
            }
        };
        AColor adapter = new AColor(this, c_list, clickEdit, 10);
        recyclerStickerEdit.setHasFixedSize(true);
        recyclerStickerEdit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerStickerEdit.setAdapter(adapter);

        // Opacity of the text sticker in edit is progress × 0.01, so progress 40 gives alpha 0.4
        // and progress 100 full opacity.
        opSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurrentView.setAlpha(progress * 0.01f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Closes the text sticker row: brings back r111, hides r222 and takes both current
        // stickers out of edit mode. The null checks cover the case where no sticker of a kind has
        // been added yet.
        img_d_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r111.setVisibility(View.VISIBLE);
                r222.setVisibility(View.GONE);
                if (mCurrentView!=null){
                    mCurrentView.setInEdit(false);
                }
                if (stickerV!=null){
                    stickerV.setInEdit(false);
                }
            }
        });

        select_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the last picked colour, white at first.
                AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(EditActivity.this, myColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        myColor = color;
                        mCurrentView.setColor(color);
                    }
                });
                ambilWarnaDialog.show();
            }
        });

        ProgressLayout = findViewById(R.id.ProgressLayout);
        r44 = findViewById(R.id.r44);
        ic_done = findViewById(R.id.ic_done);
        r1 = findViewById(R.id.r1);
        rMain = findViewById(R.id.rMain);
        rMainMain = findViewById(R.id.rMainMain);
        rBC = findViewById(R.id.rBC);
        r_Data = findViewById(R.id.r_Data);
        gp = findViewById(R.id.gp);
        imgD = findViewById(R.id.imgD);
        card = findViewById(R.id.card);
        card1 = findViewById(R.id.card1);
        lMainBottom = findViewById(R.id.lMainBottom);
        lMainBackBg = findViewById(R.id.lMainBackBg);
        llSticker = findViewById(R.id.llSticker);
        llFilter = findViewById(R.id.llFilter);
        llAdjustMain = findViewById(R.id.llAdjustMain);
        llAdjust = findViewById(R.id.llAdjust);
        llCropData = findViewById(R.id.llCropData);
        llBorder = findViewById(R.id.llBorder);
        rBorderColor = findViewById(R.id.rBorderColor);
        bBackground = findViewById(R.id.bBackground);
        bSticker = findViewById(R.id.bSticker);
        bFilter = findViewById(R.id.bFilter);
        bCropMain = findViewById(R.id.bCropMain);
        bSnap = findViewById(R.id.bSnap);
        bRadiusMain = findViewById(R.id.bRadiusMain);
        bBorder = findViewById(R.id.bBorder);
        bSize= findViewById(R.id.bSize);
        bRatio = findViewById(R.id.bRatio);


        img_M_1 = findViewById(R.id.img_M_1);
        img_M_2 = findViewById(R.id.img_M_2);
        img_M_3 = findViewById(R.id.img_M_3);
        img_M_4 = findViewById(R.id.img_M_4);
        img_M_5 = findViewById(R.id.img_M_5);
        img_M_6 = findViewById(R.id.img_M_6);
        img_M_7 = findViewById(R.id.img_M_7);
        img_M_8 = findViewById(R.id.img_M_8);

        tt_M_1 = findViewById(R.id.tt_M_1);
        tt_M_2 = findViewById(R.id.tt_M_2);
        tt_M_3 = findViewById(R.id.tt_M_3);
        tt_M_4 = findViewById(R.id.tt_M_4);
        tt_M_5 = findViewById(R.id.tt_M_5);
        tt_M_6 = findViewById(R.id.tt_M_6);
        tt_M_7 = findViewById(R.id.tt_M_7);
        tt_M_8 = findViewById(R.id.tt_M_8);

        llShowRatio = findViewById(R.id.llShowRatio);
        rRatio = findViewById(R.id.rRatio);
        llRadius = findViewById(R.id.llRadius);
        llSize = findViewById(R.id.llSize);
        seekRadius = findViewById(R.id.seekRadius);
        seekSize = findViewById(R.id.seekSize);
        bAdjust = findViewById(R.id.bAdjust);
        bText = findViewById(R.id.bText);

        rFilter = findViewById(R.id.rFilter);
        rFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        root = findViewById(R.id.root);
        bBlur=findViewById(R.id.bBlur);
        bColor=findViewById(R.id.bColor);
        bRadius=findViewById(R.id.bRadius);
        bImgBg=findViewById(R.id.bImgBg);
        bBgDone=findViewById(R.id.bBgDone);
        bDoneSticker=findViewById(R.id.bDoneSticker);
        llBlurBg=findViewById(R.id.llBlurBg);
        llColorBg=findViewById(R.id.llColorBg);
        llRadiusColorBg=findViewById(R.id.llRadiusColorBg);
        llImgBg=findViewById(R.id.llImgBg);
        rColorBgList=findViewById(R.id.rColorBgList);
        rRadiusColorBgList=findViewById(R.id.rRadiusColorBgList);
        rImgBgList=findViewById(R.id.rImgBgList);
        bSeekBlurBg=findViewById(R.id.bSeekBlurBg);


        rStickerList=findViewById(R.id.rStickerList);
        s1=findViewById(R.id.s1);
        s2=findViewById(R.id.s2);
        s3=findViewById(R.id.s3);
        s4=findViewById(R.id.s4);
        s5=findViewById(R.id.s5);
        s6=findViewById(R.id.s6);
        s7=findViewById(R.id.s7);

        img_sticker_1=findViewById(R.id.img_sticker_1);
        img_sticker_2=findViewById(R.id.img_sticker_2);
        img_sticker_3=findViewById(R.id.img_sticker_3);
        img_sticker_4=findViewById(R.id.img_sticker_4);
        img_sticker_5=findViewById(R.id.img_sticker_5);
        img_sticker_6=findViewById(R.id.img_sticker_6);
        img_sticker_7=findViewById(R.id.img_sticker_7);

        tt_sticker_1=findViewById(R.id.tt_sticker_1);
        tt_sticker_2=findViewById(R.id.tt_sticker_2);
        tt_sticker_3=findViewById(R.id.tt_sticker_3);
        tt_sticker_4=findViewById(R.id.tt_sticker_4);
        tt_sticker_5=findViewById(R.id.tt_sticker_5);
        tt_sticker_6=findViewById(R.id.tt_sticker_6);
        tt_sticker_7=findViewById(R.id.tt_sticker_7);

        bBrightness=findViewById(R.id.bBrightness);
        bContrast=findViewById(R.id.bContrast);
        bClarity=findViewById(R.id.bClarity);
        bTemperature=findViewById(R.id.bTemperature);
        bHighlight=findViewById(R.id.bHighlight);
        bShadows=findViewById(R.id.bShadows);
        bVignette=findViewById(R.id.bVignette);

        rBrightness=findViewById(R.id.rBrightness);
        rContrast=findViewById(R.id.rContrast);
        rClarity=findViewById(R.id.rClarity);
        rTemperature=findViewById(R.id.rTemperature);
        rHighlight=findViewById(R.id.rHighlight);
        rShadows=findViewById(R.id.rShadows);
        rVignette=findViewById(R.id.rVignette);

        seekBrightess=findViewById(R.id.seekBrightess);
        seekContrast=findViewById(R.id.seekContrast);
        seekClarity=findViewById(R.id.seekClarity);
        seekTemperature=findViewById(R.id.seekTemperature);
        seekHighlight=findViewById(R.id.seekHighlight);
        seekShadows=findViewById(R.id.seekShadows);
        seekVignette=findViewById(R.id.seekVignette);

        i_a_1=findViewById(R.id.i_a_1);
        i_a_2=findViewById(R.id.i_a_2);
        i_a_3=findViewById(R.id.i_a_3);
        i_a_4=findViewById(R.id.i_a_4);
        i_a_5=findViewById(R.id.i_a_5);
        i_a_6=findViewById(R.id.i_a_6);
        i_a_7=findViewById(R.id.i_a_7);

        t_a_1=findViewById(R.id.t_a_1);
        t_a_2=findViewById(R.id.t_a_2);
        t_a_3=findViewById(R.id.t_a_3);
        t_a_4=findViewById(R.id.t_a_4);
        t_a_5=findViewById(R.id.t_a_5);
        t_a_6=findViewById(R.id.t_a_6);
        t_a_7=findViewById(R.id.t_a_7);
        tvslider1=findViewById(R.id.tvslider1);
        tvslider2=findViewById(R.id.tvslider2);
        tvslider3=findViewById(R.id.tvslider3);
        tvslider4=findViewById(R.id.tvslider4);
        tvslider5=findViewById(R.id.tvslider5);
        tvslider6=findViewById(R.id.tvslider6);
        tvslider7=findViewById(R.id.tvslider7);

        bCrop = findViewById(R.id.bCrop);
        bFlipH = findViewById(R.id.bFlipH);
        bFlipV = findViewById(R.id.bFlipV);
        bRotate = findViewById(R.id.bRotate);


        rSnapData=findViewById(R.id.rSnapData);
        imgCloseSnap=findViewById(R.id.imgCloseSnap);
        imgDoneSnap=findViewById(R.id.imgDoneSnap);
        editSnapData=findViewById(R.id.editSnapData);

        editSnapData.setBackgroundColor(Color.parseColor("#bb000000"));

        // loadEffect only registers a layout listener here; the effect list adapter is built once
        // rFilter has a height.
        loadEffect();
        // Screen width drives the slider tick spacing and the value label positions computed
        // further down.
        widthScreen = getDisplayWidthPixels(this);
        // MData.MBit must already hold the photo when this screen starts. rMainMain is sized to
        // the bitmap's pixel size, so a 1200 × 900 bitmap gives a 1200 × 900 px layout.
        int y = MData.MBit.getHeight();
        int x = MData.MBit.getWidth();

        rMainMain.getLayoutParams().height=y;
        rMainMain.getLayoutParams().width=x;

        // bm_main begins as the very object in MData.MBit; the edits below assign new bitmaps to
        // bm_main, while shapeData keeps reading MData.MBit's size.
        bm_main=MData.MBit;
        gp.setImage(bm_main);


        // Type 2 mirrors left to right, type 1 (bFlipV) top to bottom. The result replaces
        // bm_main, so flips build on earlier rotations and crops.
        bFlipH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bm_main = flip(bm_main, 2);
                gp.setImage(bm_main);
            }
        });
        bFlipV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bm_main = flip(bm_main, 1);
                gp.setImage(bm_main);
            }
        });
        bRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press turns the current bm_main a further 90°. Four presses bring it back to
                // its starting orientation.
                bm_main = rotate(bm_main, 90);
                gp.setImage(bm_main);
            }
        });
        bCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditActivity.this, CropActivity.class);
                // The bitmap reaches CropActivity through the static BData.cropSource. The result
                // comes back in BData.cropResult when request 112 returns RESULT_OK.
                BData.cropSource = bm_main;
                startActivityForResult(i, 112);
            }
        });


        // Leaves the background tool: hides its sub-panels and brings back the main toolbar and
        // r1. Whatever background was chosen stays on rMainMain.
        bBgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llImgBg.setVisibility(View.GONE);
                lMainBottom.setVisibility(View.VISIBLE);
                lMainBackBg.setVisibility(View.GONE);
                r1.setVisibility(View.VISIBLE);
            }
        });

        // Leaves the sticker tool; stickers already added stay on root.
        bDoneSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lMainBackBg.setVisibility(View.GONE);
                lMainBottom.setVisibility(View.VISIBLE);
                llSticker.setVisibility(View.GONE);
                r1.setVisibility(View.VISIBLE);
            }
        });
        // Opens the background tool on its colour list. Every other tool panel is hidden first,
        // and the main toolbar gives way to lMainBackBg.
        bBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRadiusColorBg.setVisibility(View.GONE);
                llImgBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                llColorBg.setVisibility(View.VISIBLE);
                lMainBackBg.setVisibility(View.VISIBLE);
                lMainBottom.setVisibility(View.GONE);
                if (r1.getVisibility()==View.VISIBLE){
                    r1.setVisibility(View.GONE);
                }
            }
        });
        // Opens the sticker panel after hiding the other tool panels, and resets all eight main
        // toolbar icons and labels to black, so no main tool is marked as selected.
        bSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                llSticker.setVisibility(View.VISIBLE);
                lMainBottom.setVisibility(View.GONE);
                llColorBg.setVisibility(View.VISIBLE);
                llBlurBg.setVisibility(View.GONE);
                if (r1.getVisibility()==View.VISIBLE){
                    r1.setVisibility(View.GONE);
                }
                img_M_1.setColorFilter(getResources().getColor(R.color.black));
                img_M_2.setColorFilter(getResources().getColor(R.color.black));
                img_M_3.setColorFilter(getResources().getColor(R.color.black));
                img_M_4.setColorFilter(getResources().getColor(R.color.black));
                img_M_5.setColorFilter(getResources().getColor(R.color.black));
                img_M_6.setColorFilter(getResources().getColor(R.color.black));
                img_M_7.setColorFilter(getResources().getColor(R.color.black));
                img_M_8.setColorFilter(getResources().getColor(R.color.black));

                tt_M_1.setTextColor(getResources().getColor(R.color.black));
                tt_M_2.setTextColor(getResources().getColor(R.color.black));
                tt_M_3.setTextColor(getResources().getColor(R.color.black));
                tt_M_4.setTextColor(getResources().getColor(R.color.black));
                tt_M_5.setTextColor(getResources().getColor(R.color.black));
                tt_M_6.setTextColor(getResources().getColor(R.color.black));
                tt_M_7.setTextColor(getResources().getColor(R.color.black));
                tt_M_8.setTextColor(getResources().getColor(R.color.black));

            }
        });
        // Each tool button follows one pattern: hide every other tool panel, show its own, then
        // mark its entry in the main toolbar. The highlight goes to entry 1 for filter, 2 adjust,
        // 3 border, 4 size, 5 ratio and 8 crop.
        bFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llFilter.getVisibility() != View.VISIBLE) {
                    llFilter.setVisibility(View.VISIBLE);
                }
                highlightToolIcon(img_M_1);
                highlightToolLabel(tt_M_1);
            }
        });
        // The crop panel holds flip, rotate and crop; it is marked as toolbar entry 8.
        bCropMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llCropData.getVisibility() != View.VISIBLE) {
                    llCropData.setVisibility(View.VISIBLE);
                }
                highlightToolIcon(img_M_8);
                highlightToolLabel(tt_M_8);
            }
        });
        // Shows the rSnapData text box and hides r1 while it is open.
        bSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rSnapData.setVisibility(View.VISIBLE);

                if (r1.getVisibility()==View.VISIBLE){
                    r1.setVisibility(View.GONE);
                }
            }

        });

        // Closing and confirming the text box do the same here: hide the keyboard through rBC's
        // window token and restore r1. Neither reads editSnapData's text.
        imgCloseSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rBC.getWindowToken(), 0);
                r1.setVisibility(View.VISIBLE);
               rSnapData.setVisibility(View.GONE);
            }
        });

        imgDoneSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rBC.getWindowToken(), 0);
                r1.setVisibility(View.VISIBLE);
                rSnapData.setVisibility(View.GONE);
            }
        });
        // The corner radius in pixels goes to card and card1 together, and to cRadius, which
        // ic_done copies onto imgD when saving.
        seekRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                card.setRadius(progress);
                card1.setRadius(progress);
                cRadius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Opens the row of adjustment buttons; a slider row appears in llAdjust only once one of
        // those buttons is tapped.
        bAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llAdjustMain.getVisibility() != View.VISIBLE) {
                    llAdjustMain.setVisibility(View.VISIBLE);
                }
                highlightToolIcon(img_M_2);
                highlightToolLabel(tt_M_2);
            }
        });
        // Hides the other panels, opens TextStickerActivity for request 12 and clears the toolbar
        // highlight. The text sticker itself is added in onActivityResult.
        bText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                Intent i = new Intent(EditActivity.this, TextStickerActivity.class);
                startActivityForResult(i, 12);


                img_M_1.setColorFilter(getResources().getColor(R.color.black));
                img_M_2.setColorFilter(getResources().getColor(R.color.black));
                img_M_3.setColorFilter(getResources().getColor(R.color.black));
                img_M_4.setColorFilter(getResources().getColor(R.color.black));
                img_M_5.setColorFilter(getResources().getColor(R.color.black));
                img_M_6.setColorFilter(getResources().getColor(R.color.black));
                img_M_7.setColorFilter(getResources().getColor(R.color.black));
                img_M_8.setColorFilter(getResources().getColor(R.color.black));

                tt_M_1.setTextColor(getResources().getColor(R.color.black));
                tt_M_2.setTextColor(getResources().getColor(R.color.black));
                tt_M_3.setTextColor(getResources().getColor(R.color.black));
                tt_M_4.setTextColor(getResources().getColor(R.color.black));
                tt_M_5.setTextColor(getResources().getColor(R.color.black));
                tt_M_6.setTextColor(getResources().getColor(R.color.black));
                tt_M_7.setTextColor(getResources().getColor(R.color.black));
                tt_M_8.setTextColor(getResources().getColor(R.color.black));

            }
        });
        // Shows the corner radius panel; unlike the other tool buttons it leaves the toolbar
        // highlight as it was.
        bRadiusMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llRadius.getVisibility() != View.VISIBLE) {
                    llRadius.setVisibility(View.VISIBLE);
                }
            }
        });
        bBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llBorder.getVisibility() != View.VISIBLE) {
                    llBorder.setVisibility(View.VISIBLE);
                }
                highlightToolIcon(img_M_3);
                highlightToolLabel(tt_M_3);
            }
        });

        bRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llSize.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                if (llShowRatio.getVisibility() != View.VISIBLE) {
                    llShowRatio.setVisibility(View.VISIBLE);
                }
                highlightToolIcon(img_M_5);
                highlightToolLabel(tt_M_5);
            }
        });
        bSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llFilter.setVisibility(View.GONE);
                llCropData.setVisibility(View.GONE);
                llSticker.setVisibility(View.GONE);
                lMainBackBg.setVisibility(View.GONE);
                llAdjustMain.setVisibility(View.GONE);
                llAdjust.setVisibility(View.GONE);
                rSnapData.setVisibility(View.GONE);
                llRadius.setVisibility(View.GONE);
                llBorder.setVisibility(View.GONE);
                llShowRatio.setVisibility(View.GONE);
                if (llSize.getVisibility() != View.VISIBLE) {
                    llSize.setVisibility(View.VISIBLE);
                }
                highlightToolIcon(img_M_4);
                highlightToolLabel(tt_M_4);
            }
        });

        // Shrinks the photo inside its frame: r_Data gets a margin of progress / 2 on every side,
        // rounded down, so progress 25 gives 12 px and progress 0 none.
        seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) r_Data.getLayoutParams();
                layoutParams.setMargins(i/2, i/2, i/2, i/2);
                r_Data.setLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Position 0 is the none_ drawable at the head of borderColors: it removes card's
        // margins and sets cc to 0. Any other position gives card 10 px margins, paints card1 with
        // the picked colour, and keeps the colour in ccData for the border drawn at save time.
        clickBorder = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (pos == 0) {
                    cc = 0;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    card.setLayoutParams(layoutParams);

                } else {
                    cc = 1;
                    // Keeps the resource id, not the resolved colour; ic_done calls getColor on it
                    // when it gives imgD its border.
                    ccData = borderColors[pos];
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) card.getLayoutParams();
                    // A 10 px margin round card uncovers card1, whose background colour then reads
                    // as the border.
                    layoutParams.setMargins(10, 10, 10, 10);
                    card.setLayoutParams(layoutParams);
                    card1.setCardBackgroundColor(getResources().getColor(borderColors[pos]));
                }
            }
        };
        BorderColorAdapter adapter1 = new BorderColorAdapter(this, borderColors, clickBorder);
        rBorderColor.setHasFixedSize(true);
        rBorderColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rBorderColor.setAdapter(adapter1);


        // Switches to the blur sub-panel only when it is not already showing, so repeated taps
        // change nothing.
        bBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llBlurBg.getVisibility()!=View.VISIBLE){
                    llColorBg.setVisibility(View.GONE);
                    llRadiusColorBg.setVisibility(View.GONE);
                    llImgBg.setVisibility(View.GONE);
                    llBlurBg.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each background tab hides all four sub-panels and then shows its own.
        bColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llImgBg.setVisibility(View.GONE);
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llBlurBg.setVisibility(View.GONE);
                llColorBg.setVisibility(View.VISIBLE);
            }
        });
        bRadius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llImgBg.setVisibility(View.GONE);
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llBlurBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.VISIBLE);
            }
        });
        bImgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llImgBg.setVisibility(View.GONE);
                llColorBg.setVisibility(View.GONE);
                llRadiusColorBg.setVisibility(View.GONE);
                llBlurBg.setVisibility(View.GONE);
                llImgBg.setVisibility(View.VISIBLE);
            }
        });
        // Fills rMainMain, the area captured on ic_done, with the c_list colour at the tapped
        // position.
        onClickBgColor=new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                rMainMain.setBackgroundColor(getResources().getColor(c_list[pos]));
            }
        };

        // Blur by downscaling: bm_main is shrunk to width and height / (progress + 1), at least 1
        // px, and the background drawable stretches it back over rMainMain. A 1000 px wide bitmap
        // at progress 4 becomes 200 px wide; progress 0 keeps full size. Each move scales a new
        // copy of bm_main.
        bSeekBlurBg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                rMainMain.setBackground(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bm_main, Math.max(1, bm_main.getWidth() / (i + 1)), Math.max(1, bm_main.getHeight() / (i + 1)), true)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A failed listing leaves bgImg null, and the prefix loop below is then skipped.
        try {
            bgImg = this.getAssets().list("BgData/ImgBg");
        } catch (Exception e) {

        }
        if (bgImg != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : bgImg) {
                arrayList.add("BgData/ImgBg/" + s);
            }
            bgImg = (String[]) arrayList.toArray(new String[0]);
        }

        try {
            bgColor = this.getAssets().list("BgData/RadiusColorBg");
        } catch (Exception e) {

        }
        if (bgColor != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : bgColor) {
                arrayList.add("BgData/RadiusColorBg/" + s);
            }
            bgColor = (String[]) arrayList.toArray(new String[0]);
        }

        // Both image background callbacks decode the asset at the tapped position on every tap and
        // set it as rMainMain's background, replacing any colour or blur background.
        onClickBgImg = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                rMainMain.setBackground(new BitmapDrawable(getResources(), getBitmapFromAssets(bgImg[pos])));
            }
        };
        onClickBgImgColor = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                rMainMain.setBackground(new BitmapDrawable(getResources(), getBitmapFromAssets(bgColor[pos])));
            }
        };
        rColorBgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rColorBgList.setAdapter(new AColor(this, c_list, onClickBgColor, 10));
        rRadiusColorBgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // FrameAdapter reports taps through ClickData; the position is forwarded to the matching
        // OnItemClickListener.
        rRadiusColorBgList.setAdapter(new FrameAdapter(this, bgColor, new ClickData() {
            @Override
            public void onItemClick(int p) {
                onClickBgImgColor.onItemClick(p);
            }
        }));
        rImgBgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rImgBgList.setAdapter(new FrameAdapter(this, bgImg, new ClickData() {
            @Override
            public void onItemClick(int p) {
                onClickBgImg.onItemClick(p);
            }
        }));



        // The seven sticker categories S1 to S7 are listed the same way, each kept as
        // folder-prefixed asset paths for its tab.
        try {
            stickerList = this.getAssets().list("Ss/S1");
        } catch (Exception e) {

        }
        if (stickerList != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : stickerList) {
                arrayList.add("Ss/S1/" + s);
            }
            stickerList = (String[]) arrayList.toArray(new String[0]);
        }
        try {
            stickerList2 = this.getAssets().list("Ss/S2");
        } catch (Exception e) {

        }
        if (stickerList2 != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : stickerList2) {

                arrayList.add("Ss/S2/" + s);

            }
            stickerList2 = (String[]) arrayList.toArray(new String[0]);
        }
        try {
            stickerList3 = this.getAssets().list("Ss/S3");
        } catch (Exception e) {

        }
        if (stickerList3 != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : stickerList3) {

                arrayList.add("Ss/S3/" + s);

            }
            stickerList3 = (String[]) arrayList.toArray(new String[0]);
        }
        try {
            stickerList4 = this.getAssets().list("Ss/S4");
        } catch (Exception e) {

        }
        if (stickerList4 != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : stickerList4) {

                arrayList.add("Ss/S4/" + s);

            }
            stickerList4 = (String[]) arrayList.toArray(new String[0]);
        }
        try {
            stickerList5 = this.getAssets().list("Ss/S5");
        } catch (Exception e) {

        }
        if (stickerList5 != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : stickerList5) {

                arrayList.add("Ss/S5/" + s);

            }
            stickerList5 = (String[]) arrayList.toArray(new String[0]);
        }
        try {
            stickerList6 = this.getAssets().list("Ss/S6");
        } catch (Exception e) {

        }
        if (stickerList6 != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : stickerList6) {

                arrayList.add("Ss/S6/" + s);

            }
            stickerList6 = (String[]) arrayList.toArray(new String[0]);
        }
        try {
            stickerList7 = this.getAssets().list("Ss/S7");
        } catch (Exception e) {

        }
        if (stickerList7 != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : stickerList7) {

                arrayList.add("Ss/S7/" + s);

            }
            stickerList7 = (String[]) arrayList.toArray(new String[0]);
        }

        // Category tab: the shared list is cleared and refilled with this category's paths, handed
        // to stickerAdapter, and the tab is marked in the sticker tab row. Tabs s2 to s7 do the
        // same with their own lists.
        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList));
                stickerAdapter.addData(list);
                highlightStickerIcon(img_sticker_1);
                highlightStickerLabel(tt_sticker_1);

            }
        });
        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList2));
                stickerAdapter.addData(list);
                highlightStickerIcon(img_sticker_2);
                highlightStickerLabel(tt_sticker_2);
            }
        });
        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList3));
                stickerAdapter.addData(list);
                highlightStickerIcon(img_sticker_3);
                highlightStickerLabel(tt_sticker_3);
            }
        });
        s4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList4));
                stickerAdapter.addData(list);
                highlightStickerIcon(img_sticker_4);
                highlightStickerLabel(tt_sticker_4);
            }
        });
        s5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList5));
                stickerAdapter.addData(list);
                highlightStickerIcon(img_sticker_5);
                highlightStickerLabel(tt_sticker_5);
            }
        });
        s6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList6));
                stickerAdapter.addData(list);
                highlightStickerIcon(img_sticker_6);
                highlightStickerLabel(tt_sticker_6);
            }
        });
        s7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(Arrays.asList(stickerList7));
                stickerAdapter.addData(list);
                highlightStickerIcon(img_sticker_7);
                highlightStickerLabel(tt_sticker_7);
            }
        });

        // The sticker grid reports an asset path; the image is decoded and put onto root as a new
        // image sticker in edit mode.
        click =new OnClickData() {
            @Override
            public void onItemClick(String s) {
                Bitmap bitmap=getBitmapFromAssets(s);
                addImageSticker(bitmap);
            }
        };

        // stickerAdapter is created after the category listeners that use it; they only run on a
        // click, after this point. The grid opens on category S1.
        stickerAdapter = new StickerAdapter(EditActivity.this,click);
        rStickerList.setHasFixedSize(true);
        rStickerList.setLayoutManager(new GridLayoutManager(EditActivity.this,3));
        rStickerList.setAdapter(stickerAdapter);
        list.addAll(Arrays.asList(stickerList));
        stickerAdapter.addData(list);


        // Adjustment buttons open llAdjust and, through showAdjustRow, leave only their own slider
        // row visible. The entry passed to the highlight helpers runs from 1 for brightness to 7
        // for vignette.
        bBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);
                if (rBrightness.getVisibility()!=View.VISIBLE){
                    rBrightness.setVisibility(View.VISIBLE);
                }
                showAdjustRow(rBrightness);
                highlightAdjustIcon(i_a_1);
                highlightAdjustLabel(t_a_1);
            }
        });
        bContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);
                if (rContrast.getVisibility()!=View.VISIBLE){
                    rContrast.setVisibility(View.VISIBLE);
                }
                showAdjustRow(rContrast);

                highlightAdjustIcon(i_a_2);
                highlightAdjustLabel(t_a_2);

            }
        });
        bClarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);
                if (rClarity.getVisibility()!=View.VISIBLE){
                    rClarity.setVisibility(View.VISIBLE);
                }
                showAdjustRow(rClarity);
                highlightAdjustIcon(i_a_3);
                highlightAdjustLabel(t_a_3);

            }
        });
        bTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);
                if (rTemperature.getVisibility()!=View.VISIBLE){
                    rTemperature.setVisibility(View.VISIBLE);
                }
                showAdjustRow(rTemperature);
                highlightAdjustIcon(i_a_4);
                highlightAdjustLabel(t_a_4);
            }
        });
        bHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);
                if (rHighlight.getVisibility()!=View.VISIBLE){
                    rHighlight.setVisibility(View.VISIBLE);
                }
                showAdjustRow(rHighlight);
                highlightAdjustIcon(i_a_5);
                highlightAdjustLabel(t_a_5);
            }
        });
        bShadows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);
                if (rShadows.getVisibility()!=View.VISIBLE){
                    rShadows.setVisibility(View.VISIBLE);
                }
                showAdjustRow(rShadows);
                highlightAdjustIcon(i_a_6);
                highlightAdjustLabel(t_a_6);
            }
        });
        bVignette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAdjust.setVisibility(View.VISIBLE);
                if (rVignette.getVisibility()!=View.VISIBLE){
                    rVignette.setVisibility(View.VISIBLE);
                }
                showAdjustRow(rVignette);
                highlightAdjustIcon(i_a_7);
                highlightAdjustLabel(t_a_7);
            }
        });
        // One decoded bitmap serves twice: as the thumb, through resized copies, and as the tick
        // image, which each ImageView scales to tickSize.
        Bitmap sliderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
        // Thumb size is 30 dp in pixels, so 90 px at density 3.0.
        wthumb = EditActivity.dip2px(this, 30);
        seekBrightess.setThumb(new BitmapDrawable(getResources(), resizeBitmap(sliderBitmap, wthumb, wthumb)));
        seekContrast.setThumb(new BitmapDrawable(getResources(), resizeBitmap(sliderBitmap, wthumb, wthumb)));
        seekClarity.setThumb(new BitmapDrawable(getResources(), resizeBitmap(sliderBitmap, wthumb, wthumb)));
        seekTemperature.setThumb(new BitmapDrawable(getResources(), resizeBitmap(sliderBitmap, wthumb, wthumb)));
        seekHighlight.setThumb(new BitmapDrawable(getResources(), resizeBitmap(sliderBitmap, wthumb, wthumb)));
        seekShadows.setThumb(new BitmapDrawable(getResources(), resizeBitmap(sliderBitmap, wthumb, wthumb)));
        seekVignette.setThumb(new BitmapDrawable(getResources(), resizeBitmap(sliderBitmap, wthumb, wthumb)));
        // Anchor for the value labels: adjustF places each label relative to this point.
        center = widthScreen / 2;
        dis = (widthScreen - wthumb*2) / 12;
        dis2 = (widthScreen - wthumb*2) / 12;
        dis3 = (widthScreen - wthumb*2) / 12;
        dis4 = (widthScreen - wthumb*2) / 12;
        dis5 = (widthScreen - wthumb*2) / 12;
        dis6 = (widthScreen - wthumb*2) / 12;
        dis7 = (widthScreen - wthumb*2) / 12;
        // Tick marks are a third of the thumb (90 px gives 30 px) and sit wthumb + tickSize below
        // the top of the row (120 px). The first tick's left edge is wthumb − tickSize/2 (75 px), so
        // its centre falls at x = wthumb (90 px).
        int tickSize=wthumb/3;
        int tickTop=wthumb+tickSize;
        int marg1=wthumb-tickSize/2;
        int marg2=wthumb-tickSize/2;
        int marg3=wthumb-tickSize/2;
        int marg4=wthumb-tickSize/2;
        int marg5=wthumb-tickSize/2;
        int marg6=wthumb-tickSize/2;
        int marg7=wthumb-tickSize/2;

        // 13 tick marks under each adjustment slider
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
            layoutParams.setMargins(marg1, tickTop, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(sliderBitmap);
            rBrightness.addView(imageView);
            // Tick k has its left edge at wthumb − tickSize/2 + k·dis, so with 1080 px and wthumb
            // 90 the centres run from 90 to 90 + 12·75 = 990 px, which is widthScreen − wthumb.
            marg1 += dis;
        }
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
            layoutParams.setMargins(marg2, tickTop, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(sliderBitmap);
            rContrast.addView(imageView);
            marg2 += dis2;
        }
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
            layoutParams.setMargins(marg3, tickTop, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(sliderBitmap);
            rClarity.addView(imageView);
            marg3 += dis3;
        }
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
            layoutParams.setMargins(marg4, tickTop, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(sliderBitmap);
            rTemperature.addView(imageView);
            marg4 += dis4;
        }
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
            layoutParams.setMargins(marg5, tickTop, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(sliderBitmap);
            rHighlight.addView(imageView);
            marg5 += dis5;
        }
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
            layoutParams.setMargins(marg6, tickTop, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(sliderBitmap);
            rShadows.addView(imageView);
            marg6 += dis6;
        }
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
            layoutParams.setMargins(marg7, tickTop, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(sliderBitmap);
            rVignette.addView(imageView);
            marg7 += dis7;
        }


        // The tick ImageViews were added after the sliders, so each slider is raised to draw over
        // its ticks.
        seekBrightess.bringToFront();
        seekContrast.bringToFront();
        seekClarity.bringToFront();
        seekTemperature.bringToFront();
        seekHighlight.bringToFront();
        seekShadows.bringToFront();
        seekVignette.bringToFront();
        // Run once before the listeners are attached, so the initial slider values already give gp
        // its filter group and place the value labels.
        adjustF();
        // Every adjustment slider rebuilds the whole group in adjustF, so all seven values are
        // reapplied together. gp holds one filter at a time, so this replaces any effect picked
        // through gpuEffect, and picking an effect later replaces the adjustments.
        seekBrightess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustF();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustF();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekClarity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustF();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustF();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekHighlight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustF();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekShadows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustF();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekVignette.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustF();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Tapping rBC backs out of the background or sticker tool to the main toolbar, brings back
        // r1, takes both current stickers out of edit mode and closes the text sticker row if it
        // is open.
        rBC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lMainBackBg.getVisibility()==View.VISIBLE){
                    lMainBottom.setVisibility(View.VISIBLE);
                    lMainBackBg.setVisibility(View.GONE);
                    r1.setVisibility(View.VISIBLE);
                }
                if (llSticker.getVisibility()==View.VISIBLE){
                    lMainBottom.setVisibility(View.VISIBLE);
                    lMainBackBg.setVisibility(View.GONE);
                    r1.setVisibility(View.VISIBLE);

                }
                if (r1.getVisibility()==View.GONE){
                    r1.setVisibility(View.VISIBLE);
                }

                if (mCurrentView!=null){
                    mCurrentView.setInEdit(false);
                    if (r222.getVisibility()==View.VISIBLE){
                        r111.setVisibility(View.VISIBLE);
                        r222.setVisibility(View.GONE);
                    }
                }
                if (stickerV!=null){
                    stickerV.setInEdit(false);
                }
            }
        });

        // The ratio list reports positions 0 to 10 in shapeList order; shapeData resizes rMainMain
        // for each.
        clickRatio=new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                shapeData(pos);
            }
        };
        ShapeAdapter shapeAdapter = new ShapeAdapter(this, clickRatio,shapeList);
        rRatio.setHasFixedSize(true);
        rRatio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rRatio.setAdapter(shapeAdapter);

        // folder creating
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getString(R.string.app_name));
        mediaStorageDir.mkdir();

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        ic_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Save, first step: both current stickers leave edit mode so their handles are not
                // drawn, then the filtered pixels are read back from GPUImage into the ordinary
                // imgD, which takes the place of gp and card1 on screen so drawing rMainMain
                // captures the result.
                ProgressLayout.setVisibility(View.VISIBLE);

                if (mCurrentView!=null){
                    mCurrentView.setInEdit(false);
                    if (r222.getVisibility()==View.VISIBLE){
                        r111.setVisibility(View.VISIBLE);
                        r222.setVisibility(View.GONE);
                    }
                }
                if (stickerV!=null){
                    stickerV.setInEdit(false);
                }
                // The bitmap comes back with gp's current filter, effect or adjustment group,
                // applied.
                Bitmap bitmap = gp.getGPUImage().getBitmapWithFilterApplied();
                imgD.setImageBitmap(bitmap);
                imgD.setVisibility(View.VISIBLE);
                gp.setVisibility(View.GONE);
                card1.setVisibility(View.GONE);

                // cc != 0 means a border colour was picked; otherwise the border width and colour
                // are cleared.
                if (cc!=0){
                   imgD.setBorderWidth(R.dimen.wi);
                    imgD.setBorderColor(getResources().getColor(ccData));
                }
                else {
                    imgD.setBorderWidth(0f);
                    imgD.setBorderColor(0);
                }
                // Only a moved radius slider overrides imgD's own corner radius.
                if (cRadius != -1) {
                    imgD.setCornerRadius(cRadius);
                }

                imgD.setImageBitmap(bitmap);
                // The capture runs 1500 ms later on the main thread, which gives the view swap
                // above time to lay out and draw before rMainMain is read.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            rMainMain.setDrawingCacheEnabled(true);
                            rMainMain.buildDrawingCache();
                            Bitmap bitmap = getBitmapFromView(rMainMain);

                            // The name comes from the current local time as
                            // IMG_yyyyMMdd_HHmmss.png, so a second save within the same second
                            // writes to the same file.
                            String pathMain = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
                            mediaFile = new File(mediaStorageDir.getPath() + File.separator + pathMain);

                            FileOutputStream fos = new FileOutputStream(mediaFile);
                            // PNG is lossless, so the quality value 100 has no effect for this
                            // format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();

                            Toast.makeText(EditActivity.this, "Image Save", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EditActivity.this, ShowImgActivity.class);
                            intent.putExtra("img", mediaFile.toString());
                            startActivity(intent);
                            // Both this screen and MainActivity's instance, reached through its
                            // static field, are closed after ShowImgActivity is started.
                            finish();
                            MainActivity.mainActivity.finish();

                            ProgressLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.e("EditActivity", "run: " + e);
                            Toast.makeText(EditActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
                            ProgressLayout.setVisibility(View.GONE);
                            finish();
                        }
                    }
                }, 1500);

            }
        });
    }
    /**
     * The on-screen back control behaves like the system back key.
     */
    public void imgBack(View view) {
        onBackPressed();
    }

    /**
     * Lists the "effects" asset folder and keeps only names containing "thumb_", prefixed with
     * "effects/". The adapter needs rFilter's height, known only after layout, so it is built in a
     * global layout listener that removes itself on its first call and so runs once. If listing
     * throws, listItem stays null and no adapter is set.
     */
    public void loadEffect() {
        try {
            this.listItem = this.getAssets().list("effects");
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (this.listItem != null) {
            ArrayList arrayList = new ArrayList();
            for (final String s : this.listItem) {
                if (s.contains("thumb_")) {
                    arrayList.add("effects/" + s);
                }
            }
            this.listItem = (String[]) arrayList.toArray(new String[0]);
            rFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    rFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    effectAdapter = new EffectAdapter(listItem, EditActivity.this, rFilter.getHeight());
                    rFilter.setAdapter(effectAdapter);
                    effectClick();
                }
            });
        }
    }

    /**
     * Must run after effectAdapter exists, which is why loadEffect calls it from the layout
     * listener. Each tapped thumbnail path becomes filter and is applied at once.
     */
    public void effectClick() {
        effectAdapter.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public final void onItemClick(View view, String arrayList) {
                filter = arrayList;
                gpuEffect();
            }
        });
    }

    /**
     * The lookup image path is the thumbnail path without "thumb_", so "effects/thumb_a.png" loads
     * "effects/a.png" at 512 × 512 into a GPUImageLookupFilter, the only filter in the group.
     * Errors while loading are logged, and gp's filter is left as it was.
     */
    public void gpuEffect() {

        try {
            GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();

            if (!filter.contains("thumb_effect_00001")) {
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                lookupFilter.setBitmap(EffectAdapter.loadFromAsset(this, new int[]{512, 512}, filter.replace("thumb_", "")));
                gpuImageFilterGroup.addFilter(lookupFilter);

                effectChosen = true;
            }
            // effectChosen becomes true on the first non-default pick and stays true. So the
            // default thumbnail resets gp to NoneFilter only after some other effect has been
            // applied; before that, tapping it changes nothing.
            if (effectChosen) {
                if (filter.contains("thumb_effect_00001.png")) {
                    gp.setFilter(new NoneFilter());
                    gp.requestRender();
                } else {
                    gp.setFilter(gpuImageFilterGroup);
                    gp.requestRender();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("EditActivity", "gpuEffect: " + e);
        }
    }

    /**
     * Converts dp to whole pixels, rounding halves up: 30 dp at density 2.75 is 82.5 + 0.5 = 83
     * px. A null context gives 0.
     */
    public static int dip2px(Context context, float f) {
        if (context == null) {
            return 0;
        }
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Draws the whole source into a new w0 × h0 ARGB_8888 bitmap with filtering, so the result
     * takes the target's aspect ratio, not the source's. If creating or drawing throws, the source
     * bitmap is returned unchanged.
     */
    public static Bitmap resizeBitmap(Bitmap sizeB, int w0, int h0) {
        try {
            final Bitmap size = Bitmap.createBitmap(w0, h0, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            new Canvas(size).drawBitmap(sizeB, new Rect(0, 0, sizeB.getWidth(), sizeB.getHeight()), new Rect(0, 0, w0, h0), paint);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return sizeB;
        }
    }

    /**
     * Hides all seven adjustment rows and then shows the one passed in, so one slider row is on
     * screen at a time.
     */
    private void showAdjustRow(View x){
        rBrightness.setVisibility(View.GONE);
        rContrast.setVisibility(View.GONE);
        rClarity.setVisibility(View.GONE);
        rTemperature.setVisibility(View.GONE);
        rHighlight.setVisibility(View.GONE);
        rShadows.setVisibility(View.GONE);
        rVignette.setVisibility(View.GONE);
        x.setVisibility(View.VISIBLE);
    }
    /**
     * Highlights the chosen adjustment icon in sD2 and resets the other six to black.
     * highlightAdjustLabel does the same for the labels.
     */
    private void highlightAdjustIcon(ImageView x){
        i_a_1.setColorFilter(getResources().getColor(R.color.black));
        i_a_2.setColorFilter(getResources().getColor(R.color.black));
        i_a_3.setColorFilter(getResources().getColor(R.color.black));
        i_a_4.setColorFilter(getResources().getColor(R.color.black));
        i_a_5.setColorFilter(getResources().getColor(R.color.black));
        i_a_6.setColorFilter(getResources().getColor(R.color.black));
        i_a_7.setColorFilter(getResources().getColor(R.color.black));
        x.setColorFilter(getResources().getColor(R.color.sD2));
    }
    private void highlightAdjustLabel(TextView x){
        t_a_1.setTextColor(getResources().getColor(R.color.black));
        t_a_2.setTextColor(getResources().getColor(R.color.black));
        t_a_3.setTextColor(getResources().getColor(R.color.black));
        t_a_4.setTextColor(getResources().getColor(R.color.black));
        t_a_5.setTextColor(getResources().getColor(R.color.black));
        t_a_6.setTextColor(getResources().getColor(R.color.black));
        t_a_7.setTextColor(getResources().getColor(R.color.black));
        x.setTextColor(getResources().getColor(R.color.sD2));
    }
    /**
     * Builds a new seven-filter group from the slider positions, applies it to gp and moves each
     * value label. Brightness goes through gamma: d = progress − 6 and gamma = 2 − (1 + 0.1·d) = 1
     * − 0.1·d, so progress 6 gives 1.0, 9 gives 0.7 and 0 gives 1.6.
     */
    private void adjustF(){
        GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();

        GPUImageGammaFilter gammaFilter = new GPUImageGammaFilter();
        int dataB = seekBrightess.getProgress() - 6;
        float brightness = (dataB * 0.1f) + 1.0f;
        gammaFilter.setGamma(2.0f - brightness);
        gpuImageFilterGroup.addFilter(gammaFilter);

        // Contrast is 1 + 0.1·progress: progress 0 gives 1.0, progress 5 gives 1.5.
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
        int dataC = seekContrast.getProgress();
        float contrast = (dataC * 0.1f) + 1.0f;
        contrastFilter.setContrast(contrast);
        gpuImageFilterGroup.addFilter(contrastFilter);

        // Sharpness is 0.1·progress, 0 at the left end of the slider.
        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
        int dataCA = seekClarity.getProgress();
        float sharpness = (dataCA * 0.1f);
        sharpenFilter.setSharpness(sharpness);
        gpuImageFilterGroup.addFilter(sharpenFilter);

        // Temperature is 5000 at progress 6, moving 200 per step below it and 400 per step above:
        // progress 0 gives 5000 − 6·200 = 3800, progress 12 gives 5000 + 6·400 = 7400.
        int temperatureStep;
        if (seekTemperature.getProgress() < 6) {
            temperatureStep = 200;
        } else {
            temperatureStep = 400;
        }
        GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter();

        int dataT = seekTemperature.getProgress() - 6;
        float temperature = (5000.0f + (dataT * temperatureStep));
        whiteBalanceFilter.setTemperature(temperature);
        gpuImageFilterGroup.addFilter(whiteBalanceFilter);

        // Highlights become 1 − 0.8·progress, since dataHigh is progress·10 and is multiplied by
        // 0.08: progress 0 gives 1.0, progress 1 gives 0.2. This filter's shadows stay at 0.08.
        int dataHigh = seekHighlight.getProgress() * 10;
        GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter();
        float highlight = ((1 - (dataHigh * 0.08f)));
        highlightShadowFilter.setHighlights(highlight);
        highlightShadowFilter.setShadows(0.08f);
        gpuImageFilterGroup.addFilter(highlightShadowFilter);

        // A second highlight/shadow filter serves the shadow slider: shadows = 0.08·progress, so
        // progress 5 gives 0.4, with highlights held at 0.92.
        highlightShadowFilter = new GPUImageHighlightShadowFilter();
        highlightShadowFilter.setHighlights(0.92f);
        int dataHigh_s = seekShadows.getProgress();
        float shadow = ((dataHigh_s * 0.08f));
        highlightShadowFilter.setShadows(shadow);
        gpuImageFilterGroup.addFilter(highlightShadowFilter);

        // The vignette end is 1 − 0.03·progress, and the start is 1 at progress 0 and 0.3
        // otherwise: progress 10 gives start 0.3 and end 0.7, progress 0 gives start and end both
        // 1. The vignette is black and centred at (0.5, 0.5).
        int vData=0;
        if (seekVignette.getProgress()==0){
            vData=seekVignette.getProgress();
        }else {
            vData=seekVignette.getProgress()*3;
        }
        PointF centerP = new PointF();
        centerP.x = 0.5f;
        centerP.y = 0.5f;
        if (seekVignette.getProgress()==0){
            gpuImageFilterGroup.addFilter(new GPUImageVignetteFilter(centerP, new float[]{0.0f, 0.0f, 0.0f}, 1f, 1f - (vData * 0.01f)));

        }else {
            gpuImageFilterGroup.addFilter(new GPUImageVignetteFilter(centerP, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 1f - (vData * 0.01f)));

        }

        // The new group replaces gp's previous filter, including any effect lookup.
        gp.setFilter(gpuImageFilterGroup);
        gp.requestRender();

        // Each label's left margin is center − wthumb + (progress − 6)·gap, so at progress 6 it
        // sits at center − wthumb and each step moves it one tick gap; with 1080 px, wthumb 90 and
        // gap 75, progress 8 puts it at 540 − 90 + 150 = 600 px. Brightness and temperature labels
        // show progress − 6, the other five show raw progress.
        tvslider1.setText(String.valueOf(seekBrightess.getProgress() - 6));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvslider1.getLayoutParams();
        layoutParams.setMargins(center - wthumb + (dataB * dis),dip2px(this, 5), 0, 0);
        tvslider1.setLayoutParams(layoutParams);
        tvslider2.setText(String.valueOf(seekContrast.getProgress()));
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvslider2.getLayoutParams();
        layoutParams2.setMargins(center - wthumb + ((seekContrast.getProgress()-6 )* dis2), dip2px(this, 5), 0, 0);
        tvslider2.setLayoutParams(layoutParams2);

        tvslider3.setText(String.valueOf(seekClarity.getProgress()));
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tvslider3.getLayoutParams();
        layoutParams3.setMargins(center - wthumb + ((seekClarity.getProgress() - 6) * dis3), dip2px(this, 5), 0, 0);
        tvslider3.setLayoutParams(layoutParams3);

        tvslider4.setText(String.valueOf(seekTemperature.getProgress() - 6));
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tvslider4.getLayoutParams();
        layoutParams4.setMargins(center - wthumb + ((seekTemperature.getProgress()-6 ) * dis4), dip2px(this, 5), 0, 0);
        tvslider4.setLayoutParams(layoutParams4);

        tvslider5.setText(String.valueOf(seekHighlight.getProgress()));
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) tvslider5.getLayoutParams();
        layoutParams5.setMargins(center - wthumb + ((seekHighlight.getProgress() - 6) * dis5), dip2px(this, 5), 0, 0);
        tvslider5.setLayoutParams(layoutParams5);

        tvslider6.setText(String.valueOf(seekShadows.getProgress()));
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) tvslider6.getLayoutParams();
        layoutParams6.setMargins(center - wthumb + ((seekShadows.getProgress() - 6) * dis6), dip2px(this, 5), 0, 0);
        tvslider6.setLayoutParams(layoutParams6);

        tvslider7.setText(String.valueOf(seekVignette.getProgress()));
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) tvslider7.getLayoutParams();
        layoutParams7.setMargins(center - wthumb + ((seekVignette.getProgress() - 6) * dis7), dip2px(this, 5), 0, 0);
        tvslider7.setLayoutParams(layoutParams7);

    }

    /**
     * cRadius is −1 until the radius slider has moved.
     */
    int cRadius = -1;

    /**
     * Resizes rMainMain to the picked frame ratio. Each branch sets rMain's layout params to
     * MData.MBit's pixel size, reads rMain's width and height, and divides one or both: 1 halves
     * the height, 2 the width, 3 and 4 divide by 1.75, 5 and 6 by 1.25, 7 both by 1.15, 8 the
     * height by 1.15 and the width by 1.3, 9 and 10 by 1.85. Position 0 keeps full size; positions
     * outside 0 to 10 change nothing.
     */
    public void shapeData(int pos){
        if (pos==0){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height=y;
            rMain.getLayoutParams().width=x;
            int x_p = rMain.getWidth();
            int y_p=rMain.getHeight();
            RelativeLayout.LayoutParams paramsR=(RelativeLayout.LayoutParams)rMainMain.getLayoutParams();
            paramsR.height=y_p;
            paramsR.width=x_p;
            rMainMain.setLayoutParams(paramsR);
        }else if (pos==1) {
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = y_p / 2;
            paramsR.width = x_p;
            rMainMain.setLayoutParams(paramsR);
        } else if (pos==2) {
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = y_p ;
            paramsR.width = x_p / 2;
            rMainMain.setLayoutParams(paramsR);
        } else if (pos==3){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            // The division is truncated to whole pixels: a height of 800 gives 800 / 1.75 = 457.1,
            // so 457 px.
            paramsR.height = (int) (y_p / 1.75) ;
            paramsR.width = x_p;
            rMainMain.setLayoutParams(paramsR);
        }else if (pos==4){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = y_p ;
            paramsR.width = (int) (x_p / 1.75);
            rMainMain.setLayoutParams(paramsR);
        }else if (pos==5){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = (int) (y_p / 1.25) ;
            paramsR.width = x_p;
            rMainMain.setLayoutParams(paramsR);
        }else if (pos==6){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = y_p ;
            paramsR.width = (int) (x_p / 1.25);
            rMainMain.setLayoutParams(paramsR);
        }else if (pos==7){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = (int) (y_p / 1.15) ;
            paramsR.width = (int) (x_p / 1.15);
            rMainMain.setLayoutParams(paramsR);
        }
        else if (pos==8){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = (int) (y_p / 1.15) ;
            paramsR.width = (int) (x_p / 1.3);
            rMainMain.setLayoutParams(paramsR);
        }else if (pos==9){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = (int) (y_p / 1.85) ;
            paramsR.width = x_p;
            rMainMain.setLayoutParams(paramsR);
        }else  if (pos==10){
            int y = MData.MBit.getHeight();
            int x = MData.MBit.getWidth();
            rMain.getLayoutParams().height = y;
            rMain.getLayoutParams().width = x;
            int x_p = rMain.getWidth();
            int y_p = rMain.getHeight();
            RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) rMainMain.getLayoutParams();
            paramsR.height = y_p ;
            paramsR.width = (int) (x_p / 1.85);
            rMainMain.setLayoutParams(paramsR);
        }
    }

  /**
   * Draws the view and its children into a new bitmap of the view's current size. The view must
   * already be laid out, since a zero width or height makes Bitmap.createBitmap throw; ic_done
   * catches that.
   */
  public Bitmap getBitmapFromView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Coming back to this screen undoes the save-time swap: gp and card1 show again and imgD is
     * hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gp.setVisibility(View.VISIBLE);
        card1.setVisibility(View.VISIBLE);
        imgD.setVisibility(View.GONE);
    }

    // flip image: type 1 flips vertically, type 2 horizontally
    public static Bitmap flip(Bitmap src, int type) {

        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            // Any type other than 1 or 2 returns the input bitmap itself; the flipping types
            // return a new bitmap of the same size mirrored by a negative scale.
            return src;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
    /**
     * Rotates about the origin and lets createBitmap fit the output to the rotated bounds, so a
     * 90° turn of a 400 × 300 bitmap gives 300 × 400.
     */
    public static Bitmap rotate(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Needs an Activity context, since it casts cxt to reach the window manager; it fills both
     * static size fields.
     */
    private static void getDisplayMetrics(Context cxt) {

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) cxt).getWindowManager().getDefaultDisplay().
                getMetrics(dm);
        DisplayWidthPixels = dm.widthPixels;
        DisplayheightPixels = dm.heightPixels;

    }

    /**
     * Returns −1 for a null context; otherwise the display is read on the first call and the
     * cached width returned after that.
     */
    public static int getDisplayWidthPixels(Context cxt) {
        if (null == cxt)
            return -1;

        if (DisplayWidthPixels == 0) {
            getDisplayMetrics(cxt);
        }

        return DisplayWidthPixels;
    }


    /**
     * Opens and decodes an asset path such as those built in onCreate. Failures to open or close
     * the stream are only printed; the stream is closed after decoding.
     */
    public Bitmap getBitmapFromAssets(String path) {
        Bitmap bitmap;
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Highlights the chosen main-toolbar icon in sD1 and resets all others to black.
     * highlightToolLabel does the same for the labels.
     */
    private void highlightToolIcon(ImageView x){
        img_M_1.setColorFilter(getResources().getColor(R.color.black));
        img_M_2.setColorFilter(getResources().getColor(R.color.black));
        img_M_3.setColorFilter(getResources().getColor(R.color.black));
        img_M_4.setColorFilter(getResources().getColor(R.color.black));
        img_M_5.setColorFilter(getResources().getColor(R.color.black));
        img_M_6.setColorFilter(getResources().getColor(R.color.black));
        img_M_7.setColorFilter(getResources().getColor(R.color.black));
        img_M_8.setColorFilter(getResources().getColor(R.color.black));
        x.setColorFilter(getResources().getColor(R.color.sD1));
    }
    private void highlightToolLabel(TextView x){
        tt_M_1.setTextColor(getResources().getColor(R.color.black));
        tt_M_2.setTextColor(getResources().getColor(R.color.black));
        tt_M_3.setTextColor(getResources().getColor(R.color.black));
        tt_M_4.setTextColor(getResources().getColor(R.color.black));
        tt_M_5.setTextColor(getResources().getColor(R.color.black));
        tt_M_6.setTextColor(getResources().getColor(R.color.black));
        tt_M_7.setTextColor(getResources().getColor(R.color.black));
        tt_M_8.setTextColor(getResources().getColor(R.color.black));
        x.setTextColor(getResources().getColor(R.color.sD1));
    }

    /**
     * Sticker category tabs use ss1 for the selected tab and ss2 for the rest, for icons here and
     * for labels in highlightStickerLabel.
     */
    private void highlightStickerIcon(ImageView x){
        img_sticker_1.setColorFilter(getResources().getColor(R.color.ss2));
        img_sticker_2.setColorFilter(getResources().getColor(R.color.ss2));
        img_sticker_3.setColorFilter(getResources().getColor(R.color.ss2));
        img_sticker_4.setColorFilter(getResources().getColor(R.color.ss2));
        img_sticker_5.setColorFilter(getResources().getColor(R.color.ss2));
        img_sticker_6.setColorFilter(getResources().getColor(R.color.ss2));
        img_sticker_7.setColorFilter(getResources().getColor(R.color.ss2));

        x.setColorFilter(getResources().getColor(R.color.ss1));
    }
    private void highlightStickerLabel(TextView x){
        tt_sticker_1.setTextColor(getResources().getColor(R.color.ss2));
        tt_sticker_2.setTextColor(getResources().getColor(R.color.ss2));
        tt_sticker_3.setTextColor(getResources().getColor(R.color.ss2));
        tt_sticker_4.setTextColor(getResources().getColor(R.color.ss2));
        tt_sticker_5.setTextColor(getResources().getColor(R.color.ss2));
        tt_sticker_6.setTextColor(getResources().getColor(R.color.ss2));
        tt_sticker_7.setTextColor(getResources().getColor(R.color.ss2));
        x.setTextColor(getResources().getColor(R.color.ss1));
    }

    /**
     * Switches to the text sticker row; img_d_01, rBC and ic_done switch back.
     */
    public void showTextStickerRow() {
        r111.setVisibility(View.GONE);
        r222.setVisibility(View.VISIBLE);
    }


// -------------------Add text---------------------


    public void addTextSticker(final Bitmap bitmap){

        // Wraps the rendered text bitmap in a StickerView on root, records it in mViews_stickers
        // and makes it the sticker in edit.
        final StickerView stickerView = new StickerView(this);
        stickerView.setStickerBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete drops the sticker from both the list and root.
                mViews_stickers.remove(stickerView);
                root.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView1) {
                // Edit moves to another text sticker: the old one leaves edit mode first, and
                // image stickers are not touched here.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView1;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView1) {
                // Moves the sticker to the end of mViews_stickers; this callback changes only the
                // list order.
                int position = mViews_stickers.indexOf(stickerView1);
                StickerView stickerView2 = (StickerView) mViews_stickers.remove(position);
                mViews_stickers.add(mViews_stickers.size(), stickerView2);
            }
        });

        // root's own layout params are pinned to its current pixel size and centred in its parent,
        // and the same params object is then passed when adding the sticker, so the sticker spans
        // all of root.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        layoutParams.width=root.getWidth();
        layoutParams.height = root.getHeight();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.setLayoutParams(layoutParams);

        root.addView(stickerView, layoutParams);
        mViews_stickers.add(stickerView);
        setCurrentEdit(stickerView);

    }

    /**
     * Same steps as addTextSticker, but with a Sticker_V for an image from the sticker grid,
     * tracked through stickerV.
     */
    public void addImageSticker(final Bitmap bitmap){

        final Sticker_V stickerView = new Sticker_V(this);
        stickerView.setStickerBitmap(bitmap);
        stickerView.setOperationListener(new Sticker_V.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews_stickers.remove(stickerView);
                root.removeView(stickerView);
            }

            @Override
            public void onEdit(Sticker_V stickerView1) {
                // Edit moves to another image sticker; the old one leaves edit mode first, and
                // text stickers are not touched here.
                stickerV.setInEdit(false);
                stickerV = stickerView1;
                stickerV.setInEdit(true);


            }

            @Override
            public void onTop(Sticker_V stickerView1) {
                int position = mViews_stickers.indexOf(stickerView1);
                View stickerView2 = mViews_stickers.remove(position);
                mViews_stickers.add(mViews_stickers.size(), stickerView2);
            }
        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
        layoutParams.width=root.getWidth();
        layoutParams.height = root.getHeight();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.setLayoutParams(layoutParams);

        root.addView(stickerView, layoutParams);
        mViews_stickers.add(stickerView);
        setCurrentEdit(stickerView);

    }

    /**
     * Both kinds of current sticker leave edit mode before the new image sticker becomes stickerV
     * and is marked.
     */
    private void setCurrentEdit(Sticker_V stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (stickerV != null) {
            stickerV.setInEdit(false);
        }
        stickerV = stickerView;
        stickerV.setInEdit(true);
    }

    /**
     * Text sticker counterpart: both current stickers leave edit mode, then the new one becomes
     * mCurrentView.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (stickerV != null) {
            stickerV.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave everything unchanged. Request 12 takes the rendered text from
        // TextStickerActivity.textSticker and adds it as a StickerView. Request 112 replaces the
        // working bitmap with the crop, so later flips and rotations start from the cropped image.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                addTextSticker(TextStickerActivity.textSticker);
            }
            else if (requestCode== 112){
                // The old image is released from GPUImage before the crop from BData.cropResult
                // becomes bm_main and is shown.
                gp.getGPUImage().deleteImage();
                bm_main=BData.cropResult;
                gp.setImage(bm_main);
            }


        }
    }
}
