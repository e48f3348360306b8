// Stand-in for the UHF reader SDK's com.velmetia.libuhf.interfaces.OnSpdInventoryListener (vendor AAR):
// receives each tag an inventory round reads, on the reader's thread.
package com.velmetia.libuhf.interfaces;

import com.velmetia.libuhf.bean.SpdInventoryData;

public interface OnSpdInventoryListener {
    void getInventoryData(SpdInventoryData data);

    void onInventoryStatus(int status);
}
