/*
 * Builds the main screen: it makes sure a random unique_id preference exists, sets up two tabs and
 * picks one from the "tab" extra, sends six buttons to other screens, and starts a background
 * WifiTask. WifiTask reads the current WiFi, then looks up or creates the gateway's Device row
 * through the DatabaseHelper opened here. It names the device's vendor, saves the row, and shows
 * the result in txtWifiInfo on the main thread. The helper is released in onDestroy.
 */
package com.brirarex.wifiprotect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.brirarex.fk.R;
import com.brirarex.wifiprotect.core.WifiUtils;
import com.brirarex.wifiprotect.data.DatabaseHelper;
import com.brirarex.wifiprotect.data.Device;
import com.brirarex.wifiprotect.json.command.WifiInterface;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * The main screen: a WiFi tab with this network and its router, and an App Wall tab. The int
 * extra "tab" picks the tab (0 WiFi, 1 App Wall).
 */
public class MainTabLayoutActivity extends AppCompatActivity implements View.OnClickListener {
    Logger log = Logger.getLogger(MainTabLayoutActivity.class);
    private DatabaseHelper dbHelper;
    private TextView txtWifiInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The id is created once and kept across launches; a stored empty string counts as missing
        // and is replaced.
        if (sharedPref.getString("unique_id", "").isEmpty()) {
            sharedPref.edit().putString("unique_id", UUID.randomUUID().toString()).apply();
        }

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("wifi").setIndicator(getString(R.string.tab_wifi))
                .setContent(R.id.tabWifi));
        tabHost.addTab(tabHost.newTabSpec("appwall").setIndicator(getString(R.string.tab_app_wall))
                .setContent(R.id.tabAppWall));
        // A missing extra gives tab 0, the WiFi tab; any other value goes to TabHost as it is.
        tabHost.setCurrentTab(getIntent().getIntExtra("tab", 0));

        // Each id must exist in activity_main_tab, because findViewById's result is used with no
        // null check.
        int[] buttons = {R.id.btnSpeed, R.id.btnNews, R.id.btnSettings, R.id.btnShare,
                R.id.btnSoushu8, R.id.btnPointExchange};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        txtWifiInfo = (TextView) findViewById(R.id.txtWifiInfo);
        // A failed open is only logged, and dbHelper stays null.
        try {
            dbHelper = DatabaseHelper.getInstance(this);
        } catch (SQLException e) {
            log.error("open database fail", e);
        }
        // Started last, after txtWifiInfo and dbHelper are set, because the task reads both.
        new WifiTask().execute();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnSpeed:
                intent = new Intent(this, SpeedActivity.class);
                break;
            case R.id.btnNews:
                intent = new Intent(this, ToutiaoActivity.class);
                break;
            case R.id.btnSettings:
                intent = new Intent(this, SettingsActivity.class);
                break;
            case R.id.btnShare:
                // While ShareActivity.canShareNow says no, sharing is refused with a toast and no
                // screen starts.
                if (!ShareActivity.canShareNow()) {
                    Toast.makeText(this, R.string.share_later, Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(this, ShareActivity.class);
                intent.putExtra("Content", getString(R.string.app_desc));
                intent.putExtra("Title", getString(R.string.app_name));
                break;
            case R.id.btnSoushu8:
                intent = new Intent(this, Soushu8Activity.class);
                break;
            case R.id.btnPointExchange:
                intent = new Intent(this, PointExchangeActivity.class);
                break;
            // A view id that is not in the list starts nothing.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the getInstance call in onCreate and is skipped when that call threw; nulling
        // dbHelper limits this to one release per screen.
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }

    private class WifiTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread. A null from checkWifi ends the task with null, and
            // onPostExecute shows that as not connected.
            WifiInterface wifiIf = WifiUtils.checkWifi(MainTabLayoutActivity.this);
            if (wifiIf == null) {
                return null;
            }
            // Stays empty when the database step fails, so the info text still appears with a
            // blank router name.
            String router = "";
            try {
                Dao<Device, String> dao = dbHelper.getDeviceDao();
                // The gateway MAC is the row key, so each router is stored once and found again on
                // later launches.
                Device dev = dao.queryForId(wifiIf.getGatewayMAC());
                // A router not seen before gets a new Device with its MAC and IP; a known one
                // keeps its stored fields, including its old IP.
                if (dev == null) {
                    dev = new Device();
                    dev.setMacAddress(wifiIf.getGatewayMAC());
                    dev.setIpAddress(wifiIf.getGatewayIP());
                }
                router = WifiUtils.getVendor(dev);
                // Saved after getVendor, so anything getVendor sets on dev is stored too;
                // createOrUpdate inserts the row or replaces the one with the same MAC.
                dao.createOrUpdate(dev);
            } catch (SQLException e) {
                log.error("router device fail", e);
            }
            // The argument order must match the wifi_info placeholders: local IP, own MAC,
            // netmask, gateway IP, gateway MAC, router.
            return getString(R.string.wifi_info, wifiIf.getLocalhostIP(), wifiIf.getMacAddr(),
                    wifiIf.getNetmask(), wifiIf.getGatewayIP(), wifiIf.getGatewayMAC(), router);
        }

        @Override
        protected void onPostExecute(String info) {
            // Runs on the main thread, which is where the text view can be changed.
            txtWifiInfo.setText(info != null ? info : getString(R.string.wifi_not_connected));
        }
    }
}
