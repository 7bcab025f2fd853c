/*
 * Provides an abstract template picker. The constructor inflates custom_templates_layout2, wires
 * two buttons to onSelectTemplateColor and onSelectTemplateImage, and calls setTemplates to fill a
 * LinearLayout with one thumbnail per entry of Constants.alTemplatesFront. Thumbnails come from
 * the app assets through Glide. A tap reports only the entry's position in that array through
 * onSelectTemplate, and loading the template itself is left to the subclass.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;

public abstract class CustomTemplates2 extends RelativeLayout {

    Context mContext;
    LinearLayout llTemplatesList;
    RelativeLayout rlSelectTemplateColor,rlSelectTemplateImage;

    public CustomTemplates2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.custom_templates_layout2, null);

        this.mContext = context;

        llTemplatesList = mView.findViewById(R.id.ll_templates_list);

        rlSelectTemplateColor = mView.findViewById(R.id.rl_select_template_color);
        rlSelectTemplateColor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onSelectTemplateColor();
            }
        });

        rlSelectTemplateImage = mView.findViewById(R.id.rl_select_template_image);
        rlSelectTemplateImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onSelectTemplateImage();
            }
        });

        // setTemplates reads mContext, so it must run after that field is assigned above.
        setTemplates();

        addView(mView);
    }

    public void setTemplates() {

        for (int i = 0; i < Constants.alTemplatesFront.length; i++) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_custom_templates_list, null);

            ImageView iv_card = view.findViewById(R.id.iv_card);

            RequestOptions options = new RequestOptions();
            // Both the disk cache and the memory cache are bypassed, so each call to setTemplates
            // decodes every thumbnail again from its asset file.
            options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

            Glide.with(mContext)
                    .load(Uri.parse("file:///android_asset/" + Constants.ASSETS_CARDS_TEMPLATES + Constants.alTemplatesFront[i]))
                    .apply(options)
                    .into(iv_card);

            // Position i goes into the tag and is parsed back on tap, so index 0 means the first
            // entry of alTemplatesFront. Calling setTemplates again appends a second set of items
            // rather than replacing the first.
            view.setTag(i);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());

                    onSelectTemplate(index);

                }
            });

            llTemplatesList.addView(view);
        }
    }

    public abstract void onSelectTemplateColor();

    public abstract void onSelectTemplateImage();

    public abstract void onSelectTemplate(int index);
}
