/*
 * Callback for a tap on an adapter item, given an int card-front-visible value and the item's
 * position.
 */
package com.evvelix.businesscardmaker.Interface;

public interface AdapterItemOnClick {

    void OnClick(int cardFrontVisible, int position);
}
