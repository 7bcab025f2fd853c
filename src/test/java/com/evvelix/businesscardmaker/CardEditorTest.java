/*
 * Drives the card-making flow under Robolectric from a template asset through the profile picker
 * and the font list to the card editor and the HD canvas editor, and checks what those screens
 * show, save and share. Before each test, setUp resets storage, recreates the app folders and
 * stores one profile, and AsyncTasks are made to run inline. The helpers are used in a fixed
 * order: template reads a card from assets, selectFont walks the picker to the font screen, next
 * picks a font row and returns the editor intent, and editor builds the editor. idle advances the
 * paused main looper so that posted work and dialogs settle. Saved results are read back through
 * DatabaseHelper and the saved-cards folder.
 */
package com.evvelix.businesscardmaker;

import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.google.gson.Gson;
import com.jaredrummler.android.colorpicker.ColorPanelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The font screen, the card editor and the HD card editor, reached from a template through the pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAssetFolders.class)
public class CardEditorTest {

    /**
     * Application context used for the intents and for every DatabaseHelper in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Made in setUp and given its database id, so the profile picker can list it and the intents
     * carry a profile that matches its row.
     */
    private Profile profile;

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        Functions.createFolders();
        // Every AsyncTask body runs at once on the calling thread, so font loading and saving
        // finish inside the click that starts them. nextWhileTheFontsLoadDoesNothing replaces this
        // with an executor that drops tasks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        profile = new Profile("Ada", "Lovelace", "Analytical Engines", "Computing since 1843", "Programmer",
                "+44 20 7946 0000", "ada@example.com", "www.example.com", "12 St James's Square",
                1500000000L, 1500000000L);
        // The id that addProfile returns is set back on the profile, so the copies passed between
        // screens refer to the stored row.
        profile.setId(new DatabaseHelper(app).addProfile(profile));
    }

    /**
     * The font list has one row per entry of Constants.alFontDouble, and each row previews the
     * profile's full name in its own typeface. The chosen row must differ from the "Normal" row,
     * and next must start CreateCardActivity with the font name, the template card and the profile
     * as extras.
     */
    @Test
    public void fontListPreviewsTheNameInEachFontAndNextOpensTheEditor() throws Exception {
        SelectFontActivity select = selectFont(template("horizontal", 1));
        RecyclerView fonts = select.findViewById(R.id.rv_font);
        assertEquals(Constants.alFontDouble.length, fonts.getAdapter().getItemCount());
        View aleo = row(fonts, "Aleo");
        TextView preview = aleo.findViewById(R.id.tv_display);
        assertEquals("Ada Lovelace", preview.getText().toString());
        assertNotEquals(((TextView) row(fonts, "Normal").findViewById(R.id.tv_display)).getTypeface(),
                preview.getTypeface());
        TestSupport.screenshot(select, "select_font");

        // next clicks the font row before the next button, so the started intent carries that
        // row's font.
        Intent editor = next(select, "Aleo");
        assertEquals(CreateCardActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Aleo", editor.getStringExtra("fontname"));
        assertEquals(1, ((Card) editor.getParcelableExtra("card")).getId());
        assertEquals("Ada", ((Profile) editor.getParcelableExtra("profile")).getFirstName());
    }

    /**
     * With loading held back, a click on next must start no activity.
     */
    @Test
    public void nextWhileTheFontsLoadDoesNothing() {
        // Tasks handed to this executor never run, so the font screen stays in its loading state
        // for the whole test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // The screen is started directly with the extras the profile picker would pass, because
        // selectFont idles and expects the picker flow to complete.
        Intent fonts = new Intent(app, SelectFontActivity.class).putExtra("profile", profile).putExtra("card", template("horizontal", 1));
        SelectFontActivity select = Robolectric.buildActivity(SelectFontActivity.class, fonts).setup().get();
        select.findViewById(R.id.cv_next).performClick();
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void editorShowsTheProfileInTheFontAndSavesBothSides() throws Exception {
        // The double-sided horizontal template gives both a front and a back to save.
        CreateCardActivity editor = editor(template("horizontaldoubleside", 1), "Aleo");
        // text returns null when nothing matches, so a missing name makes the next line throw
        // instead of failing an assertion.
        TextView name = text(editor.rlCard, "Ada Lovelace");
        assertTrue(name.isShown());
        // The name is drawn in the bold face of the font that was chosen on the font screen.
        assertEquals(editor.font.getTfBold(), name.getTypeface());
        assertNotNull(text(editor.rlCard, "ada@example.com"));
        TestSupport.screenshot(editor, "card_editor_front");
        // The edited card is round-tripped through a Parcel, since it travels between screens as a
        // parcelable extra. Its view list must keep its size.
        Parcel parcel = Parcel.obtain();
        editor.data.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(editor.data.getViews().size(), Card.CREATOR.createFromParcel(parcel).getViews().size());

        editor.findViewById(R.id.iv_save).performClick();
        // Three seconds of looper time let any delayed posts from the save finish before the
        // database is read.
        idle(Duration.ofSeconds(3));
        // The argument is the card type. The double-sided horizontal templates have type 4, as the
        // template list test shows.
        List<SavedCard> saved = new DatabaseHelper(app).getSavedCards(4);
        assertEquals(1, saved.size());
        assertEquals("Aleo", saved.get(0).getFontName());
        assertEquals(1, saved.get(0).getCardId());
        // A double-sided save writes one JPEG per side, named by the saved card's timestamp
        // followed by side1 or side2.
        assertTrue(new File(Constants.pathToSavedCards, saved.get(0).getTimestamp() + "side1.jpg").isFile());
        assertTrue(new File(Constants.pathToSavedCards, saved.get(0).getTimestamp() + "side2.jpg").isFile());
        // The saved card points to a copy of the profile, not to the profile from setUp. The copy
        // has type 1 and keeps the profile's fields.
        Profile copy = new DatabaseHelper(app).getProfile(saved.get(0).getProfileId());
        assertEquals(1, copy.getType());
        assertEquals("Lovelace", copy.getLastName());
    }

    @Test
    public void colourPickerRecoloursFlipShowsTheBackAndShareOffersThisSideOrBoth() throws Exception {
        CreateCardActivity editor = editor(template("square", 1), "Cantarell");
        // The mail button opens the colour picker as a dialog fragment, which is found here by its
        // tag.
        editor.findViewById(R.id.iv_mail).performClick();
        idle(Duration.ofMillis(100));
        Dialog picker = ((DialogFragment) editor.getFragmentManager().findFragmentByTag("color-picker-dialog")).getDialog();
        // Index 3 is the fourth swatch in the picker's grid of preset colours.
        ColorPanelView swatch = ((ViewGroup) picker.findViewById(R.id.gridView)).getChildAt(3).findViewById(R.id.cpv_color_panel_view);
        swatch.performClick();
        picker.findViewById(android.R.id.button1).performClick();
        idle(Duration.ofMillis(100));
        View front = editor.rlCardSquare.getChildAt(0);
        assertEquals(swatch.getColor(), ((ColorDrawable) front.getBackground()).getColor());
        // The card stores the colour as six upper-case hex digits without alpha. For example,
        // 0xFF2196F3 masked with 0xFFFFFF formats as "#2196F3".
        assertEquals(String.format("#%06X", 0xFFFFFF & swatch.getColor()), editor.data.getColor());

        // The side button hides the front view and shows the back, which carries the company name.
        editor.findViewById(R.id.iv_side).performClick();
        assertEquals(View.GONE, front.getVisibility());
        assertTrue(text(editor.rlCardSquare, "Analytical Engines").isShown());
        TestSupport.screenshot(editor, "card_editor_back");

        // Sharing first asks for this side or both sides. Choosing item 1 must give
        // ACTION_SEND_MULTIPLE with two image streams, read from the chooser's EXTRA_INTENT.
        editor.findViewById(R.id.iv_share).performClick();
        AlertDialog sides = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This side", sides.getListView().getAdapter().getItem(0));
        assertEquals("Both sides", sides.getListView().getAdapter().getItem(1));
        shadowOf(sides.getListView()).performItemClick(1);
        idle(Duration.ofSeconds(3));
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void oneSidedSaveWritesOneSideAndKeepsTheLogoOfAProfileWithoutPhoto() throws Exception {
        // A logo file is written under the profile's timestamp before the editor opens. After
        // saving, the profile copy must have its own logo file under its own timestamp.
        Functions.saveBitmapToWebp(Constants.pathToProfile + "/company_logo_" + profile.getTimestamp(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The second horizontal template has one side, so the save must write side1 only.
        CreateCardActivity editor = editor(template("horizontal", 2), "Normal");
        editor.findViewById(R.id.iv_save).performClick();
        idle(Duration.ofMillis(100));
        // The argument 0 is the horizontal card type.
        SavedCard saved = new DatabaseHelper(app).getSavedCards(0).get(0);
        assertTrue(new File(Constants.pathToSavedCards, saved.getTimestamp() + "side1.jpg").isFile());
        assertFalse(new File(Constants.pathToSavedCards, saved.getTimestamp() + "side2.jpg").exists());
        Profile copy = new DatabaseHelper(app).getProfile(saved.getProfileId());
        assertTrue(new File(Constants.pathToProfile, "company_logo_" + copy.getTimestamp()).isFile());
    }

    @Test
    public void hdEditorSavesAndSharesTheCardInTheChosenSwatchColour() throws Exception {
        // The HD card is built in code with type 2 and a side image asset instead of being read
        // from a template file.
        Card card = new Card();
        card.setId(2);
        card.setType(2);
        card.setImageside1("card3.webp");
        Intent intent = next(selectFont(card), "Cantarell");
        assertEquals(CreateCanvasCardActivity.class.getName(), intent.getComponent().getClassName());
        // The HD editor is built in landscape, as editor() does for the horizontal types.
        RuntimeEnvironment.setQualifiers("+land");
        CreateCanvasCardActivity editor = Robolectric.buildActivity(CreateCanvasCardActivity.class, intent).setup().get();
        assertNotNull(editor.f.getTf());
        LinearLayout swatches = editor.findViewById(R.id.ll_color);
        assertEquals(Constants.colors.length, swatches.getChildCount());
        // Index 11 picks the twelfth swatch. The saved text colour must be the same string,
        // Constants.colors[11].
        swatches.getChildAt(11).performClick();
        TestSupport.screenshot(editor, "hd_editor");

        editor.findViewById(R.id.iv_save).performClick();
        // No idle is needed before reading, so the HD save is complete when the click returns.
        SavedCard saved = new DatabaseHelper(app).getSavedCards(2).get(0);
        assertEquals(Constants.colors[11], saved.getTextColor());
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(
                new File(Constants.pathToSavedCards, saved.getTimestamp() + "side1.jpg")));
        // One pixel near the corner must match the fixed colour #37474F, and one further in must
        // match the chosen swatch, each within the JPEG tolerance.
        assertColour(Color.parseColor("#37474F"), jpeg.getPixel(20, 20));
        assertColour(Color.parseColor(Constants.colors[11]), jpeg.getPixel(793, 500));

        // A single image is shared with ACTION_SEND and one stream, again wrapped in a chooser.
        editor.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** JPEG keeps a colour to within a few steps. */
    private static void assertColour(int expected, int actual) {
        // Each channel may differ from the expected value by at most 11. An expected red of 55
        // accepts 44 to 66, and the failure message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    private Card template(String folder, int n) {
        // Reads cards/<folder>/card<n>.json from the app's assets with Gson. For example,
        // ("square", 1) reads cards/square/card1.json.
        return new Gson().fromJson(Functions.readTextFileFromAsset(app, "cards/" + folder + "/card" + n + ".json"), Card.class);
    }

    /** The template list hands the card to the profile picker, whose select button opens the font list. */
    private SelectFontActivity selectFont(Card card) {
        // The picker is started as the template list starts it, with a list position and the
        // chosen card.
        Intent pick = new Intent(app, ManageProfileActivity.class).putExtra("position", 0).putExtra("card", card);
        ManageProfileActivity picker = Robolectric.buildActivity(ManageProfileActivity.class, pick).setup().get();
        // Idling lets the profile list fill before its first row is looked up.
        idle(Duration.ofMillis(100));
        ((RecyclerView) picker.findViewById(R.id.rv_profiles)).getChildAt(0).findViewById(R.id.cv_select).performClick();
        // The select button starts the font screen, and that intent is replayed to build
        // SelectFontActivity.
        Intent fonts = shadowOf(picker).getNextStartedActivity();
        SelectFontActivity select = Robolectric.buildActivity(SelectFontActivity.class, fonts).setup().get();
        idle(Duration.ofMillis(100));
        return select;
    }

    private Intent next(SelectFontActivity select, String font) {
        row((RecyclerView) select.findViewById(R.id.rv_font), font).performClick();
        select.findViewById(R.id.cv_next).performClick();
        return shadowOf(select).getNextStartedActivity();
    }

    private CreateCardActivity editor(Card card, String font) {
        Intent intent = next(selectFont(card), font);
        // Types 0 and 4 are the horizontal kinds, and they switch the device to landscape before
        // the editor is built. "+land" adds to the current qualifiers and stays set for the rest
        // of the test.
        if (card.getType() == 0 || card.getType() == 4) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        CreateCardActivity editor = Robolectric.buildActivity(CreateCardActivity.class, intent).setup().get();
        idle(Duration.ofMillis(100));
        return editor;
    }

    /**
     * Only rows that are currently attached are searched, so a font scrolled out of view is
     * reported as not listed.
     */
    private static View row(RecyclerView list, String font) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (font.equals(((TextView) row.findViewById(R.id.tv_font)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(font + " is not listed");
    }

    /**
     * Searches the view tree depth-first in child order and returns the first TextView with
     * exactly this text, or null when none matches.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Moves the paused main looper's clock forward by the given time and runs every task that
     * falls due within it.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
