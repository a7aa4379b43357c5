// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// what the connection manager reports to the session.
package com.galvemex.remotesupport.manager.connection;

import com.galvemex.remotesupport.common.dto.ConnectionStatus;

public interface ConnectionManagerListener {
    void didChangeConnectionStatus(ConnectionStatus status);

    void didReceiveConnectionData(int deviceHandle, byte[] data);
}
