/*
 * Pairs a room name with a MediaIDs object and serializes them as {"roomName":…,"field":…}, with
 * the field's content produced by MediaIDs.toJSON, so the MediaIDs passed in must be non-null.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class RoomName implements SerializableMessage {

    private String roomName;
    private MediaIDs field;

    public RoomName(String roomName, MediaIDs mediaIDs){
        this.roomName = roomName;
        this.field = mediaIDs;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsObject = new JSONObject();
        jsObject.put("roomName", roomName);
        jsObject.put("field", field.toJSON());
        return jsObject;
    }
}
