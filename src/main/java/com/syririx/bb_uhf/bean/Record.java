/*
 * Holds one page's list as the server sends it; each RecordItem is a flat row of strings for the
 * record list.
 */
package com.syririx.bb_uhf.bean;

import java.util.List;

/** One page of delivery records. */
public class Record {
    public List<RecordItem> list;

    public static class RecordItem {
        public String id;
        public String carNo;
        public String orderChannel;
        public String checkStatus;
        public String useTime;
        public String vin;
        public String purchaserName;
        public String vehicleName;
    }
}
