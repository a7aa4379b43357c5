// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the app's pairing manager: the session asks it for the paired devices.
package com.galvemex.remotesupport.manager.pairing;

import com.galvemex.remotesupport.common.dto.PairedDevice;
import java.util.List;

public interface PairingManager {
    List<PairedDevice> getPairedDevices();

    void pair(String serialNumber);

    void stopPair();

    void remove(String serialNumber);

    void removeAllPairedDevices();

    void setPairingListener(PairingManagerListener listener);
}
