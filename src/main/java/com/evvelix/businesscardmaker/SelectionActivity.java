/*
 * Start screen for choosing a card type: four tiles each open a different card list or editor, and
 * four help icons each show an alert dialog that describes the matching card type. onCreate first
 * adds to the ad counter in Const that it shares with other screens, and when the count is a
 * multiple of seven it loads an interstitial that is shown once it has loaded. It then records an
 * analytics screen view, sets the title typeface, fills the tile captions through Html.fromHtml
 * and wires all the click listeners. None of the launched activities gets any extras.
 */
package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SelectionActivity extends Activity{
	RelativeLayout btnDefaultCard, btnCanvasCard, btnCustomCard,
			btnVerticalCard;
	TextView title, txt_canvas_title, txt_custom_title, txtVerticalTitle;
	Tracker tracker;
	
	//The Google Mobile Ads variables
	InterstitialAd interstitial;
	
	ImageView imgHelpStandardCard, imgHelpMultiSizedCard, imgHelpCustomCard,imgHelpVerticalCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selection);
		// Shares the static Const.adcount with ManageProfilesActivity, so the seven-screen cycle
		// counts creations of either screen; for example, reaching a count of 14 on this screen
		// loads an ad.
		Const.adcount++;
		if(Const.adcount % 7 == 0){
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// The interstitial is shown from onAdLoaded, as soon as the request finishes.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				super.onAdLoaded();
				interstitial.show();
				}
				});
		}
		tracker = ((App) getApplication()).getTracker(App.TrackerName.APP_TRACKER);
		tracker.setScreenName("Select Card Screen");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		btnDefaultCard = findViewById(R.id.btnDefaultCard);
		btnCanvasCard = findViewById(R.id.btnCanvasCard);
		btnCustomCard = findViewById(R.id.btnCustomCard);
		btnVerticalCard = findViewById(R.id.btnVerticalCard);
		title = findViewById(R.id.title);
		txt_canvas_title = findViewById(R.id.txt_canvas_title);
		txt_custom_title = findViewById(R.id.txt_custom_title);
		txtVerticalTitle = findViewById(R.id.txt_vertical_title);
		
		imgHelpStandardCard = findViewById(R.id.btn_help_standard_card);
		imgHelpMultiSizedCard = findViewById(R.id.btn_help_multi_sized_card);
		imgHelpCustomCard = findViewById(R.id.btn_help_custom_card);
		imgHelpVerticalCard = findViewById(R.id.btn_help_vertical_card);

		// Only the title uses the typeface returned by Const.setFont; the other captions keep the
		// layout's font.
		title.setTypeface(Const.setFont(
				getApplicationContext(), 0));
		String htmlString = "Multi-sized Card";
		// The plain captions also go through Html.fromHtml, so all three titles are set the same
		// way.
		txt_canvas_title.setText(Html.fromHtml(htmlString));
		htmlString = "Custom Card";
		txt_custom_title.setText(Html.fromHtml(htmlString));
		// Html.fromHtml renders the sup, small and font tags, so "new" appears as a small red
		// superscript after the caption.
		htmlString = "Vertical Card <sup><small><font color='red'>new</font></small></sup>";
		txtVerticalTitle.setText(Html.fromHtml(htmlString));
		

		// Each tile starts its target activity without extras, so each target has to work without
		// input from this screen.
		btnDefaultCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SelectionActivity.this,
						ListDefaultCard.class);
				startActivity(i);
			}
		});

		btnCanvasCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SelectionActivity.this,
						ListCanvasCard.class);
				startActivity(i);
			}
		});
		
		btnVerticalCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SelectionActivity.this,
						ListVerticalCard.class);
				startActivity(i);
			}
		});

		btnCustomCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Custom Card tile opens Cardtest, not a list screen like the other three
				// tiles.
				Intent i = new Intent(SelectionActivity.this,
						Cardtest.class);
				startActivity(i);
			}
		});
		
		imgHelpStandardCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing null as the positive button listener means Close only dismisses the
				// dialog.
				AlertDialog.Builder alert = new AlertDialog.Builder(SelectionActivity.this);
				alert.setTitle("Help");
				alert.setMessage("The size of these cards depend on your resolution of your device, " +
						"so size of the card and placement of the texts will be vary according to device.");
				alert.setPositiveButton("Close", null);
				alert.show();
			
			}
		});
		
		// The vertical card help shows the same resolution-dependent text as the standard card
		// help.
		imgHelpVerticalCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(SelectionActivity.this);
				alert.setTitle("Help");
				alert.setMessage("The size of these cards depend on your resolution of your device, " +
						"so size of the card and placement of the texts will be vary according to device.");
				alert.setPositiveButton("Close", null);
				alert.show();
			
			}
		});
		
		// The multi-sized card help explains the choice of low, medium and high sizes that do not
		// depend on the device resolution.
		imgHelpMultiSizedCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(SelectionActivity.this);
				alert.setTitle("Help");
				alert.setMessage("You can choose the size of the card from low, medium and high that are " +
						"independent of the resolution of your device. This card may use more memory of your device so the app may be crash. " +
						"This card is currently in beta version and we are working hard to make it more better.");
				alert.setPositiveButton("Close", null);
				alert.show();
			
			}
		});
		
		imgHelpCustomCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The custom card help describes the editor that the Custom Card tile opens, where
				// the user supplies the background, pictures, texts and symbols.
				AlertDialog.Builder alert = new AlertDialog.Builder(SelectionActivity.this);
				alert.setTitle("Help");
				alert.setMessage("You can create your customized card using your own background, " +
						"pictures, texts and symbols. " +
						"Customized card may use more memory of your device and may work slowly. " +
						"Currently this is in beta version and we are trying to make it more better and efficient.");
				alert.setPositiveButton("Close", null);
				alert.show();
			
			}
		});

	}


}
