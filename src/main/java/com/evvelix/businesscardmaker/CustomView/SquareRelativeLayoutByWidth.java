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
		// The width spec serves for both, as in SquareColorView, so the children are laid out in
		// the square too.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
