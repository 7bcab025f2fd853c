/*
 * Covers the RecyclerView-based profile flow under Robolectric. It opens Profiles from
 * StartActivity, then adds, edits and deletes through CreateProfileActivity and a row popup menu.
 * It also picks and crops a photo, fills a field by speech, and follows the two ways the form
 * leads on to SelectFontActivity. The static helpers open screens from recorded intents and fill
 * or check the nine form fields through FIELDS, so a prefix p gives values p0 to p8, which
 * fields(Profile) reads back in the same order. Stored data is checked through DatabaseHelper and
 * through image files named after each profile's timestamp under Constants.pathToProfile.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * Field ids in the same order as fields(Profile). fill writes prefix plus index, so with
     * prefix a the email at index 6 is a6 and the row name shows a0 a1.
     */
    static final int[] FIELDS = {R.id.et_first_name, R.id.et_last_name, R.id.et_business_title,
            R.id.et_business_subtitle, R.id.et_post, R.id.et_cell, R.id.et_email, R.id.et_website, R.id.et_address};

    @Before
    public void setUp() {
        TestSupport.resetStorage();
    }

    /** StartActivity → Profiles, as the user opens it. */
    static ActivityController<ManageProfileActivity> openProfiles() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.passDexter();
        // The Profiles button must start ManageProfileActivity, which is then built from that
        // intent so its extras match a real launch.
        start.findViewById(R.id.btn_profiles).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(ManageProfileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ManageProfileActivity.class, intent).setup();
    }

    static CreateProfileActivity next(Activity from) {
        // Takes the newest intent the given screen started and checks that it targets the form
        // before building it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CreateProfileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CreateProfileActivity.class, intent).setup().get();
    }

    static void fill(Activity form, String prefix) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(prefix + i);
        }
    }

    static String[] fields(Profile p) {
        return new String[]{p.getFirstName(), p.getLastName(), p.getBusinessTitle(), p.getBusinessSubtitle(),
                p.getPost(), p.getCell(), p.getEmail(), p.getWebsite(), p.getAddress()};
    }

    static void assertFields(String prefix, Profile p) {
        String[] values = fields(p);
        for (int i = 0; i < FIELDS.length; i++) {
            // Pairs FIELDS position i with position i of fields(p), so the two arrays must stay in
            // the same order.
            assertEquals(prefix + i, values[i]);
        }
    }

    static TextView rowName(Activity list, int row) {
        // Idles first so the RecyclerView has bound its rows; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.findViewById(R.id.rv_profiles);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_name);
    }

    /** Opens the row's menu and taps its item at the given place (0 edit, 1 delete). */
    static void rowMenu(Activity list, int row, int item) {
        RecyclerView rv = list.findViewById(R.id.rv_profiles);
        // The row's menu opens a PopupWindow, which is found through the application shadow as the
        // latest one shown.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_menu).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView();
        // Clicks the item with its adapter id, as a real tap would pass it.
        menu.performItemClick(null, item, menu.getAdapter().getItemId(item));
    }

    @Test
    public void addEditAndDeleteProfilesFromTheProfilesEntry() {
        ActivityController<ManageProfileActivity> controller = openProfiles();
        ManageProfileActivity list = controller.get();
        DatabaseHelper db = new DatabaseHelper(list);

        // Each pass saves one profile and resumes the list so it reloads before the next add.
        for (String prefix : new String[]{"a", "b"}) {
            list.findViewById(R.id.btn_add_profile).performClick();
            CreateProfileActivity form = next(list);
            fill(form, prefix);
            form.findViewById(R.id.cv_save).performClick();
            assertTrue(form.isFinishing());
            controller.pause().resume();
        }
        ArrayList<Profile> profiles = db.getProfiles();
        // getProfiles returns the rows in the order they were added, so index 0 holds prefix a and
        // index 1 holds prefix b.
        assertEquals(2, profiles.size());
        assertFields("a", profiles.get(0));
        assertFields("b", profiles.get(1));
        assertEquals("b0 b1", rowName(list, 1).getText().toString());
        // Opened from Start with no card, rows hide their button view; in the card picker test it
        // is VISIBLE.
        assertEquals(View.GONE, ((RecyclerView) list.findViewById(R.id.rv_profiles))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_button_view).getVisibility());

        // Menu item 0 edits row 0, and the form comes prefilled, as the a6 email shows.
        rowMenu(list, 0, 0);
        CreateProfileActivity form = next(list);
        assertEquals("a6", ((EditText) form.findViewById(R.id.et_email)).getText().toString());
        fill(form, "c");
        form.findViewById(R.id.cv_save).performClick();
        assertTrue(form.isFinishing());
        controller.pause().resume();
        profiles = db.getProfiles();
        // Still two profiles, because the edit rewrote row 0 in place.
        assertEquals(2, profiles.size());
        assertFields("c", profiles.get(0));
        assertEquals("c0 c1", rowName(list, 0).getText().toString());

        // Menu item 1 on row 1 asks through a support AlertDialog whether to delete b. Confirming
        // removes it from the database and the adapter and dismisses the dialog.
        rowMenu(list, 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        profiles = db.getProfiles();
        assertEquals(1, profiles.size());
        assertFields("c", profiles.get(0));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_profiles)).getAdapter().getItemCount());
        assertFalse(confirm.isShowing());
    }

    /**
     * Writes a solid PNG of the given size and colour at path and returns its file URI; PNG is
     * lossless, so the quality of 100 does not change the pixels.
     */
    static Uri png(String path, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(new File(path));
    }

    @Test
    public void pickedPhotoIsCroppedEditedShownAndStoredWithTheProfile() throws IOException {
        ActivityController<ManageProfileActivity> list = openProfiles();
        list.get().findViewById(R.id.btn_add_profile).performClick();
        Intent formIntent = shadowOf(list.get()).getNextStartedActivity();
        ActivityController<CreateProfileActivity> controller = Robolectric.buildActivity(CreateProfileActivity.class, formIntent).setup();
        CreateProfileActivity form = controller.get();
        ShadowActivity shadow = shadowOf(form);

        // The storage permission was granted at the start, so Dexter goes straight on to the picker.
        form.findViewById(R.id.rl_user_image).performClick();
        // The gallery picker is expected with request code 1, and the test answers it with an 800
        // by 600 red image.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        // Written under the test sdcard so that the picker result points to a real file.
        Uri picked = png(TestSupport.SDCARD + "/picked.png", 800, 600, Color.RED);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Picking leads straight to the crop screen, with the picked URI as data and an output URI
        // in EXTRA_OUTPUT.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(6709, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the crop result itself, a 300 by 300 blue image at that output path,
        // because no crop screen runs.
        png(cropped.getPath(), 300, 300, Color.BLUE);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        // The cropped image then goes to ImageOperationActivity, with 4 in its request_code extra.
        Intent operation = shadow.getNextStartedActivity();
        assertEquals(4, operation.getIntExtra("request_code", 0));
        ImageOperationActivity edit = Robolectric.buildActivity(ImageOperationActivity.class, operation).setup().get();
        edit.findViewById(R.id.btn_done).performClick();
        assertTrue(edit.isFinishing());

        // Pausing and resuming the form stands for coming back from the editing screen before the
        // photo views are checked.
        controller.pause().resume();
        assertNotNull(((ImageView) form.findViewById(R.id.iv_user_image)).getDrawable());
        // With a photo set, the placeholder text hides and the close icon shows, while the logo
        // stays empty.
        assertEquals(View.GONE, form.findViewById(R.id.tv_user_image).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_close_user_image).getVisibility());
        assertEquals(null, ((ImageView) form.findViewById(R.id.iv_company_logo)).getDrawable());

        form.findViewById(R.id.cv_save).performClick();
        Profile profile = new DatabaseHelper(form).getProfiles().get(0);
        // The photo is stored as user_image_ plus the profile timestamp. A 300-wide file with a
        // blue centre proves the cropped image was kept, not the red original.
        Bitmap stored = BitmapFactory.decodeFile(Constants.pathToProfile + "/user_image_" + profile.getTimestamp());
        assertEquals(300, stored.getWidth());
        assertEquals(Color.BLUE, stored.getPixel(150, 150));
        // No logo was chosen, so no company_logo_ file is written.
        assertFalse(new File(Constants.pathToProfile + "/company_logo_" + profile.getTimestamp()).exists());

        // Once the list reloads, it must load the stored photo into the image of row 0.
        list.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.get().findViewById(R.id.rv_profiles);
        assertNotNull(((ImageView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv)).getDrawable());
    }

    @Test
    public void speechResultFillsTheFieldOfItsMic() {
        ManageProfileActivity list = openProfiles().get();
        list.findViewById(R.id.btn_add_profile).performClick();
        CreateProfileActivity form = next(list);

        form.findViewById(R.id.iv_mic_website).performClick();
        // The website mic starts speech recognition for a result, using that field's prompt.
        ShadowActivity.IntentForResult speech = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals(form.getString(R.string.str_enter_website), speech.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("www.example.com", "example")));
        // Two candidates come back, but only the first goes into the website field, and the other
        // fields stay empty.
        shadowOf(form).receiveResult(speech.intent, Activity.RESULT_OK, result);

        assertEquals("www.example.com", ((EditText) form.findViewById(R.id.et_website)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.et_first_name)).getText().toString());
    }

    @Test
    public void pickerWithACardAddsAProfileAndLeadsOnToTheFontScreen() {
        // Card id 7 and type 3 must reach the font screen unchanged.
        Card card = new Card();
        card.setId(7);
        card.setType(3);
        Bundle extras = new Bundle();
        extras.putInt("position", 7);
        extras.putParcelable("card", card);
        // Extras with position and card open ManageProfileActivity as a picker instead of the
        // plain Profiles list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageProfileActivity.class).putExtras(extras);
        ActivityController<ManageProfileActivity> controller = Robolectric.buildActivity(ManageProfileActivity.class, intent).setup();
        ManageProfileActivity picker = controller.get();

        picker.findViewById(R.id.btn_add_profile).performClick();
        CreateProfileActivity form = next(picker);
        fill(form, "p");
        form.findViewById(R.id.cv_save).performClick();
        controller.pause().resume();

        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = picker.findViewById(R.id.rv_profiles);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // In picker mode each row shows its button view, whose select button passes the card and
        // the chosen profile on.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_button_view).getVisibility());
        row.findViewById(R.id.cv_select).performClick();

        Intent font = shadowOf(picker).getNextStartedActivity();
        assertEquals(SelectFontActivity.class.getName(), font.getComponent().getClassName());
        // The card travels as a Parcelable extra, so its id and type must survive the trip through
        // the intent.
        Card passed = font.getParcelableExtra("card");
        assertEquals(7, passed.getId());
        assertEquals(3, passed.getType());
        assertFields("p", (Profile) font.getParcelableExtra("profile"));
    }

    /** Action 2 (a saved card's profile, from My Cards) saves the profile and goes on to the font screen. */
    @Test
    public void savedCardProfileEditGoesOnToTheFontScreenInEditMode() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // A type-1 profile holding a saved card's details; the id addProfile returns links it to
        // SavedCard 5.
        Profile snapshot = new Profile("s0", "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", 1700000000L, 1700000000L);
        snapshot.setType(1);
        SavedCard savedCard = new SavedCard();
        savedCard.setId(5);
        savedCard.setProfileId(db.addProfile(snapshot));
        Bundle extras = new Bundle();
        // Action 2 opens the form for that saved card, so its button reads Next and its fields
        // load from the linked profile.
        extras.putInt("action", 2);
        extras.putParcelable("savedcard", savedCard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateProfileActivity.class).putExtras(extras);
        CreateProfileActivity form = Robolectric.buildActivity(CreateProfileActivity.class, intent).setup().get();

        assertEquals(form.getString(R.string.str_next), ((TextView) form.findViewById(R.id.tv_save)).getText().toString());
        assertEquals("s6", ((EditText) form.findViewById(R.id.et_email)).getText().toString());
        fill(form, "e");
        form.findViewById(R.id.cv_save).performClick();

        // Saving here does not close the form; it starts the font screen instead.
        assertFalse(form.isFinishing());
        Profile saved = db.getProfile(savedCard.getProfileId());
        assertFields("e", saved);
        // The row keeps its type and timestamp, yet getProfiles still lists nothing, so this
        // type-1 profile stays out of the Profiles list.
        assertEquals(1, saved.getType());
        assertEquals(1700000000L, saved.getTimestamp());
        assertTrue(db.getProfiles().isEmpty());
        Intent font = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectFontActivity.class.getName(), font.getComponent().getClassName());
        // The font screen gets action edit and the same SavedCard.
        assertEquals("edit", font.getStringExtra("action"));
        assertEquals(5, ((SavedCard) font.getParcelableExtra("savedcard")).getId());
    }

    /** The form has no required field: an empty save adds an empty profile and closes. */
    @Test
    public void emptyFormIsSavedAsAnEmptyProfile() {
        ManageProfileActivity list = openProfiles().get();
        list.findViewById(R.id.btn_add_profile).performClick();
        CreateProfileActivity form = next(list);
        ((EditText) form.findViewById(R.id.et_first_name)).setText("   ");
        // A first name of only spaces is stored as an empty string, so all nine fields read back
        // empty.
        form.findViewById(R.id.cv_save).performClick();

        assertTrue(form.isFinishing());
        ArrayList<Profile> profiles = new DatabaseHelper(form).getProfiles();
        assertEquals(1, profiles.size());
        for (String value : fields(profiles.get(0))) {
            assertEquals("", value);
        }
    }

    /** Closing a stored photo while editing deletes its file on save; the logo left alone stays. */
    @Test
    public void closingAStoredPhotoDeletesItsFileOnSave() throws IOException {
        ActivityController<ManageProfileActivity> controller = openProfiles();
        // Timestamp 1700000001 names the two image files below, one photo and one logo.
        new DatabaseHelper(controller.get()).addProfile(new Profile("a", "b", "", "", "", "", "", "", "", 1700000001L, 1700000001L));
        String photo = Constants.pathToProfile + "/user_image_1700000001";
        String logo = Constants.pathToProfile + "/company_logo_1700000001";
        png(photo, 40, 40, Color.RED);
        png(logo, 40, 40, Color.GREEN);
        controller.pause().resume();
        // Called for its idle, so that row 0 is laid out before it is clicked.
        rowName(controller.get(), 0);
        RecyclerView rv = controller.get().findViewById(R.id.rv_profiles);
        // Tapping the row card opens the form to edit that profile, and the form loads both stored
        // images.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv).performClick();
        CreateProfileActivity form = next(controller.get());

        assertNotNull(((ImageView) form.findViewById(R.id.iv_company_logo)).getDrawable());
        // The photo is closed and the logo left alone; saving then removes only the photo file.
        form.findViewById(R.id.iv_close_user_image).performClick();
        form.findViewById(R.id.cv_save).performClick();

        assertFalse(new File(photo).exists());
        assertTrue(new File(logo).exists());
    }
}
