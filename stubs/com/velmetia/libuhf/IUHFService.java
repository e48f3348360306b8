// Stand-in for the UHF reader SDK's com.velmetia.libuhf.IUHFService (vendor AAR): the reader as the
// app drives it. Get one from UHFManager.getUHFService.
package com.velmetia.libuhf;

import com.velmetia.libuhf.interfaces.OnSpdInventoryListener;

public interface IUHFService {
    /** Powers the reader on; 0 on success. */
    int openDev();

    void closeDev();

    /** Restricts inventory to tags whose bank (1 EPC, 2 TID) starts with data while mode is true; false clears it. */
    int selectCard(int bank, String data, boolean mode);

    void inventoryStart();

    void inventoryStop();

    void setOnInventoryListener(OnSpdInventoryListener listener);
}
