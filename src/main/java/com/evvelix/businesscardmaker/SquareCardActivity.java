/*
 * Lists square card templates: onCreate counts toward the shared interstitial counter, shows a
 * banner and starts LoadSquareCards. That task parses each JSON file in the square-card asset
 * folder into a Card on a background thread, then binds the list to a SquareCardAdapter on the
 * main thread.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvelix.businesscardmaker.Adapter.SquareCardAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SquareCardActivity extends AppCompatActivity {

    private Context c;
    /**
     * Parsed templates, one per JSON file, in the order the asset listing returns them.
     */
    private ArrayList<Card> alS = new ArrayList<>();
    private SquareCardAdapter sca;
    private ProgressBar pb;
    private RecyclerView rv;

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
    protected void onResume()
    {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_card);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle(getString(R.string.str_square_cards));

        c = SquareCardActivity.this;
        Constants.adCounter++;
        // Shares the static counter with the other screens: only every ninth screen creation, e.g.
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
        AdView ad = findViewById(R.id.adView);
        Functions.showBannerAd(c, ad);
        rv = findViewById(R.id.rv);
        pb = findViewById(R.id.pb);
        LinearLayoutManager llm = new LinearLayoutManager(c);
        rv.setLayoutManager(llm);
        new LoadSquareCards().execute();
    }

    private class LoadSquareCards extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Void... params) {
            // Cleared first so a repeated load does not duplicate entries.
            alS.clear();
            String names[] = Functions.getCardListFromAsset(c,Constants.pathToSCards);
            for (String name : names) {
                // Each file name from the listing is joined to the same folder path, e.g.
                // "card3.json" becomes the folder, a separator, then "card3.json".
                String json = Functions.readTextFileFromAsset(c, Constants.pathToSCards + File.separator + name);
                Gson gson = new Gson();
                Type type = new TypeToken<Card>(){}.getType();
                // Gson maps the JSON fields onto Card through the TypeToken type.
                Card card = gson.fromJson(json, type);
                alS.add(card);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            pb.setVisibility(View.GONE);
            // The first load creates and attaches the adapter; later loads swap the refreshed list
            // into the existing one.
            if(sca==null)
            {
                sca = new SquareCardAdapter(c, alS);
                rv.setAdapter(sca);
            }
            else
                sca.swap(alS);
        }
    }


}
