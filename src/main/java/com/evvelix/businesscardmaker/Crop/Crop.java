package com.evvelix.businesscardmaker.Crop;

import android.app.Activity;
import android.net.Uri;

/**
 * The crop request of the app's screens. It hands on to the android-crop library, whose crop screen
 * returns its result under request code 6709 with the cropped image written to the destination.
 */
public class Crop {

    private final com.soundcloud.android.crop.Crop crop;

    private Crop(Uri source, Uri destination) {
        crop = com.soundcloud.android.crop.Crop.of(source, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        crop.asSquare();
        return this;
    }

    public Crop withAspect(int x, int y) {
        crop.withAspect(x, y);
        return this;
    }

    public Crop withMaxSize(int width, int height) {
        crop.withMaxSize(width, height);
        return this;
    }

    /**
     * The library's crop screen always writes a JPEG; the callers decode the destination whatever
     * its format, so the request has nothing to pass on.
     */
    public Crop asPng(boolean asPng) {
        return this;
    }

    public void start(Activity activity) {
        crop.start(activity);
    }
}
