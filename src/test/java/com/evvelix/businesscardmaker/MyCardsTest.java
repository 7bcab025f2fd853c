/*
 * Robolectric tests for the My Cards screen and the viewers it opens. They cover saved cards, kept
 * as database rows with side images named timestamp + "side" + n + ".jpg", older card images found
 * as MyCard files, and saved custom designs. setUp empties storage, recreates the folders and
 * opens a new DatabaseHelper before each test. save writes cards the way the card editor does, and
 * openMyCards reaches the screen through StartActivity. shownSections and row read the sectioned
 * lists, shownColor waits for Glide to load an image, and shared reads the file names from the
 * share chooser a screen starts.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Cards: saved cards, old card images and saved custom designs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCardsTest {

    private DatabaseHelper db;

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        Functions.createFolders();
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedCardsListedByTypeViewedFlippedSharedDeleted() {
        // A single-sided type-0 card in red and a double-sided type-4 card in green then blue, so
        // each shows in its own section.
        save(0, 1000, Color.RED);
        save(4, 2000, Color.GREEN, Color.BLUE);
        ActivityController<MyCardsActivity> myCards = openMyCards();
        assertEquals("[Horizontal, Horizontal Double Side]", shownSections(myCards.get()).toString());

        // Row 0 of the second visible section, which is the double-sided card.
        View row = row(myCards.get(), 1, 0);
        row.findViewById(R.id.iv_view).performClick();
        ActivityController<ViewSavedCardActivity> shown = Robolectric.buildActivity(ViewSavedCardActivity.class,
                shadowOf(myCards.get()).getNextStartedActivity()).setup();
        ViewSavedCardActivity viewer = shown.get();
        assertEquals(Color.GREEN, shownColor((ImageView) viewer.findViewById(R.id.iv_card)));
        // Flipping to side 2 shows blue. shownColor waits until the drawable changes, so the old
        // side is not read again.
        viewer.findViewById(R.id.iv_side).performClick();
        assertEquals(Color.BLUE, shownColor((ImageView) viewer.findViewById(R.id.iv_card)));

        viewer.findViewById(R.id.iv_share).performClick();
        // Item 0 shares only the side on screen, here side 2. Item 1 shares both sides.
        pick(0);
        assertEquals("[2000side2.jpg]", shared(viewer).toString());
        viewer.findViewById(R.id.iv_share).performClick();
        pick(1);
        assertEquals("[2000side1.jpg, 2000side2.jpg]", shared(viewer).toString());
        // After pause and resume the viewer shows side 1 again, so item 0 now shares side1.jpg.
        shown.pause().resume();
        assertEquals(Color.GREEN, shownColor((ImageView) viewer.findViewById(R.id.iv_card)));
        viewer.findViewById(R.id.iv_share).performClick();
        pick(0);
        assertEquals("[2000side1.jpg]", shared(viewer).toString());

        viewer.findViewById(R.id.iv_delete).performClick();
        confirm();
        assertTrue(viewer.isFinishing());
        assertFalse(new File(Constants.pathToSavedCards, "2000side1.jpg").exists());
        // Deleting removes the front image file and the database row, and My Cards drops the
        // section once it resumes.
        assertEquals(0, db.getSavedCards(4).size());
        myCards.pause().resume();
        assertEquals("[Horizontal]", shownSections(myCards.get()).toString());
    }

    @Test
    public void editingASavedCardGoesThroughItsProfileAndFontAndSavesOverIt() {
        SavedCard card = save(0, 1000, Color.RED);
        ActivityController<MyCardsActivity> myCards = openMyCards();
        row(myCards.get(), 0, 0).findViewById(R.id.iv_view).performClick();
        ActivityController<ViewSavedCardActivity> viewer = Robolectric.buildActivity(ViewSavedCardActivity.class,
                shadowOf(myCards.get()).getNextStartedActivity()).setup();
        assertEquals(Color.RED, shownColor((ImageView) viewer.get().findViewById(R.id.iv_card)));
        viewer.get().findViewById(R.id.iv_edit).performClick();
        // Edit leads to the card's profile first, with the stored first name filled in.
        CreateProfileActivity profile = start(viewer.get(), CreateProfileActivity.class);
        EditText firstName = profile.findViewById(R.id.et_first_name);
        assertEquals("Ann", firstName.getText().toString());
        firstName.setText("Bea");
        profile.findViewById(R.id.cv_save).performClick();
        // Saving the profile updates the same database row that the card refers to.
        assertEquals("Bea", db.getProfile(card.getProfileId()).getFirstName());

        // Runs AsyncTask work inline, so the font screen has finished loading when Next is
        // pressed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SelectFontActivity font = start(profile, SelectFontActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        font.findViewById(R.id.cv_next).performClick();
        CreateCardActivity editor = start(font, CreateCardActivity.class);
        assertEquals("Bea", editor.profile.getFirstName());
        editor.findViewById(R.id.iv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one type-0 card, so saving wrote over the existing card instead of adding another.
        assertEquals(1, db.getSavedCards(0).size());
        viewer.pause().resume();
        // On resume the viewer shows a new image in place of the red one.
        assertNotEquals(Color.RED, shownColor((ImageView) viewer.get().findViewById(R.id.iv_card)));
    }

    @Test
    public void getSavedCardsDropsRowsWhoseImagesAreGone() {
        save(1, 1000, Color.RED);
        save(3, 2000, Color.RED, Color.RED);
        save(5, 3000, Color.RED, Color.RED);
        // Worked cases: the only side of the type-1 card is deleted, side 1 of the type-3 card is
        // deleted, and both sides of the type-5 card are deleted.
        new File(Constants.pathToSavedCards, "1000side1.jpg").delete();
        new File(Constants.pathToSavedCards, "2000side1.jpg").delete();
        new File(Constants.pathToSavedCards, "3000side1.jpg").delete();
        new File(Constants.pathToSavedCards, "3000side2.jpg").delete();

        // Only the type-3 card, which still has its side 2, stays in the list.
        assertEquals(0, db.getSavedCards(1).size());
        assertEquals(1, db.getSavedCards(3).size());
        assertEquals(0, db.getSavedCards(5).size());
    }

    @Test
    public void oldCardImagesListedOpenedSharedDeleted() {
        Functions.saveBitmapToJpeg(RuntimeEnvironment.getApplication(), Constants.pathToSavedCards + "/MyCard20200101120000.jpg",
                Functions.createRectangle(Color.RED, 160, 90));
        // A second MyCard file, portrait and blue, with a .png name but written through
        // saveBitmapToJpeg.
        Functions.saveBitmapToJpeg(RuntimeEnvironment.getApplication(), Constants.pathToSavedCards + "/MyCard42.png",
                Functions.createRectangle(Color.BLUE, 90, 160));
        save(0, 1000, Color.GREEN);
        // A folder named like a card timestamp, which must not be listed as a card image.
        new File(Constants.pathToSavedCards, "1000").mkdir();
        ActivityController<MyCardsActivity> myCards = openMyCards();
        assertEquals("[Horizontal, Earlier cards]", shownSections(myCards.get()).toString());

        // Row 1 of the earlier-cards section is the red landscape image.
        row(myCards.get(), 1, 1).findViewById(R.id.cv).performClick();
        ViewOldSavedCardActivity viewer = start(myCards.get(), ViewOldSavedCardActivity.class);
        assertEquals(Color.RED, shownColor((ImageView) viewer.findViewById(R.id.iv_card)));
        // The viewer asks for landscape for this wide image.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
        viewer.findViewById(R.id.iv_share).performClick();
        assertEquals("[MyCard20200101120000.jpg]", shared(viewer).toString());
        viewer.findViewById(R.id.iv_delete).performClick();
        confirm();
        assertTrue(viewer.isFinishing());

        myCards.pause().resume();
        assertFalse(new File(Constants.pathToSavedCards, "MyCard20200101120000.jpg").exists());
        // After the red image is deleted only one earlier card is left, so neither the "1000"
        // folder nor 1000side1.jpg was ever listed among earlier cards.
        assertEquals(1, ((RecyclerView) row(myCards.get(), 1, 0).getParent()).getAdapter().getItemCount());
    }

    @Test
    public void savedDesignListedViewedFlippedSharedEditedDeleted() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.passDexter();
        start.findViewById(R.id.btn_custom_card).performClick();
        CreateCustomCardActivity editor = start(start, CreateCustomCardActivity.class);
        ((ViewGroup) editor.findViewById(R.id.ll_templates_list)).getChildAt(3).performClick();
        editor.findViewById(R.id.rl_save_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        start(editor, SaveActivity.class);
        String folder = new File(Constants.pathToSavedCustomCards).list()[0];

        ActivityController<MyCardsActivity> myCards = openMyCards();
        // The design's two JPEG sides do not show as a card section or as earlier cards, only as a
        // custom design.
        assertEquals("[Custom designs]", shownSections(myCards.get()).toString());
        row(myCards.get(), 0, 0).findViewById(R.id.iv_view).performClick();
        ActivityController<ViewOldSavedCardActivity> shown = Robolectric.buildActivity(ViewOldSavedCardActivity.class,
                shadowOf(myCards.get()).getNextStartedActivity()).setup();
        ViewOldSavedCardActivity viewer = shown.get();
        int front = shownColor((ImageView) viewer.findViewById(R.id.iv_card));
        viewer.findViewById(R.id.iv_side).performClick();
        int back = shownColor((ImageView) viewer.findViewById(R.id.iv_card));
        // What the viewer shows for each side matches the colour read back from that side's saved
        // file, and the two sides differ.
        assertEquals(color(folder + "side1.jpg") + "/" + color(folder + "side2.jpg"), front + "/" + back);
        assertFalse(front == back);
        viewer.findViewById(R.id.iv_share).performClick();
        pick(1);
        assertEquals("[" + folder + "side1.jpg, " + folder + "side2.jpg]", shared(viewer).toString());
        viewer.findViewById(R.id.iv_edit).performClick();
        // Edit reopens the editor on this design by passing its folder name.
        assertEquals(folder, start(viewer, CreateCustomCardActivity.class).getIntent().getStringExtra("folder"));
        shown.pause().resume();
        assertEquals(front, shownColor((ImageView) viewer.findViewById(R.id.iv_card)));
        viewer.findViewById(R.id.iv_share).performClick();
        pick(0);
        assertEquals("[" + folder + "side1.jpg]", shared(viewer).toString());

        viewer.findViewById(R.id.iv_delete).performClick();
        confirm();
        // Deleting removes both the design folder and its side images.
        assertFalse(new File(Constants.pathToSavedCustomCards, folder).exists());
        assertFalse(new File(Constants.pathToSavedCards, folder + "side2.jpg").exists());
        myCards.pause().resume();
        assertEquals("[]", shownSections(myCards.get()).toString());
    }

    /** Saves a card as CreateCardActivity does: a type-1 profile, the card row, its side images. */
    private SavedCard save(int type, long timestamp, int... sideColors) {
        Profile profile = new Profile("Ann", "Lee", "Acme", "", "", "", "", "", "", timestamp, timestamp);
        // Type 1 marks the profile as one that belongs to a saved card.
        profile.setType(1);
        SavedCard card = new SavedCard();
        // addProfile returns the new row id, which links the card to its profile.
        card.setProfileId(db.addProfile(profile));
        card.setFontName("Normal");
        card.setType(type);
        card.setCardId(1);
        card.setTimestamp(timestamp);
        card.setId(db.addSavedCard(card));
        for (int side = 0; side < sideColors.length; side++) {
            Functions.saveBitmapToJpeg(RuntimeEnvironment.getApplication(),
                    Constants.pathToSavedCards + File.separator + timestamp + "side" + (side + 1) + ".jpg",
                    Functions.createRectangle(sideColors[side], 160, 90));
        }
        return card;
    }

    private ActivityController<MyCardsActivity> openMyCards() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.passDexter();
        start.findViewById(R.id.btn_my_cards).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MyCardsActivity.class, intent).setup();
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Asserts the expected screen was started before building it from that intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The titles of the lists that show. */
    private static ArrayList<String> shownSections(MyCardsActivity screen) {
        ArrayList<String> shown = new ArrayList<>();
        ViewGroup ll = screen.findViewById(R.id.ll_my_cards);
        for (int i = 0; i < ll.getChildCount(); i++) {
            View section = ll.getChildAt(i);
            // The empty-list message sits in the same container, so it is skipped by its id.
            if (section.getVisibility() == View.VISIBLE && section.getId() != R.id.tv_no_cards) {
                shown.add(((TextView) section.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return shown;
    }

    /** Row {@code index} of the {@code shown}-th list that shows, laid out. */
    private static View row(MyCardsActivity screen, int shown, int index) {
        ViewGroup ll = screen.findViewById(R.id.ll_my_cards);
        for (int i = 0; i < ll.getChildCount(); i++) {
            View section = ll.getChildAt(i);
            // Post-decrement counts down the visible sections: with shown = 1 the first visible
            // section is skipped and the second is used.
            if (section.getVisibility() == View.VISIBLE && section.getId() != R.id.tv_no_cards && shown-- == 0) {
                RecyclerView rv = section.findViewById(R.id.rv);
                // Fixed width with unspecified height lays the rows out, so getChildAt finds them;
                // without layout it returns null.
                rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
                rv.layout(0, 0, 480, rv.getMeasuredHeight());
                return rv.getChildAt(index);
            }
        }
        throw new AssertionError("no list " + shown);
    }

    /** Waits for Glide to put an image into the view and returns the colour near its left edge. */
    private static int shownColor(ImageView iv) {
        Drawable before = iv.getDrawable();
        // Up to 200 tries of 10 ms each, about two seconds, until a drawable differs from the one
        // shown before the call.
        for (int i = 0; i < 200 && (iv.getDrawable() == null || iv.getDrawable() == before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        return color(((BitmapDrawable) iv.getDrawable()).getBitmap());
    }

    private static int color(String savedImage) {
        return color(BitmapFactory.decodeFile(Constants.pathToSavedCards + File.separator + savedImage));
    }

    private static int color(Bitmap bitmap) {
        // Samples a tenth of the way in from the left, at half the height.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 10, bitmap.getHeight() / 2);
        // JPEG shifts colours a little: round each channel to 0 or 255.
        return Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes the child view at that position along with the index as both position and id.
        list.performItemClick(list.getChildAt(item), item, item);
    }

    /** The file names in the share chooser that the screen started. */
    private static ArrayList<String> shared(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the send intent, whose EXTRA_STREAM holds the shared file URIs.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<String> names = new ArrayList<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            // The last path segment is the file name, for example 2000side1.jpg.
            names.add(uri.getLastPathSegment());
        }
        return names;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
