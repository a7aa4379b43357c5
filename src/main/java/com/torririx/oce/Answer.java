/*
 * Builds the JSON answer message, with type fixed to "answer" and the SDP given to the
 * constructor.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class Answer implements SerializableMessage {
    private String type = "answer";
    private String sdp;

    public Answer(String sdp) {
        this.sdp = sdp;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("sdp", sdp);
        return message;
    }
}
