/*
 * Wraps a session description as a signaling offer; toJSON always emits type "offer" next to the
 * given sdp string.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class Offer implements SerializableMessage {
    private String sdp;
    private String type = "offer";

    public Offer(String sdp){
        this.sdp = sdp;
    };

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsObject = new JSONObject();
        jsObject.put("type", type);
        jsObject.put("sdp", sdp);
        return jsObject;
    }
}
