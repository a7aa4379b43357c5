/*
 * Nests a RoomName's JSON under the key setRoomApiField, producing
 * {"setRoomApiField":{"roomName":…,"field":…}}; toJSON dereferences the RoomName, so it must be
 * non-null.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class Room implements SerializableMessage {

    private RoomName setRoomApiField;

    public Room(RoomName setRoomApiField){
        this.setRoomApiField = setRoomApiField;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsObject = new JSONObject();
        jsObject.put("setRoomApiField", setRoomApiField.toJSON());
        return jsObject;
    }
}
