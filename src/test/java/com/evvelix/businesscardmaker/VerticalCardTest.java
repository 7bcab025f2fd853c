/*
 * Robolectric test of the vertical card in a portrait xhdpi configuration with native graphics. It
 * opens the list, picks a template whose form shows the logo area, answers the form's image pick
 * with a red picture served through a cursor registered on the content resolver, and accepts the
 * crop dialog. It then checks that the same logo bitmap reaches the card through the font screen,
 * and that the card saves. It reuses StandardCardTest's start, next, fill and text helpers.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.evvelix.businesscardmaker.StandardCardTest.fill;
import static com.evvelix.businesscardmaker.StandardCardTest.next;
import static com.evvelix.businesscardmaker.StandardCardTest.start;
import static com.evvelix.businesscardmaker.StandardCardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The vertical card from its list through the form with a logo and the font to save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VerticalCardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetStorage();
    }

    @Test
    public void theVerticalCardShowsThePickedLogoAndSaves() throws Exception {
        ListVerticalCard list = start(ListVerticalCard.class, new Intent(app, ListVerticalCard.class));
        GridView grid = (GridView) list.findViewById(R.id.grd_cards);
        // Eight vertical templates are expected; position 1 is used, and its form must show the
        // logo row.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);

        SubmitVerticalDetailsActivity form = start(SubmitVerticalDetailsActivity.class, next(list));
        assertEquals(View.VISIBLE, form.findViewById(R.id.lt_logos).getVisibility());
        form.findViewById(R.id.img_user_logo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the gallery hands back a picture that the media store knows by its file
        final File picture = new File(TestSupport.SDCARD, "logo.png");
        // The bitmap is 200 by 200 and filled red, so any pixel of the logo, such as the centre
        // checked later, must be red if the logo came from this picture.
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri uri = Uri.parse("content://gallery/picture/1");
        // The cursor answers every column lookup with index 0 and every string with the picture's
        // path, so however the form queries the returned uri, it gets this file.
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return picture.getPath();
            }

            @Override
            public void close() {
            }
        });
        // Answers the pick with the content uri whose cursor is registered above.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        AlertDialog crop = ShadowAlertDialog.getLatestAlertDialog();
        // After accepting the crop and idling the looper, the logo is read from Const.bm_vertical.
        crop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap logo = Const.bm_vertical;
        assertEquals(Color.RED, logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2));

        fill(form, R.id.edt_business_title, "Acme");
        fill(form, R.id.edt_first_name, "Ann");
        form.findViewById(R.id.submit).performClick();
        VerticalFontActivity fonts = start(VerticalFontActivity.class, next(form));
        ListView lstFonts = (ListView) fonts.findViewById(R.id.lst_fonts);
        // Row 38's submit button is pressed without tapping a font first.
        lstFonts.getAdapter().getView(38, null, lstFonts).findViewById(R.id.submit).performClick();

        VerticalCardActivity card = start(VerticalCardActivity.class, next(fonts));
        assertEquals("Acme", text(card, R.id.yourCompany));
        // The name is expected with a trailing space, since only the first name was filled.
        assertEquals("Ann ", text(card, R.id.yourName));
        // assertSame requires the card to show the very Bitmap object the form stored, not an
        // equal copy.
        assertSame(logo, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_logo)).getDrawable()).getBitmap());
        TestSupport.screenshot(card, "vertical_card");

        card.findViewById(R.id.btn_save).performClick();
        StandardCardTest.assertSavedCard();
    }
}
