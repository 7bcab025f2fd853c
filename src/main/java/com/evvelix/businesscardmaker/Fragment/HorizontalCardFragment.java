/*
 * Supplies CardTemplatesFragment with the horizontal template folder and adapter. Its LoadCards
 * task reads each file listed in that folder as one Card in JSON, then hands the whole list to
 * this adapter once loading ends.
 */
package com.evvelix.businesscardmaker.Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evvelix.businesscardmaker.Adapter.HorizontalCardAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.util.ArrayList;

/** Shows the horizontal card templates. */
public class HorizontalCardFragment extends CardTemplatesFragment {

    @Override
    protected String getCardPath() {
        return Constants.pathToHCards;
    }

    @Override
    protected RecyclerView.Adapter newAdapter(Context c, ArrayList<Card> cards) {
        return new HorizontalCardAdapter(c, cards);
    }
}
