/*
 * Exercises the spinner-based profile screens under Robolectric. ManageProfilesActivity lists
 * BCard rows, AddProfilesActivity saves a new row after a name dialog, and EditProfilesActivity
 * updates the selected one. Each child screen is built by hand from the intent the manage screen
 * recorded. The shared manage controller is paused and resumed to stand for coming back, which
 * reloads the spinner. Results are read both from the views and straight from the BCard table
 * through column.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvelix.businesscardmaker.dbs.DbAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ManageProfilesActivity with AddProfilesActivity and EditProfilesActivity on BCard. */
@RunWith(RobolectricTestRunner.class)
public class OldProfilesTest {

    /**
     * Shared by openAdd and back, so every child screen in a test is started from, and returns to,
     * the same manage screen.
     */
    private ActivityController<ManageProfilesActivity> manage;

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        manage = Robolectric.buildActivity(ManageProfilesActivity.class).setup();
    }

    @Test
    public void addTwoEditOneDeleteOne() {
        ManageProfilesActivity screen = manage.get();
        // With no profile saved, the edit button starts disabled.
        assertFalse(screen.findViewById(R.id.img_edit_profile).isEnabled());

        AddProfilesActivity add = openAdd();
        fill(add, R.id.edt_business_title, "Acme");
        fill(add, R.id.edt_first_name, "Ann");
        fill(add, R.id.edt_email, "ann@acme.test");
        assertEquals("profile saved successfully", saveAs(add, "Work"));
        add = openAdd();
        fill(add, R.id.edt_business_title, "Bakery");
        fill(add, R.id.edt_first_name, "Bob");
        fill(add, R.id.edt_last_name, "O'Brien");
        // The apostrophe in O'Brien is read back unchanged on the manage screen below, so it
        // survives saving.
        saveAs(add, "Home");
        assertTrue(add.isFinishing());
        back();

        Spinner spinner = (Spinner) screen.findViewById(R.id.spn_profiles);
        assertEquals(2, spinner.getCount());
        // After coming back, the details show the second profile, Home; selecting position 0
        // switches them to Work.
        assertEquals("O'Brien", text(screen, R.id.txt_last_name_value));
        spinner.setSelection(0);
        // Idled so the selection change reaches the details views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme", text(screen, R.id.txt_business_title_value));

        screen.findViewById(R.id.img_edit_profile).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        EditProfilesActivity edit = Robolectric.buildActivity(EditProfilesActivity.class, intent).setup().get();
        assertEquals("ann@acme.test", ((EditText) edit.findViewById(R.id.edt_email)).getText().toString());
        fill(edit, R.id.edt_business_title, "Acme Ltd");
        edit.findViewById(R.id.submit).performClick();
        assertTrue(edit.isFinishing());
        back();
        // Column 2 of BCard holds the business title, so the edit changed Acme in place rather
        // than adding a row.
        assertEquals("[Acme Ltd, Bakery]", column(2).toString());

        // Delete asks for no confirmation here. It removes Bakery and keeps Acme Ltd, even though
        // Acme was picked before the edit, and the spinner is left on the lone Work entry.
        screen.findViewById(R.id.img_delete_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Acme Ltd]", column(2).toString());
        assertEquals(1, spinner.getCount());
        assertEquals("Work", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals("Acme Ltd", text(screen, R.id.txt_business_title_value));
    }

    @Test
    public void addRefusesMissingFieldsAnEmptyNameAndATakenName() {
        AddProfilesActivity add = openAdd();
        fill(add, R.id.edt_business_title, "Acme");
        add.findViewById(R.id.submit).performClick();
        // A title alone is refused on submit, so the first name is among the mandatory fields.
        assertEquals("please enter mandatory fields", ShadowToast.getTextOfLatestToast());

        fill(add, R.id.edt_first_name, "Ann");
        assertEquals("select profile name", saveAs(add, ""));
        // The name none is refused as taken even though no profile exists yet.
        assertEquals("your profile name is alread exist", saveAs(add, "none"));
        saveAs(add, "Work");
        add = openAdd();
        fill(add, R.id.edt_business_title, "Other");
        fill(add, R.id.edt_first_name, "Bob");
        // A second form may not reuse Work; it stays open and the table keeps a single row.
        assertEquals("your profile name is alread exist", saveAs(add, "Work"));
        assertFalse(add.isFinishing());
        assertEquals("[Acme]", column(2).toString());
    }

    @Test
    public void aMicWithNoSpeechRecognizerSaysSoOnEditAndAdd() {
        // With activity checking on, starting an intent that no activity resolves throws, as on a
        // device without a speech recognizer; both mic buttons must turn that into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Built with no intent extras, so the edit screen is set up here without any profile
        // passed in.
        EditProfilesActivity edit = Robolectric.buildActivity(EditProfilesActivity.class).setup().get();
        edit.findViewById(R.id.img_mic_email).performClick();
        assertEquals(edit.getString(R.string.str_speech_not_supported), ShadowToast.getTextOfLatestToast());
        // Cleared so the second assertion cannot pass on the first toast.
        ShadowToast.reset();
        openAdd().findViewById(R.id.img_mic_email).performClick();
        assertEquals(edit.getString(R.string.str_speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Robolectric only records the started intent, so the add screen is built from that intent
     * here.
     */
    private AddProfilesActivity openAdd() {
        manage.get().findViewById(R.id.img_add_profile).performClick();
        Intent intent = shadowOf(manage.get()).getNextStartedActivity();
        return Robolectric.buildActivity(AddProfilesActivity.class, intent).setup().get();
    }

    /** Taps submit, names the profile in the dialog and saves; returns the toast shown. */
    private static String saveAs(AddProfilesActivity add, String name) {
        add.findViewById(R.id.submit).performClick();
        // The name dialog's custom view is an EditText, which is cast and filled before saving.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the latest toast of the whole test, so a save that shows no toast returns an
        // earlier message.
        return ShadowToast.getTextOfLatestToast();
    }

    private void back() {
        // Stands for returning to the manage screen; its resume reloads the profiles.
        manage.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> column(int index) {
        // Reads every BCard row in the order the cursor returns them and collects the string at
        // the given column index.
        Cursor c = new DbAdapter(RuntimeEnvironment.getApplication()).open().selall("BCard");
        List<String> values = new ArrayList<String>();
        while (c.moveToNext()) {
            values.add(c.getString(index));
        }
        c.close();
        return values;
    }
}
