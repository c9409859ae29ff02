package com.brirarex.wifiprotect.core;

public class IpAddressUtils {
    /**
     * "a.b.c.d" as an int with a in the low byte, the form of DhcpInfo and WifiInfo; 0 when the
     * text is not a dotted IPv4 address.
     */
    public static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int result = 0;
        try {
            for (int i = 0; i < 4; i++) {
                int octet = Integer.parseInt(parts[i]);
                if (octet < 0 || octet > 255) {
                    return 0;
                }
                result |= octet << (8 * i);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return result;
    }
}
