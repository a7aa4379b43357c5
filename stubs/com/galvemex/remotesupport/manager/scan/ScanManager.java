// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the app's scan manager (no member of it is used by the stand-in session).
package com.galvemex.remotesupport.manager.scan;

import java.util.Map;

public interface ScanManager {
    void setScanListener(ScanManagerListener listener);

    void startScan(Map<String, Object> options);

    void stopScan();
}
