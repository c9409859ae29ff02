// Start command's launcher: plays the phone under Robolectric to the main screen, prints its texts.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirarex.wifiprotect.MainTabLayoutActivity;
import com.brirarex.wifiprotect.SplashActivity;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    @Test
    public void start() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.READ_PHONE_STATE,
                permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_FINE_LOCATION);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brirarex.fk");
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long end = System.currentTimeMillis() + 30000;
        while (!(activity instanceof MainTabLayoutActivity) && tick(end)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = Robolectric.buildActivity(Class.forName(
                    next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        // Settled: no AsyncTask runs, texts unchanged for 0.5 s.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        String texts = "";
        long settled = System.currentTimeMillis();
        while (System.currentTimeMillis() - settled < 500 && tick(end)) {
            StringBuilder now = new StringBuilder();
            collect(activity.getWindow().getDecorView(), now);
            if (!texts.contentEquals(now) || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
                settled = System.currentTimeMillis();
            texts = now.toString();
        }
        System.out.print(texts);
    }

    private static boolean tick(long end) throws InterruptedException {
        if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(5);
        return true;
    }

    private static void collect(View v, StringBuilder texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).length() > 0)
            texts.append(((TextView) v).getText()).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
