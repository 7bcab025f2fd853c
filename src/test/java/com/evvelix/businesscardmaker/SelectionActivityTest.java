/*
 * Robolectric test of the card-type selection screen. It clicks each of the four help icons in
 * turn, checks that the latest alert dialog is showing with the matching phrase in its message,
 * and dismisses it. It then taps the standard-card tile and checks that the next started activity
 * is the standard card list.
 */
package com.evvelix.businesscardmaker;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card types' hub; each help icon has its dialog and the standard tile opens its list. */
@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    @Test
    public void helpIconsShowTheirDialogsAndTheStandardTileOpensItsList() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        int[] helps = {R.id.btn_help_standard_card, R.id.btn_help_vertical_card,
                R.id.btn_help_multi_sized_card, R.id.btn_help_custom_card};
        // Paired by index with helps, so the first two icons are both expected to mention
        // resolution.
        String[] words = {"resolution", "resolution", "low, medium and high", "your own background"};
        for (int i = 0; i < helps.length; i++) {
            selection.findViewById(helps[i]).performClick();
            AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(help.isShowing());
            assertTrue(shadowOf(help).getMessage().toString().contains(words[i]));
            help.dismiss();
        }

        selection.findViewById(R.id.btnDefaultCard).performClick();
        assertEquals(ListDefaultCard.class.getName(),
                shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }
}
