/*
 * Lists the canvas-style card thumbnails found in the assets. onCreate shows a banner ad and
 * sometimes an interstitial, sets up a vertical RecyclerView, and then starts LoadCanvasCards.
 * That task builds the Card list off the main thread and hands it to the adapter on the main
 * thread. isPaused, toggled by onPause and onResume, keeps a late-loading interstitial off screen
 * while the activity is not in the foreground.
 */
package com.evvelix.businesscardmaker;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvelix.businesscardmaker.Adapter.CanvasCardAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.util.ArrayList;

public class CanvasCardActivity extends AppCompatActivity {

	private Context c;
	private ProgressBar pb;
	private RecyclerView rv;
	CanvasCardAdapter cca;
	/**
	 * Written by doInBackground and read by onPostExecute, so it must not be changed while the
	 * task runs.
	 */
	ArrayList<Card> alC = new ArrayList<>();
	private boolean isPaused = false;
	
	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_card);
		
		c = this;

		// The static counter is shared with CreateCanvasCardActivity, so only every ninth screen
		// opened overall (counts 9, 18, 27…) loads an interstitial.
		Constants.adCounter++;
		if (Constants.adCounter % 9 == 0) {
			final InterstitialAd mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			mInterstitialAd.loadAd(adRequest);
			
			mInterstitialAd.setAdListener(new AdListener() {
													 
				public void onAdLoaded() {
					super.onAdLoaded();
					// The ad loads asynchronously, so it is checked against isPaused at load time;
					// if the user has left, the ad is dropped and not retried.
					if (!isPaused) mInterstitialAd.show();
				}
			});
		}
		AdView mAdView = findViewById(R.id.adView);
		Functions.showBannerAd(c, mAdView);
		
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getString(R.string.str_hd_cards));
		}
		rv = findViewById(R.id.rv);
		pb = findViewById(R.id.pb);
		LinearLayoutManager llm = new LinearLayoutManager(c);
		rv.setLayoutManager(llm);
		new LoadCanvasCards().execute();
	}
	
	private class LoadCanvasCards extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Clearing first keeps a second run from appending duplicates to the list.
			alC.clear();
			String[] arrImages = Functions.getImageListFromAsset(c, Constants.pathToCanvasSmallCard);
			int counter = 0;
			for (String imageName : arrImages) {
				
				Card card = new Card();
				// The id is the 0-based position in the asset listing, so the first image gets id
				// 0, the second id 1, and so on.
				card.setId(counter);
				card.setType(2);
				card.setImageside1(imageName);
				alC.add(card);
				counter++;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pb.setVisibility(View.GONE);
			// The first run creates the adapter and attaches it; later runs reuse it through swap
			// instead of resetting the RecyclerView.
			if (cca == null) {
				cca = new CanvasCardAdapter(c, alC);
				rv.setAdapter(cca);
			} else {
				cca.swap(alC);
			}
		}
	}
}
