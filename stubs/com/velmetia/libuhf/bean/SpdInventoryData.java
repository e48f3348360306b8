// Stand-in for the UHF reader SDK's com.velmetia.libuhf.bean.SpdInventoryData (vendor AAR): one tag
// read by an inventory round.
package com.velmetia.libuhf.bean;

public class SpdInventoryData {
    public String epc;
    public String tid;
    public String rssi;

    public SpdInventoryData(String epc, String tid, String rssi) {
        this.epc = epc;
        this.tid = tid;
        this.rssi = rssi;
    }
}
