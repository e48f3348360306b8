// Stand-in for the reader SDK's com.rscja.deviceapi.RFIDWithUHF (vendor device): after init and
// startInventoryTag, each inventory round (every ROUND_MS) buffers every tag in TagField, and
// readTagFromBuffer hands them out one at a time as [tid, epc, rssi] (tid "" unless EPC+TID mode is on),
// or null while the buffer is empty.
package com.rscja.deviceapi;

import java.util.ArrayDeque;

public class RFIDWithUHF {
    static final long ROUND_MS = 100;
    private static RFIDWithUHF instance;

    private final ArrayDeque<String[]> buffer = new ArrayDeque<>();
    private boolean powered;
    private boolean epcTidMode;
    private boolean inventorying;
    private long lastRound;

    private RFIDWithUHF() {
    }

    public static synchronized RFIDWithUHF getInstance() {
        if (instance == null) instance = new RFIDWithUHF();
        return instance;
    }

    public synchronized boolean init() {
        powered = true;
        return true;
    }

    public synchronized boolean free() {
        stopInventory();
        powered = false;
        return true;
    }

    public synchronized boolean setEPCTIDMode(boolean enable) {
        if (!powered) return false;
        epcTidMode = enable;
        return true;
    }

    public synchronized boolean startInventoryTag(int flagAnti, int initQ) {
        if (!powered) return false;
        buffer.clear();
        lastRound = 0;
        inventorying = true;
        return true;
    }

    public synchronized boolean stopInventory() {
        inventorying = false;
        buffer.clear();
        return powered;
    }

    public String[] readTagFromBuffer() {
        synchronized (this) {
            if (!inventorying) return null;
            long now = System.currentTimeMillis();
            if (buffer.isEmpty() && now - lastRound >= ROUND_MS) {
                lastRound = now;
                for (String[] t : TagField.snapshot()) buffer.add(new String[]{epcTidMode ? t[1] : "", t[0], t[2]});
            }
            if (!buffer.isEmpty()) return buffer.poll();
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
