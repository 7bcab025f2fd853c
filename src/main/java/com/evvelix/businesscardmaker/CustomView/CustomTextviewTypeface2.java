/*
 * Text view whose constructors all apply the Economica Bold font from the app assets and request
 * bold style.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextviewTypeface2 extends AppCompatTextView {


    public CustomTextviewTypeface2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomTextviewTypeface2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextviewTypeface2(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor loads the bundled Economica Bold asset.
     */
    public void init() {

        // The asset is read again for every view built. Typeface.createFromAsset throws if this
        // path is not in the assets.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/single/Economica/Economica-Bold.ttf");
        // The two-argument form asks for bold style on top of the loaded face, rather than just
        // replacing the typeface.
        setTypeface(tf ,Typeface.BOLD);



    }

}
