/*
 * Callback contract by which the signaling layer reports to its listener. It carries SDP offers,
 * answers and ICE candidates tagged with their Sender, ICE server configuration, and remote
 * toggles for video, camera and microphone. It also reports programmer status, caption, chat and
 * custom messages, socket loss and SignalingError failures. It lets the layer request a local
 * offer and push PatientStatus updates.
 */
package com.torririx.oce;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Signaling Manager interface. This interface is used from a Signaling Manager
 */

interface SignalingManagerInterface {

    void onError(SignalingError error);

    void onReceiveOffer(String sdp, Sender sender);

    void onReceiveAnswer(String sdp, Sender sender);

    void onReceiveICECandidate(String id, int sdpMLineIndex, String sdp, Sender sender);

    void onReceiveICEConfiguration(JSONArray iceServers);

    void onReceiveSetVideoEnabled(Boolean active);

    void onReceiveSetActiveCamera(Boolean active);

    void onReceiveSetMicEnabled(Boolean active);

    void onReceiveNewAmplifonProgrammerStatus(Boolean active);

    void onCaptionMessageReceivedWS(String message);

    void onChatMessageSent(String message, JSONObject extras);

    void onChatMessageReceived(JSONObject wsDataBody);

    void onSocketDisconnect();

    void onCustomMessageReceived(String messageType, String payload);

    void createLocalOffer();

    void update(PatientStatus status);
}
