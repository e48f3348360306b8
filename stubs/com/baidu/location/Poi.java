// Stand-in for Baidu location SDK's com.baidu.location.Poi (vendor AAR): a point of interest near a
// fix. Android has no POI look-up, so LocationClient reports none.
package com.baidu.location;

public class Poi {
    private final String name;
    private final String addr;

    Poi(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }
}
