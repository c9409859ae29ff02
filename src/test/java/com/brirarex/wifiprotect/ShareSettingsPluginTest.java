/*
 * Covers ShareActivity, SettingsActivity and SyzActivity. install registers a package with
 * Robolectric's package manager so that the app sees it as present. share builds ShareActivity
 * with a given intent, and click finds the share screen's button row through the content text's
 * parent and presses a button by index. The tests check sharing to the Weibo client, the toasts
 * for Weibo's result codes and for cancel, the once-an-hour limit kept in a static field, the
 * settings summary, and launching the plugin only when its package and launcher activity exist.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirarex.fk.R;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareSettingsPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private ActivityController<ShareActivity> share(Intent intent) {
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    /** Button i (0 share, 1 cancel) of the share screen. */
    private static void click(ShareActivity a, int i) {
        // The button row is expected to be the third child (index 2) of the view that holds the
        // content text.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) a.findViewById(R.id.textViewContent).getParent()).getChildAt(2);
        buttons.getChildAt(i).performClick();
    }

    @Test
    public void shareSendsContentToWeibo() {
        // With the Weibo client installed, the share intent must be addressed to that package.
        install(WeiboShareAPIImpl.CLIENT);
        ShareActivity a = share(new Intent(app, ShareActivity.class).putExtra("Content", "Safe WiFi")
                .putExtra("Title", "WiFi Guard")).get();
        assertEquals("Safe WiFi", ((TextView) a.findViewById(R.id.textViewContent)).getText().toString());
        assertEquals("WiFi Guard", ((TextView) a.findViewById(R.id.textViewTitle)).getText().toString());
        click(a, 0);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(WeiboShareAPIImpl.CLIENT, sent.getPackage());
        assertEquals("Safe WiFi", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(a.isFinishing());
    }

    @Test
    public void weiboAnswersCancelAndNoContent() {
        ActivityController<ShareActivity> c = share(new Intent(app, ShareActivity.class).putExtra("Content", "x"));
        // The index is the error code: 0 ok, 1 cancel, 2 failure with ERRSTR appended, for example
        // the fail text followed by "quota".
        String[] toasts = {app.getString(R.string.weibo_share_ok), app.getString(R.string.weibo_share_cancel),
                app.getString(R.string.weibo_share_fail) + "quota"};
        for (int code = 0; code < 3; code++) {
            // newIntent hands the result to the running activity, the way a reply from the client
            // arrives.
            c.newIntent(new Intent().putExtra(WeiboShareAPIImpl.ERRCODE, code)
                    .putExtra(WeiboShareAPIImpl.ERRSTR, "quota"));
            assertEquals(toasts[code], ShadowToast.getTextOfLatestToast());
        }
        // Result toasts leave the screen open; the cancel button closes it.
        assertFalse(c.get().isFinishing());
        click(c.get(), 1);
        assertTrue(c.get().isFinishing());
        // With no Content extra the screen finishes at once.
        assertTrue(share(new Intent(app, ShareActivity.class)).get().isFinishing());
    }

    @Test
    public void oneShareAnHour() throws Exception {
        // The field is static, so it is set on a null target, and it is put back to 0 at the end
        // so later tests start clean.
        Field last = ShareActivity.class.getDeclaredField("lastShareTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // With 0 the first call is allowed and records the current time, so an immediate second
        // call is refused.
        assertTrue(ShareActivity.canShareNow());
        assertFalse(ShareActivity.canShareNow());
        // 3590 s ago is 10 s short of an hour and is refused; 3601 s ago is 1 s past an hour and
        // is allowed.
        last.setLong(null, System.currentTimeMillis() - 3590 * 1000);
        assertFalse(ShareActivity.canShareNow());
        last.setLong(null, System.currentTimeMillis() - 3601 * 1000);
        assertTrue(ShareActivity.canShareNow());
        last.setLong(null, 0L);
    }

    @Test
    public void settingsShowsSwitchValueAndUpCloses() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("default_behavior", true).commit();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment page = (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
        // The stored boolean must show as the summary text "true".
        assertEquals("true", page.findPreference("default_behavior").getSummary());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pluginOpensWhenInstalled() {
        // Without the plugin package the screen shows the not-installed toast and finishes.
        SyzActivity a = Robolectric.buildActivity(SyzActivity.class).setup().get();
        assertEquals(app.getString(R.string.plugin_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        install(PluginLoader.PLUGIN_PACKAGE);
        // The plugin's launcher activity is registered as package + ".Main" with a MAIN/LAUNCHER
        // filter, so a launch intent for the package can resolve to it.
        ComponentName main = new ComponentName(PluginLoader.PLUGIN_PACKAGE, PluginLoader.PLUGIN_PACKAGE + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        a = Robolectric.buildActivity(SyzActivity.class).setup().get();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
        assertTrue(a.isFinishing());
    }
}
