package com.evvelix.businesscardmaker;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the launcher activity of the manifest, on a phone-sized screen,
 * with the storage permission granted, and saves a picture of its first screen. Run it with
 * mvn test -Dtest=Launch (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.passDexter();
        // Images load on background threads; give them a moment to arrive before the picture.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("Screen of " + launcher.getSimpleName() + ": " + TestSupport.screenshot(activity, "start"));
    }
}
