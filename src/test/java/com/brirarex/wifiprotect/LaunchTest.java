/*
 * Starts SplashActivity with the app's own launcher intent and a chosen set of granted
 * permissions. With phone state, storage and fine location granted, it must start
 * MainTabLayoutActivity, finish, and write a LoadSplashADFail line to wifiprotect.log. With fine
 * location missing, it must ask for it, and when that is denied it must open the app's details
 * page in system settings and finish.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch(String... granted) {
        // Grants must come before setup, because the splash screen has already asked for the
        // missing permission by the time setup returns.
        shadowOf(app).grantPermissions(granted);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void launcherLeadsToMainScreenAndLogs() throws Exception {
        SplashActivity splash = launch(permission.READ_PHONE_STATE,
                permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_FINE_LOCATION);
        // Polls, because the main screen need not have been started yet when setup returns.
        Wait.until("main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainTabLayoutActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // This class starts no stub server, and the file LogConfigurer writes must hold the splash
        // ad failure line.
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "wifiprotect.log").toPath()));
        assertTrue(log, log.contains("LoadSplashADFail"));
    }

    @Test
    public void deniedPermissionOpensAppSettings() {
        SplashActivity splash = launch(permission.READ_PHONE_STATE, permission.WRITE_EXTERNAL_STORAGE);
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // One denied result stands for the user refusing the single requested permission.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings page must be this app's, given as a package: URI.
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        assertTrue(splash.isFinishing());
    }
}
