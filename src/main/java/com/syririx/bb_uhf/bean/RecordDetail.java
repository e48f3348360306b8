/*
 * Detail of one delivery record: the vehicle and case fields at top level, then its parts, each
 * with its check result, quality, oe, image type name and image list.
 */
package com.syririx.bb_uhf.bean;

import java.util.List;

public class RecordDetail {
    public String carNo;
    public String purchaserName;
    public String vehicleName;
    public String vin;
    public String reportNo;
    public String supplierName;
    public String deliveryTime;
    public String checkTime;
    public String labelUser;
    public List<Part> parts;

    public static class Part {
        public String code;
        public String name;
        public String oe;
        public String quality;
        public String result;
        public String resultDesc;
        public String imgTypeName;
        public List<String> imgList;
    }
}
