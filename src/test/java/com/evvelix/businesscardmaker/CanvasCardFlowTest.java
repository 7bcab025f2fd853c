/*
 * Each run drives one design through four screens. It taps design pos on ListCanvasCard, fills the
 * form and picks images through the Gallery provider, chooses a font, then checks the card's
 * extras, typeface and drawn bitmap. Each screen is built from the intent its predecessor started,
 * via next, so a run stops at the first screen that starts the wrong activity. pick, next, count
 * and Gallery are static so that CanvasCardTest can reuse them.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The multi-sized card flow as SelectionActivity starts it: ListCanvasCard, the form with a cropped
 * photo and logo, the font list, and the card that the design's "pos" leads to.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasCardFlowTest {

    /**
     * The photo and logo are found in the card by counting exact MAGENTA and CYAN pixels. FONT is
     * both the list row tapped and the font index the card must end up using.
     */
    static final int PHOTO = Color.MAGENTA, LOGO = Color.CYAN, FONT = 3;

    @Parameters(name = "pos {0}")
    public static Collection<Object[]> designs() {
        // Each row pairs a list position with the card activity that position must open; the order
        // is not numeric, so pos 1 opens CanvasCard4.
        return Arrays.asList(new Object[][]{{0, CanvasCard1.class}, {1, CanvasCard4.class},
                {2, CanvasCard5.class}, {3, CanvasCard3.class}, {4, CanvasCard2.class}});
    }

    private final int pos;
    private final Class<? extends Activity> card;

    public CanvasCardFlowTest(int pos, Class<? extends Activity> card) {
        this.pos = pos;
        this.card = card;
    }

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        // Registers Gallery under its authority so that the content URIs handed to the form
        // resolve to a cursor.
        Robolectric.buildContentProvider(Gallery.class).create(Gallery.AUTHORITY);
    }

    @Test
    public void designRendersTheFormWithItsPhotoLogoAndFont() throws Exception {
        Activity list = Robolectric.buildActivity(ListCanvasCard.class,
                new Intent(RuntimeEnvironment.getApplication(), ListCanvasCard.class)).setup().get();
        ((ViewGroup) list.findViewById(R.id.lt_cards)).getChildAt(pos).performClick();
        Activity form = next(list, CanvasSubmit_detail.class);

        String[] texts = {"Acme Ltd", "Paper goods", "Ada", "Lovelace", "Director", "1 Main St",
                "555 0100", "ada@acme.test", "acme.test"};
        int[] fields = {R.id.edt_business_title, R.id.edt_business_subtitle, R.id.edt_first_name,
                R.id.edt_last_name, R.id.edt_post_designation, R.id.edt_address, R.id.edt_number,
                R.id.edt_email, R.id.edt_website};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(texts[i]);
        }
        pick(form, R.id.img_user_logo, PHOTO);
        boolean logo = form.findViewById(R.id.rl_img_company).isShown();
        // Only design 3 hides the company-logo area, so only that run skips the logo pick and
        // later expects no cyan.
        assertEquals(pos != 3, logo);
        if (logo) {
            pick(form, R.id.img_company_logo, LOGO);
        }
        form.findViewById(R.id.submit).performClick();

        Activity fonts = next(form, CanvasFontActivity.class);
        ListView lstFonts = (ListView) fonts.findViewById(R.id.lst_fonts);
        // Idling lets the list lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lstFonts.getChildAt(FONT).performClick();
        // The submit button is looked up inside the list, so the scroll to row 8 and the
        // scroll-down tap must bring it among the laid-out rows.
        lstFonts.setSelection(8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fonts.findViewById(R.id.img_scroll_down).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lstFonts.findViewById(R.id.submit).performClick();

        Activity shown = next(fonts, card);
        assertEquals("Ada Lovelace", shown.getIntent().getStringExtra("yourName"));
        assertEquals("Acme Ltd", shown.getIntent().getStringExtra("bTitle"));
        java.lang.reflect.Field face = card.getDeclaredField("tFace");
        // assertSame requires the card to hold the very Typeface instance that Const.setFont
        // returns for FONT. The field is read by reflection without setAccessible, so tFace must
        // not be private.
        assertSame(Const.setFont(shown, FONT), face.get(shown));
        Bitmap bm = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.img)).getDrawable()).getBitmap();
        // 1586 px is the card bitmap width every design must produce.
        assertEquals(1586, bm.getWidth());
        // Each picked image is 400 x 300 = 120000 px, so the 10000 px threshold allows for
        // cropping and scaling while ruling out stray pixels. More than 200 white pixels shows
        // that text was drawn.
        assertTrue("text", count(bm, Color.WHITE) > 200);
        assertTrue("photo", count(bm, PHOTO) > 10000);
        // Compares two booleans, so a design without the logo area also fails if cyan appears.
        assertEquals("logo", logo, count(bm, LOGO) > 10000);
        TestSupport.screenshot(shown, "canvas_card_pos" + pos);
    }

    /** Picks an image of one colour in the gallery for the view and confirms the crop dialog. */
    static void pick(Activity form, int view, int color) throws Exception {
        // The file is named after the colour in hex, so MAGENTA gives "ffff00ff.png" and CYAN
        // gives "ff00ffff.png", and the two picks never overwrite each other.
        String name = Integer.toHexString(color) + ".png";
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        FileOutputStream out = new FileOutputStream(new File(TestSupport.SDCARD, name));
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        form.findViewById(view).performClick();
        // The form must start ACTION_PICK for a result. It is answered with a URI whose last
        // segment is the file name, which Gallery maps to the file's path.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + Gallery.AUTHORITY + "/" + name)));
        // Confirms the crop dialog that the form opens after receiving the picked image.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Starts the screen that the activity has just started, as its intent asks. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // A null intent means nothing was started and fails here. The class-name check then
        // catches a wrong screen before it is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static int count(Bitmap bm, int color) {
        // Reads every pixel and counts only exact ARGB matches, so blended or antialiased edge
        // pixels are not counted.
        int[] pixels = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        int n = 0;
        for (int p : pixels) {
            n += p == color ? 1 : 0;
        }
        return n;
    }

    /** The gallery that answers ACTION_PICK: a picked image's DATA column names its file. */
    public static class Gallery extends ContentProvider {
        static final String AUTHORITY = "test.gallery";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one DATA row for any projection or selection, pointing at the URI's last
            // segment under TestSupport.SDCARD. The file need not exist, which the missing-logo
            // test in CanvasCardTest relies on.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{new File(TestSupport.SDCARD, uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The gallery is read-only, so inserts, deletes and updates change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
