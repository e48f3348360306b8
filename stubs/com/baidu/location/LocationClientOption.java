// Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption (vendor AAR): how
// LocationClient locates (provider choice, address look-up).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /** GPS when opened and on, else network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** GPS only. */
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean isNeedAddress;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
