package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The standard card designs, one for each layout of StandardCardActivity. A tap keeps the design in
 * Const.pos, which the card screen reads, and opens the form for the card's texts.
 */
public class ListDefaultCard extends Activity {

	/** Number of designs, the preview each shows and the form that a design opens. */
	int count = 25;
	int preview = R.drawable.preview_standard;
	Class<? extends Activity> form = SubmitDetailsActivity.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_card);

		GridView grdCards = findViewById(R.id.grd_cards);
		grdCards.setAdapter(new CardAdapter());
		grdCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Const.pos = position;
				startActivity(new Intent(ListDefaultCard.this, form));
			}
		});
	}

	class CardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(ListDefaultCard.this).inflate(R.layout.item_card, parent, false);
			}
			((ImageView) view.findViewById(R.id.img_card)).setImageResource(preview);
			((TextView) view.findViewById(R.id.txt_card)).setText("Design " + (position + 1));
			return view;
		}
	}
}
