/*
 * Builds the Item records placed on the card canvas. Each method makes a RelativeLayout wrapper
 * holding either an ImageView or a CustomTextView, then stores the wrapper, its child, position,
 * size and default styling in a new Item. Image Items keep a base size ivSize plus aspect factors
 * scaleW and scaleH whose products rebuild the image size; CanvasView later multiplies these by
 * its own scale.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Functions;

public class AddViews {

	/**
	 * Builds an Item of the given type at (x_value, y_value) with zero rotation: 0 is the default
	 * text, 1 an image fitted to its bitmap, 2 a 100 by 100 image. For type 0 bm is never read, so
	 * it may be null. Any other type gets only its wrapper and geometry, with no child view.
	 */
	public Item add(Context mContext, int type, final Bitmap bm,
			int x_value, int y_value) {
		final Item mItem = new Item();

		int width = 500;
		int height = 200;

		// Base size of the image, scaled later by the bitmap's aspect ratio
		int ivSize;

		// Type 1 fits the bitmap into a 200-pixel box, keeping its aspect ratio, and ivSize
		// becomes the shorter side: 400 by 200 gives height 200*200/400 = 100, width 200, ivSize
		// 100; 200 by 400 keeps height 200 and gets width 100.
		if(type ==1)
		{
			if (bm.getWidth() > bm.getHeight()) {
				height = ((bm.getHeight() * 200) / bm
						.getWidth());
				ivSize = height;
				width = 200;
			} else if (bm.getHeight() > bm.getWidth()) {
				width = ((bm.getWidth() * 200) / bm
						.getHeight());
				ivSize = width;
			} else {
				width = 200;
				ivSize = 200;
			}
		}
		else
		{
			// Every non-type-1 Item lands here, so text Items report a 500 by 500 wrapper; type 2
			// overrides this just below.
			height = 500;
			ivSize = 0;
		}

		if (type == 2) {

			width = 100;
			height = 100;
			ivSize = 100;

		}

		
		
		final RelativeLayout rl = new RelativeLayout(mContext);
		// Set the layout params to WRAP_CONTENT
		rl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		ImageView iv = null;
		CustomTextView tv = null;
		
		if (type == 1 || 2 == type) {
			iv = new ImageView(mContext);
			iv.setScaleType(ScaleType.FIT_XY);
			iv.setImageBitmap(bm);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.setMargins((int) mContext.getResources().getDimension(R.dimen.image_margin),
					(int) mContext.getResources().getDimension(R.dimen.image_margin),(int) mContext.getResources().getDimension(R.dimen.image_margin),(int) mContext.getResources().getDimension(R.dimen.image_margin));
			iv.setLayoutParams(params);
			rl.addView(iv);
		} else if (type == 0) {
			// Create the text view
			tv = new CustomTextView(mContext);
			// Trimmed, then padded with one space on each side; the Item stores the same padded
			// form below.
			tv.setText(" " + rl.getResources().getString(R.string.str_default_text).trim() + " ");
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					60);
			tv.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			// Add the text view to the RelativeLayout as a child
			rl.addView(tv);

		}
		

		mItem.setType(type);
		mItem.setRl(rl);
		mItem.setRlwidth(width);
		mItem.setRlheight(height);
		mItem.setRlx(x_value);
		mItem.setRly(y_value);
		mItem.setRlrotation(0.0f);
		
		if (type == 1 || 2 == type) {
			
			mItem.setIv(iv);
			mItem.setImagebitmap(bm);
			// White marks the image as untinted; CanvasView applies the filter only for other
			// colors.
			mItem.setColorFilter(Color.WHITE);
			
			 mItem.setIvSize(ivSize);

			 // The long axis gets longer side over shorter side and the other stays 1, so 400 by
			 // 200 gives scaleW 2 and ivSize 100 times (2, 1) is 200 by 100. For type 2 the
			 // factors still follow the bitmap, not the 100 by 100 view.
			 float mscaleW = 1.0f;
				float mscaleH = 1.0f;

				if (bm.getWidth() > bm.getHeight()) {
					mscaleW = (float) bm.getWidth() / (float) bm.getHeight();
				} else if (bm.getHeight() > bm.getWidth()) {
					mscaleH = (float) bm.getHeight() / (float) bm.getWidth();
				}

				mItem.setScaleW(mscaleW);
				mItem.setScaleH(mscaleH);
		}
		else if (type == 0) {
			 
			mItem.setTv(tv);
			mItem.setText(" " + mContext.getResources().getString(R.string.str_default_text).trim() + " ");
			mItem.setGravity(Gravity.NO_GRAVITY);
			mItem.setTextsize(60);
			mItem.setTextstyle(Typeface.DEFAULT);
			mItem.setTextcolor(Color.BLACK);
			mItem.setTextunderline(false);
			mItem.setTextoverline(false);
			mItem.setStrokeColor(Color.RED);
			mItem.setShadowSize(25);
			mItem.setShadowColor(Color.BLACK);

		}
		

		return mItem;

	}

	/**
	 * Loads the bitmap at path and sizes it like a type 1 image in add; a 200 by 400 bitmap gives
	 * 100 by 200, scaleH 2 and ivSize 100. The bitmap must load with nonzero sides for the
	 * divisions.
	 */
	public Item addProfileImage(Context mContext, String path,
			int x_value, int y_value) {

		
		final Bitmap bm = Functions.getBitmapFromPath(path);

		int maximumwidth = 200;
		int mactualwidth;
		int maximumheight = 200;
		int mactualheight ;
		float mscaleW = 1.0f;
		float mscaleH = 1.0f;

		if (bm.getWidth() > bm.getHeight()) {
			mactualwidth = maximumwidth;
			mactualheight = (mactualwidth * bm.getHeight()) / bm.getWidth();
			mscaleW = (float) bm.getWidth() / (float) bm.getHeight();
			maximumwidth = mactualheight;
		} else if (bm.getHeight() > bm.getWidth()) {
			mactualheight = maximumheight;
			mactualwidth = (mactualheight * bm.getWidth()) / bm.getHeight();
			mscaleH = (float) bm.getHeight() / (float) bm.getWidth();
			maximumwidth = mactualwidth;
		} else {
			mactualwidth = maximumheight;
			maximumwidth = 200;
			mactualheight = maximumheight;

		}

		

		final Item mItem = new Item();
		mItem.setScaleW(mscaleW);
		mItem.setScaleH(mscaleH);

		int width = mactualwidth;
		int height = mactualheight;

		final RelativeLayout rl = new RelativeLayout(mContext);
		// Set the layout params to WRAP_CONTENT
		rl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		final ImageView iv = new ImageView(mContext);
		iv.setScaleType(ScaleType.FIT_XY);
		iv.setImageBitmap(bm);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		params.setMargins((int) mContext.getResources().getDimension(R.dimen.image_margin),
				(int) mContext.getResources().getDimension(R.dimen.image_margin),(int) mContext.getResources().getDimension(R.dimen.image_margin),(int) mContext.getResources().getDimension(R.dimen.image_margin));
		iv.setLayoutParams(params);
		rl.addView(iv);

		
		mItem.setType(1);
		mItem.setRl(rl);
		mItem.setRlwidth(width);
		mItem.setRlheight(height);
		mItem.setRlx(x_value);
		mItem.setRly(y_value);
		mItem.setRlrotation(0.0f);
		
		mItem.setIv(iv);
		mItem.setImagebitmap(bm);
		mItem.setColorFilter(Color.WHITE);
		
		 // maximumwidth now holds the shorter side set in the branches above, not the 200 cap.
		 mItem.setIvSize(maximumwidth);

		return mItem;
	}

	/**
	 * Builds a type 0 Item showing text with the same styling as the default text in add; text
	 * must be non-null since it is trimmed.
	 */
	public Item addProfileInfo(Context mContext, String text,
			int x_value, int y_value) {

		final Item mItem = new Item();
		int width = 500;
		int height = 500;

		final RelativeLayout rl = new RelativeLayout(mContext);
		// Set the layout params to WRAP_CONTENT
		rl.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		CustomTextView tv = new CustomTextView(mContext);
		tv.setText(" " + text.trim() + " ");
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				60);
		tv.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Add the text view to the RelativeLayout as a child
		rl.addView(tv);

		
		mItem.setType(0);
		mItem.setRl(rl);
		mItem.setRlwidth(width);
		mItem.setRlheight(height);
		mItem.setRlx(x_value);
		mItem.setRly(y_value);
		mItem.setRlrotation(0.0f);
		mItem.setTv(tv);
		mItem.setText(" " + text.trim() + " ");
		mItem.setGravity(Gravity.NO_GRAVITY);
		mItem.setTextsize(60);
		mItem.setTextstyle(Typeface.DEFAULT);
		mItem.setTextcolor(Color.BLACK);
		mItem.setTextunderline(false);
		mItem.setTextoverline(false);
		mItem.setStrokeColor(Color.RED);
		mItem.setShadowSize(25);
		mItem.setShadowColor(Color.BLACK);

		return mItem;
	}



}
