/*
 * Checks the donate button on the news and speed screens. Without the Alipay package, the news
 * button must show a toast and start nothing. Once the package is installed in Robolectric's
 * package manager, both buttons must start an alipayqr view intent.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brirarex.fk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {
    @Before
    public void setUp() {
        stubs.StubServer.start();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks one new start.
     */
    static void assertOpensAlipay(Activity a) {
        Intent alipay = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipayqr", alipay.getData().getScheme());
    }

    @Test
    public void donateButtonsOpenAlipayOrThank() {
        ToutiaoActivity news = Robolectric.buildActivity(ToutiaoActivity.class).setup().get();
        news.findViewById(R.id.fbDonate).performClick();
        // The toast text is also the failure message, so a mismatch shows what was shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("谢谢大爷"));
        assertNull(shadowOf(news).getNextStartedActivity());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // isAlipayInstalled looks up exactly this package name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        news.findViewById(R.id.fbDonate).performClick();
        assertOpensAlipay(news);

        SpeedActivity speed = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        // A finished speed test may already have opened it; the click must open it again.
        while (shadowOf(speed).getNextStartedActivity() != null) ;
        speed.findViewById(R.id.fbDonate).performClick();
        assertOpensAlipay(speed);
    }
}
