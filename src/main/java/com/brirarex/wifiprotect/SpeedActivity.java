/*
 * Runs a download speed test against one fixed URL and shows the result on a needle gauge and a
 * text readout. A click on the test button, also fired once from onCreate, starts SpeedTestTask on
 * the thread pool. Its background loop hands each URL to the downloader and checks once a second
 * until a download callback leaves the RUNNING state. Callbacks publish (percent, speed) pairs,
 * which onProgressUpdate forwards on the UI thread to updateProgress and showSpeed. A progress of
 * exactly 100 ends the test: the text switches to the average of the collected samples and the
 * button is enabled again for a restart.
 */
package com.brirarex.wifiprotect;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.brirarex.fk.R;
import com.brirarex.wifiprotect.core.BannerAd;
import com.brirarex.wifiprotect.core.SwitchPrefs;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.log4j.Logger;

public class SpeedActivity extends DonatableActivity {
    Logger log = Logger.getLogger(SpeedActivity.class);
    /**
     * Needle angle in degrees where the last animation ended; each new animation starts here, and
     * -120 matches a speed of 0 on the scale below.
     */
    private float currentAngle = -120;
    private ImageView pointerView;
    private RotateAnimation pointerAnimation;
    private TextView speedText;
    private Button testButton;
    /**
     * Task of the latest run; setTestFinished reads its samples and onDestroy cancels it.
     */
    private SpeedTestTask speedTask = null;
    /**
     * Nine thresholds placed 30 degrees apart on the gauge; speedToAngle interpolates linearly
     * between neighbours, so the scale is uneven in speed but even in angle.
     */
    private static final float[] speedSteps = {0, 256, 512, 1024, 5 * 1024, 10 * 1024,
            20 * 1024, 50 * 1024, 100 * 1024};

    // speed (KB/s): 0     256   512   1024  5120  10240  20480  51200  102400
    // angle:        -120  -90   -60   -30   0     30     60     90     120
    private long animationDuration = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);

        pointerView = (ImageView) findViewById(R.id.imageViewPointer);
        speedText = (TextView) findViewById(R.id.txtCurDownloadSpeed);
        testButton = (Button) findViewById(R.id.buttonTestSpeed);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
        }

        if (SwitchPrefs.isAdEnabled(this)) {
            new BannerAd(this, R.id.speed_bannerContainer);
        }

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needle and text go back to zero before starting, so a restart does not begin
                // from the previous result.
                showSpeed(0);
                updateProgress(0);
                try {
                    URL url = new URL("http://qd.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk");
                    speedTask = new SpeedTestTask();
                    // The pool executor keeps this test from waiting behind other AsyncTasks
                    // queued on the default serial executor.
                    speedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url); //multithread, next line will excute immediately
                    // The button stays disabled until setTestFinished(true) enables it again, so
                    // this button can start only one run at a time.
                    testButton.setEnabled(false);
                    testButton.setText(getResources().getText(R.string.str_btn_speed_ing));

                } catch (IOException e) {
                    // The URL constructor's MalformedURLException is an IOException, so a bad
                    // literal lands here and no task starts.
                    e.printStackTrace();
                }
            }
        });
        showSpeed(0);
        updateProgress(0);
        // The test starts by itself when the screen opens, through the same click handler.
        testButton.performClick();
        ButterKnife.bind(this);

        bindDonateButton();
    }



    @Override
    protected void onDestroy() {
        log.info("onDestroy is called");
        super.onDestroy();
        // cancel(true) interrupts the worker thread; the sleep in runSpeedTest then throws and the
        // loop returns, so no more progress is published.
        if (speedTask != null && speedTask.getStatus() != AsyncTask.Status.FINISHED)
            speedTask.cancel(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity, and the item is still passed on to the superclass
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * States of one URL inside SpeedTestTask: PENDING before the run, RUNNING while its download
     * is awaited, SUCCESS or ERROR once a callback ends it.
     */
    public enum TestState {
        PENDING,
        RUNNING,
        SUCCESS,
        ERROR
    }

    private class SpeedTestTask extends AsyncTask<URL, Float, Void> {
        private b.a.b.d_2 downloader;
        /**
         * urlCount and urlIndex let calcProgress scale each URL's own 0 to 100 percent into its
         * share of the whole run.
         */
        private int urlCount = 1;
        private int urlIndex = 0;
        /**
         * Final speed per URL, added only by the completion callback; setTestFinished averages
         * these on the UI thread.
         */
        private ArrayList<Float> speedSamples = new ArrayList<>();
        /**
         * Written by the download callbacks and polled by the loop below; any value other than
         * RUNNING ends the wait.
         */
        private TestState taskState = TestState.PENDING;

        public ArrayList<Float> getSpeedSamples() {
            return speedSamples;
        }


        protected Void runSpeedTest(URL... urls) {
            downloader = new b.a.b.d_2();
            downloader.a(5000);
            downloader.a(new b.a.b.a.a_2() {

                @Override
                public void a(b.a.b.c_2 result) {
                    // The value is divided by 1024 before it is stored and shown; showSpeed
                    // divides by 1024 once more to print MB/s.
                    float speed = result.a().floatValue();
                    float speedKB = speed / 1024.0f;
                    speedSamples.add(speedKB);
                    // Passing 100 marks this URL as done; with one URL this gives exactly 100,
                    // which updateProgress treats as the end of the test.
                    float percent = calcProgress(100.0f);
                    publishProgress(percent, speedKB);
                    taskState = TestState.SUCCESS;
                }

                @Override
                public void b(b.a.b.c_2 result) {
                }

                @Override
                public void a(float percent, b.a.b.c_2 result) {
                    // This URL's own percent is scaled into overall progress before it is
                    // published.
                    percent = calcProgress(percent);
                    publishProgress(percent, result.a().floatValue() / 1024.0f);
                }

                @Override
                public void b(float percent, b.a.b.c_2 result) {
                }

                @Override
                public void a(b.a.b.b.a_2 e, String message) {
                    log.error("Download error " + e + " : " + message);

                    // An error still reports full progress so the screen finishes and the button
                    // comes back, with speed 0 and no sample recorded.
                    float percent = calcProgress(100.0f);
                    publishProgress(percent, 0f);

                    taskState = TestState.ERROR;
                }

                @Override
                public void b(b.a.b.b.a_2 e, String message) {
                }

                @Override
                public void a() {
                    // Handled like an error: full progress, zero speed, no sample.
                    float percent = calcProgress(100.0f);
                    publishProgress(percent, 0f);

                    taskState = TestState.ERROR;
                }
            });
            // Results and position are reset at the start of every run.
            speedSamples.clear();
            urlCount = urls.length;
            urlIndex = 0;
            while (urlIndex < urlCount) {
                //download speed update every 1000ms
                taskState = TestState.RUNNING;
                // Only host and path are passed on, so the URL's scheme, port and query play no
                // part here.
                downloader.a(urls[urlIndex].getHost(),
                        urls[urlIndex].getPath(), 1000);
                // Blocks this background thread, checking once a second, until a callback sets
                // SUCCESS or ERROR; a result that arrives mid-second is seen at the next check.
                while (taskState == TestState.RUNNING)
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt, such as the one from cancel(true) in onDestroy, ends the
                        // run with no further progress.
                        downloader.b();
                        return null;
                    }
                urlIndex++;
            }
            log.info("SpeedTestTask doinbackground is over");
            return null;
        }

        @Override
        protected Void doInBackground(URL... params) {
            return runSpeedTest(params);
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            // onProgressUpdate runs on the UI thread, so all view changes happen from here and not
            // from the download callbacks.
            publishSpeed(values);
        }

        protected void publishSpeed(Float... values) {
            // intValue truncates, so 99.9 percent becomes 99; only an exact 100 reaches
            // setTestFinished(true).
            SpeedActivity.this.updateProgress(values[0].intValue());
            SpeedActivity.this.showSpeed(values[1]);

        }

        protected float calcProgress(float percent) {
            // Example with 2 URLs, second URL (index 1) at 50 percent: 100 / 2 * 1 + 50 / 2 = 50 +
            // 25 = 75.
            return 100.0f / urlCount * urlIndex + percent / urlCount;
        }

    }

    public void showSpeed(float speed) {
        // The speed is printed in MB/s with two decimals; for example 2560 gives "2.50 MB/s".
        speedText.setText(String.format(Locale.CHINA, "%.2f MB/s", speed / 1024.0f));
        float nextAngle = speedToAngle(speed);

        // An unfinished animation is cancelled so the new one replaces it instead of competing for
        // the same view.
        if (pointerAnimation != null && !pointerAnimation.hasEnded())
            pointerAnimation.cancel();
        // The rotation pivots at the horizontal centre of the pointer image and a fixed fraction
        // down its height.
        pointerAnimation = new RotateAnimation(currentAngle, nextAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.836012839f);
        pointerAnimation.setFillAfter(true); // Needed to keep the result of the animation
        pointerAnimation.setDuration(animationDuration);
        pointerView.startAnimation(pointerAnimation);

        // Kept so the next animation starts where this one stops.
        currentAngle = nextAngle;
    }

    public void updateProgress(int progress) {
        // Only the two end points act; every progress value between them changes nothing here.
        if (progress == 100)
            setTestFinished(true);
        else if (progress == 0)
            setTestFinished(false);
    }

    public void setTestFinished(boolean finished) {
        if (finished) {
            if (speedTask != null) {
                TextView label = (TextView) findViewById(R.id.lblCurDownloadSpeed);
                label.setText(getString(R.string.str_label_download_speed));
                // No samples means no URL completed, so the readout shows zero.
                if (speedTask.getSpeedSamples().size() == 0) {
                    speedText.setText("0 MB/s");
                } else {
                    // Example: samples 1024 and 3072 average to 2048, printed as "2.00 MB/s".
                    float averageSpeed = 0.0f;
                    for (int i = 0; i < speedTask.getSpeedSamples().size(); i++)
                        averageSpeed += speedTask.getSpeedSamples().get(i);
                    averageSpeed /= speedTask.getSpeedSamples().size();
                    speedText.setText(String.format(Locale.CHINA, "%.2f MB/s", averageSpeed / 1024.0f));
                }
            }
            testButton.setEnabled(true);
            testButton.setText(getResources().getText(R.string.str_btn_speed_restart));
            // The donate prompt follows every finished test, whether or not it succeeded.
            donate();
        } else {
            speedText.setText("0 MB/s");
        }

    }

    private float speedToAngle(float speed) {
        // Speeds at or above the top step pin the needle at 120 degrees; this also keeps i + 1
        // inside the array below.
        if (speed >= 100 * 1024)
            return 120;
        else {
            float speedKB = speed;
            int i;
            // Scans from the top for the highest step that is not above the speed.
            for (i = speedSteps.length - 1; i >= 0; i--) {
                if (speedKB >= speedSteps[i])
                    break;
            }
            // Only a negative speed leaves i below 0.
            if (i < 0)
                return 0;
            else
                return 30 * ((speedKB - speedSteps[i]) / (speedSteps[i + 1] - speedSteps[i]) + i) - 120;
        }
    }

}
