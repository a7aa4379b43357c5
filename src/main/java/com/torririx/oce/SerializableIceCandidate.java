/*
 * Wraps one WebRTC IceCandidate and writes its three fields into a new JSON object on every toJSON
 * call, ready to be sent over signaling.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

/**
 * A local ICE candidate as the signaling server carries it: {"id": sdpMid, "label": sdpMLineIndex,
 * "candidate": sdp}, the fields SignalingManager reads from a received candidate.
 */
class SerializableIceCandidate implements SerializableMessage {

    private final IceCandidate iceCandidate;

    SerializableIceCandidate(IceCandidate iceCandidate) {
        this.iceCandidate = iceCandidate;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", iceCandidate.sdpMid);
        // sdpMLineIndex is an int, so "label" goes out as a JSON number, while "id" and
        // "candidate" are strings.
        jsonObject.put("label", iceCandidate.sdpMLineIndex);
        jsonObject.put("candidate", iceCandidate.sdp);
        return jsonObject;
    }
}
