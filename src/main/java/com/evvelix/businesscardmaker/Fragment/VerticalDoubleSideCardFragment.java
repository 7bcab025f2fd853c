/*
 * Supplies a list of vertical double-side card templates by overriding two hooks of
 * CardTemplatesFragment: the folder path constant for these cards, and the adapter that binds a
 * given list of cards.
 */
package com.evvelix.businesscardmaker.Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evvelix.businesscardmaker.Adapter.VerticalDoubleSideCardAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.util.ArrayList;

public class VerticalDoubleSideCardFragment extends CardTemplatesFragment {

    @Override
    protected String getCardPath() {
        return Constants.pathToVDSCards;
    }

    @Override
    protected RecyclerView.Adapter newAdapter(Context c, ArrayList<Card> cards) {
        return new VerticalDoubleSideCardAdapter(c, cards);
    }
}
