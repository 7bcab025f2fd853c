/*
 * Builds a symbol picker: the constructor inflates one layout, routes the color-filter button to
 * onColorFilter, then fills llSymbolList with one entry per name in Constants.alSymbol. Each entry
 * shows a gray-tinted thumbnail loaded from the app's assets and, when tapped, decodes that asset
 * into a bitmap and passes it to the subclass through onSelectSymbol.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

public abstract class CustomImage2 extends RelativeLayout {
    LinearLayout llSymbolList;
    RelativeLayout rlColorFilter;
    Context mContext;

    public CustomImage2(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_image_layout2, null);

        mContext = context;

        llSymbolList = view.findViewById(R.id.ll_symbol_list);

        rlColorFilter = view.findViewById(R.id.rl_color_filter);
        rlColorFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onColorFilter();
            }
        });

        setSymbol();

        addView(view);
    }

    /**
     * Appends one entry per symbol without clearing the list first, so each extra call adds
     * another full set of entries.
     */
    public void setSymbol() {
        for (int i = 0; i < Constants.alSymbol.length; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View symbolListItemView = layoutInflater.inflate(
                    R.layout.item_symbol_list, null);
            ImageView ivCard = symbolListItemView
                    .findViewById(R.id.iv_card);
            // The gray tint is set on this thumbnail ImageView only, not on the asset that the
            // click handler decodes.
            ivCard.setColorFilter(Color.parseColor("#616161"));
            Glide.with(mContext)
                    .load(Uri.parse("file:///android_asset/"
                            + Constants.ASSETS_SYMBOL + Constants.alSymbol[i]))
                    .into(ivCard);
            // The index stored as the tag lets the shared click code find which symbol was tapped;
            // parsing the tag's text gives back the same int.
            symbolListItemView.setTag(i);
            symbolListItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int tag = Integer.parseInt(v.getTag().toString());
                    Bitmap bitmap = Functions.getBitmapFromAsset(mContext, Constants.ASSETS_SYMBOL + Constants.alSymbol[tag]);
                    onSelectSymbol(bitmap);
                }
            });

            llSymbolList.addView(symbolListItemView);
        }
    }

    public abstract void onSelectSymbol(Bitmap bitmap);

    public abstract void onColorFilter();
}
