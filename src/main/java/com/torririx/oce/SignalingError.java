package com.torririx.oce;

enum SignalingError {

    // ---- socket error
    SOCKET_ERROR(0, "Socket connection error."),
    WRONG_AUTH_ERROR(1, "Socket authentication message is wrong."),
    DATA_ENCODING_ERROR(2, "Data encoding error on packet."),
    REMOTE_NOT_READY_ERROR(3, "Remote peer not ready."),
    // Any type of error
    GENERIC_ERROR(4, "Generic error."),
    // When doctor is trying to connect but patient is online in the same room
    PEER_ID_ALREADY_CONNECTED(5, "Cannot connect to room. A patient is already connected");


    private final int code;
    private final String description;

    SignalingError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // Produces text such as "5: Cannot connect to room. A patient is already connected".
        return code + ": " + description;
    }

    /**
     * This getter is private, so outside callers only see the description through toString.
     */
    private String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }
}
