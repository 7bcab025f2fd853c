/*
 * An ImageView whose measured height always follows its measured width times
 * Constants.CON_CANVAS_RATIO, whatever height its parent offers.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evvelix.businesscardmaker.Utility.Constants;

public class CanvasCardView extends ImageView {

	public CanvasCardView(Context context) {
		super(context);
	}

	public CanvasCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanvasCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// The width from the normal pass is kept; the measured height is replaced.
		int height = (int) (width * Constants.CON_CANVAS_RATIO);
		setMeasuredDimension(width, height);

	}
}
