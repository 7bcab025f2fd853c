/*
 * Drives the free-form Cardtest editor: choosing a background, adding text, symbols and photos,
 * moving and styling an item, deleting through the item spinner, and saving through SaveActivity
 * to an image in the saved-cards folder. Const.saveB and Const.bm1 are static and outlive a single
 * test, so setUp clears them before it builds a fresh editor. Every click goes through click,
 * which idles the main looper afterwards so that dialogs and posted work settle. Gallery picks are
 * answered by pickPhoto, which inserts a MediaStore row and returns its Uri as the result.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.classes.CanvasText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardtestTest {

    /**
     * A new editor is built before each test.
     */
    private Cardtest editor;

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        // Static fields keep their values between tests in the same sandbox, so anything left
        // behind would reach this editor.
        Const.saveB = null;
        Const.bm1 = null;
        // as SelectionActivity's custom tile starts it: a plain intent
        editor = Robolectric.buildActivity(Cardtest.class,
                new Intent(RuntimeEnvironment.getApplication(), Cardtest.class)).setup().get();
    }

    @Test
    public void cardIsComposedEditedAndSavedAsAnImage() throws IOException {
        Const.bm1 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888); // left by a canvas card
        // The second card tile sets imgNo to 1. The second tile of the colour list then sets type
        // 2.
        click(R.id.rl_background_card);
        click(((ViewGroup) editor.findViewById(R.id.ll_background_list_card)).getChildAt(1));
        assertEquals(1, editor.imgNo);
        click(R.id.rl_background_color);
        click(((ViewGroup) editor.findViewById(R.id.ll_background_list_card)).getChildAt(1));
        assertEquals(2, editor.type);

        click(R.id.rl_add);
        // Empty text only raises a toast and adds no item.
        addText("");
        assertEquals("please enter text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.texts.size());
        addText("Jane Doe");
        addText("Designer");
        CanvasText text = editor.texts.get(1);
        // The newest item is the selected one, so the moves below act on "Designer".
        assertEquals(1, editor.item);

        click(R.id.btn_right);
        click(R.id.btn_down);
        click(R.id.btn_plus);
        // One press each of right, down and plus gives these values for the selected item.
        assertEquals(105, text.getX());
        assertEquals(103, text.getY());
        assertEquals(51, text.getSize());
        click(R.id.btn_left_bottom);
        // Bottom left puts x at 25 and y at 975, which is 25 short of the 1000-pixel card height
        // checked after saving.
        assertEquals(25, text.getX());
        assertEquals(975, text.getY());
        click(R.id.btn_color);
        // Cell 11 of the colour grid sets arrColors[11] on the item.
        pickInDialog(R.id.grd_color, 11);
        assertEquals(Const.arrColors[11], text.getColor());
        click(R.id.btn_font);
        pickInDialog(R.id.lst_font, 3);
        assertEquals(2, text.getFont());

        click(R.id.rl_add_symbol);
        ((Spinner) editor.findViewById(R.id.spn_add_symbol)).setSelection(4);
        click(R.id.txt_add_symbol_btn);
        assertEquals(Const.arrSymbolsID[4], editor.texts.get(2).getImgID());
        assertFalse(editor.findViewById(R.id.btn_color).isEnabled());

        Spinner select = editor.findViewById(R.id.spn_select);
        assertEquals(3, select.getCount());
        // The delete button inside drop-down row 0 removes the first item, leaving "Designer" at
        // index 0 and the symbol after it.
        click(select.getAdapter().getDropDownView(0, null, select).findViewById(R.id.txt_delete_item));
        assertEquals(2, editor.texts.size());
        assertEquals("Designer", editor.texts.get(0).getText());

        click(R.id.rl_save);
        // Saving asks for confirmation. The positive button finishes the editor and starts
        // SaveActivity, and building that activity writes the file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(SaveActivity.class, next).setup();

        // The name is "MyCard" followed by 14 digits and ".jpg".
        File[] saved = new File(Constants.pathToSavedCards).listFiles((dir, name) -> name.matches("MyCard\\d{14}\\.jpg"));
        assertEquals(1, saved.length);
        Bitmap card = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertEquals(1586, card.getWidth());
        assertEquals(1000, card.getHeight());
        assertNear(Color.parseColor(Const.arrColors[1]), card.getPixel(1500, 50)); // colour background
        assertNear(Color.parseColor("#1e88e5"), card.getPixel(125, 125));        // symbol ic_web_s
        boolean textDrawn = false;
        // Scans the row at y 960 from x 25 to 299 for a pixel in the text colour, since where the
        // glyphs land depends on font rendering.
        for (int x = 25; x < 300 && !textDrawn; x++) {
            textDrawn = near(Color.parseColor(Const.arrColors[11]), card.getPixel(x, 960));
        }
        assertTrue("text in its colour at the bottom left", textDrawn);
    }

    /** Legacy graphics: BitmapFactory.decodeFile fails in native mode on Java 17 without java.io opened. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void croppedPhotoIsAddedAsAnItem() throws IOException {
        // The picked photo opens a crop dialog. Confirming it adds one item of type 2, the only
        // entry in the spinner.
        click(R.id.rl_add_image);
        pickPhoto(500, 400, Color.BLUE);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, editor.texts.get(0).getType());
        assertEquals(1, ((Spinner) editor.findViewById(R.id.spn_select)).getCount());
    }

    @Test
    public void photoBackgroundSetsTheCardSize() throws IOException {
        click(R.id.rl_background_custom);
        // No file is written for this pick, and the background type stays 0.
        pickPhoto(0, 0, 0); // its file is gone
        assertEquals(0, editor.type);
        click(R.id.rl_background_custom);
        pickPhoto(800, 500, Color.RED);
        assertEquals(1, editor.type);
        click(R.id.rl_save);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Const.saveB takes the size of the photo background, 800 by 500, and is red at its
        // centre.
        assertEquals(800, Const.saveB.getWidth());
        assertEquals(500, Const.saveB.getHeight());
        assertNear(Color.RED, Const.saveB.getPixel(400, 250));
    }

    private void addText(String text) {
        ((EditText) editor.findViewById(R.id.edt_add_text)).setText(text);
        click(R.id.txt_add_text_btn);
    }

    /** Answers the gallery pick that the editor started with a photo put in MediaStore (no file at width 0). */
    private void pickPhoto(int width, int height, int color) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = editor.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        // The DATA column gives the file path that the content resolver assigned to the new row.
        File file = new File(cursor.getString(0));
        cursor.close();
        // A width of 0 leaves the file unwritten.
        if (width > 0) {
            Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the editor's pending ACTION_PICK with RESULT_OK and the new row's Uri.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private void pickInDialog(int listId, int position) {
        AdapterView<?> list = ShadowDialog.getLatestDialog().findViewById(listId);
        // Position and id are both passed the same index, and the child at that index must be
        // attached.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private void click(int id) {
        click(editor.findViewById(id));
    }

    private void click(android.view.View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs every task that is due now without moving the clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean near(int expected, int actual) {
        // Each channel may differ by at most 23. An expected blue of 30 accepts 7 to 53.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    private static void assertNear(int expected, int actual) {
        // On failure, the message shows the expected and actual colours in hex.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), near(expected, actual));
    }
}
