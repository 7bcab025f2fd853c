/*
 * Builds one tall, tappable preview for each entry of previews at runtime and starts the detail
 * form with that entry's index. Order matters: the index in previews is the pos extra, so
 * reordering the array changes which design each preview opens.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The five multi-sized card designs. A tap hands the design's "pos" (0 to 4) to
 * CanvasSubmit_detail; CanvasFontActivity maps it to CanvasCard1, 4, 5, 3 and 2.
 */
public class ListCanvasCard extends Activity {
	/** Previews in the order of "pos": the designs' backgrounds (design 3 paints its own, bc3). */
	int[] previews = { R.drawable.bc1, R.drawable.bc4_default, R.drawable.bc5, R.drawable.bc3,
			R.drawable.bc2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.canvas_list_card);
		LinearLayout ltCards = findViewById(R.id.lt_cards);
		// Sizes are given in dp and turned into pixels: at density 2.0, each preview is 360 px
		// tall with a 16 px gap below.
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < previews.length; i++) {
			TextView card = new TextView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * density));
			lp.setMargins(0, 0, 0, (int) (8 * density));
			card.setLayoutParams(lp);
			card.setBackgroundResource(previews[i]);
			card.setGravity(Gravity.CENTER);
			card.setTextColor(Color.WHITE);
			card.setTextSize(22);
			card.setText(getString(R.string.str_canvas_design, i + 1));
			// The loop index is not effectively final, so the listener cannot read it and the tag
			// carries it instead. The label shows the index plus one, e.g. tag 0 reads as design
			// 1.
			card.setTag(i);
			card.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ListCanvasCard.this, CanvasSubmit_detail.class);
					i.putExtra("pos", (Integer) v.getTag());
					startActivity(i);
				}
			});
			ltCards.addView(card);
		}
	}
}
