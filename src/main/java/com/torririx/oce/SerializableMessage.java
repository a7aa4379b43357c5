/*
 * Contract for outgoing messages converted to JSON; isRaw returns false unless an implementer
 * overrides it.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

public interface SerializableMessage {

    default boolean isRaw(){
        return false;
    }

    JSONObject toJSON() throws JSONException;
}
