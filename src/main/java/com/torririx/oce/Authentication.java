/*
 * Carries the API version, platform, application name, role and previous otohubrtc id, and
 * serializes them as a flat JSON object under those key names.
 */
package com.torririx.oce;

import org.json.JSONException;
import org.json.JSONObject;

class Authentication implements SerializableMessage {
    private String apiVersion;
    private String applicationName;
    private String platform;
    private String oldOtohubrtcId;

    private String role;


    /**
     * The argument order differs from the field order: platform comes before applicationName.
     */
    public Authentication(String apiVersion, String platform, String applicationName, String oldOtohubrtcId, String role) {
        this.apiVersion = apiVersion;
        this.platform = platform;
        this.applicationName = applicationName;
        this.oldOtohubrtcId = oldOtohubrtcId;
        this.role = role;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject message = new JSONObject();
        message.put("apiVersion", apiVersion);
        message.put("applicationName", applicationName);
        message.put("platform", platform);
        message.put("role", role);
        // Any null field is left out of the object, because org.json removes a key when null is
        // put.
        message.put("oldOtohubrtcId", oldOtohubrtcId);
        return message;
    }
}
