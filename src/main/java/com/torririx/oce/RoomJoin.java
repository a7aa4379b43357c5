/*
 * Builds the roomJoin signaling message for a single room name.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class RoomJoin implements SerializableMessage {

    private String roomName;

    RoomJoin(String roomName){
        this.roomName = roomName;
    }

    /*
         "roomJoin":{
            "room-id": {
                 "roomName": "room-id"
             }
         }
        */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject roomNameJSON = new JSONObject();
        JSONObject roomNameJSONParent = new JSONObject();
        JSONObject roomJoinJSON = new JSONObject();
        roomNameJSON.put("roomName", roomName);
        // The room name serves as both a key and a value, so room r1 yields
        // {"roomJoin":{"r1":{"roomName":"r1"}}}.
        roomNameJSONParent.put(roomName, roomNameJSON);
        roomJoinJSON.put("roomJoin", roomNameJSONParent);
        return roomJoinJSON;
    }
}
