package com.syririx.bb_uhf.bean;

/** A tag's part as device/check/tid2part answers it (tid, name, carNo, reportNo), plus what the scan adds. */
public class UhfCardBean {
    public String tid;
    public String name;
    public String carNo;
    public String reportNo;
    public String epc;
    public String rssi;
    public String id;
    public int valid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}
