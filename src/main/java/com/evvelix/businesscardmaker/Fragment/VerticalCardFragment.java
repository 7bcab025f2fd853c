/*
 * Supplies CardTemplatesFragment with the vertical template folder and adapter. Each file listed
 * in the folder is parsed as one Card, and a new adapter is made with the list after every load.
 */
package com.evvelix.businesscardmaker.Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.evvelix.businesscardmaker.Adapter.VerticalCardAdapter;
import com.evvelix.businesscardmaker.Object.Card;
import com.evvelix.businesscardmaker.Utility.Constants;

import java.util.ArrayList;

/** Shows the vertical card templates. */
public class VerticalCardFragment extends CardTemplatesFragment {

    @Override
    protected String getCardPath() {
        return Constants.pathToVCards;
    }

    @Override
    protected RecyclerView.Adapter newAdapter(Context c, ArrayList<Card> cards) {
        return new VerticalCardAdapter(c, cards);
    }
}
