/*
 * Image view that measures normally, then sets its height to its measured width so it is square.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewByWidth extends ImageView {
	public SquareImageViewByWidth(Context context) {
		super(context);
	}

	public SquareImageViewByWidth(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SquareImageViewByWidth(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A first pass of 120 by 80 px ends as 120 by 120, whatever height the parent allowed.
		int width  = this.getMeasuredWidth();
		int height = this.getMeasuredWidth();
		setMeasuredDimension(width, height);
	}
}
