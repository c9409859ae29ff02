/*
 * On API 23 and above the ad is loaded only once three runtime permissions are held, either
 * already or after a request with code 1024; a denial sends the user to the app's settings page
 * and closes this screen. Ad SDK callbacks drive the rest: the placeholder image is hidden when an
 * ad shows, the skip label counts down, and dismissal goes through goToMain. readyToFinish works
 * with onPause and onResume so that moving on to the main screen waits until this activity is in
 * the foreground.
 */
package com.brirarex.wifiprotect;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirarex.fk.R;
import com.brirarex.wifiprotect.core.LogConfigurer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Shows a splash ad before MainTabLayoutActivity. If no ad can load, it goes straight on.
 */
public class SplashActivity extends Activity implements
        SplashADListener {
    Logger log;
    private SplashAD splashAd;
    private ViewGroup splashContainer;
    private TextView skipView;
    private ImageView splashHolder;
    private boolean destroyed = false;
    private final String appId = "YOUR_GDT_APP_ID";//AppID
    private final String posId = "YOUR_GDT_SPLASH_POS_ID";//开屏位置ID
    /**
     * Set true by onResume and by a first goToMain call, and cleared by onPause; goToMain explains
     * how the two paths meet.
     */
    public boolean readyToFinish = false;
    /**
     * When true, the screen just closes without starting MainTabLayoutActivity.
     */
    private boolean switchedBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogConfigurer.configureFileLogging(this);
        // The logger is created only after file logging is configured, and it must exist before
        // checkPermissions logs.
        log = Logger.getLogger(SplashActivity.class);
        setContentView(R.layout.activity_splash);
        splashContainer = (ViewGroup) this.findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            // 如果是Android6.0以下的机器，默认在安装时获得了所有权限，可以直接调用AD的开屏接口
            loadSplashAd(this, splashContainer, skipView, appId, posId, this, 0);
        }
        // Only goToMain reads this flag.
        switchedBack = getIntent().getBooleanExtra("isSwitchedBack", false);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        log.info("checkAndRequestPermission");
        // Only the permissions still missing are collected and requested.
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(permission.WRITE_EXTERNAL_STORAGE);
        }

        if (checkSelfPermission(permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            loadSplashAd(this, splashContainer, skipView, appId, posId, this, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 must match the request code checked in onRequestPermissionsResult.
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean allPermissionsGranted(int[] grantResults) {
        boolean flag = true;
        // An empty result array has no denial in it, so it counts as granted here.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                flag = false;
                log.info("No permission!");
                break;
            }
        }
        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code also takes the denial branch.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            log.info("Permission granted");
            loadSplashAd(this, splashContainer, skipView, appId, posId, this, 0);
        } else {
            Toast.makeText(SplashActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            // Opens this app's own details page in system settings, then closes the splash without
            // going on to the main screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            this.finish();
        }
    }

    private void loadSplashAd(Activity activity,
                              ViewGroup adContainer,
                              View skipContainer,
                              String appId,
                              String posId,
                              SplashADListener listener,
                              int fetchDelay) {
        // Every caller passes this activity as the listener, so the SDK callbacks below arrive on
        // this class; the instance is kept in splashAd.
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, listener, fetchDelay);
    }

    @Override
    public void onADPresent() {
        log.info("SplashADPresent");
        // The placeholder stays visible until an ad actually shows.
        splashHolder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {
        log.info("SplashADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        log.info("SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds; for example 2600 ms shows 3.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        log.info("SplashADDismissed");
        goToMain();
    }

    @Override
    public void onNoAD(AdError error) {
        // This path ignores readyToFinish and switchedBack and always opens MainTabLayoutActivity.
        log.info("LoadSplashADFail, eCode=" + error.getErrorCode());
        startActivity(new Intent(this, MainTabLayoutActivity.class));
        this.finish();
    }

    private void goToMain() {
        // In the foreground the flag is already true from onResume, so dismissal leaves at once.
        // If the activity was paused the flag is false: the first call only sets it, and the next
        // onResume sees it and calls back in to leave.
        if (readyToFinish) {
            if (!switchedBack)
                startActivity(new Intent(this, MainTabLayoutActivity.class));
            this.finish();
        } else
            readyToFinish = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while in the background, so a dismissal then is put off instead of starting the
        // next screen.
        readyToFinish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (readyToFinish) {
            goToMain();
        }
        // Set after the check, so the first resume only arms the flag.
        readyToFinish = true;
    }

    /**
     * 开屏页屏蔽返回键和Home键
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
