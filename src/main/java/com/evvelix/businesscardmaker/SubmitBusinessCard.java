/*
 * Shows a screen about submitting a business card, and lets the user reach the gallery in
 * card-selection mode only after agreeing once to terms stored in shared preferences. onCreate
 * bumps a static counter to decide whether to load an interstitial ad, reports a screen view to
 * analytics, then wires two click handlers. The submit button goes straight to the gallery if the
 * "terms" flag is already set; otherwise it shows a terms dialog whose agreement sets the flag and
 * then navigates. The terms link shows the same dialog but only records agreement, leaving the
 * user here.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SubmitBusinessCard extends Activity {

    RelativeLayout btnSubmit;

    TextView txtTerms, txtDescription;

    /**
     * Holds the "terms" flag that both click handlers read or write, so agreeing through either
     * one affects the submit button.
     */
    SharedPreferences preferences;

    Tracker tracker;

    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_submit_business_card);
        // Const.adcount is static, so it keeps counting across openings of this screen, including
        // re-creation after rotation. With this modulus, openings where the count reaches 7, 14,
        // 21 and so on load an ad, and every other opening loads none.
        Const.adcount++;
        if (Const.adcount % 7 == 0) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The ad is shown as soon as it finishes loading, so it can appear over this
                    // screen after the user has already started using it.
                    interstitial.show();
                }
            });
        }
        tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
        tracker.setScreenName("Submit Business Card Screen");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        preferences = Const.getPreferences(this);
        btnSubmit = findViewById(R.id.btn_submit);
        txtTerms = findViewById(R.id.txt_terms);
        txtDescription = findViewById(R.id.txt_description);
        // fromHtml turns the <u> tag into underlined text so the label reads as a tappable link.
        txtTerms.setText(Html.fromHtml("<u>Terms</u>"));
        txtDescription.setText(Html.fromHtml("You can submit your business card to us. We will showcase them on our website. Your name and business card will be there on website. For more information visit the website. <br/><br/>Website: http://cardstudio.example/cards <br/><br/>Facebook Page: https://www.facebook.com/examplecardstudio"));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default of false means a first-time user, or one whose preferences were
                // cleared, always gets the terms dialog on the first tap.
                if (preferences.getBoolean("terms", false)) {
                    Intent intent = new Intent(SubmitBusinessCard.this, ViewGallary.class);
                    intent.putExtra("isSelectCard", true);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back in the
                    // gallery does not return here.
                    finish();
                } else {
                    tracker.send(new HitBuilders.EventBuilder().setCategory("Terms").setAction("Action Terms").setLabel("Label Terms").build());
                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmitBusinessCard.this);
                    builder.setMessage("Terms and rules for submitting your business card\n\n" +
                            "- Your business card will be approved by our team and then it will be able to showcase on website.\n\n" +
                            "- Your name and business card will be visible and public to all visitors of the website.\n\n" +
                            "- You will be agree to our further decisions in case of any dispute.\n\n" +
                            "If you have any questions or queries, please contact us on contact@cardstudio.example")
                            .setTitle("Terms");
                    // The dialog has only a positive button. If the user closes it with back or an
                    // outside tap, the flag stays unset and the next submit tap shows the dialog
                    // again.
                    builder.setPositiveButton("I Agree", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            tracker.send(new HitBuilders.EventBuilder().setCategory("Terms Yes").setAction("Action Terms Yes").setLabel("Label Terms Yes").build());
                            // commit writes synchronously, so the flag is stored before the
                            // gallery starts and before this activity finishes.
                            preferences.edit().putBoolean("terms", true).commit();
                            dialog.dismiss();
                            Intent intent = new Intent(SubmitBusinessCard.this, ViewGallary.class);
                            intent.putExtra("isSelectCard", true);
                            startActivity(intent);
                            finish();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
        // Lets the user read and accept the terms without submitting; agreeing here sets the same
        // flag.
        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("Terms").setAction("Action Terms").setLabel("Label Terms").build());
                AlertDialog.Builder builder = new AlertDialog.Builder(SubmitBusinessCard.this);
                builder.setMessage("Terms and rules for submitting your business card\n\n" +
                        "- Your business card will be approved by our team and then it will be able to showcase on website.\n\n" +
                        "- Your name and business card will be visible and public to all visitors of the website.\n\n" +
                        "- You will be agree to our further decisions in case of any dispute.\n\n" +
                        "If you have any questions or queries, please contact us on contact@cardstudio.example")
                        .setTitle("Terms");
                builder.setPositiveButton("I Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        tracker.send(new HitBuilders.EventBuilder().setCategory("Terms Yes").setAction("Action Terms Yes").setLabel("Label Terms Yes").build());
                        // After agreeing here, the next submit tap skips the dialog and opens the
                        // gallery directly.
                        preferences.edit().putBoolean("terms", true).commit();
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
}
