/*
 * ORMLite entity for the devices table, keyed by MAC address, so saving a device with a known MAC
 * updates that row. ORMLite needs the no-argument constructor to build the rows it reads.
 */
package com.brirarex.wifiprotect.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A device seen on the WiFi, kept under its MAC address.
 */
@DatabaseTable(tableName = "devices")
public class Device {
    @DatabaseField(id = true)
    private String macAddress;
    @DatabaseField
    private String name;
    @DatabaseField
    private String ipAddress;

    public Device() {
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
