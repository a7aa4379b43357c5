// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the connection state of one device, by the handle the session gave it.
package com.galvemex.remotesupport.common.dto;

public class ConnectionStatus {
    public enum State { CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED }

    public final int deviceHandle;
    public final State state;
    public final String error;

    public ConnectionStatus(int deviceHandle, State state, String error) {
        this.deviceHandle = deviceHandle;
        this.state = state;
        this.error = error;
    }
}
