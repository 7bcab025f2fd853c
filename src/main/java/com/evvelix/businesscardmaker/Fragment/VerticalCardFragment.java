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
import com.evvelix.businesscardmaker.Adapter.VerticalCardAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.R;
import com.evvelix.businesscardmaker.Utility.Constants;
import com.evvelix.businesscardmaker.Utility.Functions;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shows the vertical card templates read from assets in a vertical list, like
 * VerticalDoubleSideCardFragment; the host shows the ad banner.
 */
public class VerticalCardFragment extends Fragment {

    Context c;
    RecyclerView rv;
    VerticalCardAdapter vca;

    ArrayList<Card> alV;
    ProgressBar pb;

    public VerticalCardFragment() {
        super();
        alV = new ArrayList<Card>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_card, container, false);

        c = getActivity();

        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        rv = (RecyclerView) view.findViewById(R.id.rv);
        pb = (ProgressBar) view.findViewById(R.id.pb);
        rv.setLayoutManager(new LinearLayoutManager(c));

        new LoadVerticalCards().execute();

        return view;
    }

    public class LoadVerticalCards extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            alV.clear();

            for (String path : Functions.getCardListFromAsset(c, Constants.pathToVCards)) {

                String cardJson = Functions.readTextFileFromAsset(c, Constants.pathToVCards + File.separator + path);

                Gson gson = new Gson();
                // Each asset file holds one Card object, not a list.
                Type listType = new TypeToken<Card>() {
                }.getType();
                Card card = gson.fromJson(cardJson, listType);

                alV.add(card);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pb.setVisibility(View.GONE);
            vca = new VerticalCardAdapter(c, alV);
            rv.setAdapter(vca);
        }
    }
}
