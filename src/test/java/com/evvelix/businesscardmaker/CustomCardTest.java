/*
 * Robolectric tests that drive the custom card editor as a user would, through clicks, activity
 * results, seek bars and touch events, then check what SaveActivity writes: two JPEG sides under
 * Constants.pathToSavedCards and a design folder under Constants.pathToSavedCustomCards holding
 * cardsdata.json and layer images. designCard builds a full design and save presses Save, runs the
 * SaveActivity that starts and returns the single design folder. describe turns layers into
 * strings, so a reopened design can be compared with the one that was saved. setUp empties storage
 * before each test, which save relies on when it expects exactly one folder. The click, answer and
 * drag helpers each idle the main looper, so posted work finishes before the next assertion.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evvelix.businesscardmaker.Object.Item;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedBitmapArray;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.Utility.SwipeAndDragHelper;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom card editor, its saved designs opened again and SaveActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class CustomCardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.resetStorage();
        // Const.saveB is static, so clearing it keeps a bitmap set by one test from carrying over
        // into a SaveActivity started by a later test.
        Const.saveB = null;
    }

    @Test
    public void newDesignWithItsLayersIsSavedWithBothSides() throws Exception {
        CreateCustomCardActivity editor = designCard();
        List<String> layers = describe(editor.alViews);
        String folder = save(editor);

        // Entries read "type x,y text-or-size". The restyled text layer comes first because
        // designCard swapped the two text rows. The profile step adds the 200x200 image and the
        // last four text layers, for nine layers in all, which matches the nine views in the JSON
        // below.
        assertEquals("[text 75,75 Jane Doe, text 75,75 Double tap to edit, image 75,75 200x133, symbol 75,75 100x100, image 75,75 200x200, "
                + "text 225,225 Jane Doe, text 175,175 Designer, text 250,250 Acme Ltd, text 200,200 555 0100]", layers.toString());
        // side1 is the front and side2 the back, both named by prefixing the design's folder name.
        Bitmap front = BitmapFactory.decodeFile(new File(Constants.pathToSavedCards, folder + "side1.jpg").getPath());
        Bitmap back = BitmapFactory.decodeFile(new File(Constants.pathToSavedCards, folder + "side2.jpg").getPath());
        assertEquals(1600, front.getWidth());
        // One pixel of the chosen template asset is compared with a pixel near the right edge of
        // the saved front, which shows the front is drawn from that template.
        assertEquals(Functions.getBitmapFromAsset(app, "cards/templates/img_30_front.jpg").getPixel(150, 80), front.getPixel(1590, 890));
        // The back is red because designCard stores red as PREF_CARD_COLOR before opening the
        // picker and then confirms the picker.
        assertEquals(Color.RED, back.getPixel(800, 450));
        JSONObject design = new JSONObject(Functions.readJsonFromSdcard(
                new File(Constants.pathToSavedCustomCards, folder + "/cardsdata.json").getPath()));
        // The template picked in designCard is recorded by its asset file name, not by its
        // position in the list.
        assertEquals("img_30_front.jpg", design.getJSONObject("templates").getString("templateIndex"));
        JSONArray views = design.getJSONArray("views");
        assertEquals(9, views.length());
        // View 0 is the restyled text layer, so its values match the font, colour, stroke switch
        // and the two seek bar settings chosen in designCard.
        JSONObject styled = views.getJSONObject(0);
        assertEquals(3, styled.getInt("textstyle"));
        assertEquals(Color.parseColor(Constants.colors[11]), styled.getInt("textcolor"));
        assertTrue(styled.getBoolean("isStroke"));
        assertEquals(5, styled.getInt("strokeWidth"));
        assertEquals(40, styled.getInt("opacity"));
        // Layer bitmaps are stored as separate files in the design folder, next to cardsdata.json.
        assertTrue(new File(Constants.pathToSavedCustomCards, folder + "/image_3").exists());
        // After saving, no SavedBitmapArray sticky event may remain on the default EventBus.
        assertNull(EventBus.getDefault().getStickyEvent(SavedBitmapArray.class));
    }

    @Test
    public void openedDesignShowsItsLayersWhereTheyWereAndUpdatesInPlace() throws Exception {
        CreateCustomCardActivity editor = designCard();
        List<String> layers = describe(editor.alViews);
        String folder = save(editor);

        // The "folder" extra makes the editor load that saved design instead of starting a blank
        // one.
        Intent edit = new Intent(app, CreateCustomCardActivity.class).putExtra("folder", folder);
        CreateCustomCardActivity opened = Robolectric.buildActivity(CreateCustomCardActivity.class, edit).setup().get();
        assertEquals(layers, describe(opened.alViews));

        // Dragging layer 1 by (40, 20) from 75,75 should store 75+40 = 115 and 75+20 = 95, as
        // checked below.
        drag(opened.alViews.get(1).getRl(), 40, 20);
        // Runs AsyncTask work inline, so the update has finished writing by the time click
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(opened.findViewById(R.id.ll_update_design));

        String[] folders = new File(Constants.pathToSavedCustomCards).list();
        // Only one folder still exists, so the update rewrote the opened design instead of adding
        // a new one.
        assertEquals(1, folders.length);
        JSONObject moved = new JSONObject(Functions.readJsonFromSdcard(
                new File(Constants.pathToSavedCustomCards, folder + "/cardsdata.json").getPath()))
                .getJSONArray("views").getJSONObject(1);
        assertEquals(115, moved.getInt("rlx"));
        assertEquals(95, moved.getInt("rly"));
    }

    @Test
    public void imageBackgroundIsStoredWithTheDesignAndComesBack() throws Exception {
        Functions.createFolders();
        CreateCustomCardActivity editor = Robolectric.buildActivity(CreateCustomCardActivity.class).setup().get();
        // The next two answer calls take the pending requests in order: first the image chooser,
        // then the crop.
        click(editor.findViewById(R.id.rl_select_template_image));
        File picked = writePng(new File(TestSupport.SDCARD, "picked.png"), 320, 180);
        answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop result is read from the "cropped" file in the cache directory, so the file must
        // exist before the crop is answered, which is done with null data.
        writePng(new File(editor.getCacheDir(), "cropped"), 160, 90);
        answer(editor, Activity.RESULT_OK, null);
        String folder = save(editor);

        assertTrue(new File(Constants.pathToSavedCustomCards, folder + "/fronttemplate").exists());
        Intent edit = new Intent(app, CreateCustomCardActivity.class).putExtra("folder", folder);
        CreateCustomCardActivity opened = Robolectric.buildActivity(CreateCustomCardActivity.class, edit).setup().get();
        // Reopening restores the front template type the editor keeps for an image background
        // rather than an asset template.
        assertEquals(2, opened.mTemplates.getFrontTemplatetype());
        Bitmap shown = ((BitmapDrawable) ((ImageView) opened.findViewById(R.id.iv_template_front)).getDrawable()).getBitmap();
        // writePng made the left half red and the right half blue, so red at x=10 and blue at
        // x=150 show that the stored image, unflipped, is what appears.
        assertEquals(Color.RED, shown.getPixel(10, 45));
        assertEquals(Color.BLUE, shown.getPixel(150, 45));
    }

    @Test
    public void blankProfileAddsNothingAndOneWithOnlyAPhotoOpensTheImageTools() throws Exception {
        // A profile with every text field empty. Its 42 matches the user_image_42 photo file name
        // written later in this test.
        new DatabaseHelper(app).addProfile(new Profile("", "", "", "", "", "", "", "", "", 42L, 42L));
        Functions.createFolders();
        CreateCustomCardActivity editor = Robolectric.buildActivity(CreateCustomCardActivity.class).setup().get();
        click(editor.findViewById(R.id.iv_add_profile));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // With no text and no photo file, choosing the profile adds no layer.
        assertEquals(0, editor.alViews.size());

        // Once a photo file exists for the profile, the same choice adds a single image layer and
        // shows the image tools, whose rl_crop button becomes visible.
        writePng(new File(Constants.pathToProfile, "user_image_42"), 100, 100);
        click(editor.findViewById(R.id.iv_add_profile));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(1, editor.alViews.size());
        assertTrue(editor.findViewById(R.id.rl_crop).isShown());
    }

    @Test
    public void saveActivityStoresTheCardOfCardtest() {
        // SaveActivity takes the card bitmap from Const.saveB, saves it as one JPEG and then
        // clears the field.
        Const.saveB = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        Robolectric.buildActivity(SaveActivity.class, new Intent(app, SaveActivity.class)).setup();

        assertNull(Const.saveB);
        String[] saved = new File(Constants.pathToSavedCards).list((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
    }

    /**
     * Starts the editor from the home screen and builds a design: a template, a red
     * back, two text layers (one restyled), a cropped and flipped image, a symbol, a profile, and
     * the two text layers swapped in the layer list.
     */
    private CreateCustomCardActivity designCard() throws IOException {
        // The two 42 values tie this profile to the user_image_42 photo written below.
        Profile profile = new Profile("Jane", "Doe", "Acme", "Ltd", "Designer", "555 0100", "", "", "", 42L, 42L);
        new DatabaseHelper(app).addProfile(profile);
        Functions.createFolders();
        writePng(new File(Constants.pathToProfile, "user_image_42"), 100, 100);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Called after StartActivity is set up and before its buttons are clicked, as every other
        // test that opens StartActivity also does.
        TestSupport.passDexter();
        click(start.findViewById(R.id.btn_custom_card));
        // The editor is built from the intent that StartActivity actually started, so that
        // intent's extras reach it.
        CreateCustomCardActivity editor = Robolectric.buildActivity(CreateCustomCardActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // Picks the fourth template in the list, which the tests record as img_30_front.jpg.
        click(child(editor, R.id.ll_templates_list, 3));
        // Switches the editor to the back side, so the colour chosen next goes on the back.
        click(editor.findViewById(R.id.ll_front_back));
        // The preference is written before the picker opens, so the picker shows red and pressing
        // its positive button applies red.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(Constants.PREF_CARD_COLOR, Color.RED).apply();
        click(editor.findViewById(R.id.rl_select_template_color));
        ColorPickerDialog picker = (ColorPickerDialog) editor.getFragmentManager().findFragmentByTag("color-picker-dialog");
        click(((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Switches back to the front, so the layers added after this line go on the front.
        click(editor.findViewById(R.id.ll_front_back));

        click(editor.findViewById(R.id.ll_add_text));
        // Font, colour, stroke and opacity settings below go to the second text layer, the one
        // added last.
        click(editor.findViewById(R.id.ll_add_text));
        click(child(editor, R.id.ll_font_list, 3));
        click(child(editor, R.id.ll_color_list, 11));
        click(editor.findViewById(R.id.sw_stroke));
        ((SeekBar) editor.findViewById(R.id.sb_stroke)).setProgress(5);
        ((SeekBar) editor.findViewById(R.id.sb_opacity)).setProgress(40);
        click(editor.findViewById(R.id.ll_edit));
        // The edit field starts empty instead of holding the new layer's default text.
        assertEquals("", ((EditText) editor.findViewById(R.id.edt_view)).getText().toString());
        ((EditText) editor.findViewById(R.id.edt_view)).setText("Jane Doe");
        click(editor.findViewById(R.id.tv_update_text));

        click(editor.findViewById(R.id.ll_add_image));
        File picked = writePng(new File(TestSupport.SDCARD, "picked.png"), 300, 200);
        // Answers the image chooser with a 300x200 picture, red on the left and blue on the right.
        answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(editor.findViewById(R.id.rl_crop));
        // The 150x100 cropped file is written before the crop result arrives, because the result
        // handler reads it from the cache directory.
        writePng(new File(editor.getCacheDir(), "cropped"), 150, 100);
        answer(editor, Activity.RESULT_OK, null);
        click(editor.findViewById(R.id.rl_flip_horizontal));
        // After a horizontal flip the left edge, once red, must be blue.
        assertEquals(Color.BLUE, editor.alViews.get(2).getImagebitmap().getPixel(10, 50));

        click(editor.findViewById(R.id.ll_add_symbol));
        click(((ViewGroup) editor.findViewById(R.id.rl_symbol_list).findViewById(R.id.ll_symbol_list)).getChildAt(1));

        click(editor.findViewById(R.id.iv_add_profile));
        AlertDialog profiles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first profile, the one stored at the top of this method.
        profiles.getListView().performItemClick(null, 0, 0);
        idle();

        click(editor.findViewById(R.id.iv_bring_to_front));
        // The RecyclerView is measured and laid out by hand, because
        // findViewHolderForAdapterPosition finds no holders until rows are laid out.
        RecyclerView list = editor.findViewById(R.id.rv_items);
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        SwipeAndDragHelper drag = new SwipeAndDragHelper((SwipeAndDragHelper.ActionCompletionContract) list.getAdapter());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // Calls SwipeAndDragHelper the way a drag gesture would: onMove drops row 1 onto row 0 and
        // clearView ends the drag.
        drag.onMove(list, row, list.findViewHolderForAdapterPosition(0));
        drag.clearView(list, row);
        // After the swap, the layer first in alViews must also be the first child drawn in
        // rl_front_view, so list order and drawing order agree.
        assertEquals(editor.alViews.get(0).getRl(), ((ViewGroup) editor.findViewById(R.id.rl_front_view)).getChildAt(0));
        return editor;
    }

    /** Saves as the user does (Save, storage permission) and returns the design's folder name. */
    private String save(CreateCustomCardActivity editor) {
        // Clears earlier started activities, so the next one read is the one started by Save.
        shadowOf(app).clearNextStartedActivities();
        click(editor.findViewById(R.id.rl_save_card));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        // Building and setting up SaveActivity with that intent is what writes the files.
        Robolectric.buildActivity(SaveActivity.class, next).setup();
        String[] folders = new File(Constants.pathToSavedCustomCards).list();
        assertEquals(1, folders.length);
        return folders[0];
    }

    private static List<String> describe(List<Item> items) {
        List<String> out = new ArrayList<>();
        for (Item item : items) {
            String[] types = {"text", "image", "symbol"};
            // Positions are rounded, so small float differences do not break the comparison. Image
            // and symbol layers print ivSize times each scale as width x height.
            out.add(types[item.getType()] + " " + Math.round(item.getRlx()) + "," + Math.round(item.getRly()) + " "
                    + (item.getType() == 0 ? item.getText().trim()
                    : Math.round(item.getIvSize() * item.getScaleW()) + "x" + Math.round(item.getIvSize() * item.getScaleH())));
        }
        return out;
    }

    /** Answers the activity's last startActivityForResult (the image chooser or the crop). */
    private static void answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        // Each call takes the next intent started for a result, so calls must follow the order in
        // which requests were made.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        idle();
    }

    private static void drag(View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp. Down at (100, 100), then move and up at the offset
        // point: drag(view, 40, 20) ends at (140, 120).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        idle();
    }

    private static View child(Activity activity, int id, int index) {
        return ((ViewGroup) activity.findViewById(id)).getChildAt(index);
    }

    private static void click(View view) {
        // Fails at once if the view is hidden, rather than clicking a control a user could not
        // reach.
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PNG whose left half is red and right half blue. */
    private static File writePng(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // Clipping starts at width/2 with integer division: for 150 wide, x 75 to 149 turn blue
        // and x 0 to 74 stay red.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
