/*
 * Robolectric tests for the banner. On the speed screen, the stub server's ad must end up as one
 * ImageView with a loaded drawable, and clicking it must open the ad link. With ad_enabled false,
 * no banner view may appear, and ADRequest must carry Build's brand and model. setUp starts the
 * stub server and a fresh Glide before each test.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirarex.fk.R;
import com.brirarex.wifiprotect.core.SwitchPrefs;
import com.brirarex.wifiprotect.json.api.ADRequest;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    @Before
    public void setUp() {
        stubs.StubServer.start();
        Wait.newGlide();
    }

    @Test
    public void speedScreenShowsBannerThatOpensItsLink() {
        SpeedActivity a = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        ViewGroup container = a.findViewById(R.id.speed_bannerContainer);
        // Polls, because both the ad request and Glide's image load finish off the test thread.
        Wait.until("banner image", () -> container.getChildCount() == 1
                && ((ImageView) container.getChildAt(0)).getDrawable() != null);
        container.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The failure message is the link that was started, so a mismatch shows what opened.
        assertTrue(open.getDataString(), open.getDataString().matches("http://web\\.example/promo/\\w+"));
    }

    @Test
    public void noBannerWhenAdsAreOff() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SwitchPrefs.KEY_AD_ENABLED, false).commit();
        SpeedActivity a = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        // A banner request would run on the serial AsyncTask queue ahead of this marker.
        CountDownLatch queued = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks in order, so once this marker has run, any banner request
        // queued before it has finished too.
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        Wait.until("ad queue", () -> queued.getCount() == 0);
        // Runs any pending onPostExecute on the main looper, so a late banner would already be
        // added when the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.speed_bannerContainer)).getChildCount());
    }

    @Test
    public void adRequestCarriesBrandAndModel() {
        // Robolectric resets these Build values after the test.
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Rocket 9");
        ADRequest r = new ADRequest(RuntimeEnvironment.getApplication());
        assertEquals("Acme", r.brand);
        assertEquals("Rocket 9", r.model);
    }
}
