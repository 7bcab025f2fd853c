/*
 * Full-screen viewer for one SavedCard received under "savedcard". The card's type sets the screen
 * orientation, whether the flip button is shown, whether edit acts and which share options appear.
 * The image files are pathToSavedCards/<timestamp>side1.jpg and side2.jpg. onResume reloads side 1
 * each time and resets isFront. The flip and share listeners read and change isFront to know which
 * side ivCard is showing. Delete removes the profile and saved-card database rows and both images,
 * then finishes. A static visit counter triggers an interstitial ad that is shown only if the
 * activity is not paused when the ad loads.
 */
package com.evvelix.businesscardmaker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.util.ArrayList;

public class ViewSavedCardActivity extends AppCompatActivity {

    ImageView ivCard, ivCardSquare, ivEdit, ivDelete, ivShare, ivMail, ivSide;
    /**
     * True while ivCard shows side 1. The flip button toggles it, the share "this side" option
     * reads it, and onResume resets it.
     */
    boolean isFront = true;
    private SavedCard sc;
    private DatabaseHelper dh;
    private Context c;
    /**
     * Set in onPause and cleared in onResume, so the ad listener can tell whether the screen is
     * still in front when the ad finishes loading.
     */
    private boolean isPaused = false;

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling this
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_saved_card);

        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        c = this;
        dh = new DatabaseHelper(c);

        ivCard = findViewById(R.id.iv_card);
        ivCardSquare = findViewById(R.id.iv_card_square);
        ivEdit = findViewById(R.id.iv_edit);
        ivDelete = findViewById(R.id.iv_delete);
        ivShare = findViewById(R.id.iv_share);
        ivMail = findViewById(R.id.iv_mail);
        ivSide = findViewById(R.id.iv_side);

        // The mail action is hidden on this screen for every card type.
        ivMail.setVisibility(View.GONE);

        Bundle b = getIntent().getExtras();
        sc = b.getParcelable("savedcard");
        if (null != sc) {
            // Types 1, 3 and 5 lock the screen to portrait and types 0, 2, 4 and 6 to landscape;
            // any other value, or a null card, leaves the orientation unchanged.
            if (1 == sc.getType() || 3 == sc.getType() || 5 == sc.getType()) {

                ViewSavedCardActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else if (0 == sc.getType() || 2 == sc.getType() || 4 == sc.getType() || 6 == sc.getType()) {

                ViewSavedCardActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        }

        // Show an interstitial ad on every ninth visit
        Constants.adCounter = Constants.adCounter + 1;
        // adCounter is a static field on Constants, so it keeps counting across launches of this
        // screen within the process; the ad is requested when the count reaches 9, 18, 27 and so
        // on.
        if (Constants.adCounter % 9 == 0) {
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // The listener is attached after loadAd is called. If the user has left the screen by
            // the time loading completes, isPaused is true and the ad is not shown.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (!isPaused) {
                        mInterstitialAd.show();
                    }
                }
            });
        }

        // Types 0, 1 and 2 hide the flip button. Types 3, 4 and 5, as well as 6 and any other
        // value, leave it visible.
        switch (sc.getType()) {
            case 0:
                ivSide.setVisibility(View.GONE);
                break;
            case 1:
                ivSide.setVisibility(View.GONE);
                break;
            case 2:
                ivSide.setVisibility(View.GONE);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
        }

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For type 6 a tap on edit does nothing; every other type opens
                // CreateProfileActivity with the card and an action value of 2.
                if (6 != sc.getType()) {
                    Intent i = new Intent(ViewSavedCardActivity.this, CreateProfileActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("action", 2);
                    b.putParcelable("savedcard", sc);
                    i.putExtras(b);
                    startActivity(i);
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ViewSavedCardActivity.this);
                builder.setMessage(getString(R.string.str_delete_business_card));
                builder.setPositiveButton(getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The profile row is removed by the card's profile id and the saved-card
                        // row by the card's own id. Then both images are deleted, and finish
                        // returns to the previous screen.
                        dh.deleteProfile(sc.getProfileId());
                        dh.deleteSavedCard(sc.getId());
                        File side1 = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side1.jpg");
                        File side2 = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side2.jpg");
                        if (side1.exists())
                            side1.delete();
                        if (side2.exists())
                            side2.delete();
                        finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                });

                builder.show();

            }
        });
        ivSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caching is off because edits rewrite the same file paths, so a cached image
                // could be stale.
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                // For example, the first tap after a resume finds isFront true, loads side 2 and
                // sets it false; a second tap loads side 1 and sets it true again.
                if (isFront) {
                    Glide.with(ViewSavedCardActivity.this).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side2.jpg"))).apply(options).into(ivCard);
                    isFront = false;
                } else {
                    Glide.with(ViewSavedCardActivity.this).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side1.jpg"))).apply(options).into(ivCard);
                    isFront = true;
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<File> alFile = new ArrayList<File>();
                // Only types 3, 4 and 5 offer a choice between the shown side and both sides;
                // every other type shares side 1 straight away without a dialog.
                if (3 == sc.getType() || 4 == sc.getType() || 5 == sc.getType()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(c);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1);
                    arrayAdapter.add(getString(R.string.str_this_side));
                    arrayAdapter.add(getString(R.string.str_both_side));
                    builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            switch (which) {
                                case 0:
                                    File file;
                                    // "This side" follows isFront, so it shares whichever image
                                    // the flip button last loaded into ivCard.
                                    if (isFront) {
                                        file = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side1.jpg");
                                    } else {
                                        file = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side2.jpg");
                                    }
                                    alFile.add(file);
                                    Functions.shareImage(c, alFile);
                                    break;
                                case 1:
                                    File file1 = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side1.jpg");
                                    File file2 = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side2.jpg");
                                    alFile.add(file1);
                                    alFile.add(file2);
                                    Functions.shareImage(c, alFile);
                                    break;
                            }
                        }
                    });
                    builder.show();
                } else {
                    // With no dialog, side 1 is shared even if the flip button has switched the
                    // view to side 2.
                    File file1 = new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side1.jpg");
                    alFile.add(file1);
                    Functions.shareImage(c, alFile);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Runs on every resume rather than once in onCreate. Returning from the edit screen
        // therefore reloads side 1 from disk with caching off and shows any regenerated image;
        // side 1 is then the side shown.
        isFront = true;
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Loads side 1 to match isFront having just been reset to true.
        Glide.with(this).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + sc.getTimestamp() + "side1.jpg"))).apply(options).into(ivCard);
    }
}
