package com.allelor.lionet.print.bean;

import java.util.Objects;

/**
 * A Bluetooth printer as the device list shows it: its name and MAC address. Two entries are
 * equal when both name and address match, so a device found twice is listed once.
 */
public class DeviceInfo {
    private final String name;
    private final String address;

    public DeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfo)) return false;
        DeviceInfo that = (DeviceInfo) o;
        return Objects.equals(name, that.name) && Objects.equals(address, that.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, address);
    }
}
