package com.syririx.bb_uhf.bean;

import java.util.List;

/** Answer of device/info (lossAssessorName) and of device/check (the case and its checked parts). */
public class DeviceCheckBean {
    public String lossAssessorName;
    public String reportNo;
    public String carNo;
    public String vehicleName;
    public String vin;
    public List<GroupBean> groups;
}
