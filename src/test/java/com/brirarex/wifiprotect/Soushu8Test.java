/*
 * Tests the download button of Soushu8Activity from start to end. Each test stores a new
 * unique_id, clicks the button and watches notification 0 through the shadow NotificationManager.
 * The success test steps the main looper one task at a time until the activity starts another
 * activity, keeping the highest progress seen, then checks the install intent, the file size and a
 * reward of 100 points read through PointsTest.score. The failure test puts a directory where the
 * APK should go, so writing fails, and checks that nothing is started and no points are given.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brirarex.fk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class Soushu8Test {
    @Test
    public void downloadOpensInstallerAndEarnsPoints() throws Exception {
        stubs.StubServer.start();
        String id = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("unique_id", id).commit();
        Soushu8Activity a = Robolectric.buildActivity(Soushu8Activity.class).setup().get();
        ShadowNotificationManager nm = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
        a.findViewById(R.id.imageButtonDownload).performClick();
        // One main-looper task at a time, so that each progress notification is seen.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The limit is 20 s, as in Wait.until; if it passes with nothing started, the checks below
        // fail.
        long end = System.currentTimeMillis() + 20000;
        int top = 0;
        Intent started;
        while ((started = shadowOf(a).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            // Sleeping while the looper is idle lets the download thread post more work.
            if (main.isIdle()) Thread.sleep(5);
            else main.runOneTask();
            // The highest progress across all notifications seen must reach 100.
            top = Math.max(top, nm.getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS));
        }
        assertEquals(100, top);
        assertEquals("下载完成", String.valueOf(nm.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        File apk = new File(a.getExternalCacheDir(), "soushu8.apk");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(apk), started.getData());
        // The intent must open the cached APK with the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", started.getType());
        assertEquals(3 << 20, apk.length()); // the length the server sends
        // The reward arrives separately from the install intent, so the test waits for it.
        Wait.until("100 points", () -> PointsTest.score(id) == 100);
    }

    @Test
    public void failedDownloadIsNeitherInstalledNorRewarded() {
        stubs.StubServer.start();
        String id = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("unique_id", id).commit();
        Soushu8Activity a = Robolectric.buildActivity(Soushu8Activity.class).setup().get();
        // Making soushu8.apk a directory, with a child inside it, stops the download from opening
        // that path as a file.
        new File(a.getExternalCacheDir(), "soushu8.apk/in-use").mkdirs(); // the file can't be written
        ShadowNotificationManager nm = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
        a.findViewById(R.id.imageButtonDownload).performClick();
        Wait.until("failure notice", () -> "下载失败".equals(String.valueOf(
                nm.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT))));
        assertNull(shadowOf(a).getNextStartedActivity());
        // The new id was never credited, so its score must still be 0.
        assertEquals(0, PointsTest.score(id));
    }
}
