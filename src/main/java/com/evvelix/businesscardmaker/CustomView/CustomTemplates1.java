/*
 * Provides an abstract editor toolbar that inflates custom_templates_layout1 and routes each tap
 * to an abstract callback that a subclass implements. Two text tabs act as a front/back switch:
 * tapping one paints it with colorPrimary and the other grey, then calls onFrontClick or
 * onBackClick, so the highlight follows the last tab tapped. Four more rows forward straight to
 * addText, addSymbol, addImage and updateDesign. setDesignButtonVisible is the only code here that
 * changes the update-design row's visibility, and nothing here hides it again.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvelix.businesscardmaker.R;

public abstract class CustomTemplates1 extends RelativeLayout {

    Context mContext;
    TextView tvFront, tvBack;
    LinearLayout llAddText, llAddSymbol, llAddImage, llUpdateDesign;

    public CustomTemplates1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.custom_templates_layout1, null);

        this.mContext = context;

        tvFront = mView.findViewById(R.id.tv_front);
        // This listener uses tvBack, which is looked up only further down. That works because a
        // click can arrive only after the constructor has finished.
        tvFront.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                tvFront.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tvBack.setBackgroundColor(Color.parseColor("#6a6a6a"));
                onFrontClick();
            }
        });

        tvBack = mView.findViewById(R.id.tv_back);
        // Mirrors the front tab: the two listeners together keep exactly one tab in colorPrimary
        // after any tap.
        tvBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvBack.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tvFront.setBackgroundColor(Color.parseColor("#6a6a6a"));
                onBackClick();
            }
        });

        llAddText = mView.findViewById(R.id.ll_add_text);
        llAddText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                addText();
            }
        });

        llAddSymbol = mView.findViewById(R.id.ll_add_symbol);
        llAddSymbol.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                addSymbol();
            }
        });

        llAddImage = mView.findViewById(R.id.ll_add_image);
        llAddImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                addImage();
            }
        });

        llUpdateDesign = mView.findViewById(R.id.ll_update_design);
        llUpdateDesign.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                updateDesign();
            }
        });

        // The tree was inflated with a null parent, so its root's layout attributes are dropped
        // and it is attached here with this layout's default parameters.
        addView(mView);
    }

    public abstract void onFrontClick();

    public abstract void onBackClick();

    public abstract void addText();

    public abstract void addSymbol();

    public abstract void addImage();

    public abstract void updateDesign();
    /**
     * Shows the update-design button, which the layout hides until a saved design is opened.
     */
    public void setDesignButtonVisible() {
        // Only sets VISIBLE, so once shown the row stays shown for the life of this view.
        llUpdateDesign.setVisibility(VISIBLE);
    }
}
