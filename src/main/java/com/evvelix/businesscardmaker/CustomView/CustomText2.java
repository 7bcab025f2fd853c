/*
 * Provides an abstract text-style panel. The constructor inflates custom_text_layout2, wires the
 * custom-color button to onSelectCustomColor, then builds a row of color swatches and a list of
 * font samples. Swatches come from the hex strings in Constants.colors and report the parsed color
 * int through onSelectColor. Font samples come from two asset folders and each reports a single
 * integer through onSelectFont, so the subclass must map that integer back to the right folder and
 * file. Both builders only append, so calling them again adds duplicate items.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.io.File;

public abstract class CustomText2 extends RelativeLayout {

    Context mContext;
    LinearLayout llFontList, llColorList;

    RelativeLayout rlSelectTextColor;

    public CustomText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.custom_text_layout2, null);

        this.mContext = context;

        llFontList = mView.findViewById(R.id.ll_font_list);

        llColorList = mView.findViewById(R.id.ll_color_list);

        rlSelectTextColor = mView.findViewById(R.id.rl_select_text_color);
        rlSelectTextColor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onSelectCustomColor();
            }
        });

        // Colors are built before fonts, and both builders need mContext, which is set above.
        setColors();

        setFonts();

        addView(mView);
    }

    public void setColors() {

        for (int i = 0; i < Constants.colors.length; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_color_list, null);

            ImageView iv_color = view.findViewById(R.id.iv_color);

            view.setTag(i);

            // The swatch is a plain shape filled with the entry's color, and its intrinsic 40 by
            // 40 pixel size gives the ImageView something to measure against.
            ShapeDrawable sd = new ShapeDrawable();
            sd.setIntrinsicHeight(40);
            sd.setIntrinsicWidth(40);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every entry in Constants.colors must be a valid color string such as the #RRGGBB
            // form.
            sd.getPaint().setColor(Color.parseColor(Constants.colors[i]));

            iv_color.setImageDrawable(sd);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());

                    // The string is parsed again on tap instead of being kept from the build loop,
                    // so the callback receives the same int the swatch was painted with.
                    onSelectColor(Color.parseColor(Constants.colors[index]));

                }
            });

            llColorList.addView(view);
        }

    }

    /**
     * Both loops add to the same llFontList with the double-folder fonts first, so the list shows
     * all double entries, then all single ones.
     */
    public void setFonts() {

        String[] fontListDouble = Constants.alFontDouble;
        String[] fontListSingle = Constants.alFontSingle;

        for (int i = 0; i < fontListDouble.length; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_font_list, null);

            TextView tv_font = view.findViewById(R.id.tv_font);
            tv_font.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_font.setTextColor(Color.parseColor("#737373"));

            // In this first loop the tag is just i, so onSelectFont(0) means entry 0 of
            // alFontDouble.
            view.setTag(i);

            // Entry 0 is shown in the system default typeface, so its file name is never opened
            // here. Every later entry is loaded from pathToDoubleFonts.
            if (i == 0)
                tv_font.setTypeface(Typeface.DEFAULT);
            else
                tv_font.setTypeface(Typeface.createFromAsset(mContext
                        .getAssets(), Constants.pathToDoubleFonts + File.separator + fontListDouble[i]));


            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());

                    onSelectFont(index);

                }
            });

            llFontList.addView(view);
        }

        for (int i = 0; i < fontListSingle.length; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_font_list, null);

            TextView tv_font = view.findViewById(R.id.tv_font);
            tv_font.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_font.setTextColor(Color.parseColor("#737373"));

            // single-font indices start at 34
            view.setTag(i + 34);


            // Because of the offset, the third single font (i = 2) reports 36. Unlike the first
            // loop, entry 0 here is loaded from its asset like the rest.
            tv_font.setTypeface(Typeface.createFromAsset(mContext
                    .getAssets(), Constants.pathToSingleFonts + File.separator + fontListSingle[i]));


            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());

                    onSelectFont(index);

                }
            });

            llFontList.addView(view);
        }

    }

    public abstract void onSelectFont(int index);

    public abstract void onSelectColor(int color);

    public abstract void onSelectCustomColor();
}
