// Stand-in for Google Cloud Messaging (not served, the service is shut down): the push itself
// arrives as the broadcast that GcmBroadcastReceiver receives, so nothing is left to do here.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }
}
