/*
 * Provides an abstract strip of symbol thumbnails: the constructor inflates custom_symbol_list,
 * fills its LinearLayout with one tappable item per entry of Constants.alSymbol, and attaches the
 * inflated tree to itself. Glide loads each thumbnail from the app assets and the view tints it
 * grey. A tap decodes the same asset into a Bitmap and hands it to onSelectSymbol, which a
 * subclass supplies.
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

public abstract class CustomSymbolList extends RelativeLayout {

    Context mContext;
    LinearLayout llSymbolList;

    public CustomSymbolList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.custom_symbol_list, null);

        this.mContext = context;

        llSymbolList = mView.findViewById(R.id.ll_symbol_list);

        // mContext must already be set at this point, because setSymbol inflates items and loads
        // images through it.
        setSymbol();

        addView(mView);
    }

    public void setSymbol() {

        for (int i = 0; i < Constants.alSymbol.length; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_symbol_list, null);

            ImageView iv_card = view.findViewById(R.id.iv_card);
            // The tint is set on the ImageView itself, so it also applies to the drawable Glide
            // sets later.
            iv_card.setColorFilter(Color.parseColor("#616161"));

            Glide.with(mContext)
                    .load(Uri.parse("file:///android_asset/" + Constants.ASSETS_SYMBOL + Constants.alSymbol[i]))
                    .into(iv_card);

            // The tag holds position i so the shared click handler can recover which asset entry
            // was tapped.
            view.setTag(i);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());

                    // The bitmap is decoded again from the asset on every tap rather than taken
                    // from the thumbnail, so the callback gets the image without the grey tint.
                    onSelectSymbol(Functions.getBitmapFromAsset(mContext, (Constants.ASSETS_SYMBOL + Constants.alSymbol[index])));

                }
            });

            llSymbolList.addView(view);
        }

    }

    public abstract void onSelectSymbol(Bitmap bitmap);
}
