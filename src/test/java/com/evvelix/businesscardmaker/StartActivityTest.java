/*
 * Robolectric test that the launcher intent resolves to StartActivity and that starting it, with
 * Dexter's permission screen run, leaves every folder named in Constants in place as a directory.
 */
package com.evvelix.businesscardmaker;

import android.app.Application;
import android.content.Intent;

import com.evvelix.businesscardmaker.Utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetStorage();
    }

    @Test
    public void launcherAsksForStorageAndCreatesTheAppFolders() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved through the package manager, so the test fails if the manifest's launcher
        // activity is not StartActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(StartActivity.class, launch).setup();
        // Runs Dexter's activity if one was started, and drains the main looper before the folders
        // are checked.
        TestSupport.passDexter();

        for (String path : new String[]{Constants.rootPath, Constants.pathToProfile, Constants.pathToSavedFonts,
                Constants.pathToSavedSymbols, Constants.pathToSavedImages, Constants.pathToSavedCustomCards,
                Constants.pathToTemp}) {
            assertTrue(path, new File(path).isDirectory());
        }
    }
}
