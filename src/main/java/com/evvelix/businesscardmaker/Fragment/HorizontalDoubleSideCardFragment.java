/*
 * Supplies CardTemplatesFragment with the double-sided horizontal template folder and its adapter.
 * LoadCards parses each file listed there as one Card from JSON and, after loading, gives the
 * whole list to this adapter.
 */
package com.evvelix.businesscardmaker.Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evvelix.businesscardmaker.Adapter.HorizontalDoubleSideCardAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.util.ArrayList;

/** Shows the horizontal double-sided card templates. */
public class HorizontalDoubleSideCardFragment extends CardTemplatesFragment {

    @Override
    protected String getCardPath() {
        return Constants.pathToHDSCards;
    }

    @Override
    protected RecyclerView.Adapter newAdapter(Context c, ArrayList<Card> cards) {
        return new HorizontalDoubleSideCardAdapter(c, cards);
    }
}
