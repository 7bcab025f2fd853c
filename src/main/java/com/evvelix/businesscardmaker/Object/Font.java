package com.evvelix.businesscardmaker.Object;

import android.graphics.Typeface;

/**
 * A font family of the font list: its name (a folder under fonts/double, or "Normal" for the system
 * font), its type, whether it is the chosen one, and its regular and bold faces once loaded.
 */
public class Font {

    private String name;
    private int type;
    private boolean checked;
    private Typeface tf;
    private Typeface tfBold;

    public Font(String name) {
        this.name = name;
    }

    public Font(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public Font(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Typeface getTf() {
        return tf;
    }

    public void setTf(Typeface tf) {
        this.tf = tf;
    }

    public Typeface getTfBold() {
        return tfBold;
    }

    public void setTfBold(Typeface tfBold) {
        this.tfBold = tfBold;
    }
}
