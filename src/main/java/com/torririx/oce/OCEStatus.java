/*
 * Enumerates call lifecycle states, each pairing a numeric code with a camelCase label; toString
 * joins the two, so CALL_STARTED prints "3: callStarted".
 */
package com.torririx.oce;

public enum OCEStatus {
    UNINITIALIZED(0, "unitialized"),
    READY_TO_START(1, "readyToStart"),
    WAITING_REMOTE_PEER(2, "waitingRemotePeer"),
    CALL_STARTED(3, "callStarted"),
    WAITING_RECONNECTION(4, "waitingReconnection"),
    CALL_CLOSED(5, "callClosed");

    private final int code;
    private final String description;

    OCEStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
