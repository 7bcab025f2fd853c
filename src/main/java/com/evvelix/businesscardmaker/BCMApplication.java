package com.evvelix.businesscardmaker;

import android.content.Context;

/**
 * The application named in the manifest. It extends App, so the earlier screens' trackers keep
 * working, and keeps the application context for the FileProvider calls.
 */
public class BCMApplication extends App {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
