/*
 * Holds one chat message and turns it into a flat JSON object with id, sender, content and both
 * timestamps. The five-argument constructor restores a message whose id and times are already
 * known, while the two-argument one creates a new outgoing message.
 */
package com.torririx.oce;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements SerializableMessage {
	private String msgId;
	private String sender;
	private String content;
	private long sentTimestamp;
	/**
	 * Boxed so that it can be null, as it is for messages made by the two-argument constructor.
	 */
	private Long receivedTimestamp;

	ChatMessage(String msgId,
				String sender,
				String content,
				long sentTimestamp,
				Long receivedTimestamp) {
		this.msgId = msgId;
		this.sender = sender;
		this.content = content;
		this.sentTimestamp = sentTimestamp;
		this.receivedTimestamp = receivedTimestamp;
	}

	ChatMessage(String sender,
				String content) {
		this.sender = sender;
		this.content = content;

		// A random UUID becomes the id and the send time is the current epoch milliseconds;
		// receivedTimestamp stays null.
		this.msgId = UUID.randomUUID().toString();
		this.sentTimestamp = (new Date()).getTime();
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("msgId", msgId);
		jsonObject.put("sender", sender);
		jsonObject.put("content", content);
		jsonObject.put("sentTimestamp", sentTimestamp);
		jsonObject.put("receivedTimestamp", receivedTimestamp);
		return jsonObject;
	}

	public String getContent() { return content; }

	public String getId() { return msgId; }

	public Long getReceivedTimestamp() { return receivedTimestamp; }
	
	public String getSender() {
		return sender;
	}

	public long getSentTimestamp() {
		return sentTimestamp;
	}
}
