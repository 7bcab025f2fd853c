/*
 * Shows one saved card image full screen with delete and share actions, plus edit and a front/back
 * toggle for custom cards. A plain card is one file named by the "savedcard" extra in the
 * saved-cards folder. A custom card is two images, that name plus "side1.jpg" and "side2.jpg", in
 * the same folder, plus a project folder of that name under the custom-cards folder. onResume
 * reloads the image each time, and isFront records which side ivCard shows so the toggle and the
 * "this side" share pick the right file.
 */
package com.evvelix.businesscardmaker;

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
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.util.ArrayList;

public class ViewOldSavedCardActivity extends AppCompatActivity {
    ImageView ivCard;
    ImageView ivCardSquare;
    ImageView ivEdit;
    ImageView ivDelete;
    ImageView ivShare;
    ImageView ivMail;
    ImageView ivSide;

    /**
     * For plain cards this is the full file name; for custom cards it is the prefix shared by both
     * side images and the project folder.
     */
    private String name;
    /**
     * Defaults to false, so cards opened without the "customcard" extra are treated as
     * single-image cards.
     */
    private boolean isCustomCard = false;
    /**
     * Tracks which side of a custom card ivCard shows; the side toggle flips it and onResume
     * resets it.
     */
    private boolean isFront = true;
    @Override
    protected void onPause()
    {
        super.onPause();
        isPaused = true;
    }
    /**
     * Set by onPause and cleared by onResume, so an interstitial that loads while this screen is
     * hidden is not shown.
     */
    private boolean isPaused = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // flags are applied first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_saved_card);

        name = getIntent().getExtras().getString("savedcard");
        if(getIntent().getExtras().containsKey("customcard"))
            isCustomCard = getIntent().getExtras().getBoolean("customcard");

        // For custom cards the front image decides the orientation; for plain cards the card file
        // itself is measured.
        float ratio = Functions.getBitmapRatio(Constants.pathToSavedCards+ File.separator+name+(isCustomCard ? "side1.jpg" : ""));
        // A card taller than wide locks portrait, a wider one landscape.
        if(1>ratio)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Constants.adCounter++;
        // Uses the static counter shared with the other screens: every ninth screen creation, e.g.
        // the 9th and 18th, requests an interstitial.
        if (Constants.adCounter % 9 == 0) {
            final InterstitialAd mInterstitialAd =  new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest1);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if(isPaused==false)
                    {
                        mInterstitialAd.show();
                    }

                }
            });
        }

        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();
        ivCard = findViewById(R.id.iv_card);
        ivCardSquare = findViewById(R.id.iv_card_square);
        ivEdit = findViewById(R.id.iv_edit);
        ivDelete = findViewById(R.id.iv_delete);
        ivShare = findViewById(R.id.iv_share);
        ivMail = findViewById(R.id.iv_mail);
        ivSide = findViewById(R.id.iv_side);
        // The mail button is hidden for every card.
        ivMail.setVisibility(View.GONE);

        // Plain cards have a single image and no editable project, so edit and side toggle are
        // hidden for them.
        if(!isCustomCard) {
            ivEdit.setVisibility(View.GONE);
            ivSide.setVisibility(View.GONE);
        }

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card name is passed as "folder"; after editing, onResume reloads the
                // possibly rewritten image.
                Intent i = new Intent(ViewOldSavedCardActivity.this, CreateCustomCardActivity.class);
                i.putExtra("folder",name);
                startActivity(i);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ViewOldSavedCardActivity.this);
                builder.setMessage(getString(R.string.str_delete_business_card));
                builder.setPositiveButton(getString(R.string.str_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // A custom card is removed by deleting both side images and then its
                        // project folder recursively; a plain card is one file. Both paths close
                        // the screen afterwards.
                        if(isCustomCard) {
                            File file1 = new File(Constants.pathToSavedCards + File.separator + name+"side1.jpg");
                            File file2 = new File(Constants.pathToSavedCards + File.separator + name+"side2.jpg");
                            File folder = new File(Constants.pathToSavedCustomCards + File.separator + name);
                            if (file1.exists()) file1.delete();
                            if (file2.exists()) file2.delete();
                            Functions.deleteRecursive(folder);
                            finish();
                        }
                        else{
                            File file = new File(Constants.pathToSavedCards + File.separator + name);
                            if(file.exists())
                                file.delete();
                            finish();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
                builder.show();
            }
        });
        ivSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Caching is turned off so a side image rewritten under the same path is read
                // fresh from disk.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                // Each tap swaps to the other side image and updates isFront to match what is now
                // shown.
                if(isFront) {
                    isFront = false;
                    Glide.with(ViewOldSavedCardActivity.this).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + name + "side2.jpg"))).apply(requestOptions).into(ivCard);
                }
                else {
                    isFront = true;
                    Glide.with(ViewOldSavedCardActivity.this).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + name + "side1.jpg"))).apply(requestOptions).into(ivCard);
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Files to share, filled by whichever branch runs; it is final so the dialog
                // callback can add to it.
                final ArrayList<File> alFile = new ArrayList<>();
                if(isCustomCard)
                {
                    // Custom cards offer a choice: index 0 shares the side on screen, index 1
                    // shares both sides.
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(ViewOldSavedCardActivity.this);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ViewOldSavedCardActivity.this, android.R.layout.simple_list_item_1);
                    arrayAdapter.add(getString(R.string.str_this_side));
                    arrayAdapter.add(getString(R.string.str_both_side));
                    builderSingle.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch(which)
                            {
                                case 0:
                                    File file;
                                    // isFront picks side1 when the front is shown and side2 when
                                    // the back is shown.
                                    if(isFront)
                                        file = new File(Constants.pathToSavedCards + File.separator + name+"side1.jpg");
                                    else
                                        file = new File(Constants.pathToSavedCards + File.separator + name+"side2.jpg");
                                    alFile.add(file);
                                    Functions.shareImage(ViewOldSavedCardActivity.this, alFile);
                                    break;
                                case 1:
                                    // Both sides are shared in front-then-back order.
                                    File file1 = new File(Constants.pathToSavedCards + File.separator + name+"side1.jpg");
                                    File file2 = new File(Constants.pathToSavedCards + File.separator + name+"side2.jpg");
                                    alFile.add(file1);
                                    alFile.add(file2);
                                    Functions.shareImage(ViewOldSavedCardActivity.this, alFile);
                                    break;
                            }
                        }
                    });
                    builderSingle.show();
                }
                else {
                    // A plain card shares its single image file.
                    File file = new File(Constants.pathToSavedCards + File.separator + name);
                    alFile.add(file);
                    Functions.shareImage(ViewOldSavedCardActivity.this, alFile);
                }
            }
        });
        ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Reloading on every resume shows the current file after returning from the editor,
        // bypassing cache for the same reason. For custom cards, this loads side1, so the front
        // is the side shown again.
        isFront = true;
        // Caching is disabled so an edited card's new image is read from disk rather than from a
        // cached copy.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Custom cards load side1 on resume; plain cards load the named file.
        if(isCustomCard)
            Glide.with(this).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + name+"side1.jpg"))).apply(requestOptions).into(ivCard);
        else
            Glide.with(this).load(Uri.fromFile(new File(Constants.pathToSavedCards + File.separator + name))).apply(requestOptions).into(ivCard);
    }
}
