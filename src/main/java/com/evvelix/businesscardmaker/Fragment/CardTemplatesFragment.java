package com.evvelix.businesscardmaker.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shows the card templates of one asset folder in a vertical list; the host shows the ad banner.
 * Each card type's list names its folder and its adapter.
 */
public abstract class CardTemplatesFragment extends Fragment {

    Context c;
    RecyclerView rv;

    ArrayList<Card> alCards;
    ProgressBar pb;

    public CardTemplatesFragment() {
        super();
        alCards = new ArrayList<Card>();
    }

    /** The asset folder that holds the templates. */
    protected abstract String getCardPath();

    /** The adapter that shows the templates. */
    protected abstract RecyclerView.Adapter newAdapter(Context c, ArrayList<Card> cards);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so alCards survives while
        // onCreateView still runs again and builds new views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_card, container, false);

        c = getActivity();

        AdView adView = view.findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        rv = view.findViewById(R.id.rv);
        pb = view.findViewById(R.id.pb);
        rv.setLayoutManager(new LinearLayoutManager(c));

        // The assets are reloaded every time the view is created, including when a retained
        // instance rebuilds its view.
        new LoadCards().execute();

        return view;
    }

    public class LoadCards extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The list is cleared first so that a reload replaces the earlier cards instead of
            // adding to them.
            alCards.clear();

            for (String path : Functions.getCardListFromAsset(c, getCardPath())) {

                String cardJson = Functions.readTextFileFromAsset(c, getCardPath() + File.separator + path);

                Gson gson = new Gson();
                // Each asset file holds one Card object, not a list.
                Type listType = new TypeToken<Card>() {
                }.getType();
                Card card = gson.fromJson(cardJson, listType);

                alCards.add(card);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pb.setVisibility(View.GONE);
            // A retained instance gets a new list view and activity after a rotation, so the
            // adapter is made for them on every load.
            rv.setAdapter(newAdapter(c, alCards));
        }
    }
}
