package com.evvelix.businesscardmaker;

/**
 * The vertical card designs, one for each layout of VerticalCardActivity; a tap keeps the design
 * in Const.pos and opens the form with the logo picker.
 */
public class ListVerticalCard extends ListDefaultCard {

	public ListVerticalCard() {
		count = 8;
		preview = R.drawable.preview_vertical;
		form = SubmitVerticalDetailsActivity.class;
	}
}
