/*
 * Stand-in for the UHF reader vendor SDK's UhfReader (a device that can't be had here).
 * There is no radio: the tags "in the field" are the ones a test or the start command put in
 * FIELD. An open reader reports them, narrowed by the filter; a closed one reports nothing.
 */
package uhfapi;

import com.hhw.uhfr.UhfProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UhfReader {
    /** The tags in the reader's field. */
    public static final List<UhfProtocol.TagData> FIELD = new ArrayList<UhfProtocol.TagData>();

    private boolean open = true;
    private byte[] filter;

    /** Opens the reader's port. */
    public static UhfReader open() {
        return new UhfReader();
    }

    /** The tags in the field whose EPC starts with the filter, or null when closed. */
    public List<UhfProtocol.TagData> inventory() {
        if (!open) {
            return null;
        }
        List<UhfProtocol.TagData> seen = new ArrayList<UhfProtocol.TagData>();
        synchronized (FIELD) {
            for (UhfProtocol.TagData tag : FIELD) {
                if (filter == null || (tag.epcData.length >= filter.length
                        && Arrays.equals(Arrays.copyOf(tag.epcData, filter.length), filter))) {
                    seen.add(tag);
                }
            }
        }
        return seen;
    }

    /** As inventory; the caller reads tidData/tidLength. */
    public List<UhfProtocol.TagData> inventoryTid(short timeout) {
        return inventory();
    }

    /** Power in dBm, 0..33. */
    public boolean setPower(short power) {
        return open && power >= 0 && power <= 33;
    }

    /** Frequency band index, 0..3. */
    public boolean setFrequencyBand(short band) {
        return open && band >= 0 && band <= 3;
    }

    public boolean setFilter(byte[] epc) {
        filter = epc;
        return open;
    }

    public boolean clearFilter() {
        filter = null;
        return open;
    }

    public void close() {
        open = false;
    }
}
