// Stand-in for the UHF reader SDK's com.velmetia.libuhf.UHFManager (vendor AAR): hands out the
// reader. While opened and inventorying, the reader's thread reports every tag in TagField (that
// matches the selectCard mask) to the listener once per round.
package com.velmetia.libuhf;

import android.content.Context;

import com.velmetia.libuhf.bean.SpdInventoryData;
import com.velmetia.libuhf.interfaces.OnSpdInventoryListener;

public final class UHFManager {
    static final long ROUND_MS = 100;
    private static Reader reader;

    private UHFManager() {
    }

    public static synchronized IUHFService getUHFService(Context context) {
        if (reader == null) reader = new Reader();
        return reader;
    }

    private static final class Reader implements IUHFService {
        private volatile boolean opened;
        private volatile OnSpdInventoryListener listener;
        private volatile int maskBank;
        private volatile String mask;
        private Thread inventory;

        @Override
        public int openDev() {
            // Always answers 0 and opens nothing; the SDK's openDev powers up the reader module
            // and gives a nonzero code when that fails.
            opened = true;
            return 0;
        }

        @Override
        public void closeDev() {
            inventoryStop();
            opened = false;
        }

        @Override
        public int selectCard(int bank, String data, boolean mode) {
            maskBank = bank;
            mask = mode && data != null && !data.isEmpty() ? data : null;
            return 0;
        }

        @Override
        public synchronized void inventoryStart() {
            if (!opened || inventory != null) return;
            inventory = new Thread(this::rounds, "uhf-inventory");
            inventory.setDaemon(true);
            inventory.start();
        }

        @Override
        public synchronized void inventoryStop() {
            if (inventory == null) return;
            inventory.interrupt();
            inventory = null;
        }

        @Override
        public void setOnInventoryListener(OnSpdInventoryListener listener) {
            this.listener = listener;
        }

        private void rounds() {
            Thread self = Thread.currentThread();
            while (!self.isInterrupted()) {
                for (SpdInventoryData tag : TagField.snapshot()) {
                    String bankValue = maskBank == 2 ? tag.tid : tag.epc;
                    String m = mask;
                    OnSpdInventoryListener l = listener;
                    if (l != null && (m == null || (bankValue != null && bankValue.startsWith(m)))) {
                        l.getInventoryData(tag);
                    }
                }
                try {
                    Thread.sleep(ROUND_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
