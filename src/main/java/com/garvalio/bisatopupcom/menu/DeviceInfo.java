package com.garvalio.bisatopupcom.menu;

/**
 * A Bluetooth device found or paired for printing.
 */
public class DeviceInfo {
    public String name;
    public String address;
}
