package com.evvelix.businesscardmaker;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * The vertical card: StandardCardActivity's screen (texts and font from the same extras, save,
 * share, rating) on the vertical design that Const.pos names, with the logo that
 * SubmitVerticalDetailsActivity left in Const.bm_vertical.
 */
public class VerticalCardActivity extends StandardCardActivity {

    private static final int[] LAYOUTS = {R.layout._vertical_card_activity_1,
            R.layout._vertical_card_activity_2, R.layout._vertical_card_activity_3,
            R.layout._vertical_card_activity_4, R.layout._vertical_card_activity_5,
            R.layout._vertical_card_activity_6, R.layout._vertical_card_activity_7,
            R.layout._vertical_card_activity_8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the designs that offer the logo picker have a logo view.
        ImageView imgLogo = findViewById(R.id.img_logo);
        if (imgLogo != null) {
            imgLogo.setImageBitmap(Const.bm_vertical);
        }
    }

    /** StandardCardActivity sets the standard layout of Const.pos; the vertical one of that number is set instead. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(LAYOUTS[Const.pos]);
    }
}
