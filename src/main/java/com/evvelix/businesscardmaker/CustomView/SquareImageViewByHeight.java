/*
 * Image view that measures normally, then sets its width to its measured height so it is square.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewByHeight extends ImageView {
	public SquareImageViewByHeight(Context context) {
		super(context);
	}

	public SquareImageViewByHeight(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SquareImageViewByHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A first pass of 120 by 80 px ends as 80 by 80. The width spec is not consulted again, so
		// the width can exceed what the parent offered.
		int width  = this.getMeasuredHeight();
		int height = this.getMeasuredHeight();
		setMeasuredDimension(width, height);
	}
}
