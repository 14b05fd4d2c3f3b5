/*
 * Screen where the user types text, styles it and turns it into an image sticker. The four tab
 * rows each show one panel: font list, size list, colour controls or format buttons. Font, bold
 * and italic share state: the chosen typeface and the two flags are combined into one setTypeface
 * call whenever any of them changes. A case toggle swaps input filters on the text field. The done
 * button checks the text is not empty, then captures the field as a bitmap into the static
 * textSticker, returns RESULT_OK and finishes.
 */
package com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.TColor;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.TextSizeAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.Adapter.textStyleAdapter;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.I.OnItemClickListener;
import com.ralnevan.Miniature.photoeffect.miniaturephoto.photoeditor.photomaker.MiniaturePhotoEditor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextStickerActivity extends AppCompatActivity {
    ImageView bItalic, bBold, bCap;
    EditText editMainText;
    String[] font_list;
    String[] sub_list;
    LinearLayout lColor, lFont, lSize, lFormat;
    View v1, v2, v3, v4;
    LinearLayout llColor, llFormat;
    TextView tt_1, tt2, tt3, tt4;
    RecyclerView rFontList, rFontSizeList, rFontColor;
    ImageView img_color;
    ArrayList<String> arrayList = new ArrayList<>();
    ArrayList<String> subArrayList = new ArrayList<>();
    OnItemClickListener onTextStyle;
    ImageView imgDone;
    /**
     * White, the same as the first palette entry. It seeds the picker, and only the picker updates
     * it; palette taps do not.
     */
    int myColor = Color.WHITE;
    /**
     * Each flag is 1 for on and 0 for off; onCreate resets all three to 0 before any listener can
     * run, so these initial 1 values never take effect.
     */
    int boldEnabled = 1, capsEnabled = 1, italicEnabled = 1;
    /**
     * Set when a font is tapped; while it is still null, setTypeface applies the requested style
     * to the default font.
     */
    Typeface typeface = null;
    /**
     * Static, so the captured image stays reachable after this activity finishes; only the done
     * handler writes it.
     */
    public static Bitmap textSticker;
    /**
     * Filled in onCreate with the point sizes offered by the size list; an adapter position
     * indexes it directly.
     */
    ArrayList<Integer> textSizes = new ArrayList<>();
    OnItemClickListener onTextSize;
    OnItemClickListener clickListener;


    /**
     * Each entry is a #RRGGBB string for Color.parseColor; the palette adapter's position indexes
     * this array, 23 entries in all.
     */
    public String[] listColor = {"#FFFFFF", "#000000", "#515A5A", "#AAB7B8", "#873600",
            "#DC7633", "#9C640C", "#9A7D0A", "#0E6655", "#1D8348", "#52BE80",
            "#48C9B0", "#1A5276", "#2980B9", "#5DADE2", "#5B2C6F", "#A569BD",
            "#C39BD3", "#7B241C", "#C0392B", "#E74C3C", "#FA8072", "#F08080"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        getSupportActionBar().hide();

        editMainText = findViewById(R.id.editMainText);
        rFontSizeList = findViewById(R.id.rFontSizeList);
        rFontColor = findViewById(R.id.rFontColor);
        img_color = findViewById(R.id.img_color);
        llColor = findViewById(R.id.llColor);
        llFormat = findViewById(R.id.llFormat);
        lFont = findViewById(R.id.lFont);
        lSize = findViewById(R.id.lSize);
        lColor = findViewById(R.id.lColor);
        lFormat = findViewById(R.id.lFormat);
        tt_1 = findViewById(R.id.tt_1);
        tt2 = findViewById(R.id.tt2);
        tt3 = findViewById(R.id.tt3);
        tt4 = findViewById(R.id.tt4);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        v4 = findViewById(R.id.v4);
        imgDone = findViewById(R.id.imgDone);
        bBold = findViewById(R.id.bBold);
        bItalic = findViewById(R.id.biT);
        bCap = findViewById(R.id.bCap);
        // All three formats start off, so the first tap on bold, italic or case takes the branch
        // that turns that format on.
        boldEnabled = 0;
        capsEnabled = 0;
        italicEnabled = 0;
        rFontList = findViewById(R.id.rFontList);
        lFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one of the four panels is visible after any tab tap, and highlightLabel
                // and highlightBar move the highlight to the matching label and bar.
                rFontList.setVisibility(View.VISIBLE);
                rFontSizeList.setVisibility(View.GONE);
                llColor.setVisibility(View.GONE);
                llFormat.setVisibility(View.GONE);
                highlightLabel(tt_1);
                highlightBar(v1);
            }
        });
        lSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rFontList.setVisibility(View.GONE);
                rFontSizeList.setVisibility(View.VISIBLE);
                llColor.setVisibility(View.GONE);
                llFormat.setVisibility(View.GONE);
                highlightLabel(tt2);
                highlightBar(v2);
            }
        });
        lColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rFontList.setVisibility(View.GONE);
                rFontSizeList.setVisibility(View.GONE);
                llColor.setVisibility(View.VISIBLE);
                llFormat.setVisibility(View.GONE);
                highlightLabel(tt3);
                highlightBar(v3);
            }
        });
        lFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rFontList.setVisibility(View.GONE);
                rFontSizeList.setVisibility(View.GONE);
                llColor.setVisibility(View.GONE);
                llFormat.setVisibility(View.VISIBLE);
                highlightLabel(tt4);
                highlightBar(v4);
            }
        });

        // Names in the font asset folder feed the font list adapter and also build the path loaded
        // when a font is tapped, so a list position indexes this array directly.
        try {
            font_list = this.getAssets().list("font");
        } catch (IOException e) {
        }
        arrayList.addAll(Arrays.asList(font_list));
        try {
            sub_list = this.getAssets().list("sub_F");
        } catch (IOException e) {
        }
        subArrayList.addAll(Arrays.asList(sub_list));


        bBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new style keeps italic as it is. For example, with italic on, turning bold
                // off gives ITALIC and turning it on gives BOLD_ITALIC; the flag is flipped only
                // after the style is set from its old value.
                if (boldEnabled == 1) {
                    bBold.setImageResource(R.drawable.un_b);
                    if (italicEnabled == 1) {
                        editMainText.setTypeface(typeface, Typeface.ITALIC);
                    } else {
                        editMainText.setTypeface(typeface, Typeface.NORMAL);
                    }
                    boldEnabled = 0;

                } else {
                    bBold.setImageResource(R.drawable.b);
                    if (italicEnabled == 1) {
                        editMainText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    } else {
                        editMainText.setTypeface(typeface, Typeface.BOLD);
                    }
                    boldEnabled = 1;
                }
            }
        });

        bItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the bold toggle. The flag is flipped before the style call, but the
                // branch was already chosen from the old value, so bold is kept as it is.
                if (italicEnabled == 1) {
                    italicEnabled = 0;
                    bItalic.setImageResource(R.drawable.un_i);
                    if (boldEnabled == 1) {
                        editMainText.setTypeface(typeface, Typeface.BOLD);
                    } else {
                        editMainText.setTypeface(typeface, Typeface.NORMAL);
                    }

                } else {
                    italicEnabled = 1;
                    bItalic.setImageResource(R.drawable.i);
                    if (boldEnabled == 1) {
                        editMainText.setTypeface(typeface, Typeface.BOLD_ITALIC);
                    } else {
                        editMainText.setTypeface(typeface, Typeface.ITALIC);
                    }
                }

            }
        });

        img_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on myColor, so it shows the last colour picked in it. Cancel
                // leaves the text colour and myColor unchanged.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextStickerActivity.this, myColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // color is the color selected by the user.
                        myColor = color;
                        editMainText.setTextColor(color);

                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });

                dialog.show();
            }
        });

        bCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and the icon. With the flag at 1, one all-caps filter is
                // installed. Otherwise the single lower-case filter below ends up in place. As
                // with any InputFilter, only text typed or pasted afterwards is changed, not text
                // already in the field.
                if (capsEnabled == 1) {
                    capsEnabled = 0;
                    bCap.setImageResource(R.drawable.aa);
                    editMainText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                } else {
                    capsEnabled = 1;
                    bCap.setImageResource(R.drawable.un_aa);
                    // setFilters replaces the whole filter array, so this all-caps filter is
                    // overwritten a few lines below by the lower-case filter.
                    editMainText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


                    // Forces typed characters to lower case
                    InputFilter filter = new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end,
                                                   Spanned dest, int dstart, int dend) {
                            // Returns a lower-cased copy of source from start to end. Returning a
                            // string instead of null means the inserted text is always swapped for
                            // this copy, so any spans it carried are lost.
                            StringBuilder builder = new StringBuilder();
                            for (int i = start; i < end; i++) {
                                builder.append(Character.toLowerCase(source.charAt(i)));
                            }
                            return builder.toString();
                        }
                    };
                    editMainText.setFilters(new InputFilter[]{filter});
                }
            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches("") is true only for an empty field; text made only of spaces passes and
                // is captured.
                if (editMainText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // Focus, keyboard and field background are cleared before the capture, so the
                    // bitmap holds only the styled text and no cursor or underline.
                    editMainText.clearFocus();
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    editMainText.setFocusable(false);
                    editMainText.setBackground(null);
                    // The drawing cache renders the field at its current size and style.
                    // Bitmap.createBitmap returns a separate bitmap, so textSticker does not
                    // depend on the view's own cache.
                    editMainText.setDrawingCacheEnabled(true);
                    editMainText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    Bitmap bitmap = Bitmap.createBitmap(editMainText.getDrawingCache());
                    if (bitmap != null) {
                        // The image is passed back through the static field, and RESULT_OK only
                        // signals that it is ready.
                        textSticker = bitmap;
                        setResult(RESULT_OK);
                        finish();
                    }
                }

            }
        });

        onTextStyle = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Same empty check as the done button, so a font cannot be applied before some
                // text is typed.
                if (editMainText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                } else {
                    // The chosen font is kept in typeface so later bold and italic taps apply
                    // their style to this font rather than the default, and the styles already on
                    // stay on it.
                    typeface = Typeface.createFromAsset(getAssets(), "font/" + font_list[i]);
                    // The flags map to style bits BOLD = 1 and ITALIC = 2. For example, with both
                    // on, 1 | 2 = 3, which is BOLD_ITALIC.
                    editMainText.setTypeface(typeface, (boldEnabled == 1 ? Typeface.BOLD : 0) | (italicEnabled == 1 ? Typeface.ITALIC : 0));
                }
            }
        };
        // The adapter gets the raw asset names and calls onTextStyle with the tapped position.
        textStyleAdapter adapter = new textStyleAdapter(this, font_list, onTextStyle);
        rFontList.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rFontList.setLayoutManager(horizontalLayoutManager);
        rFontList.setAdapter(adapter);

        textSizes.clear();
        // Inclusive range, so 41 sizes: position 0 is 20 and position 40 is 60.
        for (int i = 20; i <= 60; i++) {
            textSizes.add(i);
        }

        onTextSize = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // setTextSize with a bare number uses sp units. For example, position 5 gives 20 +
                // 5 = 25 sp.
                editMainText.setTextSize(textSizes.get(i));
            }
        };
        TextSizeAdapter textSizeAdapter = new TextSizeAdapter(this, textSizes, onTextSize);
        rFontSizeList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rFontSizeList.setLayoutManager(manager);
        rFontSizeList.setAdapter(textSizeAdapter);


        clickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Palette taps set the colour straight from listColor and do not change what the
                // picker opens on.
                editMainText.setTextColor(Color.parseColor(listColor[i]));

            }
        };

        // Positions passed to clickListener come from this adapter, so they stay within
        // listColor's bounds.
        TColor tColor = new TColor(this, listColor, clickListener);
        rFontColor.setHasFixedSize(true);
        LinearLayoutManager managerColor = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rFontColor.setLayoutManager(managerColor);
        rFontColor.setAdapter(tColor);

    }

    /**
     * Behaves exactly like the system back action, leaving with no result set and textSticker
     * untouched.
     */
    public void imgBack(View b) {
        onBackPressed();
    }


    // Highlights the selected tab label
    public void highlightLabel(TextView textView) {
        // All four labels are reset before the chosen one is coloured, so exactly one stays
        // highlighted even when the same tab is tapped twice.
        tt_1.setTextColor(getResources().getColor(R.color.text));
        tt2.setTextColor(getResources().getColor(R.color.text));
        tt3.setTextColor(getResources().getColor(R.color.text));
        tt4.setTextColor(getResources().getColor(R.color.text));
        textView.setTextColor(getResources().getColor(R.color.top1));
    }

    // Highlights the selected tab indicator bar
    public void highlightBar(View view) {
        // Same reset-then-highlight order as highlightLabel, applied to the four indicator bars.
        v1.setBackgroundColor(getResources().getColor(R.color.text));
        v2.setBackgroundColor(getResources().getColor(R.color.text));
        v3.setBackgroundColor(getResources().getColor(R.color.text));
        v4.setBackgroundColor(getResources().getColor(R.color.text));
        view.setBackgroundColor(getResources().getColor(R.color.top1));
    }

}
