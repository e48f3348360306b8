// Part of the stand-in for the reader SDK com.rscja.deviceapi (vendor device): the tags in the
// RFIDWithUHF reader's field. Only a test or the start command puts tags here (put, or the system
// property "uhf.tags" = "EPC[:TID[:RSSI]],...", as for the demo's reader); the reader reports exactly these.
package com.rscja.deviceapi;

import java.util.ArrayList;
import java.util.List;

public final class TagField {
    private static final List<String[]> TAGS = new ArrayList<>();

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
        TAGS.add(new String[]{epc, tid, rssi});
    }

    public static synchronized void clear() {
        TAGS.clear();
    }

    static synchronized List<String[]> snapshot() {
        return new ArrayList<>(TAGS);
    }
}
