/*
 * Tests SpeedActivity's speed test. The first test lets the run that starts on opening finish,
 * checks the format of the speed text, then starts a new run with the button. The second cancels
 * the running task and swaps in a new instance of the task's own class, built through its
 * constructor that takes the activity. It then feeds showSpeed, updateProgress and the task's
 * private calcProgress with chosen values and reads private fields by reflection.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.widget.Button;
import android.widget.TextView;

import com.brirarex.fk.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    @Before
    public void setUp() {
        stubs.StubServer.start();
    }

    static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * A run is over once the button is enabled again and shows the restart label.
     */
    static void waitForRestart(SpeedActivity a, Button b) {
        String restart = a.getString(R.string.str_btn_speed_restart);
        Wait.until("restart", () -> b.isEnabled() && restart.equals(b.getText().toString()));
    }

    @Test
    public void openingRunsTestShowsAverageAndRestarts() {
        SpeedActivity a = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        Button b = a.findViewById(R.id.buttonTestSpeed);
        TextView speed = a.findViewById(R.id.txtCurDownloadSpeed);
        waitForRestart(a, b);
        String shown = speed.getText().toString();
        // Two decimals and a nonzero value show that a real measurement was taken.
        assertTrue(shown, shown.matches("\\d+\\.\\d\\d MB/s") && !shown.equals("0.00 MB/s"));
        assertEquals(a.getString(R.string.str_label_download_speed),
                ((TextView) a.findViewById(R.id.lblCurDownloadSpeed)).getText().toString());

        b.performClick();
        assertFalse(b.isEnabled());
        assertEquals(a.getString(R.string.str_btn_speed_ing), b.getText().toString());
        waitForRestart(a, b);
        assertTrue(speed.getText().toString().matches("\\d+\\.\\d\\d MB/s"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void dialAngleAverageAndProgress() throws Exception {
        SpeedActivity a = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        Field taskField = field(SpeedActivity.class, "speedTask");
        ((AsyncTask<?, ?, ?>) taskField.get(a)).cancel(true);
        Class<?> taskClass = taskField.getType();
        // The constructor takes the SpeedActivity, so the instance is built with the activity
        // passed in.
        Constructor<?> k = taskClass.getDeclaredConstructor(SpeedActivity.class);
        k.setAccessible(true);
        Object task = k.newInstance(a);
        taskField.set(a, task);

        Field angle = field(SpeedActivity.class, "currentAngle");
        // Pairs of KB/s and the expected needle angle in degrees: 0 gives −120, 256 gives −90, 768
        // gives −45, 5120 gives 0, 76800 gives 105, 102400 gives 120, and 500000 stays at 120. The
        // steps are uneven, so the dial is not linear in speed.
        float[][] cases = {{0, -120}, {256, -90}, {768, -45}, {5120, 0}, {76800, 105},
                {102400, 120}, {500000, 120}};
        for (float[] c : cases) {
            a.showSpeed(c[0]);
            assertEquals("angle for " + c[0], c[1], angle.getFloat(a), 0.01f);
        }
        TextView speed = a.findViewById(R.id.txtCurDownloadSpeed);
        // 500000 / 1024 = 488.28125, shown as 488.28 MB/s.
        assertEquals("500000 KB/s", "488.28 MB/s", speed.getText().toString());

        // Only 0 and 100 change the state: 0 resets the text, 100 shows the average of the samples.
        Button b = a.findViewById(R.id.buttonTestSpeed);
        // The samples live on the new task; their average (1024 + 3072) / 2 = 2048 KB/s is shown
        // as 2.00 MB/s.
        List<Float> samples = (List<Float>) field(taskClass, "speedSamples").get(task);
        samples.add(1024f);
        samples.add(3072f);
        a.updateProgress(0);
        assertEquals("0 MB/s", speed.getText().toString());
        // The button is disabled by hand to show that 99 leaves it alone.
        b.setEnabled(false);
        a.updateProgress(99);
        assertEquals("0 MB/s", speed.getText().toString());
        assertFalse(b.isEnabled());
        a.updateProgress(100);
        assertEquals("2.00 MB/s", speed.getText().toString());
        assertTrue(b.isEnabled());
        samples.clear();
        // With no samples, 100 shows 0 MB/s.
        a.updateProgress(100);
        assertEquals("0 MB/s", speed.getText().toString());

        // Each URL has an equal share of the whole progress.
        field(taskClass, "urlCount").setInt(task, 2);
        field(taskClass, "urlIndex").setInt(task, 1);
        Method calc = taskClass.getDeclaredMethod("calcProgress", float.class);
        calc.setAccessible(true);
        assertEquals(75f, (Float) calc.invoke(task, 50f), 0.001f);
        assertEquals(100f, (Float) calc.invoke(task, 100f), 0.001f);
    }
}
