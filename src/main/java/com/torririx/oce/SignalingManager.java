/*
 * Connects to a Socket.IO signaling server over websocket only, authenticates, keeps the session
 * alive, and relays WebRTC call signaling between the local patient and remote peers in the doctor
 * and programmer roles. The constructor connects; each connect event sends an auth packet whose
 * token reply supplies the local ID, the ICE server list and the keep-alive interval.
 * setPatientOnline then sends ONLINE status and, once the server acknowledges it, joins a room
 * whose client list fills remoteID and asks the callback for a local offer. Call control (offer,
 * answer, candidate, hangup, room and keep-alive) goes out on "otohubrtcCmd", while status, chat,
 * commands and custom messages go out on "otohubrtcMsg"; incoming events on both are parsed and
 * forwarded to the callback. Outgoing SDP and ICE candidates need remoteID or programmerID to be
 * known first, otherwise REMOTE_NOT_READY_ERROR is raised, and candidates produced while the
 * socket is down are queued until IN_CALL status is sent.
 */
package com.torririx.oce;

import com.torririx.ore.Logger;
import com.torririx.ore.SpanHandler;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

/**
 * Holds per-session state (local, remote and programmer IDs, room name, last command sender,
 * queued ICE candidates) that socket callbacks and callers' methods read and write, so one
 * instance serves one signaling session.
 */
class SignalingManager {

    /** <p> Main para gestionar los mensajes de Signaling
     * <p> Hay varios tipos:</p>
     * 1: Conexión por socket (sockets)
     *      - Conexión al socket
     *      - Desconexión del socket
     *      - Keep-Alive
     * 2: Gestión de LLamada que llegan por el socket. Constan del tipo doctor->paciente y paciente->doctor
     **/

    private static final String TAG = "com.torririx.oce.logs";

    //Version de la api
    private final String apiVersion                     = "3.6.0";
    //Plataforma con la que nos conectamos
    private final String platform                       = "android";
    //Nombre de aplicacion a la que nos conectamos.
    private final String applicationName                = "OtoRemoteAPP";
    //Rol que tenemos en la llamada.
    private String peerRole                             = "patient";
    //Timer para los mensajes still alive del socket
    private Timer timer;
    //Callback a la que enviamos las funciones de vuelta
    private SignalingManagerInterface callback;
    //Nombre de la sala a la que nos unimos
    private String roomName                             = null;
    //URL Del socket del servidor.
    private final String SOCKET_URL;
    //Socket del servidor de signaling.
    private Socket socket;
    //Id local
    private String localID;
    //Id del programador
    private String programmerID;
    //Id del medico
    private String remoteID;
    //Emisor del último comando de signaling (programador o medico)
    private Sender sender;
    //Mapa para almacenar los ICE pendientes de enviar.
    private Map<IceCandidate, Sender> iceCandidates = new HashMap<>();
    //Indica si el socket está conectado.
    private AtomicBoolean                              socketConnected         = new AtomicBoolean(false);
    /**
     * Set only when enteredBackground disconnects on purpose, so enteredForeground reconnects
     * after a deliberate background disconnect and not after a server-side or network drop.
     */
    private AtomicBoolean shouldReconnect  = new AtomicBoolean(false);


    /**
     * Connection starts at construction; the socket field is always null on a new instance, so
     * every instance opens its own connection here.
     */
    SignalingManager(SignalingManagerInterface callback, String socketUrl) {
        this.callback = callback;
        this.SOCKET_URL = socketUrl;
        //comprobamos si el socket es null, para ver si reabrimos la conexión.
        if (socket == null) {
            // The connection is asynchronous, so methods that emit right after construction run
            // before authentication has produced localID.
            connectToServer();
        }
    }

    /**
     * Status first, room second: the room join is emitted only from the acknowledgement of the
     * ONLINE status, so the server sees the patient online before the join request arrives. The
     * roomName field is not set here but only once the join reply reports success.
     */
    void setPatientOnline(String id, String roomName) {
        // If the server never acknowledges, the room is never joined and no error is raised.
        socket.emit("otohubrtcMsg", createSetPatientStateMessage(PatientStatus.ONLINE.getDescription(), id), (Ack) args -> {
            Logger.getInstance().i(TAG, "SignalingManager: Patient " + id + " setted online");
            this.emitRoomJoin(roomName);
        });
    }

    /**
     * The listener fires from the server acknowledgement, not after emit returns;
     * enteredBackground relies on this to disconnect only after OFFLINE has been delivered.
     */
    void sendPatientStatus(PatientStatus status, String id, SocketListener socketListener) {
        socket.emit("otohubrtcMsg", createSetPatientStateMessage(status.getDescription(), id), (Ack) args -> {
            Logger.getInstance().i(TAG, "SignalingManager: Patient " + id + " " + status.getDescription() + ". Status setted");
            if (socketListener != null)
                socketListener.onOperationCompleted();
        });
        // Sending IN_CALL is the only point where ICE candidates queued while the socket was down
        // are flushed; reconnecting alone does not send them.
        if (status.equals(PatientStatus.IN_CALL)) {
            this.evaluateSendingPendingCandidates();
        }
    }

    /**
     * Same as the listener variant without a completion hook; IN_CALL still flushes queued
     * candidates.
     */
    void sendPatientStatus(PatientStatus status, String id) {
        socket.emit("otohubrtcMsg", createSetPatientStateMessage(status.getDescription(), id), (Ack) args -> Logger.getInstance().d(TAG, "SignalingManager: Patient " + id + " " + status.getDescription() + ". Status setted"));
        if (status.equals(PatientStatus.IN_CALL)) {
            this.evaluateSendingPendingCandidates();
        }
    }

    /**
     * The boolean is sent as its string form inside a generic command addressed to remoteID, so
     * the receiver sees "true" or "false".
     */
    void sendCommand(String commandType, Boolean value) {
        JSONObject comando = createCommandMessage(commandType, value);
        socket.emit("otohubrtcMsg", comando, (Ack) args -> Logger.getInstance().d(TAG, "SignalingManager: Command sent: " + comando.toString()));
    }

    /**
     * Reports the chat message twice to the callback: as "NEW" before sending and as "UPDATE" with
     * a local receivedTimestamp once the server acknowledges it.
     */
    void sendChatMessage(final ChatMessage chatMessage) {
        try {
            // Runs before serialization, so a message whose serialization then fails has still
            // been reported as "NEW" before GENERIC_ERROR is raised.
            callback.onChatMessageSent("NEW", chatMessage.toJSON());
            JSONObject msg = getSerializedChatMessage(chatMessage);
            socket.emit("otohubrtcMsg", msg, (Ack) args -> {
                Logger.getInstance().d(TAG, "SignalingManager: Sent message: " + chatMessage);
                try {
                    JSONObject json = chatMessage.toJSON();
                    // The acknowledgement time on this device becomes receivedTimestamp, stored in
                    // a fresh JSON copy of the message.
                    json = json.put("receivedTimestamp", new Date().getTime());
                    callback.onChatMessageSent("UPDATE", json);
                } catch (Exception e) {
                    Logger.getInstance().e(TAG, "Signaling manager:" + e.toString());
                }
            });
        } catch (Exception e) {
            Logger.getInstance().e(TAG, "Signaling manager: chat message error: " + e.toString());
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
    }

    /**
     * Messages without a target are addressed to the current remoteID; an explicit target is kept
     * as is.
     */
    void sendCustomMessage(Message<SerializableMessage> message) {
        try {
            // If remoteID is still null here, the message goes out with no target ID.
            if (message.getTargetOtohubrtcid() == null)
                message.setTargetOtohubrtcid(remoteID);
            JSONObject jo = message.toJSON();
            socket.emit("otohubrtcMsg", jo, (Ack) args -> Logger.getInstance().d(TAG, "SignalingManager: Sent custom message: " + jo));
        }catch (Exception e){
            Logger.getInstance().e(TAG, "SignalingManager: error sending custom message:" + e.toString());
        }
    }

    /**
     * Publishes peerId as the "mediaIds" API field for roomName through a setRoomApiField command;
     * the acknowledgement content is not used.
     */
    void update(String peerId, String roomName) {
        socket.emit("otohubrtcCmd", createSetRoomApiFieldMessage(peerId, roomName), (Ack) args -> args[0].toString());
    }

    /**
     * Answers the doctor side; nothing is sent unless a room join or room update has filled
     * remoteID.
     */
    void answer(String sdp) {
        if (this.isRemoteReady()) {
            socket.emit("otohubrtcCmd", createAnswerMessage(sdp, remoteID), (Ack) args -> args[0].toString());
        } else {
            this.raiseRemoteNotReadyError("answer");
        }
    }

    /**
     * Answers the programmer; programmerID comes from a programmer offer or a room update, so an
     * offer from the programmer must have arrived first.
     */
    void answerToProgrammer(String sdp) {
        if (this.isAmplifonProgrammerReady()) {
            socket.emit("otohubrtcCmd", createAnswerMessage(sdp, programmerID), (Ack) args -> args[0].toString());
        } else {
            this.raiseRemoteNotReadyError("answer to programmer");
        }
    }

    /**
     * The offer is always addressed to remoteID inside createOfferMessage; it is never sent to the
     * programmer.
     */
    void offer(String sdp) {
        Logger.getInstance().d(TAG, "Sending offer: " + sdp);
        if (this.isRemoteReady()) {
            socket.emit("otohubrtcCmd", createOfferMessage(sdp), (Ack) args -> args[0].toString());
        } else {
            this.raiseRemoteNotReadyError("offer");
        }
    }

    /**
     * Entry point for locally gathered candidates: sent at once while socketConnected is true,
     * otherwise queued with their sender for the next IN_CALL flush.
     */
    void icecandidate(IceCandidate iceCandidate, Sender sender) {
        Logger.getInstance().d(TAG, "Signaling: Got ice candidate in socket status: " + ((socket != null && socket.connected()) ? "connected" : "disconnected"));
        // The logged state comes from socket.connected() but the decision uses the socketConnected
        // flag set by the connect and disconnect handlers, so the two can disagree briefly.
        if (this.socketConnected.get()) {
            this.prepareSendingICECandidate(iceCandidate, sender);
        } else {
            Logger.getInstance().d(TAG, "Saving ice candidate cause the socket is not yet connected.");
            // The queue is a HashMap keyed by candidate, so the flush order is unrelated to the
            // order of gathering.
            this.iceCandidates.put(iceCandidate, sender);
        }
    }

    /**
     * Picks the target ID by sender: doctor goes to remoteID, programmer to programmerID. Any
     * other sender value, including null, is neither sent nor queued.
     */
    void prepareSendingICECandidate(IceCandidate iceCandidate, Sender sender) {
        // A missing target ID drops the candidate after raising REMOTE_NOT_READY_ERROR; it is not
        // re-queued.
        if (sender == Sender.doctor) {
            if (this.isRemoteReady()) {
                this.sendICECandidate(iceCandidate, remoteID, sender);
            } else {
                this.raiseRemoteNotReadyError("Ice candidate to remote");
            }
        } else if (sender == Sender.programmer) {
            if (this.isProgrammerReady()) {
                this.sendICECandidate(iceCandidate, programmerID, sender);
            } else {
                this.raiseRemoteNotReadyError("Ice candidate to programmer");
            }
        }
    }

    /**
     * Checks the connection again because the socket can drop between the caller's check and this
     * call; in that case the candidate goes back into the queue.
     */
    void sendICECandidate(IceCandidate iceCandidate, String targetId, Sender sender) {
        if (this.socketConnected.get()) {
            Logger.getInstance().d(TAG, "Signaling: Sending ice candidate to: " + targetId);
            JSONObject iceMsg = createIceCandidateMessage(iceCandidate, targetId);
            if (socket != null) {
                socket.emit("otohubrtcCmd", iceMsg, (Ack) args -> args[0].toString());
            }
        } else {
            // This may run while evaluateSendingPendingCandidates is looping, which is why that
            // loop iterates over a copy.
            this.iceCandidates.put(iceCandidate, sender);
        }
    }

    /**
     * Same null check on programmerID as isProgrammerReady; answerToProgrammer uses this one.
     */
    boolean isAmplifonProgrammerReady() {
        return (programmerID != null);
    }

    boolean isProgrammerReady() {
        return (programmerID != null);
    }

    /**
     * remoteID is filled by a successful room join reply or by a doctor entry in a room update,
     * and is never cleared by this class.
     */
    boolean isRemoteReady() {
        return (remoteID != null);
    }

    /**
     * The from text only goes to the log; the callback receives just REMOTE_NOT_READY_ERROR.
     */
    void raiseRemoteNotReadyError(String from) {
        Logger.getInstance().e(TAG, "SignalingManager: remote not ready error raised from: " + from);
        this.raiseSignalingError(SignalingError.REMOTE_NOT_READY_ERROR);
    }

    /**
     * Sends a hangup targeting remoteID when a socket exists, then always reports OFFLINE to the
     * callback, even after destroy has cleared the socket.
     */
    void closeCall() {
        JSONObject hangupMessage = this.createHangupMessage();
        if (socket != null) {
            socket.emit("otohubrtcCmd", hangupMessage, (Ack) args -> args[0].toString());
            Logger.getInstance().i(TAG, "SignalingManager: Sent hangup message");
        }
        // Reported without waiting for an acknowledgement of the hangup.
        callback.update(PatientStatus.OFFLINE);
    }

    /**
     * Tears down in order: keep-alive timer first so no new tick emits on a socket being removed,
     * then listeners, so the disconnect event does not call back into onSocketDisconnect, then the
     * connection itself.
     */
    void destroy() {
        Logger.getInstance().d(TAG, "SignalingManager: closing");
        if (timer != null) {
            this.timer.cancel();
        }
        // Clearing localID means a later auth on this instance sends no previous ID.
        localID = null;
        if (socket != null) {
            socket.off("otohubrtcCmd");
            socket.off("otohubrtcMsg");
            socket.off(Socket.EVENT_CONNECT);
            socket.off(Socket.EVENT_CONNECT_ERROR);
            socket.off(Socket.EVENT_DISCONNECT);
            // The reconnect-failed listener sits on the Manager rather than the Socket, so it has
            // to be removed through io().
            socket.io().off(Manager.EVENT_RECONNECT_FAILED);
            socket.disconnect();
        }
        // After this, calls that emit without a null check, such as offer or enteredForeground,
        // cannot be used on this instance.
        socket = null;
    }

    // Private
    private void connectToServer() {
        // IO.socket only throws URISyntaxException for a malformed SOCKET_URL; then no socket is
        // created and SOCKET_ERROR is reported.
        try {
            String[] transports = {"websocket"};
            IO.Options options = new IO.Options();
            // Reconnection waits 5000 ms, capped at 6000 ms, for up to 6 attempts; after the last
            // one Manager fires EVENT_RECONNECT_FAILED.
            options.reconnectionDelay = 5000;
            options.reconnectionAttempts = 6;
            options.reconnectionDelayMax = 6000;
            options.transports = transports;
            socket = IO.socket(SOCKET_URL, options);
            socket.connect();
            // Fires on the first connect and on every reconnect, so each reconnect
            // re-authenticates and starts a new keep-alive timer.
            socket.on(Socket.EVENT_CONNECT, args -> {
                Logger.getInstance().d(TAG, "SignalingManager: Socket connected");
                socketConnected.set(true);
                // Auth carries the current localID, so a reconnect of the same instance sends back
                // the ID from the previous token.
                emitAuthStatement();
            });

            // Raised only after all reconnection attempts are exhausted, not on each failed
            // attempt.
            socket.io().on(Manager.EVENT_RECONNECT_FAILED, args -> {
                Logger.getInstance().e(TAG, "SignalingManager: socket connection error");
                raiseSignalingError(SignalingError.SOCKET_ERROR);
            });

            // Clearing socketConnected here makes later ICE candidates queue instead of emitting
            // on a dead connection.
            socket.on(Socket.EVENT_DISCONNECT, args -> {
                socketConnected.set(false);

                // The branches differ only in the log text; every disconnect reason gets the same
                // handling afterwards.
                if (args[0].equals("io server disconnect")) {
                    Logger.getInstance().e(TAG, "SignalingManager: io server disconnect case - message disconnect received with: args = [" + Arrays.toString(args) + "]");
                } else if (args[0].equals("transport error")) {
                    Logger.getInstance().e(TAG, "SignalingManager: transport error case - message disconnect received with: args = [" + Arrays.toString(args) + "]");
                } else {
                    Logger.getInstance().e(TAG, "SignalingManager: message disconnect received with: args = [" + Arrays.toString(args) + "]");
                }
                // The keep-alive timer is cancelled on every disconnect; the next successful auth
                // creates a new one.
                stopStillAliveMessages();
                if (callback != null) {
                    callback.onSocketDisconnect();
                }else {
                    Logger.getInstance().e(TAG, "SignalingManager: Tried to notify about disconnection, but found callback null.");
                }
            });

            // Both event names carry JSON from the server; commands drive the call set-up,
            // messages carry chat, media toggles and custom payloads.
            socket.on("otohubrtcCmd", this::onRtcCommand);
            socket.on("otohubrtcMsg", this::onRtcMessage);
        } catch (URISyntaxException e) {
            Logger.getInstance().e(TAG, "SignalingManager: socket connection error: " + e.getMessage());
            raiseSignalingError(SignalingError.SOCKET_ERROR);
        }
    }

    /**
     * Only sendPatientStatus with IN_CALL calls this. The queue is copied and cleared before the
     * loop so candidates re-queued by sendICECandidate during the loop land in the now empty queue
     * instead of modifying the map being iterated.
     */
    private void evaluateSendingPendingCandidates(){
        Map<IceCandidate, Sender> pending = new HashMap<>(this.iceCandidates);
        this.iceCandidates.clear();
        // With an empty queue nothing is sent and no log is written.
        if (pending.size() > 0) {
            //If there are pending, we send them now.
            for (Map.Entry<IceCandidate, Sender> pendingCallback : pending.entrySet()) {
                Logger.getInstance().d(TAG, "Sending pending ice candidate: [" + pendingCallback.getKey() + "]");
                this.prepareSendingICECandidate(pendingCallback.getKey(), pendingCallback.getValue());
            }
        }
    }

    /**
     * Parses a message event and dispatches by msgType to the callback; a payload that is not a
     * JSONObject is ignored without a log.
     */
    private void onRtcMessage(Object... args) {
        JSONObject jsonObject;
        String msgType;
        JSONObject data;
        Boolean value;
        String str;
        Logger.getInstance().d(TAG, "SignalingManager: message otohubrtcMsg() received with: args = [" + Arrays.toString(args) + "]");

        // A JSONException in any case, such as a missing field, is only logged; no SignalingError
        // is raised.
        if (args[0] instanceof JSONObject) {
            try {
                jsonObject = (JSONObject) args[0];

                msgType = jsonObject.getString("msgType");
                // A missing msgData, or one that is not an object (a caption's text), is treated as
                // an empty object, so handlers that need fields fail with a JSONException.
                data = new JSONObject();
                if (jsonObject.optJSONObject("msgData") != null) {
                    data = jsonObject.getJSONObject("msgData");
                }

                // Unknown msgType values fall through to the default case and reach the callback
                // as custom messages with msgData as a string.
                switch (msgType) {
                    case "genericMessage":
                        str = data.getString("type");
                        String data_str = data.getString("message");
                        Logger.getInstance().v(TAG, "Call status " + str + " data str is " + data_str);
                        callback.onCustomMessageReceived(str, data_str);
                        break;
                    case "chatMsg":
                        handleChatMessageReceived(data);
                        break;
                    case "disablevideo":
                        handleDisableVideoMessage(data);
                        break;
                    case "muteaudio":
                        handleDisableMicMessage(data);
                        break;
                    case "switchcamera":
                        handleSwitchCamMessage(data);
                        break;
                    case "callStatus":
                        Logger.getInstance().v(TAG, "Call status received");
                        str = data.getString("state");
                        Logger.getInstance().v(TAG, "Call status " + str);
                        break;
                    case "setAmplifonProgrammerState":
                        // "1" or "true" in any letter case gives true, so "TRUE" activates here,
                        // while the camera, mic and video handlers accept only the exact string
                        // "true".
                        value = (data.getString("params_comando").equals("1") || data.getString("params_comando").equalsIgnoreCase("true"));
                        Logger.getInstance().v(TAG, "SignalingManager: Remote peer requested " + (value ? "to activate" : "to disable") + " Amplifon Programmer!");
                        callback.onReceiveNewAmplifonProgrammerStatus(value);
                        break;
                    // Caption text is a plain string in msgData, so it is read from the outer
                    // object; data holds only the empty placeholder for this type.
                    case "captionMsg":
                        Logger.getInstance().v(TAG, "Caption message received");
                        String msg = jsonObject.getString("msgData");
                        callback.onCaptionMessageReceivedWS(msg);
                        break;
                    // Example: msgType "foo" without msgData reaches the callback as ("foo",
                    // "{}").
                    default:
                        Logger.getInstance().v(TAG, "Custom message received with msgType " + msgType);
                        callback.onCustomMessageReceived(msgType, data.toString());
                        break;
                }
            } catch (JSONException e) {
                Logger.getInstance().e(TAG, "SignalingManager: Unexpected exception while parsing json string of rtc message " + e.toString());
            }
        }
    }

    /**
     * Adds a receivedTimestamp before forwarding the chat message; a missing or non-numeric
     * sentTimestamp throws JSONException to onRtcMessage, which logs it.
     */
    private void handleChatMessageReceived(JSONObject data) throws JSONException {
        Logger.getInstance().v(TAG, "SignalingManager: Chat message received");
        long currentTime = new Date().getTime();
        // Positive delta means the sender's clock is behind or equal to the local clock.
        long delta = (currentTime - data.getLong("sentTimestamp"));
        long receivedTimestamp = currentTime;
        // When sentTimestamp is ahead of local time, the result is mirrored past it: sent 1000,
        // now 900 gives delta -100 and receivedTimestamp 1100; with sent 900, now 1000 it stays
        // 1000.
        if (delta <= 0) {
            receivedTimestamp = data.getLong("sentTimestamp") - delta;
        }
        try {
            data = data.put("receivedTimestamp", receivedTimestamp);
            callback.onChatMessageReceived(data);
        } catch (Exception ex) {
            Logger.getInstance().e(TAG, "Exception: " + ex.getMessage());
        }
    }

    /**
     * Exact "true" selects the front camera; any other string, including "TRUE" or "1", selects
     * the back camera.
     */
    private void handleSwitchCamMessage(JSONObject data) throws JSONException {
        Boolean value;
        value = data.getString("params_comando").equals("true");
        callback.onReceiveSetActiveCamera(value);
        Logger.getInstance().v(TAG, "SignalingManager: Remote peer requested " + (value ? "front" : "back") + " camera");
    }

    /**
     * The flag means "mute", so it is inverted for the enabled setter: "true" disables the
     * microphone, any other value enables it.
     */
    private void handleDisableMicMessage(JSONObject data) throws JSONException {
        Boolean value;
        value = data.getString("params_comando").equals("true");
        // Called before the log, so a throwing callback skips the log line.
        callback.onReceiveSetMicEnabled(!value);
        Logger.getInstance().v(TAG, "SignalingManager: Remote peer requested to " + (value ? "mute" : "unmute") + " local microphone");
    }

    /**
     * Same inversion as the mic handler: "true" pauses local video, anything else resumes it.
     */
    private void handleDisableVideoMessage(JSONObject data) throws JSONException {
        Boolean value;
        value = data.getString("params_comando").equals("true");
        callback.onReceiveSetVideoEnabled(!value);
        Logger.getInstance().v(TAG, "SignalingManager: Remote peer requested to " + (value ? "pause" : "resume") + " local video");
    }

    /**
     * Parses a command event: records who sent it in the sender field, then maps msgType to a
     * handler index and dispatches.
     */
    private void onRtcCommand(Object... args) {
        if (args[0] instanceof JSONObject) {
            try {
                JSONObject jsonObject = (JSONObject) args[0];
                String str;
                // Missing msgData becomes an empty object, so handlers that need fields throw
                // JSONException, which is only logged.
                JSONObject data = new JSONObject();
                if (jsonObject.has("msgData")) {
                    data = jsonObject.getJSONObject("msgData");
                }
                // Overwritten on every command; the handlers below pass this value on to the
                // callback, so it always belongs to the command being handled.
                if (jsonObject.has("senderType")) {
                    str = jsonObject.getString("senderType");
                    sender = Sender.fromString(str);
                } else {
                    // Commands without senderType are treated as coming from the doctor.
                    sender = Sender.doctor;
                }
                Logger.getInstance().d(TAG, "SignalingManager, json data:" + jsonObject);
                str = jsonObject.getString("msgType");
                // Local variable that shadows the callback field, which is why the hangup case
                // writes this.callback. It stays -1 for unknown msgType values, which reach the
                // default branch.
                int callback = -1;
                switch (str) {
                    case "roomData":
                        callback = 0;
                        break;
                    case "offer":
                        callback = 1;
                        break;
                    case "answer":
                        callback = 2;
                        break;
                    case "candidate":
                        callback = 3;
                        break;
                    case "hangup":
                        callback = 4;
                        break;
                }

                switch (callback) {
                    case 0:
                        handleRoomJoinCommand(data);
                        break;
                    case 1:
                        handleOfferCommand(jsonObject);
                        break;
                    case 2:
                        handleAnswerCommand(data);
                        break;
                    case 3:
                        Logger.getInstance().d(TAG, "SignalingManager: Received ICE candidate: " + jsonObject.toString());
                        handleICECandidateCommand(data);
                        break;
                    // A remote hangup only updates status to OFFLINE; remoteID and programmerID
                    // keep their values.
                    case 4:
                        Logger.getInstance().i(TAG, "SignalingManager: Received hangup event");
                        if (this.callback != null)
                            this.callback.update(PatientStatus.OFFLINE);
                        else
                            Logger.getInstance().e(TAG, "SignalingManager: Tried to update patient status to OFFLINE but found callback null.");
                        break;
                    default:
                        Logger.getInstance().e(TAG, "SignalingManager: Received unknown command");
                        break;
                }
            } catch (JSONException e) {
                Logger.getInstance().e(TAG, "SignalingManager: json exception on rtc command " + e.toString());
            }
        } else {
            // A null payload makes args[0].getClass() throw here, outside the JSONException
            // handler.
            Logger.getInstance().e(TAG, "SignalingManager: Unexpected object received as rtcCommand parameter. Expected instance of JSONObject, received: " +
                    args[0].getClass().toString() +
                    " skipping command.");
        }
    }

    /**
     * Needs id, numeric label and candidate text; any missing field throws to onRtcCommand, which
     * logs it.
     */
    private void handleICECandidateCommand(JSONObject data) throws JSONException {
        String id = data.getString("id");
        int label = data.getInt("label");
        String candidate = data.getString("candidate");
        callback.onReceiveICECandidate(id, label, candidate, sender);
    }

    /**
     * The sender recorded for this command tells the callback whether the answer came from the
     * doctor or the programmer.
     */
    private void handleAnswerCommand(JSONObject data) throws JSONException {
        String answer = data.getString("sdp");
        callback.onReceiveAnswer(answer, sender);
    }

    /**
     * Receives the whole command because a programmer offer carries the programmer's ID at the top
     * level, not inside msgData.
     */
    private void handleOfferCommand(JSONObject jsonObject) throws JSONException {
        JSONObject data = new JSONObject();

        // A missing msgData leaves data empty, so reading sdp throws before programmerID is
        // touched.
        if (jsonObject.has("msgData"))
            data = jsonObject.getJSONObject("msgData");

        String sdp = data.getString("sdp");
        // programmerID is stored before onReceiveOffer so an answerToProgrammer issued from that
        // callback already finds its target.
        if (sender == Sender.programmer) {
            this.handleOfferFromProgrammer(jsonObject);
        }
        callback.onReceiveOffer(sdp, sender);
    }

    /**
     * Keeps the previous programmerID when the key is missing; an empty value is logged and also
     * leaves it unchanged.
     */
    private void handleOfferFromProgrammer(JSONObject json) throws JSONException {
        Logger.getInstance().v(TAG, "SignalingManager: OFFER RECEIVED BY PROGRAMMER: " + json.toString());
        if (json.has("senderOtohubrtcid")) {
            String id = json.getString("senderOtohubrtcid");
            // Empty string is the value that makes the ID count as unusable; any non-empty string
            // is accepted as is.
            if (!id.isEmpty()) {
                programmerID = id;
            } else {
                Logger.getInstance().e(TAG, "SignalingManager: Unable to retrieve sender Otohubrtc ID from programmer sender!");
            }
        }
    }

    /**
     * Applies a room update delta: each updateClient entry other than the local one sets
     * programmerID or remoteID by role. Requires localID from auth and roomName from a successful
     * join. JSON errors are caught and logged here, so the caller's handler never sees them.
     */
    private void handleRoomJoinCommand(JSONObject data) throws JSONException {
        try {
            Logger.getInstance().v(TAG, "Room join command received: " + data.toString());
            JSONObject roomInfo = data.getJSONObject("roomData");
            // The room object is looked up under the joined room's name, so updates only apply
            // after emitRoomJoin has stored roomName.
            JSONObject roomData = roomInfo.getJSONObject(roomName);
            JSONObject clientListDelta = roomData.getJSONObject("clientListDelta");
            if (clientListDelta.has("updateClient")) {
                JSONObject updateClient = clientListDelta.getJSONObject("updateClient");
                Iterator<String> keys = updateClient.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject otherInfo = updateClient.getJSONObject(key);
                    String id = otherInfo.optString("otohubrtcid");
                    String role = otherInfo.optString("role");
                    // Skips the entry carrying our own ID; an entry without otohubrtcid yields ""
                    // and is processed.
                    if (!localID.equals(id)) {
                        String fullName = otherInfo.optString("username");
                        // Roles other than programmer and doctor are only logged and change no ID.
                        if ("programmer".equals(role)) {
                            programmerID = id;
                        } else if ("doctor".equals(role)) {
                            remoteID = id;
                        }
                        Logger.getInstance().v(TAG, "SignalingManager: Remote id is " + id + ", username is " + fullName + " room joined by: " + role);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.getInstance().e(TAG, "SignalingManager: json exception " + e.toString());
        }
    }

    /**
     * Starts a new timer on every successful auth; the previous one is cancelled on disconnect,
     * and a cancelled Timer cannot be rescheduled.
     */
    private void setStillAliveMessages(Integer time) {
        timer = new Timer();
        // Delay 0 sends the first still-alive immediately, then every time milliseconds; an
        // interval of zero or less makes Timer throw IllegalArgumentException, which the auth
        // handler's JSONException catch does not cover.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Run on another thread
                emitStillAlive();
            }
        }, 0, time);
    }

    /**
     * Safe to call repeatedly; cancel and purge on an already cancelled timer have no further
     * effect.
     */
    private void stopStillAliveMessages() {
        if (timer != null) {
            timer.cancel();
            // purge drops cancelled tasks from the queue so they are released.
            timer.purge();
        }
    }

    /**
     * Authenticates the freshly connected socket; the reply is expected to be JSON text in the
     * acknowledgement's first argument.
     */
    private void emitAuthStatement() {
        Logger.getInstance().v(TAG, "SignalingManager: Socket connected. Sending authentication packet");
        socket.emit("otohubrtcAuth", createAuthMessage(), (Ack) args -> {
            Integer msgStillAlive;
            JSONObject jsonResponse;
            JSONObject msgData;
            String strMsgType;
            // The acknowledgement is turned into a string and parsed again, so both a JSON object
            // and a JSON string from the server are accepted.
            String strMsgData = args[0].toString();
            try {
                jsonResponse = new JSONObject(strMsgData);
                strMsgType = jsonResponse.getString("msgType");
                msgData = jsonResponse.getJSONObject("msgData");
                // Any msgType other than "token" is a rejected login and raises WRONG_AUTH_ERROR;
                // missing fields raise DATA_ENCODING_ERROR.
                if ("token".equals(strMsgType)) {
                    // The ID assigned by the server is used to skip our own entry in room client
                    // lists and is sent back on the next auth.
                    localID = msgData.getString("otohubrtcid");
                    msgStillAlive = msgData.getInt("stillAliveInterval");

                    JSONObject iceConfig = msgData.getJSONObject("iceConfig");
                    JSONArray iceServers = iceConfig.getJSONArray("iceServers");
                    callback.onReceiveICEConfiguration(iceServers);
                    // Started only after the ICE servers were read, so a reply without iceConfig
                    // gets no keep-alive at all.
                    setStillAliveMessages(msgStillAlive);
                    // The ICE server list may contain TURN credentials, so only its size is logged
                    Logger.getInstance().v(TAG, "SignalingManager: Received token. Found " + iceServers.length() + " ice servers.");
                } else {
                    // The full reply is logged on this path only.
                    Logger.getInstance().e(TAG, "SignalingManager: Wrong auth message " + strMsgData);
                    raiseSignalingError(SignalingError.WRONG_AUTH_ERROR);
                }
            } catch (JSONException e) {
                Logger.getInstance().e(TAG, "SignalingManager: data encoding error " + e.getMessage());
                raiseSignalingError(SignalingError.DATA_ENCODING_ERROR);
            }
        });
    }

    /**
     * Runs on the timer thread; the acknowledgement content is ignored.
     */
    private void emitStillAlive() {
        socket.emit("otohubrtcCmd", createStillAliveMessage(), (Ack) args -> args[0].toString());
    }

    /**
     * Sends the join request and handles the reply: an error reply raises a mapped SignalingError,
     * a roomData reply stores roomName, reports ONLINE, applies the room's debug flag and scans
     * the client list for the remote peer.
     */
    private void emitRoomJoin(String roomName) {
        socket.emit("otohubrtcCmd", createRoomJoinMessage(roomName), (Ack) (args) -> {
            String strResponse;
            JSONObject jsonResponse;
            JSONObject msgData;
            String strMsgData = args[0].toString();

            try {
                // Any parse failure before the client loop raises DATA_ENCODING_ERROR and leaves
                // roomName unchanged.
                jsonResponse = new JSONObject(strMsgData);
                strResponse = jsonResponse.getString("msgType");
                msgData = jsonResponse.getJSONObject("msgData");
                // A failure reply must carry errorCode; without it the outer catch raises
                // DATA_ENCODING_ERROR instead.
                if (!"roomData".equals(strResponse)) {
                    String errorCode = msgData.getString("errorCode");
                    Logger.getInstance().e(TAG, "SignalingManager: Wrong room join message" + strMsgData + " error code: " + errorCode);
                    if (callback!=null){
                        // Only this code gets its own error; every other code becomes
                        // GENERIC_ERROR.
                        if ("MSG_REJECT_PATIENT_ALREADY_CONNECTED".equals(errorCode)) {
                            this.raiseSignalingError(SignalingError.PEER_ID_ALREADY_CONNECTED);
                        } else {
                            this.raiseSignalingError(SignalingError.GENERIC_ERROR);
                        }
                    }
                } else {
                    Logger.getInstance().d(TAG, "SignalingManager: Room " + roomName + " joined. Data: " + msgData);
                    // Stored before anything else so later room update commands can find this
                    // room's object.
                    this.roomName = roomName;
                    // ONLINE is reported before the client list is read, so it is reported even if
                    // the list turns out to be malformed.
                    callback.update(PatientStatus.ONLINE);
                    // Missing enableDebug only logs and leaves span collection and session debug
                    // as they were; the join still counts as successful.
                    try {
                        JSONObject roomInfo = msgData.getJSONObject("roomData");
                        JSONObject roomData = roomInfo.getJSONObject(roomName);
                        Boolean enableDebug = roomData.getBoolean("enableDebug");
                        SpanHandler.getInstance().setShouldCollectSpan(enableDebug);
                        Logger.getInstance().setIsSessionDebugEnabled(enableDebug);
                    } catch (JSONException e) {
                        Logger.getInstance().e(TAG, "SignalingManager: data encoding error " + e.getMessage());
                    }
                    // Read a second time outside the debug block because a failure here must abort
                    // the scan through the outer catch.
                    JSONObject roomInfo = msgData.getJSONObject("roomData");
                    JSONObject roomData = roomInfo.getJSONObject(this.roomName);
                    JSONObject clientList = roomData.getJSONObject("clientList");
                    Iterator<String> keys = clientList.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        // An error in one client entry is reported and the remaining entries are still processed
                        try {
                            JSONObject otherInfo = clientList.getJSONObject(key);
                            String id = otherInfo.optString("otohubrtcid");
                            // remoteID is overwritten for every other non-programmer client,
                            // so the last listed such entry wins.
                            if (!id.equals(localID)) {
                                String proID = otherInfo.optString("otohubrtcid");
                                String fullName = otherInfo.optString("username");
                                boolean isProgrammer = "programmer".equals(otherInfo.optString("role"));
                                if (!isProgrammer) {
                                    remoteID = proID;
                                    JSONObject apiField = otherInfo.getJSONObject("apiField");
                                    JSONObject mediaIDs = apiField.getJSONObject("mediaIds");
                                    JSONObject fieldValue = mediaIDs.getJSONObject("fieldValue");
                                    String remoteStream = fieldValue.optString("doctor-front");
                                    Logger.getInstance().d(TAG, "SignalingManager: Remote stream id is " + remoteStream + ", username is " + fullName + ", " + remoteID);
                                    callback.createLocalOffer();
                                } else {
                                    Logger.getInstance().d(TAG, "SignalingManager: username is " + fullName + ", " + remoteID + " the programmer already joined the room. No offer will be created.");
                                }
                            }
                        } catch (JSONException e) {
                            Logger.getInstance().e(TAG, "SignalingManager: data encoding error " + e.getMessage());
                            raiseSignalingError(SignalingError.DATA_ENCODING_ERROR);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.getInstance().e(TAG, "SignalingManager: data encoding error " + e.getMessage());
                raiseSignalingError(SignalingError.DATA_ENCODING_ERROR);
            }
        });

    }

    /**
     * Builds the auth packet from the fixed API version, platform, application name and patient
     * role plus the current localID, which is null on a first connect.
     */
    private JSONObject createAuthMessage() {
        // Unlike the other builders, a failure here leaves an empty object that is still emitted
        // as the auth packet.
        Authentication auth = new Authentication(apiVersion, platform, applicationName, localID, peerRole);
        Message<Authentication> authMsg = new Message<>("authenticate", auth, null, null, null);
        JSONObject authJSON = new JSONObject();
        try {
            authJSON = authMsg.toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating auth message ");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return authJSON;
    }

    /**
     * Keep-alive payload is msgType "stillAlive" with an empty msgData object.
     */
    private JSONObject createStillAliveMessage() {
        JSONObject stillAliveMessage = new JSONObject();
        JSONObject loadMessage = new JSONObject();
        try {
            stillAliveMessage.put("msgType", "stillAlive");
            stillAliveMessage.put("msgData", loadMessage);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating still alive message ");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return stillAliveMessage;
    }

    /**
     * The status description doubles as the message type, with the patient ID as payload and no
     * target.
     */
    private JSONObject createSetPatientStateMessage(String status, String id) {
        Patient p = new Patient(id);
        Message<Patient> msg = new Message<>(status, p, null, null, null);
        JSONObject patientMessage = new JSONObject();
        try {
            patientMessage = msg.toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating patient state message ");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return patientMessage;
    }

    /**
     * Chat messages are addressed to remoteID at the time of sending; a null remoteID sends them
     * without a target.
     */
    private JSONObject getSerializedChatMessage(ChatMessage chatMessage) {
        JSONObject jsonChatMessage = new JSONObject();
        try {
            jsonChatMessage = new Message<ChatMessage>("chatMsg", chatMessage, remoteID, null, null).toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating text message to send ");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return jsonChatMessage;
    }

    /**
     * Wraps an arbitrary msgData object under msgType, addressed to remoteID.
     */
    private JSONObject createCustomMessage(String  msgType, JSONObject msgData) {
        JSONObject customMessage = new JSONObject();
        try {
            customMessage.put("msgType", msgType);
            customMessage.put("msgData", msgData);
            customMessage.put("targetOtohubrtcid", remoteID);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating custom message to send ");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return customMessage;
    }

    /**
     * On failure GENERIC_ERROR is raised and an empty object is still emitted by emitRoomJoin.
     */
    private JSONObject createRoomJoinMessage(String roomName) {
        JSONObject roomJoined = new JSONObject();
        try {
            RoomJoin roomJoinData = new RoomJoin(roomName);
            roomJoined = new Message<RoomJoin>("roomJoin", roomJoinData).toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating room join message ");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return roomJoined;
    }

    /**
     * Nests peerId under "mediaIds" inside the room's entry, so the server stores it as this
     * client's media ID field for that room.
     */
    private JSONObject createSetRoomApiFieldMessage(String peerId, String roomName) {
        JSONObject roomJoined = new JSONObject();
        try {
            MediaIDs mediaIDs = new MediaIDs("mediaIds", peerId);
            RoomName roomLabel = new RoomName(roomName, mediaIDs);
            Room roomJoinData = new Room(roomLabel);
            roomJoined = new Message<Room>("setRoomApiField", roomJoinData).toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating set room api field message ");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return roomJoined;
    }

    /**
     * Always targets the field remoteID; isRemoteReady in offer ensures it is set.
     */
    private JSONObject createOfferMessage(String sdp) {
        JSONObject offer = new JSONObject();
        try {
            Offer offerBody = new Offer(sdp);
            offer = new Message<Offer>("offer", offerBody, remoteID, null, null).toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating offer message");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return offer;
    }

    /**
     * The parameter shadows the field, so the same builder addresses answers to either the doctor
     * or the programmer.
     */
    private JSONObject createAnswerMessage(String sdp, String remoteID) {
        JSONObject answer = new JSONObject();
        try {
            Answer answerBody = new Answer(sdp);
            answer = new Message<Answer>("answer", answerBody, remoteID, null, null).toJSON();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().e(TAG, "SignalingManager: error creating answer message");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return answer;
    }

    /**
     * The candidate is wrapped before the try block, so only the JSON conversion is covered by the
     * error handling.
     */
    private JSONObject createIceCandidateMessage(IceCandidate iceCandidate, String targetId) {
        JSONObject iceCandidateMessage = new JSONObject();
        Message<SerializableIceCandidate> messageContainer = new Message<>("candidate", new SerializableIceCandidate(iceCandidate), targetId, null, null);
        try {
            iceCandidateMessage = messageContainer.toJSON();
        } catch (Exception e) {
            Logger.getInstance().e(TAG, "SignalingManager: error creating icecandidate message");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return iceCandidateMessage;
    }

    /**
     * The hangup has no msgData and is addressed to remoteID.
     */
    private JSONObject createHangupMessage() {
        JSONObject hangupMessage = new JSONObject();
        try {
            hangupMessage.put("msgType", "hangup");
            hangupMessage.put("targetOtohubrtcid", remoteID);
        } catch (Exception e) {
            Logger.getInstance().e(TAG, "SignalingManager: error creating hangup message");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return hangupMessage;
    }

    /**
     * A null value would throw at toString before the try block; non-null values become "true" or
     * "false".
     */
    private JSONObject createCommandMessage(String commandType, Boolean value) {
        JSONObject comando = new JSONObject();
        Message<GenericCommand> command = new Message<GenericCommand>(commandType, new GenericCommand(value.toString()), remoteID, null, null);
        try {
            comando = command.toJSON();
        } catch (Exception e) {
            Logger.getInstance().e(TAG, "SignalingManager: error creating command message");
            raiseSignalingError(SignalingError.GENERIC_ERROR);
        }
        return comando;
    }

    /**
     * Every error path funnels through here, so a missing callback only logs the error name.
     */
    private void raiseSignalingError(SignalingError error) {
        if (callback!=null)
            callback.onError(error);
        else
            Logger.getInstance().e(TAG, "SignalingManager: Tried to raise : " +error.toString()+", but found callback null.");
    }

    /**
     * Deliberate disconnect on going to background, done only while both the flag and the socket
     * report a live connection. With a username, OFFLINE is sent first and the disconnect waits
     * for its acknowledgement; without one the socket disconnects at once.
     */
    protected void enteredBackground(String username) {
        if (socket != null && socketConnected.get() && socket.connected()) {
            if (username != null) {
                Logger.getInstance().d(TAG, "SignalingManager: Username: " + username + ", sending status offline.");
                // shouldReconnect is set inside the acknowledgement, so if the server never
                // answers, the socket stays connected and foreground does nothing.
                this.sendPatientStatus(PatientStatus.OFFLINE, username, () -> {
                    shouldReconnect.set(true);
                    socket.disconnect();
                });
            } else {
                // The disconnect event then clears socketConnected, stops the keep-alive and
                // notifies onSocketDisconnect, as for any other disconnect.
                shouldReconnect.set(true);
                socket.disconnect();
            }
        }
    }

    /**
     * Reconnects only after a deliberate background disconnect; the connect event then
     * re-authenticates with the stored localID and restarts the keep-alive.
     */
    protected void enteredForeground() {
        Logger.getInstance().d(TAG, "SignalingManager: Should reconnect: " + shouldReconnect.get());
        if (shouldReconnect.get()) {
            // The flag is cleared right after connect is requested, not when the connection
            // succeeds, so a failed reconnect is not retried by the next foreground call.
            socket.connect();
            shouldReconnect.set(false);
        }
    }
}
