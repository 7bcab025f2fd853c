/*
 * Callback contract with two no-argument click events: card and canvas card.
 */
package com.evvelix.businesscardmaker;

public interface ClickListener {
    void onClick_card();
    void onClick_canvas_card();
}
