package com.evvelix.businesscardmaker.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The profile spinner of CanvasSubmit_detail: "none", then the titles of the saved profiles.
 * Selecting one is handled by the screen's own listener.
 */
public class CanvasProfileAdapter extends ArrayAdapter<String> {

	public CanvasProfileAdapter(Context context, ArrayList<String> titles, Activity activity) {
		super(context, android.R.layout.simple_spinner_item, titles);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
