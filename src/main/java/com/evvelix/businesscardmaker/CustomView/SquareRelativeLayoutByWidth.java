package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayoutByWidth extends RelativeLayout {
	public SquareRelativeLayoutByWidth(Context context) {
		super(context);
	}

	public SquareRelativeLayoutByWidth(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is replaced by the measured width, e.g. 300 px wide gives 300 x 300.
		int width  = this.getMeasuredWidth();
		int height = this.getMeasuredWidth();
		setMeasuredDimension(width, height);
	}
}
