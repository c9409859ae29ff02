/*
 * Value holder that WifiUtils.checkWifi fills and MainTabLayoutActivity's WifiTask reads for the
 * info text. Some addresses are kept twice, as text and as the int that IpAddressUtils.ipToInt
 * gives, with the first octet in the low byte. Nothing here keeps the two forms in step, so
 * whoever writes one form must also set the other.
 */
package com.brirarex.wifiprotect.json.command;

/**
 * The WiFi interface as WifiUtils.checkWifi reads it: addresses as text and as DhcpInfo-style ints.
 */
public class WifiInterface {
    private String interfaceName;
    private String localhostIP;
    private int iLocalhostIP;
    private String netmask;
    private int iNetmask;
    private String gatewayIP;
    private int iGateway;
    /**
     * WifiTask uses this as the Device row key.
     */
    private String gatewayMAC;
    private String macAddr;

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getLocalhostIP() {
        return localhostIP;
    }

    public void setLocalhostIP(String localhostIP) {
        this.localhostIP = localhostIP;
    }

    public int getiLocalhostIP() {
        return iLocalhostIP;
    }

    public void setiLocalhostIP(int iLocalhostIP) {
        this.iLocalhostIP = iLocalhostIP;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setiNetmask(int iNetmask) {
        this.iNetmask = iNetmask;
    }

    public String getGatewayIP() {
        return gatewayIP;
    }

    public void setGatewayIP(String gatewayIP) {
        this.gatewayIP = gatewayIP;
    }

    public void setiGateway(int iGateway) {
        this.iGateway = iGateway;
    }

    public String getGatewayMAC() {
        return gatewayMAC;
    }

    public void setGatewayMAC(String gatewayMAC) {
        this.gatewayMAC = gatewayMAC;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }
}
