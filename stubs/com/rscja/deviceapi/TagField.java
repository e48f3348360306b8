// Part of the stand-in for the reader SDK com.rscja.deviceapi (vendor device): the tags in the
// RFIDWithUHF reader's field. Only a test puts tags here; the reader reports exactly these.
package com.rscja.deviceapi;

import java.util.ArrayList;
import java.util.List;

public final class TagField {
    private static final List<String[]> TAGS = new ArrayList<>();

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
