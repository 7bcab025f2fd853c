/*
 * Renders one side of a card by building an off-screen RelativeLayout tree and drawing it. The
 * constructor stores the items, template and side images and calls setdata, which keeps the items
 * whose frontback matches the side, adds that side's background image, and adds one positioned,
 * rotated wrapper per visible item, its content sized by scale. onSizeChanged and onDraw measure
 * and lay the tree out to the view or canvas size before it is drawn. Item changes made after
 * construction show only once setdata runs again.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.Object.Templates;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.util.ArrayList;

public class CanvasView extends View {

    RelativeLayout root;
    Context mContext;
    /**
     * Multiplies item positions, text sizes, stroke and shadow values, and image sizes and
     * margins, but not rotation.
     */
    float scale;
    ArrayList<Item> alViews;
    ArrayList<Item> alTemp;
    Templates mTemplates;
    /**
     * 0 selects the front side and any other value the back, both for filtering items and for the
     * background.
     */
    int frontBack = 0;
    Bitmap frontImage, backImage;

    public CanvasView (Context context, float scale, ArrayList<Item> alTemp,
                       Templates mTemplates, int frontback, Bitmap frontImage,
                       Bitmap backImage) {
        super(context);
        this.mContext = context;
        this.scale = scale;
        this.alTemp = alTemp;
        this.mTemplates = mTemplates;
        this.frontBack = frontback;
        this.frontImage = frontImage;
        this.backImage = backImage;
        setdata();
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // Canvas sizes are passed straight in as measure specs; their top mode bits are zero, so
        // they read as UNSPECIFIED with that size.
        root.measure(canvas.getWidth(), canvas.getHeight());
        root.layout(0, 0, canvas.getWidth(), canvas.getHeight());
        root.draw(canvas);
        root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        // Keeps the off-screen tree laid out at the view's current size.
        super.onSizeChanged(w, h, oldw, oldh);
        root.measure(w, h);
        root.layout(0, 0, w, h);
    }

    /**
     * Each call rebuilds alViews and root from scratch, dropping the previous tree.
     */
    public void setdata () {
        alViews = new ArrayList<Item>();
        for (int i = 0; i < alTemp.size(); i++) {
            // Kept in alTemp order, which is also drawing order, so later items draw over earlier
            // ones.
            if (frontBack == alTemp.get(i).getFrontback()) {
                alViews.add(alTemp.get(i));
            }
        }

        root = new RelativeLayout(mContext);
        LayoutParams rlp = new LayoutParams(Constants.saveWidth,
                Constants.saveHeight);
        root.setLayoutParams(rlp);

        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new LayoutParams(Constants.saveWidth,
                Constants.saveHeight));
        iv.setScaleType(ScaleType.FIT_XY);

        if (frontBack == 0) {
            // Template type 2 uses the bitmap passed to the constructor; other types are rendered
            // by Functions at the save size.
            if (mTemplates.getFrontTemplatetype() == 2) {
                iv.setImageBitmap(frontImage);
            } else {
                iv.setImageBitmap(Functions
                        .setFrontTemplate(mContext, mTemplates, Constants.saveWidth,
                                Constants.saveHeight));
            }

        } else {

            if (mTemplates.getBackTemplatetype() == 2) {
                iv.setImageBitmap(backImage);
            } else {
                iv.setImageBitmap(Functions
                        .setBackTemplate(mContext, mTemplates, Constants.saveWidth,
                                Constants.saveHeight));
            }
        }

        root.addView(iv);

        final RelativeLayout rl = new RelativeLayout(mContext);
        // Item overlay, added after the background so it draws above it; its params use
        // Constants.saveWidth for both sides.
        rl.setLayoutParams(new LayoutParams(Constants.saveWidth,
                Constants.saveWidth));
        // Add the view to the relative layout
        root.addView(rl);
        for (int i = 0; i < alViews.size(); i++) {
            // Hidden items get no wrapper at all.
            if (alViews.get(i).isVisible()) {
                RelativeLayout rl1 = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Stored positions are unscaled: rlx 150 at scale 0.5 puts the wrapper at x 75.
                // Rotation is copied unscaled.
                rl1.setX(Math.round(alViews.get(i).getRlx() * scale));
                rl1.setY(Math.round(alViews.get(i).getRly() * scale));
                rl1.setRotation(alViews.get(i).getRlrotation());
                rl1.setLayoutParams(rllp);

                if (alViews.get(i).getType() == 0) {
                    CustomTextView tv = new CustomTextView(mContext);
                    tv.setText(" " + alViews.get(i).getText().trim() + " ");
                    tv.setTextColor(alViews.get(i).getTextcolor());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Math.round(alViews.get(i).getTextsize() * scale));
                    tv.setGravity(alViews.get(i).getGravity());
                    tv.setTypeface(alViews.get(i).getTextstyle());
                    // Opacity is a percentage: 50 gives alpha 0.5.
                    tv.setAlpha(alViews.get(i).getOpacity() / 100f);

                    // The underline bit is set or cleared alone, so other paint flags survive.
                    if (alViews.get(i).isTextunderline()) {
                        tv.setPaintFlags(tv.getPaintFlags()
                                | Paint.UNDERLINE_TEXT_FLAG);
                    } else {
                        tv.setPaintFlags(tv.getPaintFlags()
                                & ~Paint.UNDERLINE_TEXT_FLAG);
                    }

                    if (alViews.get(i).isStroke()) {
                        tv.setStroke(true);
                        tv.setStrokeColor(alViews.get(i).getStrokeColor());
                        tv.setStrokeWidth(Math.round(alViews.get(i).getStrokeWidth() * scale));
                        tv.invalidate();
                    }

                    if (alViews.get(i).isShadow()) {
                        tv.setShadow(true);
                        tv.setShadowWidth(Math.round(alViews.get(i).getShadowSize() * scale));
                        tv.setShadowX(Math.round(alViews.get(i).getShadowX() * scale));
                        tv.setShadowY(Math.round(alViews.get(i).getShadowY() * scale));
                        tv.setShadowColor(alViews.get(i).getShadowColor());
                        tv.invalidate();
                    }
                    // Right and bottom padding equal the shadow offsets, leaving room in the
                    // wrap-content bounds for a shadow drawn down and right.
                    tv.setPadding(0, 0, (int) tv.getShadowX(), (int) tv.getShadowY());
                    tv.setLayoutParams(new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    rl1.setClipToPadding(true);
                    rl1.addView(tv);
                } else if (alViews.get(i).getType() == 1 || 2 == alViews.get(i).getType()) {
                    ImageView iv1 = new ImageView(mContext);
                    iv1.setImageBitmap(alViews.get(i).getImagebitmap());
                    iv1.setAlpha(alViews.get(i).getOpacity() / 100f);
                    // White is the untinted marker set by AddViews, so only other colors become a
                    // filter.
                    if (alViews.get(i).getColorFilter() != Color.WHITE) {
                        iv1.setColorFilter(alViews.get(i).getColorFilter());
                    }
                    // ivSize times scale times each aspect factor: ivSize 100, scale 0.5, scaleW 2
                    // and scaleH 1 give a 100 by 50 image.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            Math.round(alViews.get(i).getIvSize() * scale
                                    * alViews.get(i).getScaleW()),
                            Math.round(alViews.get(i).getIvSize() * scale
                                    * alViews.get(i).getScaleH()));
                    params.setMargins(
                            Math.round(mContext.getResources().getDimension(R.dimen.image_margin) * scale),
                            Math.round(mContext.getResources().getDimension(R.dimen.image_margin) * scale),
                            Math.round(mContext.getResources().getDimension(R.dimen.image_margin) * scale),
                            Math.round(mContext.getResources().getDimension(R.dimen.image_margin) * scale));
                    iv1.setLayoutParams(params);
                    rl1.addView(iv1);
                }
                // A visible item whose type is not 0, 1 or 2 still adds an empty wrapper.
                rl.addView(rl1);
            }
        }
    }
}
