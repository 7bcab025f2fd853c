/*
 * Counts saves in the shared preferences and shows a rate dialog on every third call to
 * openDialog. Choosing Rate sets a flag that ends the counting for good. The Later button sets
 * nothing, so the count goes on.
 */
package com.evvelix.businesscardmaker.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.evvelix.businesscardmaker.R;

/**
 * The rate prompt after a save: it counts the saves and asks on every third one until the user has
 * gone to the store page.
 */
public class RatingUtility {

    private Activity activity;
    private Preferences pref;

    public RatingUtility(Activity activity) {
        this.activity = activity;
        this.pref = Preferences.getInstance(activity);
    }

    public void openDialog() {
        // Once the user has chosen Rate, the method returns before counting, so the counter stays
        // where it was.
        if (pref.getBoolean(Constants.PREF_RATING)) {
            return;
        }
        // The count is stored before the check, so it grows on every call. From 0 the calls give
        // 1, 2 and 3, and only 3 (then 6, 9 and so on) reaches the dialog.
        int count = pref.getInt(Constants.PREF_RATING_COUNT) + 1;
        pref.setInt(Constants.PREF_RATING_COUNT, count);
        if (count % 3 != 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.str_rate_us)
                .setMessage(R.string.str_rate_message)
                .setPositiveButton(R.string.str_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the store is opened, so the prompt ends even if
                        // the store screen never appears.
                        pref.setBoolean(Constants.PREF_RATING, true);
                        String packageName = activity.getPackageName();
                        try {
                            // The market: link opens a store app. When no app handles it, the web
                            // address of the same store page is opened instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                })
                .setNegativeButton(R.string.str_later, null)
                .show();
    }
}
