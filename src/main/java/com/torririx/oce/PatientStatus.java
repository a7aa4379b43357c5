/*
 * Lists the three patient states and the exact text each maps to; getDescription returns that
 * text, e.g. IN_CALL gives "inCall", not the constant's name.
 */
package com.torririx.oce;

/**
 * State of the patient as the signaling server knows it. The description is the msgType of the
 * patient-state message, {"msgType": description, "msgData": {"patient": id}}.
 */
public enum PatientStatus {
    ONLINE("online"),
    OFFLINE("offline"),
    IN_CALL("inCall");

    private final String description;

    PatientStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
