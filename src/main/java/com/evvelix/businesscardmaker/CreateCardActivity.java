/*
 * Builds a business card on screen from a Card template passed in the Intent, filled with the
 * profile's text and images and a chosen font, and lets the user flip sides, recolour, save or
 * share it. onCreate reads the extras, loads the typefaces, then calls setData, which creates one
 * Android view per template entry, links children to parents through the card's arraytree list and
 * adds the root views to rlCard or rlCardSquare. Each created view is stored back into its
 * template entry, and toggleSide, setColorFilter and the save and share handlers all reach the
 * views through those entries. For two-sided cards, save and share capture the side on screen,
 * call toggleSide, wait delaySaveCard twice and then capture the other side. The shared state is
 * the template, the profile, the font, the isFront flag and the temp bitmap.
 */
package com.evvelix.businesscardmaker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.evvelix.businesscardmaker.CustomView.SquareImageViewByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareImageViewByWidth;
import com.evvelix.businesscardmaker.CustomView.SquareLinearLayoutByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareLinearLayoutByWidth;
import com.evvelix.businesscardmaker.CustomView.SquareRelativeLayoutByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareRelativeLayoutByWidth;
import com.evvelix.businesscardmaker.CustomView.SquareTextViewByHeight;
import com.evvelix.businesscardmaker.CustomView.SquareTextViewByWidth;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Object.Font;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Object.View;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;
import com.evvelix.businesscardmaker.Utility.RatingUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the colour picker listener so that a colour chosen in the dialog opened by ivColor
 * comes back through onColorSelected.
 */
public class CreateCardActivity extends AppCompatActivity implements ColorPickerDialogListener {

    /**
     * Holds this activity once onCreate runs. The click handlers and delayed runnables use it for
     * the database, dialogs, JPEG writes and media scans.
     */
    private Context context;

    /**
     * Only one of the two card containers is visible at a time. Type 3 cards are built inside
     * rlCardSquare and every other type inside rlCard, so every capture has to pick the same
     * container that setData filled.
     */
    RelativeLayout rlCard,rlCardSquare;
    /**
     * ivColor is bound to R.id.iv_mail and opens the colour picker. ivSide is shown only for
     * two-sided card types.
     */
    ImageView ivSave,ivShare,ivColor,ivSide;

    /**
     * The card template. setData writes each created Android view into its entry, so later code
     * must reach views through data.getViews() and not by searching the layout.
     */
    Card data =null;
    Profile profile = null;
    Font font =null;
    /**
     * savedCard is the record built on the first save of a new card. scEdit is non-null only when
     * the Intent carries isedit true, and it switches the save handler into edit mode.
     */
    SavedCard savedCard,scEdit;
    /**
     * isFront records which side is on screen, and only toggleSide changes it. isUserImage and
     * isCompanyLogo are set by setData when the matching profile image file exists, and the save
     * handler reads them to decide whether to copy those files.
     */
    boolean isFront =true,isUserImage =false,isCompanyLogo =false;
    LinearLayout llControls;

    /**
     * The last captured card bitmap. The click handlers and their delayed runnables reassign it
     * and read it straight back, so each capture must be saved before the next one starts.
     */
    Bitmap temp;

    /**
     * Delay in milliseconds passed to both postDelayed calls of a two-sided save or share. The
     * second side is captured after about 1000 + 1000 = 2000 ms.
     */
    private int delaySaveCard =1000;

    /**
     * Read by the interstitial listener so that an ad that finishes loading while the activity is
     * paused is not shown.
     */
    private boolean isPaused = false;

    /**
     * Marks the activity as paused so that a late ad load does not show over another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }
    /**
     * Clears the pause flag so that ads loaded from now on can be shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Requires Intent extras: "card" and "profile" as parcelables and "fontname" and "fonttype".
     * "isedit" with "savedcard" is optional. getExtras() is dereferenced directly, so a launch
     * without extras fails here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Edit mode needs both the isedit flag set to true and a "savedcard" parcelable. Without
        // them scEdit stays null and the save handler creates new records.
        if(getIntent().getExtras().containsKey("isedit") && getIntent().getExtras().getBoolean("isedit")){
            scEdit = getIntent().getExtras().getParcelable("savedcard");
        }

        data = getIntent().getExtras().getParcelable("card");

        // Orientation is chosen by card type: 1, 5 and 3 are portrait, and 0 and 4 are landscape.
        // Any other type, such as 2, keeps the default orientation.
        if(1 == data.getType() || 5 == data.getType()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if(data.getType() == 0 || 4 == data.getType()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if(3 == data.getType()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The window feature has to be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_create_card);

        // Bumps a shared static counter each time this screen is created. Nothing in this class
        // reads it.
        Constants.adCounter++;

        context=this;

        getSupportActionBar().hide();

        rlCard =  findViewById(R.id.rl_card);
        rlCardSquare = findViewById(R.id.rl_card_square);
        llControls= findViewById(R.id.ll_controls);

        ivSave= findViewById(R.id.iv_save);
        ivShare= findViewById(R.id.iv_share);
        ivColor= findViewById(R.id.iv_mail);
        ivSide= findViewById(R.id.iv_side);

        // Type 3 cards use the square container. The capture, share and root-attach code below
        // makes the same type 3 test, so these branches have to stay in step.
        if(3 == data.getType()){
            rlCardSquare.setVisibility(android.view.View.VISIBLE);
            rlCard.setVisibility(android.view.View.GONE);
        }
        else {
            rlCardSquare.setVisibility(android.view.View.GONE);
            rlCard.setVisibility(android.view.View.VISIBLE);
        }

        profile = getIntent().getExtras().getParcelable("profile");
        // The Font object receives its regular and bold Typefaces in the block below. setData
        // reads them later for text styles 2 and 3.
        font =new Font(getIntent().getExtras().getString("fontname"),getIntent().getExtras().getInt("fonttype"));

        // Edit mode hides the share button here. The colour button's visibility is set again by
        // the iscolor check further down, which runs after this line.
        if(scEdit != null){
            ivColor.setVisibility(android.view.View.GONE);
            ivShare.setVisibility(android.view.View.GONE);
        }

        // "Normal" maps to the system faces. Any other name is looked up in assets as
        // <pathToDoubleFonts>/<name>/<name>-Regular.otf and -Bold.otf; for a font named X that is
        // X/X-Regular.otf.
        if("Normal".equals(font.getName())){

            font.setTf(Typeface.DEFAULT);
            font.setTfBold(Typeface.DEFAULT_BOLD);

        }
        else {

            // Declared outside the try so that the fallback check below can tell whether the
            // regular .otf was found.
            Typeface tf = null;

            // createFromAsset throws a RuntimeException when the asset is missing. It is
            // swallowed, so tf stays null and the .ttf fallback below runs.
            try {
                tf = Typeface.createFromAsset(getAssets(),Constants.pathToDoubleFonts +  File.separator +
                        font.getName() + File.separator + font.getName() + "-Regular.otf");
                try {
                    font.setTf(tf);
                }catch(RuntimeException e){
                }

            }catch(RuntimeException e){
            }

            // Bold is tried on its own. If the regular .otf loads but the bold .otf is missing,
            // the .ttf fallback does not run and this block sets no bold face.
            Typeface tfBold = null;

            try {
                tfBold = Typeface.createFromAsset(getAssets(),Constants.pathToDoubleFonts +  File.separator +
                        font.getName() + File.separator + font.getName() + "-Bold.otf");
                font.setTfBold(tfBold);
            }catch(RuntimeException e){
            }

            // fall back to TrueType files when no OpenType regular face was found
            if(tf == null) {

                // The fallback also retries the bold face as .ttf. A .ttf bold that loads replaces
                // a bold .otf loaded above, and one that fails leaves the .otf bold in place.
                try {
                    tf = Typeface.createFromAsset(getAssets(),Constants.pathToDoubleFonts +  File.separator +
                            font.getName() + File.separator + font.getName() + "-Regular.ttf");
                    font.setTf(tf);
                }catch(RuntimeException e){
                }

                try {
                    tfBold = Typeface.createFromAsset(getAssets(),Constants.pathToDoubleFonts +  File.separator +
                            font.getName() + File.separator + font.getName() + "-Bold.ttf");
                    font.setTfBold(tfBold);
                }catch(RuntimeException e){
                }
            }
        }

        // setData has to run before the side-visibility block and setColorFilter below, because
        // both dereference the views that setData stores in the template entries.
        setData();


        // Types 0, 1 and 2 are treated as one-sided and get no flip button. For the others, the
        // root at index data.getFront() is shown and the root at data.getBack() is hidden, which
        // matches isFront starting as true.
        if(1 == data.getType() || 2 == data.getType() ||  data.getType() == 0 ) {
            ivSide.setVisibility(android.view.View.GONE);
        }
        else {

            // Only roots with viewtype 0 to 3 are handled here and in toggleSide. A square root
            // type keeps whatever visibility setData gave it.
            if(data.getViews().get(data.getFront()).getViewtype()==0){
                data.getViews().get(data.getFront()).getRl().setVisibility(android.view.View.VISIBLE);
            }
            else if(1==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getLl().setVisibility(android.view.View.VISIBLE);
            }
            else if(2==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getTv().setVisibility(android.view.View.VISIBLE);
            }
            else if(3==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getIv().setVisibility(android.view.View.VISIBLE);
            }

            if(data.getViews().get(data.getBack()).getViewtype()==0){
                data.getViews().get(data.getBack()).getRl().setVisibility(android.view.View.GONE);
            }
            else if(1==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getLl().setVisibility(android.view.View.GONE);
            }
            else if(2==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getTv().setVisibility(android.view.View.GONE);
            }
            else if(3==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getIv().setVisibility(android.view.View.GONE);
            }
        }

        // Flipping changes only which root is visible and the isFront flag. Save and share read
        // that flag to decide which file name belongs to the side on screen.
        ivSide.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                toggleSide();
            }
        });

        // The handler saves JPEGs of the card, records it in the database (new or edited) and
        // opens the rating dialog. For two-sided cards, the second image and the re-enabling of
        // the button happen in runnables posted after the click returns.
        ivSave.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                // Disabled so that a second tap cannot start a parallel save while the delayed
                // captures are still pending. Every save path turns it back on after its last
                // capture.
                ivSave.setEnabled(false);

                // A new interstitial is created and loaded on each save. It is shown from
                // onAdLoaded, asynchronously, while the save below goes on without waiting for it.
                final InterstitialAd mInterstitialAd = new InterstitialAd(CreateCardActivity.this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));

                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (isPaused) return;
                        mInterstitialAd.show();
                    }

                });

                // Slot 0 holds the first captured image and slot 1 the second. One-sided cards
                // fill only slot 0 and hand only that one to the media scanner.
                final String[] output = new String[2];

                // New-card path: stores a fresh copy of the profile as a new row, then a SavedCard
                // row that points to it.
                if(scEdit == null) {

                    DatabaseHelper db = new DatabaseHelper(context);
                    profile.setType(1);

                    // The source paths have to be built from the old timestamp before it is
                    // replaced two lines down. The image files are named by that timestamp.
                    File src1 = new File(Constants.pathToProfile + File.separator + "user_image_"+String.valueOf(profile.getTimestamp()));
                    File src2 = new File(Constants.pathToProfile + File.separator + "company_logo_"+String.valueOf(profile.getTimestamp()));

                    // Timestamps are whole seconds; for example, 12,345,678 ms becomes 12,345 s.
                    // Image copies made under the new value keep this profile row apart from the
                    // one it was copied from.
                    profile.setTimestamp(System.currentTimeMillis() / 1000);

                    File dest1 = new File(Constants.pathToProfile + File.separator + "user_image_"+String.valueOf(profile.getTimestamp()));
                    File dest2 = new File(Constants.pathToProfile + File.separator + "company_logo_"+String.valueOf(profile.getTimestamp()));

                    // Copies the profile's images to names under the new timestamp. A profile may
                    // have either image without the other, so each copy is tried on its own.
                    try {
                        Functions.copyFile(src1,dest1);
                    } catch (IOException e) {
                    }
                    try {
                        Functions.copyFile(src2,dest2);
                    } catch (IOException e) {
                    }

                    // The id returned by addProfile links the saved card to the copied profile
                    // row.
                    long pid =db.addProfile(profile);
                    savedCard =new SavedCard();
                    savedCard.setProfileId(pid);
                    savedCard.setFontName(font.getName());
                    savedCard.setFontType(font.getType());
                    savedCard.setType(data.getType());
                    savedCard.setCardId(data.getId());
                    savedCard.setColor(data.getColor());
                    // The card timestamp also names the output files, joined with no separator: a
                    // timestamp of 12345 gives <pathToSavedCards>/12345side1.jpg and
                    // 12345side2.jpg.
                    savedCard.setTimestamp(System.currentTimeMillis() / 1000);
                    savedCard.setModified(System.currentTimeMillis() / 1000);

                    // The card row is written before any image exists. The JPEG writes that
                    // follow, some of them delayed, are not part of that database call.
                    db.addSavedCard(savedCard);

                    // Types 3, 4 and 5 are saved as two images. Every other type falls through to
                    // the single rlCard capture further down.
                    if(3 == data.getType() || 4 == data.getType() || 5 == data.getType() ){

                        // The side on screen is captured first. The front always goes to side1.jpg
                        // and the back to side2.jpg, whichever is captured first.
                        if(isFront){

                            if(3 == data.getType()){
                                temp = Functions.viewToBitmap(rlCardSquare);
                            }
                            else {
                                temp = Functions.viewToBitmap(rlCard);
                            }

                            File file =new File(Constants.pathToSavedCards +  File.separator + String.valueOf(savedCard.getTimestamp()) + "side1.jpg");
                            Functions.saveBitmapToJpeg(context,file.getPath(),temp);
                            output[0] = file.getAbsolutePath();

                            Functions.showToast(CreateCardActivity.this, getString(R.string.str_save_msg));

                            // First wait, then flip, then a second wait, which leaves time for the
                            // other side to be laid out and drawn before it is captured.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    // The card is not flipped back after saving, so the other side
                                    // stays on screen and isFront stays inverted.
                                    toggleSide();

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            if(3 == data.getType()){
                                                temp = Functions.viewToBitmap(rlCardSquare);
                                            }
                                            else {
                                                temp = Functions.viewToBitmap(rlCard);
                                            }

                                            File file =new File(Constants.pathToSavedCards +  File.separator + String.valueOf(savedCard.getTimestamp()) + "side2.jpg");
                                            Functions.saveBitmapToJpeg(context,file.getPath(),temp);
                                            output[1] = file.getAbsolutePath();

                                            ivSave.setEnabled(true);

                                            // Both paths are handed to the media scanner so the
                                            // images appear in the device's media store. The
                                            // completion callback is empty.
                                            MediaScannerConnection.scanFile(context, output, null, new MediaScannerConnection.OnScanCompletedListener()            {
                                                public void onScanCompleted(String path, Uri uri)
                                                {

                                                }
                                            });

                                            // The rating dialog opens only once the last image of
                                            // this save has been written.
                                            new RatingUtility(CreateCardActivity.this).openDialog();

                                        }
                                    }, delaySaveCard);

                                }
                            }, delaySaveCard);

                        }
                        else {

                            // The back side is on screen, so it is written first as side2.jpg into
                            // output[0]. After the flip, the front becomes side1.jpg in output[1].
                            if(3 == data.getType()){
                                temp = Functions.viewToBitmap(rlCardSquare);
                            }
                            else {
                                temp = Functions.viewToBitmap(rlCard);
                            }

                            File file =new File(Constants.pathToSavedCards +  File.separator + String.valueOf(savedCard.getTimestamp()) + "side2.jpg");
                            Functions.saveBitmapToJpeg(context,file.getPath(),temp);
                            output[0] = file.getAbsolutePath();

                            Functions.showToast(CreateCardActivity.this, getString(R.string.str_save_msg));

                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    toggleSide();

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            if(3 == data.getType()){
                                                temp = Functions.viewToBitmap(rlCardSquare);
                                            }
                                            else {
                                                temp = Functions.viewToBitmap(rlCard);
                                            }

                                            File file =new File(Constants.pathToSavedCards +  File.separator + String.valueOf(savedCard.getTimestamp()) + "side1.jpg");
                                            Functions.saveBitmapToJpeg(context,file.getPath(),temp);
                                            output[1] = file.getAbsolutePath();

                                            ivSave.setEnabled(true);

                                            MediaScannerConnection.scanFile(context, output, null, new MediaScannerConnection.OnScanCompletedListener()            {
                                                public void onScanCompleted(String path, Uri uri)
                                                {

                                                }
                                            });

                                            new RatingUtility(CreateCardActivity.this).openDialog();

                                        }
                                    }, delaySaveCard);

                                }
                            }, delaySaveCard);

                        }

                    }
                    else {

                        // Only one-sided types reach this branch, and type 3 is not among them, so
                        // capturing rlCard is enough here.
                        temp = Functions.viewToBitmap(rlCard);
                        File file =new File(Constants.pathToSavedCards +  File.separator + String.valueOf(savedCard.getTimestamp()) + "side1.jpg");
                        Functions.saveBitmapToJpeg(context,file.getPath(),temp);

                        output[0] = file.getAbsolutePath();

                        // A one-element array is built because output[1] is still null on this
                        // path.
                        MediaScannerConnection.scanFile(context, new String[]{output[0]}, null, new MediaScannerConnection.OnScanCompletedListener()            {
                            public void onScanCompleted(String path, Uri uri)
                            {

                            }
                        });

                        Functions.showToast(CreateCardActivity.this, getString(R.string.str_save_msg));

                        ivSave.setEnabled(true);

                        new RatingUtility(CreateCardActivity.this).openDialog();

                    }

                    // This runs straight after the delayed captures are posted, before they fire.
                    // The destination is a folder named by the card timestamp:
                    // <pathToSavedCards>/<cardTs>/user_image_<profileTs>. profileTs here is the
                    // new profile timestamp set above.
                    if(isUserImage) {

                        File userImageCapture = new File(Constants.pathToProfile +  File.separator + "user_image_"+String.valueOf(profile.getTimestamp()));
                        File profileDirectory = new File(Constants.pathToSavedCards +  File.separator + String.valueOf(savedCard.getTimestamp()) + File.separator+ "user_image_"+String.valueOf(profile.getTimestamp()));
                        try {
                            Functions.copyFile(userImageCapture, profileDirectory);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Same copy for the company logo. It runs only when setData found the logo
                    // file when building the card.
                    if(isCompanyLogo) {

                        File companyLogoCapture = new File(Constants.pathToProfile +  File.separator + "company_logo_"+String.valueOf(profile.getTimestamp()));
                        File profileDirectory = new File(Constants.pathToSavedCards +  File.separator + String.valueOf(savedCard.getTimestamp()) + File.separator + "company_logo_" + String.valueOf(profile.getTimestamp()));
                        try {
                            Functions.copyFile(companyLogoCapture, profileDirectory);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {

                    // Edit mode writes back the colour and the font. The images are saved again
                    // under the existing card timestamp with the same side1/side2 names, and the
                    // profile is not stored again.
                    scEdit.setColor(data.getColor());
                    scEdit.setFontName(font.getName());
                    scEdit.setFontType(font.getType());

                    // The edited colour and font are written to the existing row before the images
                    // are captured again.
                    DatabaseHelper db = new DatabaseHelper(context);
                    db.editSavedCard(scEdit);

                    // Same two-step capture as for a new card, but the file names come from
                    // scEdit's timestamp, so the paths are the ones used when the card was first
                    // saved.
                    if (3 == data.getType() || 4 == data.getType() || 5 == data.getType()) {

                        if (isFront) {

                            if (3 == data.getType()) {
                                temp = Functions.viewToBitmap(rlCardSquare);
                            } else {
                                temp = Functions.viewToBitmap(rlCard);
                            }

                            File file = new File(Constants.pathToSavedCards + File.separator + String.valueOf(scEdit.getTimestamp()) + "side1.jpg");
                            Functions.saveBitmapToJpeg(context, file.getPath(), temp);
                            output[0] = file.getAbsolutePath();

                            Functions.showToast(CreateCardActivity.this, getString(R.string.str_save_msg));

                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    toggleSide();

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            if (3 == data.getType()) {
                                                temp = Functions.viewToBitmap(rlCardSquare);
                                            } else {
                                                temp = Functions.viewToBitmap(rlCard);
                                            }

                                            File file = new File(Constants.pathToSavedCards + File.separator + String.valueOf(scEdit.getTimestamp()) + "side2.jpg");
                                            Functions.saveBitmapToJpeg(context, file.getPath(), temp);
                                            output[1] = file.getAbsolutePath();

                                            MediaScannerConnection.scanFile(context, output, null, new MediaScannerConnection.OnScanCompletedListener() {
                                                public void onScanCompleted(String path, Uri uri) {

                                                }
                                            });

                                            Functions.showToast(CreateCardActivity.this, getString(R.string.str_save_msg));

                                            ivSave.setEnabled(true);

                                            ivSave.setEnabled(true);

                                            new RatingUtility(CreateCardActivity.this).openDialog();

                                        }
                                    }, delaySaveCard);

                                }
                            }, delaySaveCard);

                        } else {

                            // The back side is on screen: side2.jpg is written first and side1.jpg
                            // after the flip, the same order as on the new-card path.
                            if (3 == data.getType()) {
                                temp = Functions.viewToBitmap(rlCardSquare);
                            } else {
                                temp = Functions.viewToBitmap(rlCard);
                            }

                            File file = new File(Constants.pathToSavedCards + File.separator + String.valueOf(scEdit.getTimestamp()) + "side2.jpg");
                            Functions.saveBitmapToJpeg(context, file.getPath(), temp);
                            output[0] = file.getAbsolutePath();

                            Functions.showToast(CreateCardActivity.this, getString(R.string.str_save_msg));

                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    toggleSide();

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            if (3 == data.getType()) {
                                                temp = Functions.viewToBitmap(rlCardSquare);
                                            } else {
                                                temp = Functions.viewToBitmap(rlCard);
                                            }

                                            File file = new File(Constants.pathToSavedCards + File.separator + String.valueOf(scEdit.getTimestamp()) + "side1.jpg");
                                            Functions.saveBitmapToJpeg(context, file.getPath(), temp);
                                            output[1] = file.getAbsolutePath();

                                            MediaScannerConnection.scanFile(context, output, null, new MediaScannerConnection.OnScanCompletedListener() {
                                                public void onScanCompleted(String path, Uri uri) {

                                                }
                                            });

                                            ivSave.setEnabled(true);

                                            new RatingUtility(CreateCardActivity.this).openDialog();

                                        }
                                    }, delaySaveCard);

                                }
                            }, delaySaveCard);

                        }

                    } else {

                        // One-sided edit: a single rlCard capture under the existing card
                        // timestamp.
                        temp = Functions.viewToBitmap(rlCard);
                        File file = new File(Constants.pathToSavedCards + File.separator + String.valueOf(scEdit.getTimestamp()) + "side1.jpg");
                        Functions.saveBitmapToJpeg(context, file.getPath(), temp);

                        output[0] = file.getAbsolutePath();

                        MediaScannerConnection.scanFile(context, new String[]{output[0]}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

                        Functions.showToast(CreateCardActivity.this, getString(R.string.str_save_msg));

                        ivSave.setEnabled(true);

                        new RatingUtility(CreateCardActivity.this).openDialog();

                    }
                }
            }
        });

        // Share images go into pathToTemp, not into the saved-cards folder, so sharing never
        // changes a saved card's files. alFile collects them for Functions.shareImage.
        ivShare.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                final ArrayList<File> alFile = new ArrayList<File>();

                // Two-sided types ask whether to share only the side on screen or both sides.
                // One-sided types share at once.
                if(3 == data.getType() || 4 == data.getType() || 5 == data.getType() ) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
                    arrayAdapter.add(getString(R.string.str_this_side));
                    arrayAdapter.add(getString(R.string.str_both_side));
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the position in the adapter: 0 is the "this side" entry and
                            // 1 is the "both sides" entry, in the order they were added.
                            switch (which) {
                                case 0:
                                    if(3 == data.getType() || 4 == data.getType() || 5 == data.getType() ){
                                        // The temp file is named after the side on screen:
                                        // side1.jpg for the front and side2.jpg for the back.
                                        String ext ="side1.jpg";
                                        if(!isFront){
                                            ext ="side2.jpg";
                                        }
                                        if(3 == data.getType()){
                                            temp = Functions.viewToBitmap(rlCardSquare);
                                        }
                                        else {
                                            temp = Functions.viewToBitmap(rlCard);
                                        }
                                        File tempF =new File(Constants.pathToTemp +  File.separator + ext);
                                        Functions.saveBitmapToJpeg(context,tempF.getPath(),temp);
                                        alFile.add(tempF);

                                        Functions.shareImage(context,alFile);
                                    }
                                    break;
                                case 1:
                                    if(3 == data.getType() || 4 == data.getType() || 5 == data.getType() ){
                                        // ext1 always belongs to the side on screen and ext2 to
                                        // the other one. With the back showing, ext1 is side2.jpg
                                        // and ext2 is side1.jpg.
                                        String ext1 ="side1.jpg";
                                        String ext2 ="side2.jpg";
                                        if(!isFront){
                                            ext2 ="side1.jpg";
                                            ext1 ="side2.jpg";
                                        }

                                        if(3 == data.getType()){
                                            temp = Functions.viewToBitmap(rlCardSquare);
                                        }
                                        else {
                                            temp = Functions.viewToBitmap(rlCard);
                                        }

                                        final File tempF =new File(Constants.pathToTemp +  File.separator +ext1);
                                        Functions.saveBitmapToJpeg(context,tempF.getPath(),temp);

                                        // Only the path is fixed here. The second image is written
                                        // after the flip in the delayed runnable.
                                        final File tempF2 =new File(Constants.pathToTemp +  File.separator + ext2);

                                        // Same flip-and-wait sequence as in save. The card stays
                                        // flipped afterwards, and the shared list holds the side
                                        // that was on screen first.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {

                                                toggleSide();

                                                new Handler().postDelayed(new Runnable() {
                                                    public void run() {

                                                        if(3 == data.getType()){
                                                            temp = Functions.viewToBitmap(rlCardSquare);
                                                        }
                                                        else {
                                                            temp = Functions.viewToBitmap(rlCard);
                                                        }

                                                        Functions.saveBitmapToJpeg(context,tempF2.getPath(),temp);

                                                        alFile.add(tempF);
                                                        alFile.add(tempF2);

                                                        Functions.shareImage(context,alFile);

                                                    }
                                                }, delaySaveCard);
                                            }
                                        }, delaySaveCard);

                                    }
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
                else {
                    // One-sided cards always live in rlCard and are shared as a single side1.jpg.
                    temp = Functions.viewToBitmap(rlCard);
                    File tempF =new File(Constants.pathToTemp +  File.separator +"side1.jpg");
                    Functions.saveBitmapToJpeg(context,tempF.getPath(),temp);

                    alFile.add(tempF);

                    Functions.shareImage(context,alFile);
                }
            }
        });

        // The card template's iscolor flag decides whether recolouring is offered.
        if(data.getIscolor() == 1) {
            ivColor.setVisibility(android.view.View.VISIBLE);
        }
        else{
            ivColor.setVisibility(android.view.View.GONE);
        }

        ivColor.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // The stored colour must be a string that Color.parseColor accepts, such as
                // "#3366CC", since onColorSelected writes that form. A card with no colour opens
                // the picker at cyan.
                if (data.getColor() != null) {
                    ColorPickerDialog.newBuilder()
                            .setColor(Color.parseColor(data.getColor())).show(CreateCardActivity.this);
                }
                else{
                    ColorPickerDialog.newBuilder()
                            .setColor(Color.CYAN).show(CreateCardActivity.this);
                }
            }
        });

        // A tap on the card shows or hides the control bar. If the bar is INVISIBLE, neither
        // branch matches and nothing changes.
        rlCardSquare.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if(llControls.getVisibility() == android.view.View.VISIBLE){
                    llControls.setVisibility(android.view.View.GONE);
                }
                else if(android.view.View.GONE == llControls.getVisibility()){
                    llControls.setVisibility(android.view.View.VISIBLE);
                }
            }
        });

        rlCard.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if(llControls.getVisibility() == android.view.View.VISIBLE){
                    llControls.setVisibility(android.view.View.GONE);
                }
                else if(android.view.View.GONE == llControls.getVisibility()){
                    llControls.setVisibility(android.view.View.VISIBLE);
                }
            }
        });

        // Reapplies the card's stored colour once setData has built the views. Without this, an
        // edited card would open in its template colours.
        if(data.getColor()!= null) setColorFilter(Color.parseColor(data.getColor()));

    }

    /**
     * Builds the whole card in three passes. The first creates and configures one view per
     * template entry. The second adds each view listed in arraytree to its parent. The third adds
     * the entries whose parent is -1 to the visible card container.
     */
    public void setData(){

        for(int t=0;t<data.getViews().size();t++) {

            int width, height, heightdp, widthdp;
            RelativeLayout.LayoutParams params = null;

            LinearLayout.LayoutParams paramsLayoutWeight = null;

            // Exactly one of the two parameter objects is built, chosen by the parent's kind. The
            // margin step below picks the branch by whichever one is non-null.
            if (data.getViews().get(t).getParentviewtype() == 0) {

                width = data.getViews().get(t).getWidth();
                height = data.getViews().get(t).getHeight();

                // Size codes: 0 is MATCH_PARENT, 1 is WRAP_CONTENT, 2 is widthdp passed through
                // Functions.Dp, and any other code gives 0 px. The LinearLayout constants are
                // inherited from ViewGroup.LayoutParams, so they hold the same values for
                // RelativeLayout parameters.
                switch (width) {
                    case 0:
                        width = LinearLayout.LayoutParams.MATCH_PARENT;
                        break;

                    case 1:
                        width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        break;

                    case 2:
                        widthdp = data.getViews().get(t).getWidthdp();
                        width = Functions.Dp(this, widthdp);
                        break;

                    default:
                        width = 0;
                        break;
                }

                switch (height) {
                    case 0:
                        height = LinearLayout.LayoutParams.MATCH_PARENT;
                        break;

                    case 1:
                        height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        break;

                    case 2:
                        heightdp = data.getViews().get(t).getHeightdp();
                        height = Functions.Dp(this, heightdp);
                        break;

                    default:
                        height = 0;
                        break;
                }

                params = new RelativeLayout.LayoutParams(width, height);

            } else if (1 == data.getViews().get(t).getParentviewtype()) {

                // Same size codes as the branch above, but building LinearLayout parameters so
                // that weight and layout gravity can be set later.
                width = data.getViews().get(t).getWidth();
                height = data.getViews().get(t).getHeight();

                switch (width) {
                    case 0:
                        width = LinearLayout.LayoutParams.MATCH_PARENT;
                        break;

                    case 1:
                        width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        break;

                    case 2:
                        widthdp = data.getViews().get(t).getWidthdp();
                        width = Functions.Dp(this, widthdp);
                        break;

                    default:
                        width = 0;
                        break;
                }

                switch (height) {
                    case 0:
                        height = LinearLayout.LayoutParams.MATCH_PARENT;
                        break;

                    case 1:
                        height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        break;

                    case 2:
                        heightdp = data.getViews().get(t).getHeightdp();
                        height = Functions.Dp(this, heightdp);
                        break;

                    default:
                        height = 0;
                        break;
                }

                paramsLayoutWeight = new LinearLayout.LayoutParams(width, height);

            }

            // viewtype must be between 0 and 11. getView returns null for any other value, and the
            // next line dereferences the result.
            android.view.View itemView = getView(data.getViews().get(t).getViewtype());

            // The template's viewid becomes the Android id. The relative-position rules below
            // refer to siblings by these ids, so the ids must be unique within a card.
            itemView.setId(data.getViews().get(t).getViewid());
            setVisibility(itemView,data.getViews().get(t).getVisibility());

            // All four padding values go through Functions.Dp, like the margins further down.
            itemView.setPadding(Functions.Dp(this,data.getViews().get(t).getPaddingleft()),
                    Functions.Dp(this,data.getViews().get(t).getPaddingtop()),
                    Functions.Dp(this,data.getViews().get(t).getPaddingright()),
                    Functions.Dp(this,data.getViews().get(t).getPaddingbottom()));


            // The gravity string is a single numeric code. setGravity ignores a value that
            // contains a comma.
            String gravity = data.getViews().get(t).getGravity();
            setGravity(gravity,itemView);

            // Background codes: 2 is a solid colour, 0 is an asset image at
            // <pathToCanvasCard>/<backgroundimage>.webp, and 3 is a drawn shape. Any other code
            // leaves the view without a background.
            if(2 == data.getViews().get(t).getBackground()){
                itemView.setBackgroundColor(Color.parseColor(data.getViews().get(t).getBackgroundcolor()));
            }
            else if(data.getViews().get(t).getBackground() == 0){

                // A missing or unreadable asset is only logged. The view is still added, with no
                // background.
                try {

                    InputStream is = getAssets().open(Constants.pathToCanvasCard + File.separator + data.getViews().get(t).getBackgroundimage() + ".webp");
                    final Drawable d = Drawable.createFromStream(is, null);
                    is.close();
                    if(d != null)itemView.setBackground(d);

                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
            else if(3 == data.getViews().get(t).getBackground()){

                // Shape codes: 0 is a rectangle, 1 a rounded rectangle and 2 an oval. The
                // intrinsic size goes through Functions.Dp and the fill comes from shapecolor.
                if(data.getViews().get(t).getShape() == 0) {

                    ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                    shapeDrawable.setIntrinsicHeight(Functions.Dp(this,data.getViews().get(t).getShapeheight()));
                    shapeDrawable.setIntrinsicWidth(Functions.Dp(this,data.getViews().get(t).getShapewidth()));
                    shapeDrawable.getPaint().setColor(Color.parseColor(data.getViews().get(t).getShapecolor()));
                    itemView.setBackground(shapeDrawable);

                }
                else if(1 == data.getViews().get(t).getShape()){

                    int cornerradius = data.getViews().get(t).getShapecorner();

                    // RoundRectShape takes eight values, an x and y radius for each of the four
                    // corners. The corner value is used as is, not passed through Functions.Dp, so
                    // a shapecorner of 12 gives a 12 px radius on every corner.
                    float[] outerRadii = new float[] {cornerradius, cornerradius, cornerradius, cornerradius, cornerradius, cornerradius, cornerradius, cornerradius};

                    RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);

                    ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);

                    shapeDrawable.setIntrinsicHeight(Functions.Dp(this,data.getViews().get(t).getShapeheight()));
                    shapeDrawable.setIntrinsicWidth(Functions.Dp(this,data.getViews().get(t).getShapewidth()));
                    shapeDrawable.getPaint().setColor(Color.parseColor(data.getViews().get(t).getShapecolor()));
                    itemView.setBackground(shapeDrawable);

                }
                else if(2 == data.getViews().get(t).getShape()){

                    ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                    shapeDrawable.setIntrinsicHeight(Functions.Dp(this,data.getViews().get(t).getShapeheight()));
                    shapeDrawable.setIntrinsicWidth(Functions.Dp(this,data.getViews().get(t).getShapewidth()));
                    shapeDrawable.getPaint().setColor(Color.parseColor(data.getViews().get(t).getShapecolor()));
                    itemView.setBackground(shapeDrawable);

                }
            }

            // Viewtypes come in groups of three: 0, 4 and 8 are relative layouts that need nothing
            // extra; 1, 5 and 9 take an orientation; 2, 6 and 10 take text settings; 3, 7 and 11
            // take image settings.
            if(data.getViews().get(t).getViewtype() == 0 || 4 == data.getViews().get(t).getViewtype() ||
                    8 ==data.getViews().get(t).getViewtype()){

            }
            else if(1 == data.getViews().get(t).getViewtype() || 5 == data.getViews().get(t).getViewtype() ||
                    9 ==data.getViews().get(t).getViewtype()){

                // Orientation 0 is horizontal and any other value is vertical.
                if(data.getViews().get(t).getOrientation() == 0){
                    ((LinearLayout) itemView).setOrientation(LinearLayout.HORIZONTAL);
                }
                else {
                    ((LinearLayout) itemView).setOrientation(LinearLayout.VERTICAL);
                }
            }
            else if(2 == data.getViews().get(t).getViewtype() || 6 == data.getViews().get(t).getViewtype() ||
                    10 ==data.getViews().get(t).getViewtype()){

                // The tag selects a profile field. If no known tag matches, text1 is used unless
                // it holds the "-1" marker. For example, "yourName" with first "Ann", last "Lee"
                // and toUpperLower 1 gives "ANN LEE". getTag() must not be null.
                if(data.getViews().get(t).getTag().equals("yourName")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getFirstName() + " " + profile.getLastName(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("yourFName")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getFirstName(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("yourLName")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getLastName(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("yourPost")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getPost(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("bTitle")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getBusinessTitle(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("bDescription")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getBusinessSubtitle(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("yourEmail")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getEmail(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("yourNumber")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getCell(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("yourWebsite")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getWebsite(),data.getViews().get(t).getToUpperLower()));
                }
                else if(data.getViews().get(t).getTag().equals("yourAddress")){
                    ((TextView) itemView).setText(getUpperLowerText(profile.getAddress(),data.getViews().get(t).getToUpperLower()));
                }
                else if(!data.getViews().get(t).getText1().equals("-1")){
                    ((TextView) itemView).setText(getUpperLowerText(data.getViews().get(t).getText1(),data.getViews().get(t).getToUpperLower()));
                }

                // Text styles: 3 uses the loaded bold face, 2 the loaded regular face, 1 system
                // bold and 0 the system default. Any other value keeps the TextView's own
                // typeface.
                if(3 == data.getViews().get(t).getTextstyle()){
                    ((TextView) itemView).setTypeface(font.getTfBold());
                }
                else if(2 == data.getViews().get(t).getTextstyle()){
                    ((TextView) itemView).setTypeface(font.getTf());
                }
                else if(1 == data.getViews().get(t).getTextstyle()){
                    ((TextView) itemView).setTypeface(Typeface.DEFAULT_BOLD);
                }
                else if(data.getViews().get(t).getTextstyle() == 0){
                    ((TextView) itemView).setTypeface(Typeface.DEFAULT);
                }

                // A text size of -1 means keep the TextView default.
                if(data.getViews().get(t).getTextsize() != -1){
                    Functions.setTextSize(((TextView) itemView),data.getViews().get(t).getTextsize());
                }

                // "-1" is the marker for keeping the default text colour. Any other value must be
                // a colour string that Color.parseColor accepts.
                if(!data.getViews().get(t).getTextcolor().equals("-1")){
                    ((TextView) itemView).setTextColor(Color.parseColor(data.getViews().get(t).getTextcolor()));
                }
            }
            else if(3 == data.getViews().get(t).getViewtype() || 7 == data.getViews().get(t).getViewtype() ||
                    11 ==data.getViews().get(t).getViewtype()){

                // Scale type codes 0 to 7 map in order to CENTER, CENTER_CROP, CENTER_INSIDE,
                // FIT_CENTER, FIT_END, FIT_START, FIT_XY and MATRIX. Any other code keeps the
                // ImageView default.
                if(data.getViews().get(t).getScaletype() == 0){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.CENTER);
                }
                else if(1 == data.getViews().get(t).getScaletype()){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                else if(2 == data.getViews().get(t).getScaletype()){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                else if(3 == data.getViews().get(t).getScaletype()){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                else if(4 == data.getViews().get(t).getScaletype()){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.FIT_END);
                }
                else if(5 == data.getViews().get(t).getScaletype()){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.FIT_START);
                }
                else if(6 == data.getViews().get(t).getScaletype()){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.FIT_XY);
                }
                else if(7 == data.getViews().get(t).getScaletype()){
                    ((ImageView) itemView).setScaleType(ImageView.ScaleType.MATRIX);
                }

                // Image source 0 is a bundled drawable chosen by name. An unrecognised imagepath
                // falls back to ic_email, the initial value.
                if(0 == data.getViews().get(t).getImage()){

                    int imgRes = R.drawable.ic_email;
                    if(data.getViews().get(t).getImagepath().equals("ic_email")){
                        imgRes = R.drawable.ic_email;
                    }
                    else if(data.getViews().get(t).getImagepath().equals("ic_website")){
                        imgRes = R.drawable.ic_website;
                    }
                    else if(data.getViews().get(t).getImagepath().equals("ic_phone")){
                        imgRes = R.drawable.ic_phone;
                    }
                    else if(data.getViews().get(t).getImagepath().equals("ic_phone2")){
                        imgRes = R.drawable.ic_phone2;
                    }
                    else if(data.getViews().get(t).getImagepath().equals("ic_address")){
                        imgRes = R.drawable.ic_address;
                    }
                    else if(data.getViews().get(t).getImagepath().equals("ic_username_small")){
                        imgRes = R.drawable.ic_username_small;
                    }
                    else if(data.getViews().get(t).getImagepath().equals("img_canvas_card9_vector21")){
                        imgRes = R.drawable.img_canvas_card9_vector21;
                    }

                    ((ImageView) itemView).setImageResource(imgRes);

                    // "-1" is the marker for no tint. Any other value tints the drawable.
                    if(!data.getViews().get(t).getColorfilter().equals("-1")){
                        ((ImageView) itemView).setColorFilter(Color.parseColor(data.getViews().get(t).getColorfilter()));
                    }
                }
                else if(1 == data.getViews().get(t).getImage()){

                    // Image source 1 reads the profile photo or logo file named by the profile
                    // timestamp. Setting the flag only when the file exists is what lets the save
                    // handler skip copying a missing image.
                    if(data.getViews().get(t).getTag().equals("strUserPic")) {

                        File image = new File(Constants.pathToProfile + File.separator + "user_image_" + String.valueOf(profile.getTimestamp()));

                        if (image.exists()) {

                            isUserImage = true;

                            // An image shape of 1 crops the bitmap to a circle through
                            // Functions.getCircleBitmap. Any other value shows it as loaded.
                            if (1 == data.getViews().get(t).getImageshape()) {
                                ((ImageView) itemView).setImageBitmap(Functions.getCircleBitmap(Functions.getBitmapFromPath(image.getPath())));
                            }
                            else{
                                ((ImageView) itemView).setImageBitmap(Functions.getBitmapFromPath(image.getPath()));
                            }
                        }
                    }
                    else if(data.getViews().get(t).getTag().equals("strCompanyLogo")) {

                        File image = new File(Constants.pathToProfile + File.separator + "company_logo_" + String.valueOf(profile.getTimestamp()));

                        if (image.exists()) {

                            isCompanyLogo = true;

                            if (1 == data.getViews().get(t).getImageshape()) {
                                ((ImageView) itemView).setImageBitmap(Functions.getCircleBitmap(Functions.getBitmapFromPath(image.getPath())));
                            }
                            else{
                                ((ImageView) itemView).setImageBitmap(Functions.getBitmapFromPath(image.getPath()));
                            }
                        }
                    }
                }
            }

            // params is null exactly when the parent is a LinearLayout, so the weight and
            // layout-gravity settings apply only to those children.
            if (null == params) {
                paramsLayoutWeight.setMargins(Functions.Dp(this,data.getViews().get(t).getMarginleft()),
                        Functions.Dp(this,data.getViews().get(t).getMargintop()),
                        Functions.Dp(this,data.getViews().get(t).getMarginright()),
                        Functions.Dp(this,data.getViews().get(t).getMarginbottom()));

                // A weight of -1 keeps the default weight.
                if (data.getViews().get(t).getWeight() != -1) {
                    paramsLayoutWeight.weight = data.getViews().get(t).getWeight();
                }

                setLayoutGravity(paramsLayoutWeight, t);
                itemView.setLayoutParams(paramsLayoutWeight);
            } else {

                params.setMargins(Functions.Dp(this, data.getViews().get(t).getMarginleft()),
                        Functions.Dp(this, data.getViews().get(t).getMargintop()),
                        Functions.Dp(this, data.getViews().get(t).getMarginright()),
                        Functions.Dp(this, data.getViews().get(t).getMarginbottom()));

                // A comma list of parent-relative rule codes, 0 to 8. Each matching code adds its
                // rule with -1, which is the value of RelativeLayout.TRUE. For example, "3,4"
                // aligns to the parent's left and top edges. Unknown codes, and the single empty
                // item from an empty string, add nothing.
                String[] rlpositionparams = data.getViews().get(t).getRlpositionparams().split(",");

                for (int m = 0; m < rlpositionparams.length; m++) {

                    if (rlpositionparams[m].equals("0")) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("1")) {
                        params.addRule(RelativeLayout.CENTER_VERTICAL, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("2")) {
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("3")) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("4")) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("5")) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("6")) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("7")) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_START, Integer.parseInt("-1"));
                    } else if (rlpositionparams[m].equals("8")) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_END, Integer.parseInt("-1"));
                    }
                }

                // Two parallel comma lists paired by index: a rule code and the id of the sibling
                // it refers to. For example, codes "0,2" with ids "12,15" place the view below
                // view 12 and right of view 15. The id list needs at least as many items as the
                // code list.
                String[] rlrelativeparams = data.getViews().get(t).getRlrelativepositionparams().split(",");
                String[] rlrelativeparamsbyid = data.getViews().get(t).getRlrelativepositionparamsbyid().split(",");

                for (int m = 0; m < rlrelativeparams.length; m++) {

                    if (rlrelativeparams[m].equals("0")) {
                        params.addRule(RelativeLayout.BELOW, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("1")) {
                        params.addRule(RelativeLayout.ABOVE, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("2")) {
                        params.addRule(RelativeLayout.RIGHT_OF, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("3")) {
                        params.addRule(RelativeLayout.LEFT_OF, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("4")) {
                        params.addRule(RelativeLayout.ALIGN_LEFT, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("5")) {
                        params.addRule(RelativeLayout.ALIGN_TOP, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("6")) {
                        params.addRule(RelativeLayout.ALIGN_RIGHT, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("7")) {
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("8")) {
                        params.addRule(RelativeLayout.ALIGN_START, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("9")) {
                        params.addRule(RelativeLayout.ALIGN_END, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("10")) {
                        params.addRule(RelativeLayout.START_OF, Integer.parseInt(rlrelativeparamsbyid[m]));
                    } else if (rlrelativeparams[m].equals("11")) {
                        params.addRule(RelativeLayout.END_OF, Integer.parseInt(rlrelativeparamsbyid[m]));
                    }
                }

                itemView.setLayoutParams(params);
            }

            // Stores the created view in the slot that matches its viewtype. The tree pass,
            // toggleSide, setColorFilter and onCreate all read the views back from these slots.
            if (data.getViews().get(t).getViewtype() == 0) {
                data.getViews().get(t).setRl((RelativeLayout) itemView);
            } else if (1 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setLl((LinearLayout) itemView);
            } else if (2 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setTv((TextView) itemView);
            } else if (3 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setIv((ImageView) itemView);
            } else if (4 == data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_rl_by_height((SquareRelativeLayoutByHeight) itemView);
            } else if (5 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_ll_by_height((SquareLinearLayoutByHeight) itemView);
            } else if (6 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_tv_by_height((SquareTextViewByHeight) itemView);
            } else if (7 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_iv_by_height((SquareImageViewByHeight) itemView);
            } else if (8 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_rl_by_width((SquareRelativeLayoutByWidth) itemView);
            } else if (9 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_ll_by_width((SquareLinearLayoutByWidth) itemView);
            } else if (10 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_tv_by_width((SquareTextViewByWidth) itemView);
            } else if (11 ==data.getViews().get(t).getViewtype()) {
                data.getViews().get(t).setSquare_iv_by_width((SquareImageViewByWidth) itemView);
            }

            // Opacity is a percentage, and 0 means unset rather than fully transparent. For
            // example, 40 gives an alpha of 0.4.
            if (data.getViews().get(t).getOpacity() != 0) {
                itemView.setAlpha(((float) data.getViews().get(t).getOpacity()) / 100);
            }

            // hideShowImages receives the view in the parameter that matches its group, and null
            // in the other three.
            if(data.getViews().get(t).getViewtype() == 0 || 4 == data.getViews().get(t).getViewtype() ||
                    8 ==data.getViews().get(t).getViewtype()){
                hideShowImages(data.getViews().get(t), (RelativeLayout) itemView, null, null, null);
            }
            else if(1 == data.getViews().get(t).getViewtype() || 5 == data.getViews().get(t).getViewtype() ||
                    9 ==data.getViews().get(t).getViewtype()){
                hideShowImages(data.getViews().get(t), null, ((LinearLayout) itemView), null, null);
            }
            else if(2 == data.getViews().get(t).getViewtype() || 6 == data.getViews().get(t).getViewtype() ||
                    10 ==data.getViews().get(t).getViewtype()){
                hideShowImages(data.getViews().get(t), null, null, ((TextView) itemView), null);
            }
            else if(3 == data.getViews().get(t).getViewtype() || 7 == data.getViews().get(t).getViewtype() ||
                    11 ==data.getViews().get(t).getViewtype()){
                hideShowImages(data.getViews().get(t), null, null, null, ((ImageView) itemView));
            }
        }

        // arraytree lists, in order, the indices of the views that get attached to their parents.
        // addView appends, so this order sets the order of siblings inside each parent.
        String[] arraytree = data.getArraytree().split(",");

        // attach each child view to its parent container
        for(int t=0;t<arraytree.length;t++){

            int m = Integer.parseInt(arraytree[t]);
            int p = data.getViews().get(m).getParent();

            android.view.View pview = null;

            // Only parents with viewtype 0, 1, 4, 8 or 9 are resolved. Each child's parent index
            // must point to one of those.
            switch(data.getViews().get(p).getViewtype()){

                case 0:

                    pview = data.getViews().get(p).getRl();

                    break;

                case 1:

                    pview =data.getViews().get(p).getLl();

                    break;

                case 4:

                    pview =data.getViews().get(p).getSquare_rl_by_height();

                    break;

                case 8:

                    pview =data.getViews().get(p).getSquare_rl_by_width();

                    break;

                case 9:

                    pview =data.getViews().get(p).getSquare_ll_by_width();

                    break;
            }

            if(data.getViews().get(m).getViewtype()==0){
                ((ViewGroup) pview).addView(data.getViews().get(m).getRl());
            }
            else if(1==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getLl());
            }
            else if(2==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getTv());
            }
            else if(3==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getIv());
            }
            else if(4==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_rl_by_height());
            }
            else if(5==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_ll_by_height());
            }
            else if(6==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_tv_by_height());
            }
            else if(7==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_iv_by_height());
            }
            else if(8==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_rl_by_width());
            }
            else if(9==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_ll_by_width());
            }
            else if(10==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_tv_by_width());
            }
            else if(11==data.getViews().get(m).getViewtype()){
                ((ViewGroup) pview).addView(data.getViews().get(m).getSquare_iv_by_width());
            }
        }

        // Views with parent -1 are the card's roots. They go into the square container for type 3
        // and into rlCard otherwise. Only roots with viewtype 0 to 3 are attached.
        for(int t=0;t<data.getViews().size();t++){
            if(-1 == data.getViews().get(t).getParent()){

                if(data.getViews().get(t).getViewtype()==0){
                    if(3 == data.getType()){
                        rlCardSquare.addView(data.getViews().get(t).getRl());
                    }
                    else {
                        rlCard.addView(data.getViews().get(t).getRl());
                    }
                }
                else if(1==data.getViews().get(t).getViewtype()){
                    if(3 == data.getType()){
                        rlCardSquare.addView(data.getViews().get(t).getLl());
                    }
                    else {
                        rlCard.addView(data.getViews().get(t).getLl());
                    }
                }
                else if(2==data.getViews().get(t).getViewtype()){
                    if(3 == data.getType()){
                        rlCardSquare.addView(data.getViews().get(t).getTv());
                    }
                    else {
                        rlCard.addView(data.getViews().get(t).getTv());
                    }
                }
                else if(3==data.getViews().get(t).getViewtype()){
                    if(3 == data.getType()){
                        rlCardSquare.addView(data.getViews().get(t).getIv());
                    }
                    else {
                        rlCard.addView(data.getViews().get(t).getIv());
                    }
                }
            }
        }

        rlCardSquare.requestLayout();
    }

    /**
     * Maps a viewtype code to a new view of the matching class, 0 to 11 as listed. Any other code
     * returns null.
     */
    private android.view.View getView(int type){

        switch (type){
            case 0:
                return new RelativeLayout(this);
            case 1:
                return new LinearLayout(this);
            case 2:
                return new TextView(this);
            case 3:
                return new ImageView(this);
            case 4:
                return new SquareRelativeLayoutByHeight(this);
            case 5:
                return new SquareLinearLayoutByHeight(this);
            case 6:
                return new SquareTextViewByHeight(this);
            case 7:
                return new SquareImageViewByHeight(this);
            case 8:
                return new SquareRelativeLayoutByWidth(this);
            case 9:
                return new SquareLinearLayoutByWidth(this);
            case 10:
                return new SquareTextViewByWidth(this);
            case 11:
                return new SquareImageViewByWidth(this);
        }

        return null;
    }

    /**
     * Applies the layout gravity codes 0 to 8, which use the same table as setGravity, to a
     * LinearLayout child. Any other code leaves the gravity unchanged.
     */
    private void setLayoutGravity(LinearLayout.LayoutParams paramsLayoutWeight,int position){

        if(data.getViews().get(position).getLayoutgravity() == 0) {
            paramsLayoutWeight.gravity = Gravity.CENTER;
        }
        else if(1 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.CENTER_HORIZONTAL;
        }
        else if(2 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.CENTER_VERTICAL;
        }
        else if(3 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.RIGHT;
        }
        else if(4 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.LEFT;
        }
        else if(5 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.TOP;
        }
        else if(6 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.BOTTOM;
        }
        else if(7 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        else if(8 == data.getViews().get(position).getLayoutgravity()) {
            paramsLayoutWeight.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
    }

    /**
     * Accepts one numeric code. A string that contains a comma is skipped, a non-numeric string
     * throws NumberFormatException, and codes outside 0 to 8 do nothing.
     */
    private void setGravity(String gravity,android.view.View itemView){

        if (!gravity.contains(",")) {
            switch (Integer.parseInt(gravity)) {
                case 0:
                    setViewTypeGravity(Gravity.CENTER, itemView);
                    break;
                case 1:
                    setViewTypeGravity(Gravity.CENTER_HORIZONTAL, itemView);
                    break;
                case 2:
                    setViewTypeGravity(Gravity.CENTER_VERTICAL, itemView);
                    break;
                case 3:
                    setViewTypeGravity(Gravity.RIGHT, itemView);
                    break;
                case 4:
                    setViewTypeGravity(Gravity.LEFT, itemView);
                    break;
                case 5:
                    setViewTypeGravity(Gravity.TOP, itemView);
                    break;
                case 6:
                    setViewTypeGravity(Gravity.BOTTOM, itemView);
                    break;
                case 7:
                    setViewTypeGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, itemView);
                    break;
                case 8:
                    setViewTypeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT, itemView);
                    break;
            }
        }
    }

    /**
     * Content gravity is applied only to the three view classes that accept it here, so image
     * views ignore the gravity field.
     */
    private void setViewTypeGravity(int gravity,android.view.View itemView){
        if(itemView instanceof RelativeLayout) {
                ((RelativeLayout) itemView).setGravity(gravity);
            }else if(itemView instanceof LinearLayout){
                ((LinearLayout) itemView).setGravity(gravity);
        }else if(itemView instanceof TextView){
                ((TextView) itemView).setGravity(gravity);
        }
    }

    /**
     * Codes 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE. Any other code leaves the new view at
     * its default, which is VISIBLE.
     */
    private void setVisibility(android.view.View itemView,int visibility){

        switch (visibility){
            case 0:
                itemView.setVisibility(android.view.View.VISIBLE);
                break;
            case 1:
                itemView.setVisibility(android.view.View.INVISIBLE);
                break;
            case 2:
                itemView.setVisibility(android.view.View.GONE);
                break;
        }
    }

    /**
     * Applies the template's hide and show lists when the card uses a user image or logo and that
     * file exists. A view is matched by its viewid as a string against comma lists; for example, a
     * hide list of "5,7" hides view 7. Only viewtypes 0 to 3 are handled. The show check runs
     * after the hide check, so an id in both lists ends visible.
     */
    private void  hideShowImages(View view,RelativeLayout rl,LinearLayout ll,TextView tv,ImageView iv){

        if(1 == data.getIsuserimage()) {

            File userImage = new File(Constants.pathToProfile +
                    File.separator + "user_image_"+String.valueOf(profile.getTimestamp()));

            if(userImage.exists()) {

                List<String> hidelist = Arrays.asList(data.getUserimagehide().split(","));
                List<String> showlist = Arrays.asList(data.getUserimageshow().split(","));

                if (hidelist.contains(String.valueOf(view.getViewid()))) {
                    if(view.getViewtype()==0) {
                        rl.setVisibility(android.view.View.GONE);
                    }
                    else if(1==view.getViewtype()) {
                        ll.setVisibility(android.view.View.GONE);
                    }
                    else if(2==view.getViewtype()) {
                        tv.setVisibility(android.view.View.GONE);
                    }
                    else if(3==view.getViewtype()) {
                        iv.setVisibility(android.view.View.GONE);
                    }
                }
                if (showlist.contains(String.valueOf(view.getViewid()))) {
                    if(view.getViewtype()==0) {
                        rl.setVisibility(android.view.View.VISIBLE);
                    }
                    else if(1==view.getViewtype()) {
                        ll.setVisibility(android.view.View.VISIBLE);
                    }
                    else if(2==view.getViewtype()) {
                        tv.setVisibility(android.view.View.VISIBLE);
                    }
                    else if(3==view.getViewtype()) {
                        iv.setVisibility(android.view.View.VISIBLE);
                    }
                }
            }
        }

        // The logo lists are applied after the user-image lists. When both images exist, the logo
        // result wins for any view listed in both.
        if(1 == data.getIslogoimage()) {

            File companyLogo = new File(Constants.pathToProfile +
                    File.separator + "company_logo_"+String.valueOf(profile.getTimestamp()));

            if(companyLogo.exists()) {

                List<String> hidelist = Arrays.asList(data.getLogoimagehide().split(","));
                List<String> showlist = Arrays.asList(data.getLogoimageshow().split(","));

                if (hidelist.contains(String.valueOf(view.getViewid()))) {
                    if(view.getViewtype()==0) {
                        rl.setVisibility(android.view.View.GONE);
                    }
                    else if(1==view.getViewtype()) {
                        ll.setVisibility(android.view.View.GONE);
                    }
                    else if(2==view.getViewtype()) {
                        tv.setVisibility(android.view.View.GONE);
                    }
                    else if(3==view.getViewtype()) {
                        iv.setVisibility(android.view.View.GONE);
                    }
                }
                if (showlist.contains(String.valueOf(view.getViewid()))) {
                    if(view.getViewtype()==0) {
                        rl.setVisibility(android.view.View.VISIBLE);
                    }
                    else if(1==view.getViewtype()) {
                        ll.setVisibility(android.view.View.VISIBLE);
                    }
                    else if(2==view.getViewtype()) {
                        tv.setVisibility(android.view.View.VISIBLE);
                    }
                    else if(3==view.getViewtype()) {
                        iv.setVisibility(android.view.View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Swaps the visibility of the front and back root views and flips isFront. Each call reverses
     * the last one, so save and share leave the card on the opposite side after their single call.
     */
    private void toggleSide(){

        if(isFront == false){

            if(data.getViews().get(data.getFront()).getViewtype()==0){
                data.getViews().get(data.getFront()).getRl().setVisibility(android.view.View.VISIBLE);
            }
            else if(1==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getLl().setVisibility(android.view.View.VISIBLE);
            }
            else if(2==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getTv().setVisibility(android.view.View.VISIBLE);
            }
            else if(3==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getIv().setVisibility(android.view.View.VISIBLE);
            }

            if(data.getViews().get(data.getBack()).getViewtype()==0){
                data.getViews().get(data.getBack()).getRl().setVisibility(android.view.View.GONE);
            }
            else if(1==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getLl().setVisibility(android.view.View.GONE);
            }
            else if(2==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getTv().setVisibility(android.view.View.GONE);
            }
            else if(3==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getIv().setVisibility(android.view.View.GONE);
            }

            isFront = true;

        }
        else{

            if(data.getViews().get(data.getFront()).getViewtype()==0){
                data.getViews().get(data.getFront()).getRl().setVisibility(android.view.View.GONE);
            }
            else if(1==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getLl().setVisibility(android.view.View.GONE);
            }
            else if(2==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getTv().setVisibility(android.view.View.GONE);
            }
            else if(3==data.getViews().get(data.getFront()).getViewtype()){
                data.getViews().get(data.getFront()).getIv().setVisibility(android.view.View.GONE);
            }

            if(data.getViews().get(data.getBack()).getViewtype()==0){
                data.getViews().get(data.getBack()).getRl().setVisibility(android.view.View.VISIBLE);
            }
            else if(1==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getLl().setVisibility(android.view.View.VISIBLE);
            }
            else if(2==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getTv().setVisibility(android.view.View.VISIBLE);
            }
            else if(3==data.getViews().get(data.getBack()).getViewtype()){
                data.getViews().get(data.getBack()).getIv().setVisibility(android.view.View.VISIBLE);
            }

            isFront =false;

        }
    }

    /**
     * Recolours every entry whose iscolorfilter is 1. The filter type picks what changes: 0 is the
     * text colour of a TextView, 1 a solid background, 2 a tint over the existing background
     * drawable, and 3 an ImageView colour filter.
     */
    public void setColorFilter(int colorFilter) {

        for(int c=0;c<data.getViews().size();c++){

            if(1 == data.getViews().get(c).getIscolorfilter()){

                if(data.getViews().get(c).getColorfilterType() == 0){
                    if(2 == data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getTv().setTextColor(colorFilter);
                    }
                }
                else if(data.getViews().get(c).getColorfilterType() == 1){
                    if(data.getViews().get(c).getViewtype()==0){
                        data.getViews().get(c).getRl().setBackgroundColor(colorFilter);
                    }
                    else if(1==data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getLl().setBackgroundColor(colorFilter);
                    }
                    else if(2==data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getTv().setBackgroundColor(colorFilter);
                    }
                    else if(3==data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getIv().setBackgroundColor(colorFilter);
                    }
                }
                else if(data.getViews().get(c).getColorfilterType() == 2){
                    if(data.getViews().get(c).getViewtype()==0){
                        // SRC_ATOP keeps the drawable's own alpha and paints the colour only over
                        // its opaque pixels, so shaped and image backgrounds keep their outline.
                        data.getViews().get(c).getRl().getBackground().setColorFilter(colorFilter,PorterDuff.Mode.SRC_ATOP);
                    }
                    else if(1==data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getLl().getBackground().setColorFilter(colorFilter,PorterDuff.Mode.SRC_ATOP);
                    }
                    else if(2==data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getTv().getBackground().setColorFilter(colorFilter,PorterDuff.Mode.SRC_ATOP);
                    }
                    else if(3==data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getIv().getBackground().setColorFilter(colorFilter,PorterDuff.Mode.SRC);
                    }
                }
                else if(data.getViews().get(c).getColorfilterType() == 3){
                    if(3==data.getViews().get(c).getViewtype()){
                        data.getViews().get(c).getIv().setColorFilter(colorFilter);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the low 24 bits and stores them as "#RRGGBB"; for example, 0xFF3366CC becomes
     * "#3366CC", and alpha is dropped. The colour lives only in data until a save writes it to the
     * SavedCard row.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {

        data.setColor(String.format("#%06X", (0xFFFFFF & color)));
        setColorFilter(color);

    }

    /**
     * Required by the picker's listener interface. Closing the dialog without choosing changes
     * nothing.
     */
    @Override
    public void onDialogDismissed(int dialogId) {

    }

    /**
     * Mode 1 converts to upper case and mode 2 to lower case, both using the default locale. Any
     * other mode returns the text unchanged.
     */
    public String getUpperLowerText(String str,int toUpperLower){
        if(toUpperLower==1){
            str = str.toUpperCase();
        }
        else if(toUpperLower==2){
            str = str.toLowerCase();
        }

        return str;
    }
}
