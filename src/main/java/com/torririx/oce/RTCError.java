/*
 * Lists WebRTC failure kinds as code and description pairs, which toString renders as "code:
 * description".
 */
package com.torririx.oce;

enum RTCError {

    // error relative to local/remote sdp creation
    SET_LOCAL_SDP_ERROR(0, "Can't set local SDP."),
    SET_REMOTE_SDP_ERROR(1, "Can't set remote SDP."),
    ANSWER_FAIL_ERROR(2, "Can't generate answer."),
    /**
     * Codes do not follow declaration order: this constant holds 4 while the later
     * CREATE_PEERCONNECTION_ERROR holds 3, so use getCode rather than ordinal().
     */
    NO_CAMERA_ERROR(4, "Can't get any camera device."),
    CREATE_PEERCONNECTION_ERROR(3, "Error creating peerconnection.");

    private final int code;
    private final String description;

    RTCError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }

    private String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }
}
