/*
 * Builds the JSON envelope for any SerializableMessage: the payload goes under msgData and the
 * type under msgType. The target id, sender id and server time are added only when non-null. The
 * two-argument constructor leaves those three null, so they are left out, though the setters can
 * fill in the ids before toJSON is called.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class Message<T extends SerializableMessage> implements SerializableMessage {
	private String TAG = this.getClass().getCanonicalName();

	private String msgType;

	private String targetOtohubrtcid;	
	private String senderOtohubrtcid;	
	private Integer serverTime;

	private SerializableMessage msgData;

	public Message(String msgType, SerializableMessage msgData) {
		this.msgType = msgType;
		this.msgData = msgData;
		this.targetOtohubrtcid = null;
		this.senderOtohubrtcid = null;
		this.serverTime = null;
	}

	public Message(String msgType,
				   SerializableMessage msgData,
				   String targetOtohubrtcid,
				   String senderOtohubrtcid,
				   Integer serverTime) {
		this.msgType = msgType;
		this.msgData = msgData;
		this.targetOtohubrtcid = targetOtohubrtcid;
		this.senderOtohubrtcid = senderOtohubrtcid;
		this.serverTime = serverTime;
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject jsonObject;
		// Raw payloads are not nested; only their msgData key is copied into the envelope. For
		// example, GenericCommand("x") gives {"msgData":"x", "msgType":...} rather than
		// {"msgData":{"msgData":"x"}}.
		if (msgData.isRaw()) {
			jsonObject = new JSONObject(msgData.toJSON(), new String[] { "msgData" });
		} else {
			jsonObject = new JSONObject();
			jsonObject.put("msgData", msgData.toJSON());
		}
		jsonObject.put("msgType", msgType);
		if (targetOtohubrtcid != null)
			jsonObject.put("targetOtohubrtcid", targetOtohubrtcid);
		if (senderOtohubrtcid != null)
			jsonObject.put("senderOtohubrtcid", senderOtohubrtcid);
		if (serverTime != null)
			jsonObject.put("serverTime", serverTime);
		return jsonObject;
	}

	public String getSenderOtohubrtcid() {
		return senderOtohubrtcid;
	}

	public String getTargetOtohubrtcid() {
		return targetOtohubrtcid;
	}

	public void setSenderOtohubrtcid(String senderOtohubrtcid) {
		this.senderOtohubrtcid = senderOtohubrtcid;
	}

	public void setTargetOtohubrtcid(String targetOtohubrtcid) {
		this.targetOtohubrtcid = targetOtohubrtcid;
	}
}
