/*
 * Tests single screens of the card flow: the form's validation, profile filling and refused logo
 * crops, and the card screens' save, share, WhatsApp, swatch and text-fitting behaviour. Each test
 * starts from cleared storage and null Const.bm1 and bm2, and builds its screen from an intent
 * shaped like its predecessor's (cardIntent). Results are read from toasts, dialogs, started
 * intents and files under Const.directory.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.evvelix.businesscardmaker.dbs.DbAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasCardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        // Const.bm1 and bm2 are static, so cropped images would otherwise carry over between
        // tests; the refused-logo test asserts that bm2 stays null.
        Const.bm1 = null;
        Const.bm2 = null;
    }

    @Test
    public void formRefusesAnEmptyBusinessTitle() {
        Activity form = Robolectric.buildActivity(CanvasSubmit_detail.class,
                new Intent(app, CanvasSubmit_detail.class).putExtra("pos", 0)).setup().get();
        ((EditText) form.findViewById(R.id.edt_first_name)).setText("Ada");
        ((EditText) form.findViewById(R.id.edt_business_title)).setText("  ");
        form.findViewById(R.id.submit).performClick();

        assertEquals("please enter mandatory fields", ShadowToast.getTextOfLatestToast());
        // No started activity shows that the form stopped at the toast.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void formFillsFromASavedProfile() {
        // Inserts one profile directly into BCard with quoted SQL values. It becomes spinner row 1
        // because row 0 is "none".
        new DbAdapter(app).open().ins("BCard", "profiletitle,title,subtitle,firstname,lastname,post,address1,"
                + "address2,contactno,email,website,imagepath", "'Work','Acme Ltd','Paper goods','Ada','Lovelace',"
                + "'Director','1 Main St','','555 0100','ada@acme.test','acme.test',''");
        Activity form = Robolectric.buildActivity(CanvasSubmit_detail.class,
                new Intent(app, CanvasSubmit_detail.class).putExtra("pos", 0)).setup().get();
        Spinner profiles = (Spinner) form.findViewById(R.id.spnProfile);
        EditText title = (EditText) form.findViewById(R.id.edt_business_title);
        assertEquals("Work", profiles.getItemAtPosition(1));

        profiles.setSelection(1);
        // The selection listener runs through the main looper, so the looper is idled before the
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme Ltd", title.getText().toString());
        assertEquals("555 0100", ((EditText) form.findViewById(R.id.edt_number)).getText().toString());
        // Returning to row 0 clears the form, so the title goes from "Acme Ltd" back to "".
        profiles.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", title.getText().toString());
    }

    @Test
    public void saveAndShareWriteTheChosenSize() throws Exception {
        // Installs a package under Const.PACKAGE_WA so that the WhatsApp chooser at the end can
        // target it.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = Const.PACKAGE_WA;
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = Const.PACKAGE_WA;
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        Activity card = Robolectric.buildActivity(CanvasCard1.class, cardIntent(CanvasCard1.class)).setup().get();
        // Tapping the card shows the save and share bar.
        card.findViewById(R.id.img).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_save_share).getVisibility());

        // Every press opens the same three-size dialog: index 1 gives 1269x800 and index 2 gives
        // 952x600, while index 0's bytes are kept for comparison below.
        File saved = choose(card, R.id.btn_save, 1);
        assertEquals("1269x800", size(saved));
        byte[] high = Files.readAllBytes(choose(card, R.id.btn_save, 0).toPath());

        choose(card, R.id.btn_share, 2);
        Intent share = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Shared images are written to Const.path2, and the send intent streams that same URI.
        assertEquals(Uri.parse(Const.path2), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("952x600", size(new File(Uri.parse(Const.path2).getPath())));

        // Scaled from the card as drawn, not from the low share before it.
        assertArrayEquals(high, Files.readAllBytes(choose(card, R.id.btn_save, 0).toPath()));
        // Every third save asks for a rating.
        assertEquals("Rate Us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The WhatsApp button starts a chooser whose wrapped intent targets PACKAGE_WA. It writes
        // the image for index 1, at 1269x800, to path2.
        choose(card, R.id.btn_wa, 1);
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Const.PACKAGE_WA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertEquals("1269x800", size(new File(Uri.parse(Const.path2).getPath())));
    }

    @Test
    public void swatchesRedrawCards3And4() {
        // Swatch 20's colour is absent from both cards before the tap, as the zero count checks,
        // so any pixels of it afterwards come from the redraw.
        int green = Color.parseColor(Const.arrColors[20]);
        for (Class<? extends Activity> design : new Class[]{CanvasCard3.class, CanvasCard4.class}) {
            Activity card = Robolectric.buildActivity(design, cardIntent(design)).setup().get();
            ImageView img = (ImageView) card.findViewById(R.id.img);
            img.performClick();
            LinearLayout swatches = (LinearLayout) card.findViewById(R.id.lt_color);
            assertEquals(View.VISIBLE, card.findViewById(R.id.layout_color).getVisibility());
            // There is one swatch for each colour of Const.arrColors.
            assertEquals(Const.arrColors.length, swatches.getChildCount());
            assertEquals(0, CanvasCardFlowTest.count(shown(img), green));

            swatches.getChildAt(20).performClick();
            // More than 1000 exact pixels of the colour show the redraw used it; the design name
            // labels a failure.
            assertTrue(design.getSimpleName(), CanvasCardFlowTest.count(shown(img), green) > 1000);
        }
    }

    @Test
    public void longTextIsFittedInTheChosenFont() {
        String name = "Ada Lovelace Consulting";
        Typeface wide = Const.setFont(app, 2);
        // Each card is built with font 2 and asked for a size for the name. The check below treats
        // the second and third arguments as the starting size and the width limit: 105 and 720 for
        // cards 3 and 4, 50 and 335 for card 5.
        int[] sizes = {
                Robolectric.buildActivity(CanvasCard3.class, cardIntent(CanvasCard3.class).putExtra("font", 2)).setup().get().adjustSize(name, 105, 720),
                Robolectric.buildActivity(CanvasCard4.class, cardIntent(CanvasCard4.class).putExtra("font", 2)).setup().get().adjustSize(name, 105, 720),
                Robolectric.buildActivity(CanvasCard5.class, cardIntent(CanvasCard5.class).putExtra("font", 2)).setup().get().adjustSize(name, 50, 335)};
        // The width limits, matched to sizes by index.
        int[] widths = {720, 720, 335};
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(wide);
        Rect bounds = new Rect();
        for (int i = 0; i < sizes.length; i++) {
            // Measures the returned size in the same typeface, so the fitted name must not be
            // wider than its limit.
            paint.setTextSize(sizes[i]);
            paint.getTextBounds(name, 0, name.length(), bounds);
            // i + 3 labels the failing card as card 3, 4 or 5, followed by the measured width.
            assertTrue("card " + (i + 3) + ": " + bounds.width(), bounds.width() <= widths[i]);
        }
    }

    @Test
    public void aLogoThatCannotBeCroppedIsRefused() {
        // Gallery answers with a path for missing.png, a file never written, so loading the logo
        // after the crop is confirmed has nothing to read.
        Robolectric.buildContentProvider(CanvasCardFlowTest.Gallery.class).create(CanvasCardFlowTest.Gallery.AUTHORITY);
        Activity form = Robolectric.buildActivity(CanvasSubmit_detail.class,
                new Intent(app, CanvasSubmit_detail.class).putExtra("pos", 0)).setup().get();
        form.findViewById(R.id.img_company_logo).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + CanvasCardFlowTest.Gallery.AUTHORITY + "/missing.png")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted to the main looper before the toast and Const.bm2 are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("image is failed to load, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(Const.bm2);
    }

    /** The card screen's intent as CanvasFontActivity writes it. */
    private Intent cardIntent(Class<? extends Activity> design) {
        // Carries the extras the card screens read: title, description, first, last and full name,
        // post, address, number, email, website, and font index 1. Tests may override "font".
        return new Intent(app, design).putExtra("bTitle", "Acme Ltd").putExtra("bDescription", "Paper goods")
                .putExtra("yourFName", "Ada").putExtra("yourLName", "Lovelace").putExtra("yourName", "Ada Lovelace")
                .putExtra("yourPost", "Director").putExtra("yourAddress", "1 Main St")
                .putExtra("yourNumber", "555 0100").putExtra("yourEmail", "ada@acme.test")
                .putExtra("yourWebsite", "acme.test").putExtra("font", 1);
    }

    /** Taps the button, picks the size at index in its dialog and confirms; returns the card it saved. */
    private static File choose(Activity card, int button, int index) {
        // Earlier MyCard files are deleted first so that the one found afterwards comes from this
        // press; a null listing means the directory is missing.
        File[] cards = new File(Const.directory).listFiles((dir, name) -> name.startsWith("MyCard"));
        for (int i = 0; cards != null && i < cards.length; i++) {
            cards[i].delete();
        }
        card.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every size dialog offers exactly three choices.
        assertEquals(3, dialog.getListView().getCount());
        // Checks the item on the dialog's list, then the positive button confirms that choice.
        dialog.getListView().setItemChecked(index, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cards = new File(Const.directory).listFiles((dir, name) -> name.startsWith("MyCard"));
        // Returns null when no MyCard file exists and otherwise the first one listed; share and
        // WhatsApp results are checked at Const.path2 instead.
        return cards == null || cards.length == 0 ? null : cards[0];
    }

    private static String size(File image) {
        // Decodes the whole file just to read its size; a missing or unreadable file makes
        // decodeFile return null, and the next line then throws.
        Bitmap bm = BitmapFactory.decodeFile(image.getPath());
        return bm.getWidth() + "x" + bm.getHeight();
    }

    private static Bitmap shown(ImageView img) {
        // Assumes the ImageView holds a BitmapDrawable, so the card's drawn bitmap can be read
        // back pixel by pixel.
        return ((BitmapDrawable) img.getDrawable()).getBitmap();
    }
}
