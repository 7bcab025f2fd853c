/*
 * Lets the user pick a font for a business card, either for a new card passed in as "card" and
 * "profile" extras or for a saved card passed as "savedcard" with action "edit". onCreate resolves
 * the profile and the display name, wires the Next button, then starts LoadFonts, which fills
 * alFont from the font asset folder and shows it through a FontAdapter. Next reads the adapter's
 * selected position and forwards card, profile, font name and font type to
 * CreateCanvasCardActivity for type 2 cards or to CreateCardActivity for the rest. In edit mode
 * the card is first rebuilt from assets, from an image list for type 2 and from a JSON template
 * otherwise.
 */
package com.evvelix.businesscardmaker;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvelix.businesscardmaker.Adapter.FontAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Object.Font;
import com.evvelix.businesscardmaker.Object.Profile;
import com.evvelix.businesscardmaker.Object.SavedCard;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.DatabaseHelper;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectFontActivity extends AppCompatActivity {

    Context c;
    RecyclerView rvFont;
    CardView cvNext;
    ProgressBar pb;
    FontAdapter fa;
    Profile p;
    Font f;
    SavedCard sc;
    ArrayList<Font> alFont = new ArrayList<>();
    /**
     * Full name passed to FontAdapter for previews; it stays empty when no profile could be
     * resolved.
     */
    String username = "";
    /**
     * Font name of the saved card being edited, which LoadFonts uses to mark the matching asset
     * font; in create mode it is never assigned.
     */
    String fontname = "";

    @Override
    protected void onPause()
    {
        super.onPause();
        isPaused = true;
    }
    /**
     * Set by onPause and cleared by onResume, so an interstitial that finishes loading while the
     * screen is in the background is not shown.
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
        setContentView(R.layout.activity_select_font);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setTitle(getString(R.string.str_select_font));

        c = SelectFontActivity.this;
        // Constants.adCounter is a static counter that these screens each increment on creation;
        // an interstitial is requested only when it reaches a multiple of 9, e.g. on the 9th and
        // 18th screen opened.
        Constants.adCounter++;
        if (Constants.adCounter % 9 == 0) {
            final InterstitialAd mInterstitialAd =  new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest1);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Loading is asynchronous, so the pause state is checked at load time rather
                    // than at request time.
                    if(isPaused==false)
                    {
                        mInterstitialAd.show();
                    }

                }
            });
        }
        AdView ad = findViewById(R.id.adView);
        Functions.showBannerAd(c, ad);
        rvFont = findViewById(R.id.rv_font);
        cvNext = findViewById(R.id.cv_next);
        pb = findViewById(R.id.pb);
        LinearLayoutManager llm = new LinearLayoutManager(c);
        rvFont.setLayoutManager(llm);


        // Edit mode applies only when the "action" extra equals "edit"; otherwise sc stays null
        // and the create path below is used.
        if(getIntent().getExtras().containsKey("action") && "edit".equals(getIntent().getExtras().getString("action")))
            sc = getIntent().getExtras().getParcelable("savedcard");
        if(sc!=null)
        {
            // Only the name of this Font is kept, for marking the current font in the list.
            f = new Font(sc.getFontName(),sc.getFontType());
            fontname = f.getName();
            DatabaseHelper dbHelper = new DatabaseHelper(c);
            // The profile is reloaded from the database by the saved card's profile id; if it is
            // missing, p stays null, username stays empty and null is still forwarded as
            // "profile".
            p = dbHelper.getProfile(sc.getProfileId());
            if(p!=null)
                username = p.getFirstName()+" "+p.getLastName();
        }
        else {
            p = getIntent().getExtras().getParcelable("profile");
            if (p != null)
                username = p.getFirstName() + " " + p.getLastName();
        }

        // Listener is set before the fonts load, which is why the click handler checks that the
        // adapter exists.
        cvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Until LoadFonts has filled the list there is no adapter, so the tap does nothing.
                if(fa==null)
                    return;
                // Index into alFont, where position 0 is the "Normal" entry added by LoadFonts and
                // asset fonts start at 1.
                int pos = fa.getPosition();
                if(sc!=null)
                {
                    //edit
                    String str = "";
                    // Type 2 cards open the canvas editor, which takes a Card built here from the
                    // image list rather than a JSON template.
                    if(2 == sc.getType()) {
                        String data[] = Functions.getImageListFromAsset(c, Constants.pathToCanvasSmallCard);
                        Card card = new Card();
                        card.setId(sc.getCardId());
                        card.setType(2);
                        // The saved card id is used directly as an index into the asset image
                        // list, e.g. id 3 selects data[3].
                        card.setImageside1(data[(int)sc.getCardId()]);
                        Intent i = new Intent(SelectFontActivity.this, CreateCanvasCardActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("isedit",true);
                        b.putInt("fonttype",alFont.get(pos).getType());
                        b.putString("fontname",alFont.get(pos).getName());
                        b.putParcelable("card",card);
                        b.putParcelable("savedcard",sc);
                        b.putParcelable("profile",p);
                        i.putExtras(b);
                        startActivity(i);
                    }
                    else {
                        // Types 0, 1, 3, 4 and 5 each select a template folder from Constants;
                        // type 2 never reaches this switch.
                        switch (sc.getType()) {
                            case 0:
                                str = Constants.pathToHCards;
                                break;
                            case 1:
                                str = Constants.pathToVCards;
                                break;
                            case 3:
                                str = Constants.pathToSCards;
                                break;
                            case 4:
                                str = Constants.pathToHDSCards;
                                break;
                            case 5:
                                str = Constants.pathToVDSCards;
                                break;
                            default:
                                break;
                        }

                        // Template path is folder, separator, "card", id, ".json", so card id 7 in
                        // the chosen folder reads "card7.json".
                        String json = Functions.readTextFileFromAsset(c, str + File.separator + "card" + sc.getCardId() + ".json");
                        Gson gson = new Gson();
                        Type type = new TypeToken<Card>() {
                        }.getType();
                        Card card = gson.fromJson(json, type);
                        // The saved colour replaces the template's colour only when one was
                        // stored.
                        if (sc.getColor() != null)
                            card.setColor(sc.getColor());
                        Intent i = new Intent(SelectFontActivity.this, CreateCardActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("isedit",true);
                        b.putInt("fonttype",alFont.get(pos).getType());
                        b.putString("fontname",alFont.get(pos).getName());
                        b.putParcelable("card", card);
                        b.putParcelable("savedcard",sc);
                        b.putParcelable("profile", p);
                        i.putExtras(b);
                        startActivity(i);
                    }
                }
                else{
                    //create
                    Card card = getIntent().getExtras().getParcelable("card");
                    // If the intent carries no "card" extra, the tap does nothing.
                    if(card!=null) {
                        if(2 == card.getType()) {
                            Intent i = new Intent(SelectFontActivity.this, CreateCanvasCardActivity.class);
                            Bundle b = new Bundle();
                            b.putParcelable("card", card);
                            b.putParcelable("profile", p);
                            b.putInt("fonttype",alFont.get(pos).getType());
                            b.putString("fontname",alFont.get(pos).getName());
                            i.putExtras(b);
                            startActivity(i);
                        }
                        else {
                            Intent i = new Intent(SelectFontActivity.this, CreateCardActivity.class);
                            Bundle b = new Bundle();
                            b.putParcelable("card", card);
                            b.putParcelable("profile", p);
                            b.putInt("fonttype",alFont.get(pos).getType());
                            b.putString("fontname",alFont.get(pos).getName());
                            i.putExtras(b);
                            startActivity(i);
                        }
                    }
                }
            }
        });
        // Fonts are loaded off the main thread; until onPostExecute runs the list is empty and
        // Next is ignored.
        new LoadFonts().execute();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up/home button closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Three-step load: shows the progress bar, builds the font list in the background, then hides
     * the bar and binds the list on the main thread.
     */
    private class LoadFonts extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Void... params) {
            String str[] = Functions.getFontListFromAsset(c, Constants.pathToDoubleFonts);
            // Clearing first keeps a repeated run from adding the fonts twice.
            alFont.clear();
            // A default "Normal" entry always comes first, ahead of the asset fonts.
            alFont.add(new Font("Normal"));
            for(String s : str)
            {
                // The font matching the saved card's font is created with the flag set, so the
                // adapter can tell which one is current.
                if (fontname.equals(s))
                    alFont.add(new Font(s, true));
                else
                    alFont.add(new Font(s));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            pb.setVisibility(View.GONE);
            // The first run creates and attaches the adapter; later runs hand the refreshed list
            // to the existing adapter.
            if(fa==null)
            {
                fa = new FontAdapter(c,alFont,username);
                rvFont.setAdapter(fa);
            }
            else fa.swap(alFont);
        }
    }

}
