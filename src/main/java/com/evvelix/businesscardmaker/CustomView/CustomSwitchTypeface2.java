/*
 * A Switch whose three constructors each call init, which loads a font file from the app's assets
 * and applies it with bold style, so the font is used whether the switch is built in code or from
 * XML.
 */
package com.evvelix.businesscardmaker.CustomView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Switch;

public class CustomSwitchTypeface2 extends Switch {

    public CustomSwitchTypeface2(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomSwitchTypeface2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitchTypeface2(Context context) {
        super(context);
        init();
    }

    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/single/Economica/Economica-Bold.ttf");
        setTypeface(tf, Typeface.BOLD);
    }
}
