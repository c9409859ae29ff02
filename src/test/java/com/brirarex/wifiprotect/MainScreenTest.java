/*
 * Robolectric tests of the WiFi tab and its helpers. The wifi helper fakes a connection through
 * the connectivity and WiFi manager shadows, and start waits until the info text leaves its
 * checking state. The tests cover the info text, the tab choice and unique_id, and the stored
 * router Device. They also cover WifiUtils.checkWifi's branches, WifiUtils.getVendor's naming, and
 * the DatabaseHelper upgrade that empties the devices table.
 */
package com.brirarex.wifiprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.widget.TabHost;
import android.widget.TextView;

import com.brirarex.fk.R;
import com.brirarex.wifiprotect.core.IpAddressUtils;
import com.brirarex.wifiprotect.core.WifiUtils;
import com.brirarex.wifiprotect.data.DatabaseHelper;
import com.brirarex.wifiprotect.data.Device;
import com.brirarex.wifiprotect.json.command.WifiInterface;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The gateway MAC for most tests; the tests expect the vendor lookup to give a known vendor
     * name for it.
     */
    private static final String PI = "B8:27:EB:12:34:56";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        stubs.StubServer.start();
    }

    /** Gives Robolectric a WiFi connection: gateway 192.168.1.1, this phone at ip. */
    private WifiInfo wifi(boolean connected, String bssid, String ip, int netmask) throws Exception {
        // Both the connectivity state and the WiFi manager are faked, and the connected flag
        // drives both the detailed state and isConnected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The BSSID serves as the gateway MAC; checkWifiBranches expects a null one to make
        // checkWifi return null.
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0101A8C0;
        dhcp.netmask = netmask;
        WifiManager wm = app.getSystemService(WifiManager.class);
        shadowOf(wm).setConnectionInfo(info);
        shadowOf(wm).setDhcpInfo(dhcp);
        return info;
    }

    private String start(ActivityController<MainTabLayoutActivity> c) {
        TextView txt = c.setup().get().findViewById(R.id.txtWifiInfo);
        String checking = app.getString(R.string.wifi_checking);
        // Waits for any text other than wifi_checking, which the view holds until WifiTask's
        // result is shown.
        Wait.until("wifi info", () -> !checking.contentEquals(txt.getText()));
        return txt.getText().toString();
    }

    @Test
    public void wifiTabShowsRouterAndKeepsIt() throws Exception {
        // The BSSID is given in lower case, but the checks below expect upper-case PI on screen
        // and as the row key, so the MAC must be upper-cased along the way.
        wifi(true, PI.toLowerCase(), "192.168.1.23", 0x00FFFFFF);
        ActivityController<MainTabLayoutActivity> first = Robolectric.buildActivity(
                MainTabLayoutActivity.class, new Intent(app, MainTabLayoutActivity.class));
        String shown = start(first);
        // Each value must appear in the wifi_info text: own IP, mask, gateway IP, gateway MAC and
        // vendor.
        for (String s : new String[]{"192.168.1.23", "255.255.255.0", "192.168.1.1", PI, "Raspberry Pi Foundation"})
            assertTrue(shown, shown.contains(s));
        assertEquals(0, ((TabHost) first.get().findViewById(R.id.tabHost)).getCurrentTab());
        String id = PreferenceManager.getDefaultSharedPreferences(app).getString("unique_id", "");
        assertFalse(id.isEmpty());

        ActivityController<MainTabLayoutActivity> second = Robolectric.buildActivity(MainTabLayoutActivity.class,
                new Intent(app, MainTabLayoutActivity.class).putExtra("tab", 1));
        start(second);
        assertEquals(1, ((TabHost) second.get().findViewById(R.id.tabHost)).getCurrentTab());
        // The second launch must reuse the stored id, not make a new one.
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(app).getString("unique_id", ""));
        // Both screens are destroyed first, so each releases its helper before the row is read
        // through a fresh getInstance.
        first.destroy();
        second.destroy();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // The stored name must be the vendor that WifiTask's getVendor call produced before
        // saving.
        assertEquals("Raspberry Pi Foundation", db.getDeviceDao().queryForId(PI).getName());
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void checkWifiBranches() throws Exception {
        // Disconnected, and then connected with no BSSID: both cases must give null.
        wifi(false, PI, "192.168.1.23", 0x00FFFFFF);
        assertNull(WifiUtils.checkWifi(app));
        wifi(true, null, "192.168.1.23", 0x00FFFFFF);
        assertNull(WifiUtils.checkWifi(app));

        WifiInfo info = wifi(true, PI, "192.168.1.23", 0x00FFFFFF);
        WifiInterface w = WifiUtils.checkWifi(app);
        assertEquals("192.168.1.23", w.getLocalhostIP());
        // The int form must equal what WifiInfo reports for the same address, which is also
        // ipToInt's result.
        assertEquals(info.getIpAddress(), w.getiLocalhostIP());
        assertEquals(info.getIpAddress(), IpAddressUtils.ipToInt("192.168.1.23"));
        assertEquals("10.0.255.7", Formatter.formatIpAddress(IpAddressUtils.ipToInt("10.0.255.7")));

        // With a zero DHCP netmask, the address and mask must match the first line of ifconfig
        // wlan0 on the machine running the test, so that command and interface must exist there.
        wifi(true, PI, "192.168.1.23", 0);
        w = WifiUtils.checkWifi(app);
        Process p = new ProcessBuilder("ifconfig", "wlan0").start();
        String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        assertTrue(line, line.contains(" " + w.getLocalhostIP() + " mask " + w.getNetmask() + " "));
        // Even on this path, the int form must agree with ipToInt on the text form.
        assertEquals(IpAddressUtils.ipToInt(w.getLocalhostIP()), w.getiLocalhostIP());
    }

    @Test
    public void vendorNaming() {
        assertEquals("Raspberry Pi Foundation router", WifiUtils.getVendor(device(PI, "router.lan", null)));
        assertEquals(" Android", WifiUtils.getVendor(device("11:22:33:44:55:66", "127.0.0.2", null)));
        assertEquals("kitchen", WifiUtils.getVendor(device(PI, "127.0.0.2", "kitchen")));
    }

    private static Device device(String mac, String ip, String name) {
        Device d = new Device();
        d.setMacAddress(mac);
        d.setIpAddress(ip);
        d.setName(name);
        return d;
    }

    @Test
    public void upgradeDropsDevices() throws Exception {
        // Uses a fresh helper rather than getInstance, and closes it at the end.
        DatabaseHelper db = new DatabaseHelper(app);
        Dao<Device, String> dao = db.getDeviceDao();
        dao.create(device(PI, "192.168.1.1", "router"));
        // countOf must then succeed and return 0, so the upgrade from 1 to 2 must leave an empty
        // devices table, not a missing one.
        db.onUpgrade(db.getWritableDatabase(), db.getConnectionSource(), 1, 2);
        assertEquals(0, dao.countOf());
        db.close();
    }
}
