/*
 * Mutable holder for a single Bitmap reference, null until setmBitmap is called.
 */
package com.evvelix.businesscardmaker.Object;

import android.graphics.Bitmap;

public class SavedBitmap {
    private Bitmap mBitmap;
    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }
}
