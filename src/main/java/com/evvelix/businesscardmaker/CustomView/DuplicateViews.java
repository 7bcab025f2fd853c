/*
 * Builds a fresh editable Item from an existing one so a card element can be copied to a new
 * position. A new RelativeLayout becomes the copy's container and takes the source rotation. For
 * text (type 0), a CustomTextView is built, styled from the source fields and added to that
 * container; for an image (type 1), an empty ImageView is created. The new Item then receives the
 * container, the given x and y, and a copy of the type-specific values. Any other type gives an
 * Item holding only the container and the shared fields.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Item;

public class DuplicateViews {

    /**
     * x and y go straight into the copy's position; the source item's own position is never read.
     */
    public Item add(Context context, Item item,int x,int y) {

        Item item1 = new Item();

        RelativeLayout rl;
        ImageView iv=null;
        CustomTextView tv=null;


        rl = new RelativeLayout(context);

        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        rl.setLayoutParams(rlparams);
        rl.setRotation(item.getRlrotation());

        if(item.getType()==1) {
            iv = new ImageView(context);
        }
        else if(item.getType()==0) {
            tv = new CustomTextView(context);
            // Only the displayed text is trimmed and padded with one space on each side. The Item
            // keeps the original getText() value.
            tv.setText(" " + item.getText().trim() + " ");
            tv.setTextColor(item.getTextcolor());
            // The size is applied in pixels, so the stored textsize is treated as px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTextsize());
            tv.setGravity(item.getGravity());
            tv.setTypeface(item.getTextstyle());
            // Opacity is stored as a percentage, so 75 gives an alpha of 0.75.
            tv.setAlpha((float)item.getOpacity()/100);
            if(item.isTextunderline())
            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            else
                tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);


            if(item.isStroke()) {
                tv.setStroke(true);
                tv.setStrokeColor(item.getStrokeColor());
                // The stored width is passed as is, and CustomTextView.setStrokeWidth does no dp
                // conversion, so it is drawn as pixels.
                tv.setStrokeWidth(item.getStrokeWidth());
                tv.invalidate();
            }

            if(item.isShadow()) {

                tv.setShadow(true);
                // The int casts truncate the shadow size and offsets on the view: an offset of 2.7
                // draws at 2, while the Item keeps 2.7.
                tv.setShadowWidth((int)item.getShadowSize());
                tv.setShadowColor(item.getShadowColor());
                tv.setShadowX((int)item.getShadowX());
                tv.setShadowY((int)item.getShadowY());
                tv.invalidate();
            }


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            tv.setLayoutParams(params);

            rl.addView(tv);
        }

        item1.setType(item.getType());

        item1.setRl(rl);

        // The container size is set to a fixed 500 by 500 rather than copied from the source.
        item1.setRlwidth(500);
        item1.setRlheight(500);

        item1.setRlx(x);
        item1.setRly(y);
        item1.setRlrotation(item.getRlrotation());
        item1.setTextstyleindex(item.getTextstyleindex());


         // For images, the Item keeps a reference to the source bitmap and a white color filter
         // value; no bitmap is placed on the new ImageView here.
         if(item.getType()==1) {
            item1.setIv(iv);
            item1.setImagebitmap(item.getImagebitmap());
            item1.setColorFilter(Color.WHITE);
        }
         else if(item.getType()==0) {
             item1.setTv(tv);
             item1.setText(item.getText());
            item1.setGravity(item.getGravity());
            item1.setTextsize(item.getTextsize());
            item1.setTextstyle(item.getTextstyle());
            item1.setTextcolor(item.getTextcolor());
            item1.setTextunderline(item.isTextunderline());
            item1.setTextoverline(item.isTextoverline());
            item1.setOpacity(item.getOpacity());
             item1.setStroke(item.isStroke());
             item1.setStrokeWidth(item.getStrokeWidth());
             item1.setStrokeColor(item.getStrokeColor());
             item1.setShadow(item.isShadow());
             item1.setShadowColor(item.getShadowColor());
             item1.setShadowSize(item.getShadowSize());
             item1.setShadowX(item.getShadowX());
             item1.setShadowY(item.getShadowY());
        }

        return  item1;
    }
}
