// Part of the stand-in for the UHF reader SDK com.velmetia.libuhf (vendor device): the tags in the
// reader's field. Only a test or the start command puts tags here (put, or the system property
// "uhf.tags" = "EPC[:TID[:RSSI]],...", as for the demo's reader); the reader reports exactly these.
package com.velmetia.libuhf;

import com.velmetia.libuhf.bean.SpdInventoryData;

import java.util.ArrayList;
import java.util.List;

public final class TagField {
    private static final List<SpdInventoryData> TAGS = new ArrayList<>();

    static {
        String spec = System.getProperty("uhf.tags", "");
        for (String entry : spec.split(",")) {
            String[] p = entry.split(":", -1);
            if (!p[0].trim().isEmpty()) put(p[0].trim(), p.length > 1 ? p[1].trim() : "", p.length > 2 ? p[2].trim() : "");
        }
    }

    private TagField() {
    }

    public static synchronized void put(String epc, String tid, String rssi) {
        TAGS.add(new SpdInventoryData(epc, tid, rssi));
    }

    public static synchronized void clear() {
        TAGS.clear();
    }

    static synchronized List<SpdInventoryData> snapshot() {
        List<SpdInventoryData> copy = new ArrayList<>();
        for (SpdInventoryData t : TAGS) copy.add(new SpdInventoryData(t.epc, t.tid, t.rssi));
        return copy;
    }
}
