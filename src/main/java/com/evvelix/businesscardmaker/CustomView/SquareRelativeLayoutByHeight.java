package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.widget.RelativeLayout;

public class SquareRelativeLayoutByHeight extends RelativeLayout {
	public SquareRelativeLayoutByHeight(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width is replaced by the measured height, e.g. 300 px tall gives 300 x 300.
		int width  = this.getMeasuredHeight();
		int height = this.getMeasuredHeight();
		setMeasuredDimension(width, height);
	}
}
