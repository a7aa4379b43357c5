/*
 * Turns a field name and a patientFront value, stored as given at construction, into the nested
 * shape {"mediaIds": {"fieldName": name, "fieldValue": {"patientFront": value}}}.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class MediaIDs implements SerializableMessage {

	private String fieldName;
	private String patientFront;

	public MediaIDs(String fieldName, String patientFront) {
		this.fieldName = fieldName;
		this.patientFront = patientFront;
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject data = new JSONObject();
		JSONObject mediaIds = new JSONObject();
		mediaIds.put("fieldName", fieldName);
		mediaIds.put("fieldValue", new JSONObject().put("patientFront", patientFront));
		data.put("mediaIds", mediaIds);
		return data;
	}
}
