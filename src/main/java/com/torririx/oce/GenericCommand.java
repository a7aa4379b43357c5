/*
 * Carries one status string as a raw payload whose JSON is {"msgData": status}. Because isRaw
 * returns true, Message copies that string straight into its envelope instead of nesting the
 * object.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class GenericCommand implements SerializableMessage {
	private String commandStatus;

	public GenericCommand(String commandStatus) {
		this.commandStatus = commandStatus;
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("msgData", commandStatus);
		return jsonObject;
	}

	@Override
	public boolean isRaw() {
		return true;
	}
}
