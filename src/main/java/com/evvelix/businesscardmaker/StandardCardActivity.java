/*
 * Shows a business card built from intent extras in one of 25 layouts picked by the static
 * Const.pos, then lets the user save it or share it as a JPEG. onCreate picks the layout, loads a
 * banner ad and sometimes an interstitial, records an analytics screen view, hides share buttons
 * for apps that are not installed, wires the click handlers and fills the text views using a
 * typeface from Const.setFont. Every save or share handler hides the button row, calls
 * takeScreenShot or shareImage to render the window's drawing cache to a JPEG with the ad row
 * hidden, then shows the row again. Tapping the card slides the button and ad rows in or out, and
 * each save also bumps a counter in shared preferences that brings up a rating dialog on every
 * third save.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvelix.businesscardmaker.sharedpref.SharedPrefClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class StandardCardActivity extends Activity {
    private TextView Btitle, Bdesc, Post, email, website, mobile, address,
            name;
    private LinearLayout MainLayout;
    /**
     * Holds the capture made by the most recent takeScreenShot call; shareImage uses a local
     * variable of the same name and leaves this field unchanged.
     */
    private Bitmap bitmap;
    private String imgpath;
    Typeface tFace;
    /**
     * Index read from the "font" extra, with 0 when the extra is missing, and handed to
     * Const.setFont to get tFace.
     */
    int font;
    TextView txtFirstName, txtLastName;
    InterstitialAd interstitial;

    AdView adView;
    LinearLayout llSaveShare, llMain, llAd;
    ImageView btnSave, btnShare, btnWA, btnFB, btnTwitter, btnGmail;
    /**
     * Set once in onCreate from Const.appInstalledOrNot; a false value hides the matching share
     * button for the life of the activity.
     */
    boolean flagWA, flagFB, flagTwitter, flagGmail;
    /**
     * slideHide is loaded once and keeps one listener, while slideShow is loaded again on each tap
     * that reveals the row.
     */
    Animation slideShow, slideHide;

    // Google Tracker
    Tracker tracker;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The positions are not in numeric order of the layout names: for example, pos 0 uses
        // _card_activity_4 and pos 2 uses _card_activity_1. Later code also checks Const.pos to
        // decide which view ids exist, so a changed mapping must keep those checks in step.
        if (Const.pos == 0) {
            setContentView(R.layout._card_activity_4);
        } else if (Const.pos == 1) {
            setContentView(R.layout._card_activity_24);
        } else if (Const.pos == 2) {
            setContentView(R.layout._card_activity_1);
        } else if (Const.pos == 3) {
            setContentView(R.layout._card_activity_14);
        } else if (Const.pos == 4) {
            setContentView(R.layout._card_activity_6);
        } else if (Const.pos == 5) {
            setContentView(R.layout._card_activity_11);
        } else if (Const.pos == 6) {
            setContentView(R.layout._card_activity_15);
        } else if (Const.pos == 7) {
            setContentView(R.layout._card_activity_22);
        } else if (Const.pos == 8) {
            setContentView(R.layout._card_activity_5);
        } else if (Const.pos == 9) {
            setContentView(R.layout._card_activity_23);
        } else if (Const.pos == 10) {
            setContentView(R.layout._card_activity_13);
        } else if (Const.pos == 11) {
            setContentView(R.layout._card_activity_10);
        } else if (Const.pos == 12) {
            setContentView(R.layout._card_activity_9);
        } else if (Const.pos == 13) {
            setContentView(R.layout._card_activity_12);
        } else if (Const.pos == 14) {
            setContentView(R.layout._card_activity_8);
        } else if (Const.pos == 15) {
            setContentView(R.layout._card_activity_7);
        } else if (Const.pos == 16) {
            setContentView(R.layout._card_activity_2);
        } else if (Const.pos == 17) {
            setContentView(R.layout._card_activity_18);
        } else if (Const.pos == 18) {
            setContentView(R.layout._card_activity_3);
        } else if (Const.pos == 19) {
            setContentView(R.layout._card_activity_21);
        } else if (Const.pos == 20) {
            setContentView(R.layout._card_activity_25);
        } else if (Const.pos == 21) {
            setContentView(R.layout._card_activity_16);
        } else if (Const.pos == 22) {
            setContentView(R.layout._card_activity_17);
        } else if (Const.pos == 23) {
            setContentView(R.layout._card_activity_20);
        } else if (Const.pos == 24) {
            setContentView(R.layout._card_activity_19);
        }

        // ////////////////////////// Google Interstitial Ad
        // ////////////////////////////////
        Const.adcount += 1;
        // Const.adcount is static, and the other earlier screens count their openings in it too.
        // The interstitial is requested only when it reaches a multiple of 7, e.g. 7 and 14.
        if ((Const.adcount % 7) == 0) {
            // The interstitial is created only on this branch, so on other openings the field
            // stays null. The listener shows the ad as soon as it finishes loading.
            interstitial = new InterstitialAd(StandardCardActivity.this);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitial.show();

                }

            });
        }

        // ///////////////////////// Google Banner ad //////////////////////////

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // The banner stays GONE until onAdLoaded makes it visible, so a failed load leaves no
        // empty space.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);

            }

        });

        // ////////////////////// Google Analytics /////////////////////
        tracker = ((App) getApplication())
                .getTracker(App.TrackerName.APP_TRACKER);

        // Positions are shown counted from one, so pos 0 is reported as "Select Default Screen 1".
        // The event categories below use the same +1.
        tracker.setScreenName("Select Default Screen " + (Const.pos + 1));
        tracker.send(new HitBuilders.AppViewBuilder().build());

        llSaveShare = findViewById(R.id.ll_save_share);
        llMain = findViewById(R.id.MainLayout);
        llAd = findViewById(R.id.ll_ad);
        btnWA = findViewById(R.id.btn_wa);
        btnFB = findViewById(R.id.btn_fb);
        btnTwitter = findViewById(R.id.btn_twitter);
        btnGmail = findViewById(R.id.btn_gmail);

        flagWA = Const.appInstalledOrNot(StandardCardActivity.this,
                Const.PACKAGE_WA);
        flagFB = Const.appInstalledOrNot(StandardCardActivity.this,
                Const.PACKAGE_FB);
        flagTwitter = Const.appInstalledOrNot(StandardCardActivity.this,
                Const.PACKAGE_TWITTER);
        flagGmail = Const.appInstalledOrNot(StandardCardActivity.this,
                Const.PACKAGE_GMAIL);
        // When the app is installed, the button shows that app's own launcher icon. If the icon
        // lookup fails, the button keeps its layout image and stays visible.
        if (flagWA == true) {
            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_WA);
                btnWA.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btnWA.setVisibility(View.GONE);
        }
        if (flagFB == true) {
            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_FB);
                btnFB.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btnFB.setVisibility(View.GONE);
        }
        if (flagTwitter == true) {
            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_TWITTER);
                btnTwitter.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btnTwitter.setVisibility(View.GONE);
        }
        if (flagGmail == true) {
            try {
                Drawable icon = getPackageManager().getApplicationIcon(
                        Const.PACKAGE_GMAIL);
                btnGmail.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();
            }
        } else {
            btnGmail.setVisibility(View.GONE);
        }

        btnWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ////////// Call Google Analytics Event ////////////////
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Standard " + (Const.pos + 1) + " WA")
                        .setAction("Action Standard " + (Const.pos + 1) + "WA")
                        .setLabel("Label Standard " + (Const.pos + 1) + " WA")
                        .build());

                // The save/share row is hidden so that it is left out of the captured image.
                // startActivity returns without waiting for the chooser, so the row comes back
                // right away.
                llSaveShare.setVisibility(View.GONE);
                // shareImage writes to Const.directory2/Const.imageName2. The stream URI below is
                // Const.path2, which has to point at that same file.
                shareImage();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse(Const.path2));
                // setPackage limits the send to this one app, so the chooser lists only that app's
                // targets.
                share.setPackage(Const.PACKAGE_WA);

                startActivity(Intent.createChooser(share, "Share Image"));
                llSaveShare.setVisibility(View.VISIBLE);

            }
        });
        btnFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ////////// Call Google Analytics Event ////////////////
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Standard " + (Const.pos + 1) + " FB")
                        .setAction("Action Standard " + (Const.pos + 1) + "FB")
                        .setLabel("Label Standard " + (Const.pos + 1) + " FB")
                        .build());

                llSaveShare.setVisibility(View.GONE);
                shareImage();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse(Const.path2));
                share.setPackage(Const.PACKAGE_FB);

                startActivity(Intent.createChooser(share, "Share Image"));
                llSaveShare.setVisibility(View.VISIBLE);

            }
        });
        btnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ////////// Call Google Analytics Event ////////////////
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(
                                "Standard " + (Const.pos + 1) + " Twitter")
                        .setAction(
                                "Action Standard " + (Const.pos + 1)
                                        + "Twitter")
                        .setLabel(
                                "Label Standard " + (Const.pos + 1)
                                        + " Twitter").build());

                llSaveShare.setVisibility(View.GONE);
                shareImage();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse(Const.path2));
                share.setPackage(Const.PACKAGE_TWITTER);

                startActivity(Intent.createChooser(share, "Share Image"));
                llSaveShare.setVisibility(View.VISIBLE);

            }
        });
        btnGmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ////////// Call Google Analytics Event ////////////////
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(
                                "Standard " + (Const.pos + 1) + " Gmail")
                        .setAction(
                                "Action Standard " + (Const.pos + 1)
                                        + "Gmail")
                        .setLabel(
                                "Label Standard " + (Const.pos + 1)
                                        + " Gmail").build());

                llSaveShare.setVisibility(View.GONE);
                shareImage();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse(Const.path2));
                share.setPackage(Const.PACKAGE_GMAIL);

                startActivity(Intent.createChooser(share, "Share Image"));
                llSaveShare.setVisibility(View.VISIBLE);

            }
        });

        // //////////////////// Slide /////////////////////////////
        slideHide = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_hide);
        // A tap toggles the button row. When the row is showing, only the hide animation starts
        // here, and the row is set to GONE in onAnimationEnd. When it is hidden, it is made
        // VISIBLE first so that the show animation can be drawn.
        llMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (llSaveShare.getVisibility() == View.VISIBLE) {
                    llSaveShare.startAnimation(slideHide);

                } else {
                    llSaveShare.setVisibility(View.VISIBLE);
                    llAd.setVisibility(View.VISIBLE);
                    slideShow = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_show);
                    llSaveShare.startAnimation(slideShow);
                }
            }
        });
        slideHide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ad row is hidden together with the button row, and the show branch above
                // restores both of them together.
                llSaveShare.setVisibility(View.GONE);
                llAd.setVisibility(View.GONE);

            }
        });

        btnSave = findViewById(R.id.btn_save);
        btnShare = findViewById(R.id.btn_share);

        // Save Image
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ////////// Call Google Analytics Event ////////////////
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Standard " + (Const.pos + 1) + " Save")
                        .setAction("Action Standard " + (Const.pos + 1) + "Save")
                        .setLabel("Label Standard " + (Const.pos + 1) + " Save")
                        .build());

                // The row is hidden during the capture and shown again afterwards. The rating
                // check then runs once for each save.
                llSaveShare.setVisibility(View.GONE);
                takeScreenShot();
                llSaveShare.setVisibility(View.VISIBLE);
                showRatingDialog();

            }
        });

        // Share Image
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ////////// Call Google Analytics Event ////////////////
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Standard " + (Const.pos + 1) + " Share")
                        .setAction(
                                "Action Standard " + (Const.pos + 1) + "Share")
                        .setLabel(
                                "Label Standard " + (Const.pos + 1) + " Share")
                        .build());

                // This generic share gives no package, so any app that accepts the image can
                // handle it. It uses the same Const.path2 file that shareImage writes.
                llSaveShare.setVisibility(View.GONE);
                shareImage();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra("sms_body", "some text");
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse(Const.path2));
                sendIntent.setType("image/jpg");
                startActivity(sendIntent);
                llSaveShare.setVisibility(View.VISIBLE);
            }
        });

        // The font index comes from the caller's intent. tFace is applied to every text view
        // filled below.
        font = getIntent().getIntExtra("font", 0);
        tFace = Const.setFont(StandardCardActivity.this, font);

        // The layouts for pos 5, 8, 19 and 21 have separate first-name and last-name views, and
        // they are filled from "yourFName" and "yourLName". All other layouts have one yourName
        // view, filled from "yourName".
        if (Const.pos == 5 || Const.pos == 8 || Const.pos == 19 || Const.pos == 21) {
            txtFirstName = findViewById(R.id.yourFName);
            txtLastName = findViewById(R.id.yourLName);
            txtFirstName.setText(getIntent().getStringExtra("yourFName"));
            txtLastName.setText(getIntent().getStringExtra("yourLName"));
            txtFirstName.setTypeface(tFace);
            txtLastName.setTypeface(tFace);
        } else {
            name = findViewById(R.id.yourName);
            name.setText(getIntent().getStringExtra("yourName"));
            name.setTypeface(tFace);

        }
        // The layouts for pos 8 and 18 have no company title or subtitle views, so Btitle and
        // Bdesc stay null for those two positions.
        if (!(8 == Const.pos || 18 == Const.pos)) {
            Btitle = findViewById(R.id.yourCompany);
            Bdesc = findViewById(R.id.yourSubCompany);
            Btitle.setText(getIntent().getStringExtra("bTitle"));
            Bdesc.setText(getIntent().getStringExtra("bDescription"));
            Btitle.setTypeface(tFace);
            Bdesc.setTypeface(tFace);

        }

        Post = findViewById(R.id.YourPost);
        email = findViewById(R.id.email);
        website = findViewById(R.id.website);
        mobile = findViewById(R.id.phoneNumber);
        address = findViewById(R.id.adress);
        // This is the same view id as llMain. Both capture methods start from its root view, so
        // the whole window is captured and not only this layout.
        MainLayout = findViewById(R.id.MainLayout);

        Post.setText(getIntent().getStringExtra("yourPost"));
        email.setText(getIntent().getStringExtra("yourEmail"));
        website.setText(getIntent().getStringExtra("yourWebsite"));
        mobile.setText(getIntent().getStringExtra("yourNumber"));
        // Some layouts have no address view, which is why both address steps check for null. The
        // text is set only when the extra is present; otherwise the layout's own text stays.
        if (address != null) {
            if (getIntent().hasExtra("yourAddress")) {
                address.setText(getIntent().getStringExtra("yourAddress"));
            }
        }

        Post.setTypeface(tFace);
        email.setTypeface(tFace);
        website.setTypeface(tFace);
        mobile.setTypeface(tFace);
        if (address != null) {
            address.setTypeface(tFace);
        }

    }

    /**
     * Each call writes to the same fixed file, Const.directory2 plus Const.imageName2, so every
     * share overwrites the previous image. It shows no toast and runs no media scan, unlike
     * takeScreenShot.
     */
    public void shareImage() {
        llAd.setVisibility(View.GONE);
        File directory = new File(Const.directory2);
        // mkdirs also creates any missing parent directories of Const.directory2.
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File mediaFile = new File(directory, Const.imageName2);
        View v1 = MainLayout.getRootView();

        // getDrawingCache returns a bitmap that belongs to the view. The copy is taken before the
        // cache is switched off, because switching it off releases that bitmap.
        v1.setDrawingCacheEnabled(true);
        Bitmap source = v1.getDrawingCache();
        int width = source.getWidth();
        int height = source.getHeight();
        // Copies the full area of the cache, from 0,0 out to its width and height, into a separate
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height);
        v1.setDrawingCacheEnabled(false);

        try {
            OutputStream fout = new FileOutputStream(mediaFile);
            // Writes a JPEG at quality 90 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();

        } catch (Exception e) {

        }
        // The ad row is restored even when writing fails, because the exception is caught above.
        llAd.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a capture of the window under a timestamped name in Const.directory, with the ad row
     * hidden while capturing. The card is also kept in the bitmap field.
     */
    public void takeScreenShot() {
        llAd.setVisibility(View.GONE);
        File directory = new File(Const.directory);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }

        // The name uses the local time down to the second as 14 digits. Two saves within the same
        // second therefore get the same name, and the second one replaces the first.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String format = dateFormat.format(Calendar.getInstance().getTime());
        String imageName = "MyCard" + format + ".jpg";

        imgpath = "file:///sdcard/BusinessCardMaker/" + imageName;
        File mediaFile = new File(directory, imageName);

        View v1 = MainLayout.getRootView();

        v1.setDrawingCacheEnabled(true);
        Bitmap source = v1.getDrawingCache();

        int width = source.getWidth();
        int height = source.getHeight();

        bitmap = Bitmap.createBitmap(source, 0, 0, width, height);
        v1.setDrawingCacheEnabled(false);
        try {
            OutputStream fout = new FileOutputStream(mediaFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            fout.close();
            // The toast appears only after the file has been written and closed without an
            // exception.
            Toast.makeText(StandardCardActivity.this,
                    "image is saved in gallery", Toast.LENGTH_SHORT).show();

            // Asking the media scanner to index the file makes it show up in gallery apps. The
            // callback only logs the path and the URI that were given.
            MediaScannerConnection.scanFile(this, new String[]{
                            mediaFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });

        } catch (Exception e) {

        }
        llAd.setVisibility(View.VISIBLE);
    }

    public void showRatingDialog() {
        // Called with this activity before any of the static preference getters and setters below.
        SharedPrefClass.SharedPrefClass(StandardCardActivity.this);
        // The saved-card counter goes up by one on every call, whether or not the dialog is shown.
        int numSavedCard = SharedPrefClass.getNumSavedCard();
        SharedPrefClass.setNumSavedCard(numSavedCard + 1);

        // The dialog appears only while the rating preference is still 0, and only when the new
        // count is a multiple of 3, such as 3, 6 or 9.
        if (SharedPrefClass.getRatingDialogPref() == 0 && SharedPrefClass.getNumSavedCard() % 3 == 0) {
            AlertDialog.Builder adb = new AlertDialog.Builder(StandardCardActivity.this);
            LayoutInflater adbInflater = LayoutInflater.from(StandardCardActivity.this);
            View ratingLayout = adbInflater.inflate(R.layout.dialog_rating, null);
            final CheckBox dontShowAgain = ratingLayout.findViewById(R.id.skip);
            adb.setView(ratingLayout);
            adb.setTitle("Rate Us");
            adb.setMessage(Html.fromHtml("Do you want to rate this app if you like to creating business card? We would love to hear from you, thank you!!"));
            adb.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The checkbox is read when a button is pressed. Only a ticked box followed by
                    // Rate or Cancel stores 1 and stops later dialogs; dismissing the dialog any
                    // other way leaves the preference at 0.
                    if (dontShowAgain.isChecked()) {
                        SharedPrefClass.setRatingDialogPref(1);
                    }
                    // The market URI opens a store app. If no app handles it, the
                    // ActivityNotFoundException leads to the web URL for the same package.
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    }

                }
            });
            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dontShowAgain.isChecked()) {
                        SharedPrefClass.setRatingDialogPref(1);
                    }
                }
            });

            adb.show();
        }

    }

}
