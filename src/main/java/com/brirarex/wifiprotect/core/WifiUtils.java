/*
 * Collects the addressing details of the current Wi-Fi connection into a WifiInterface, and builds
 * display names for devices seen on the network. checkWifi is the entry point. It returns null
 * unless Wi-Fi is connected and has a BSSID, then fills the gateway, netmask, local IP and MAC
 * from the Android Wi-Fi and DHCP services, using getWlan0Mac for the MAC. When DHCP reports a
 * zero netmask or a zero local address, it hands the same object to getIpFromIfconfig, which
 * parses ifconfig output instead. getVendor is separate: it names a Device from a vendor lookup by
 * MAC plus a reverse-DNS host name, and stores that name on the device.
 */
package com.brirarex.wifiprotect.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.brirarex.wifiprotect.data.Device;
import com.brirarex.wifiprotect.network.JsonRequestBuilder;
import com.brirarex.wifiprotect.json.api.ManufactureResponse;
import com.brirarex.wifiprotect.json.command.WifiInterface;

import org.apache.log4j.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;

public class WifiUtils {
    private static Logger log = Logger.getLogger(WifiUtils.class);

    private static WifiInterface getIpFromIfconfig(WifiInterface wifiIf) {
        String[] network_interfaces = {
                "wlan0",
                "eth0"
        };

        Process process = null;
        for (String inter : network_interfaces) {
            try {
                process = Runtime.getRuntime().exec("ifconfig " + inter);
                InputStream is = process.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    log.info(line);

                    String[] arr = line.split("\\s+");

                    // Stopping at arr.length - 2 keeps i + 2 inside the array, so a matched
                    // address always has a netmask token to read.
                    for (int i = 0; i < arr.length - 2; i++) {
                        // An IPv4 address, optionally with a "label:" prefix; the netmask follows two tokens later
                        if (arr[i].matches("(.)*(:)*\\d+\\.\\d+\\.\\d+\\.\\d+")) {
                            String[] tmp;
                            tmp = arr[i].split(":");

                            if (tmp.length == 2) {
                                wifiIf.setLocalhostIP(tmp[1]);
                            } else {
                                wifiIf.setLocalhostIP(tmp[0]);
                            }

                            i = i + 2;
                            tmp = arr[i].split(":");

                            if (tmp.length == 2) {
                                wifiIf.setNetmask(tmp[1]);
                            } else {
                                wifiIf.setNetmask(tmp[0]);
                            }

                            wifiIf.setInterfaceName(inter);
                            wifiIf.setiNetmask(IpAddressUtils.ipToInt(wifiIf.getNetmask()));
                            wifiIf.setiLocalhostIP(IpAddressUtils.ipToInt(wifiIf.getLocalhostIP()));

                            log.info("ip: " + wifiIf.getLocalhostIP() + "; netmask: " + wifiIf.getNetmask());
                            return wifiIf;
                        }
                    }
                }
            } catch (Exception e) {
                log.error(e.getMessage());
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        log.warn("can't get ip address.");
        return null;
    }

    /**
     * Formats wlan0's hardware address as six upper-case hex pairs joined by colons. It returns
     * null when the interface is absent, the address is not six bytes, or a SocketException
     * occurs.
     */
    private static String getWlan0Mac() {
        String strMacAddr = null;

        try {
            NetworkInterface intf;
            intf = NetworkInterface.getByName("wlan0");
            if (intf != null) {
                byte[] macBytes = intf.getHardwareAddress();

                if ((macBytes != null) && (macBytes.length == 6)) {
                    StringBuilder stringBuilder = new StringBuilder(18);
                    for (byte b : macBytes) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(':');
                        }
                        stringBuilder.append(String.format("%02X", b));
                    }
                    strMacAddr = stringBuilder.toString();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    /**
     * Returns null when Wi-Fi is not connected, when the BSSID is null, or when resolving the
     * local address fails. The gateway MAC is the access point's BSSID in upper case. DHCP values
     * are kept both as Android's raw ints and as dotted strings.
     */
    public static WifiInterface checkWifi(Context context) {
//        Get an instance of the internal interface properties
        WifiInterface wifiIf;

//        Check the Wifi state of the device
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

//        If WiFi is not connected return null.
        if (!networkInfo.isConnected()) {
            log.error("checkWifi: wifi not connected.");
            return null;
        }

//        Get reference to the WifiManager
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();

        if (wifiInfo.getBSSID() == null) {
            log.error("checkWifi: BSSID is null.");
            return null;
        }
        wifiIf = new WifiInterface();

        // The MAC read directly from wlan0 is preferred; WifiInfo.getMacAddress is used only when
        // that read yields null.
        String mac = getWlan0Mac();

        if (mac == null) {
            mac = wifiInfo.getMacAddress().toUpperCase(Locale.getDefault());
        }

        String gatewayHardwareAddress = wifiInfo.getBSSID().toUpperCase(Locale.getDefault());
        DhcpInfo dhcp = wifi.getDhcpInfo();

//        Gets the IP of the gateway (router) we are connected to, in the raw int format and also formatted.
        int iGateway = dhcp.gateway;
        String Gateway = Formatter.formatIpAddress(dhcp.gateway);
        int iNetmask = dhcp.netmask;
        String Netmask = Formatter.formatIpAddress(dhcp.netmask);
        int iLocalhost = wifiInfo.getIpAddress();

        // wlan0 is a default; it is replaced below by the display name of the interface that owns
        // the local IP, when that lookup finds one.
        wifiIf.setInterfaceName("wlan0");
        wifiIf.setGatewayIP(Gateway);
        wifiIf.setiGateway(iGateway);
        wifiIf.setGatewayMAC(gatewayHardwareAddress);
        wifiIf.setiNetmask(iNetmask);
        wifiIf.setNetmask(Netmask);
        wifiIf.setiLocalhostIP(iLocalhost);
        wifiIf.setMacAddr(mac);

        // A zero netmask or zero local IP is treated as missing, so the values come from ifconfig
        // instead. That path can return null, and checkWifi then returns null.
        if (iNetmask != 0 && iLocalhost != 0) {
            String ip = Formatter.formatIpAddress(iLocalhost);
            wifiIf.setLocalhostIP(ip);
            try {
                NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
                if (networkInterface != null) {
                    wifiIf.setInterfaceName(networkInterface.getDisplayName());
                } else {
                    log.warn("checkWifi: NetworkInterface.getByInetAddress return null.");
                }
            } catch (UnknownHostException exception) {
//                Handle failure to get or use the localhost's internet address
                log.error("checkWifi: error getting localhost's InetAddress", exception);
                return null;
            } catch (SocketException exception) {
//                Handle exception on getting interface name
                log.error("checkWifi: error getting wifi network interface", exception);
                return null;
            }
        } else {
            log.warn("checkWifi: dhcp.netmask=" + iNetmask + ",localhost=" + iLocalhost);
            // getIpFromIfconfig writes into this same object, so the gateway and MAC set above are
            // kept.
            wifiIf = getIpFromIfconfig(wifiIf);
        }
        return wifiIf;
    }

    /**
     * Returns the device's name, building and storing one only when the name is null or empty. The
     * built name is the first vendor from the /device/vendor/ request for the MAC (or ""), then a
     * space and the host name with ".lan" removed. A host name starting with "android" becomes
     * "Android". With no vendor and host "android-1.lan", the name is " Android".
     */
    public static String getVendor(Device dev) {
        String name;

        if (dev.getName() == null || dev.getName().length() <= 0) {
            String domain_name = null;
            try {
                InetAddress addr = InetAddress.getByName(dev.getIpAddress());
                // When no name is found, getHostName gives back the IP text; the equalsIgnoreCase
                // check below keeps that out of the name.
                domain_name = addr.getHostName();
            } catch (UnknownHostException e) {
                log.error("get hostname fail", e);
            }

            JsonRequestBuilder<ManufactureResponse> builder = new JsonRequestBuilder<ManufactureResponse>();
            ManufactureResponse resp = builder.setUrl("/device/vendor/?mac_addrs=" + dev.getMacAddress()).setResponseType(ManufactureResponse.class).get();
            name = null;
            if (resp != null) {
                ManufactureResponse.Results[] results = resp.getResults();
                if (results.length > 0) {
                    ManufactureResponse.Results r = results[0];
                    name = r.getVendor();
                }
            }
            if (name == null) {
                name = "";
            }
            if (domain_name != null) {
                domain_name = domain_name.replace(".lan", "");

                if (domain_name.startsWith("android")) {
                    domain_name = "Android";
                }

                if (!domain_name.equalsIgnoreCase(dev.getIpAddress())) {
                    name += " " + domain_name;
                }
            }
            // Once the name is stored, later calls take the else branch and skip both network
            // lookups.
            dev.setName(name);
        } else {
            name = dev.getName();
        }
        return name;
    }
}
