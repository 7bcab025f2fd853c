/*
 * Holds one list of Bitmaps by reference, null until setAlBitmap stores a list.
 */
package com.evvelix.businesscardmaker.Object;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SavedBitmapArray {
    private ArrayList<Bitmap> alBitmap;

    public ArrayList<Bitmap> getAlBitmap() {
        return alBitmap;
    }

    public void setAlBitmap(ArrayList<Bitmap> alBitmap) {
        this.alBitmap = alBitmap;
    }
}
