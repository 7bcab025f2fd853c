package com.evvelix.businesscardmaker.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefClass {

	public static SharedPreferences sp;
	public static SharedPreferences.Editor edt;
	public static String TAG_RATING_DIALOG = "rating_dialog";
	public static String TAG_NUM_SAVED_CARD = "num_saved_card";

	public static void SharedPrefClass(Context c) {
		// GETTING THE SHARED PREFERENCE OBJECT
		sp = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
		// GETTING THE EDITOR OBJECT
		edt = sp.edit();
	}

	/* Get rating dialog pref */
	public static int getRatingDialogPref() {
		return sp.getInt(TAG_RATING_DIALOG, 0);
	}

	/* Set rating dialog pref */
	public static void setRatingDialogPref(int pref) {
		edt.putInt(TAG_RATING_DIALOG, pref).commit();
	}

	/* Get number of saved business card */
	public static int getNumSavedCard() {
		return sp.getInt(TAG_NUM_SAVED_CARD, 0);
	}

	/* Set number of saved business card */
	public static void setNumSavedCard(int num) {
		edt.putInt(TAG_NUM_SAVED_CARD, num).commit();
	}

}
