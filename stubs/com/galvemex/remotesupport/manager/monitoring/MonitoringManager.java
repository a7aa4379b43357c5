// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the app's monitoring manager (no member of it is used by the stand-in session).
package com.galvemex.remotesupport.manager.monitoring;

public interface MonitoringManager {
    void addListener(MonitoringListener listener);

    void readRendezvousId();
}
