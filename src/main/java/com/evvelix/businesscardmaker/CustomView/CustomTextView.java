/*
 * Extends the text view to draw the same text in up to three passes in onDraw: a normal fill, an
 * optional shadowed fill and an optional outline in a separate color. All passes share the view's
 * own Paint, so onDraw sets the style, shadow layer and text color before each pass, then puts the
 * fill style and the original text color back. Stroke color and width can come from the
 * StrokedTextAttrs XML attributes, with the width given in dp. The setters change state without
 * redrawing, so callers invalidate afterwards.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evvelix.businesscardmaker.R;

public class CustomTextView extends AppCompatTextView {

    /**
     * Holds the view's own text Paint from getPaint(), so any change to it alters how super.onDraw
     * renders.
     */
    Paint paint = null;

    // Stroke
    private boolean isStroke = false;
    private int strokeColor = 0;
    /**
     * Holds the width in pixels once the constructor has converted it; setStrokeWidth stores its
     * argument as is, with no dp conversion.
     */
    private float strokeWidth = DEFAULT_STROKE_WIDTH;

    private static final int DEFAULT_STROKE_WIDTH = 0;

    // Shadow
    private boolean isShadow = false;
    private float shadowX = 0;
    private float shadowY = 0;
    private float shadowWidth = 0;
    private int shadowColor = 0;


    public CustomTextView(Context context) {
        this(context, null, 0);
        paint = getPaint();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        paint = getPaint();
    }

    /**
     * The one- and two-argument constructors both delegate here, so attribute reading and the dp
     * conversion run once for every instance.
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = getPaint();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextAttrs);
            // Retrieve the color to be used for the stroke (index 0).
            strokeColor = a.getColor(0, getCurrentTextColor());
            // Retrieve the stroke width in dp (index 1).
            strokeWidth = a.getFloat(1, DEFAULT_STROKE_WIDTH);
            a.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = DEFAULT_STROKE_WIDTH;
        }
        // For example, an attribute value of 2 at density 2.0 gives 2 * 2.0 + 0.5 = 4.5, truncated
        // to 4 pixels.
        strokeWidth = dpToPx(context, strokeWidth);
    }

    public void setStroke(boolean isStroke) {
        this.isStroke = isStroke;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setShadow(boolean isShadow) {
        this.isShadow = isShadow;
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
    }

    public float getShadowX() {
        return shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }


    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
    }

    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The style is reset first because a previous stroke pass leaves the shared paint in
        // STROKE style.
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);

        int restoreColor = getCurrentTextColor();

        if (isShadow) {
            // The arguments are blur radius, x offset, y offset and color. Clearing the shader
            // makes this pass draw in the plain text color.
            paint.setShadowLayer(shadowWidth, shadowX, shadowY, shadowColor);
            paint.setShader(null);
            super.onDraw(canvas);
            paint.clearShadowLayer();
        }

        if (isStroke) {

            // Clearing the shadow here as well means the outline pass never casts a shadow,
            // whichever flags are set.
            paint.clearShadowLayer();

            paint.setStyle(Paint.Style.STROKE);

                paint.setStrokeWidth(strokeWidth);
                // The outline is drawn last so it sits on top of both fill passes. The text color
                // is swapped because the text view takes its paint color from the current text
                // color when it draws.
                setTextColor(strokeColor);
                super.onDraw(canvas);

        }
        // Restoring the color keeps getCurrentTextColor returning the fill color for the next draw
        // and for callers.
        setTextColor(restoreColor);

    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to nearest: 1.5 dp at density 1.5
     * gives 2.25 + 0.5 = 2.75, which becomes 2.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
