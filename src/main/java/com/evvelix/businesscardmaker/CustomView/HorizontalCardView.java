/*
 * Image view whose height follows its measured width at a factor of 0.564.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HorizontalCardView extends ImageView {
	public HorizontalCardView(Context context) {
		super(context);
	}

	public HorizontalCardView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HorizontalCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width  = this.getMeasuredWidth();
		// A measured width of 1000 px gives a height of 564 px. The cast truncates, so 333 px
		// gives 187.
		int height = (int)(width*0.564);
		
		setMeasuredDimension(width, height);
	}
}
