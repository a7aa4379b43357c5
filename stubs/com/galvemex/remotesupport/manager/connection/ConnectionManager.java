// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the app's side of the device connections a session uses, by a handle the session chooses.
package com.galvemex.remotesupport.manager.connection;

public interface ConnectionManager {
    void addListener(ConnectionManagerListener listener);

    void connect(int deviceHandle, String serializedPairedDeviceHandle);

    void send(int deviceHandle, byte[] data);

    void rebootHd(int deviceHandle);

    void disconnect(int deviceHandle);
}
