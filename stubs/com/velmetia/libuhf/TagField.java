// Part of the stand-in for the UHF reader SDK com.velmetia.libuhf (vendor device): the tags in the
// reader's field. Only a test puts tags here; the reader reports exactly these.
package com.velmetia.libuhf;

import com.velmetia.libuhf.bean.SpdInventoryData;

import java.util.ArrayList;
import java.util.List;

public final class TagField {
    private static final List<SpdInventoryData> TAGS = new ArrayList<>();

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
