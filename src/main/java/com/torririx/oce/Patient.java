/*
 * Serializes a patient name as a one-key message, so name x becomes {"patient":"x"}.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class Patient implements  SerializableMessage{

    private String name;
    public Patient(String name){
        this.name = name;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsObject = new JSONObject();
        jsObject.put("patient", name);
        return jsObject;
    }
}
