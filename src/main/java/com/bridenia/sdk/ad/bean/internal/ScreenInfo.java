/*
 * Holds three display values as strings, fixed at construction and exposed only through getters;
 * DeviceInfoUtilities.getDeviceScreenInfo fills it with resolution, density and diagonal size.
 */
package com.bridenia.sdk.ad.bean.internal;

public class ScreenInfo {

    private String resolution;

    private String dpi;

    private String size;

    public ScreenInfo(String resolution, String dpi, String size) {
        this.resolution = resolution;
        this.dpi = dpi;
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDpi() {
        return dpi;
    }

    public String getSize() {
        return size;
    }
}
