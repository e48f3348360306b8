package com.syririx.bb_uhf.bean;

/** Body of the delivery record list ("checkStatus", "type", "pageNum"), find ("parameter") and detail ("id") calls. */
public class RecordRequest {
    public String checkStatus;
    public String type;
    public int pageNum;
    public String parameter;
    public String id;
}
