/*
 * Groups a list of Item, a Templates value and a timestamp string into one mutable record, with a
 * getter and a setter for each and no checks.
 */
package com.evvelix.businesscardmaker.Object;

import java.util.ArrayList;

public class ViewsData {
    /**
     * The fields are package-private and start as null, so each getter returns null until its
     * setter is called.
     */
    ArrayList<Item> alViews;
    Templates mTemplates;
    String timestamp;

    public ViewsData() {
    }

    public ArrayList<Item> getAlViews() {
        return alViews;
    }

    public void setAlViews(ArrayList<Item> alViews) {
        this.alViews = alViews;
    }

    public Templates getmTemplates() {
        return mTemplates;
    }

    public void setmTemplates(Templates mTemplates) {
        this.mTemplates = mTemplates;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
