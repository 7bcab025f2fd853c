/*
 * Relative layout that is measured from its width constraint in both directions so it comes out
 * square.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareColorView extends RelativeLayout {
    public SquareColorView(Context context) {
        super(context);
    }

    public SquareColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing the width spec as the height spec gives the height the same limits, so an exact 240
     * px width yields a 240 px height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // use the width spec for both dimensions to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
