/*
 * Robolectric tests of the standard card in a landscape xhdpi configuration with native graphics.
 * One test drives the list, the details form, the font screen and the card screen in order,
 * building each screen from the intent the previous one started, then checks saving, the rating
 * dialog and sharing. The other seeds two profiles in the database and checks that the form's
 * profile spinner fills the fields and deletes a profile. Storage is emptied before each test, and
 * VerticalCardTest reuses the static helpers.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvelix.businesscardmaker.dbs.DbAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The standard card from its list through the form and the font to save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class StandardCardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetStorage();
    }

    /**
     * Builds and sets up the activity, then drains the main looper so anything posted to the main
     * thread during creation has run before the test reads its views.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns and consumes the next intent the activity started, or null when it started none.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The saves (one a second) are JPEGs named by their time in the app's folder. */
    static void assertSavedCard() {
        File[] saved = new File(Const.directory).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile();
            }
        });
        assertTrue(saved.length > 0);
        for (File file : saved) {
            // Each name must be MyCard, then exactly 14 digits, then .jpg, and each file must
            // decode as an image.
            assertTrue(file.getName(), file.getName().matches("MyCard\\d{14}\\.jpg"));
            assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    @Test
    public void designFormAndFontRenderTheCardWhichSavesSharesAndAsksForARating() throws Exception {
        ListDefaultCard list = start(ListDefaultCard.class, new Intent(app, ListDefaultCard.class));
        GridView grid = (GridView) list.findViewById(R.id.grd_cards);
        assertEquals(25, grid.getAdapter().getCount());
        // Clicks position 5 with no view, and the list is expected to record the tapped position
        // in the static Const.pos.
        grid.performItemClick(null, 5, 5);
        assertEquals(5, Const.pos);

        SubmitDetailsActivity form = start(SubmitDetailsActivity.class, next(list));
        fill(form, R.id.edt_first_name, "Ann");
        fill(form, R.id.edt_last_name, "Lee");
        fill(form, R.id.edt_email, "ann@acme.com");
        form.findViewById(R.id.submit).performClick();
        // Without the business title, submit only shows a toast and starts nothing, so next(form)
        // is null; once the title is filled, the same submit goes through.
        assertEquals("please enter mandatory fields", ShadowToast.getTextOfLatestToast());
        assertNull(next(form));
        fill(form, R.id.edt_business_title, "Acme");
        form.findViewById(R.id.submit).performClick();

        FontActivity fonts = start(FontActivity.class, next(form));
        ListView lstFonts = (ListView) fonts.findViewById(R.id.lst_fonts);
        // Tapping row 3's view picks that font; the typeface check below expects font 3, not the
        // row whose submit button is pressed next.
        lstFonts.getAdapter().getView(3, null, lstFonts).performClick();
        lstFonts.getAdapter().getView(38, null, lstFonts).findViewById(R.id.submit).performClick();

        StandardCardActivity card = start(StandardCardActivity.class, next(fonts));
        assertEquals("Ann", text(card, R.id.yourFName));
        assertEquals("Lee", text(card, R.id.yourLName));
        assertEquals("Acme", text(card, R.id.yourCompany));
        assertEquals("ann@acme.com", text(card, R.id.email));
        // assertSame holds only if Const.setFont gives back the same Typeface object for the same
        // index on each call.
        assertSame(Const.setFont(card, 3), ((TextView) card.findViewById(R.id.email)).getTypeface());
        TestSupport.screenshot(card, "standard_card");

        // the rating dialog comes on the third save
        for (int save = 1; save <= 3; save++) {
            // Checked before each click, so the dialog must not appear after the first or second
            // save.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            card.findViewById(R.id.btn_save).performClick();
        }
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertSavedCard();

        card.findViewById(R.id.btn_share).performClick();
        Intent share = next(card);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream must be the uri of Const.path2, and that file must exist and decode as
        // an image.
        assertEquals(Uri.parse(Const.path2), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(BitmapFactory.decodeFile(Uri.parse(Const.path2).getPath()));
    }

    @Test
    public void aSavedProfileFillsTheFormAndItsDeleteIconDeletesThatProfile() {
        DbAdapter db = new DbAdapter(app).open();
        String fields = "profiletitle,title,subtitle,firstname,lastname,post,address1,address2,contactno,email,website,imagepath";
        // Values go in as raw SQL literals in the column order of fields; the second profile has
        // an empty subtitle, and both have an empty image path.
        db.ins("BCard", fields, "'Home','Acme','Cards','Ann','Lee','CEO','1 Main St','','555','ann@acme.com','acme.com',''");
        db.ins("BCard", fields, "'Work','Beta','','Bob','Roe','CTO','2 High St','','777','bob@beta.com','beta.com',''");

        SubmitDetailsActivity form = start(SubmitDetailsActivity.class, new Intent(app, SubmitDetailsActivity.class));
        Spinner spnProfile = (Spinner) form.findViewById(R.id.spnProfile);
        // Two saved profiles give three entries, so the spinner holds one entry more than the
        // table, and index 1 loads the first saved profile.
        assertEquals(3, spnProfile.getCount());
        spnProfile.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme", text(form, R.id.edt_business_title));
        assertEquals("Ann", text(form, R.id.edt_first_name));
        assertEquals("1 Main St", text(form, R.id.edt_address));
        assertEquals("acme.com", text(form, R.id.edt_website));

        // The delete icon inside the drop-down row at position 1 belongs to the first saved
        // profile, so only the second profile's row should remain.
        spnProfile.getAdapter().getDropDownView(1, null, spnProfile).findViewById(R.id.img_delete).performClick();
        Cursor left = db.selall("BCard");
        assertEquals(1, left.getCount());
        left.moveToFirst();
        // Column index 1 is expected to hold the profile title.
        assertEquals("Work", left.getString(1));
    }
}
