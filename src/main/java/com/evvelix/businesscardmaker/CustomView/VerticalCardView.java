package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VerticalCardView extends ImageView {
	public VerticalCardView(Context context) {
		super(context);
	}

	public VerticalCardView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public VerticalCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width  = this.getMeasuredWidth();
		// Portrait twin of HorizontalCardView: the width is 0.564 of the height, e.g. 564 px wide
		// gives 1000 px tall.
		int height = (int)(width/0.564);
		
		setMeasuredDimension(width, height);
	}
}
