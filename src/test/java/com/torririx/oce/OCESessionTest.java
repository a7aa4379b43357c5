/*
 * Runs the session end to end against a live signaling server, with a second socket.io client as
 * the doctor. It checks the ordered status, chat and custom events the session reports, what the
 * doctor receives and what the server logs. Each test starts the server and builds the session;
 * call tests have the doctor join a room first. Lifecycle tests move the process between RESUMED
 * and STARTED to close and reopen the socket. Tests with two phases clear events or serverLog in
 * between, so later awaits cannot match earlier messages.
 */
package com.torririx.oce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.socket.client.Manager;
import io.socket.client.Socket;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.webrtc.MediaStreamTrack;

/**
 * The remote-care session against the signaling server of src/test/signaling, run by node on
 * 127.0.0.1; a second socket.io client plays the doctor.
 */
public class OCESessionTest extends OCETestBase {
    @Test
    public void setUpAndJoin() throws Exception {
        startServer();
        newOce();
        // Building the session yields exactly these two statuses, in this order, before any call
        // is started.
        assertEquals(List.of("status UNINITIALIZED", "status READY_TO_START"), events);
        doctorJoins("room-1");
        // The doctor is already in the room, so the offer has someone to go to.
        oce.startCallWithLocalPeerName("room-1");
        await("status WAITING_REMOTE_PEER");
        JSONObject offer = awaitDoctor("offer");
        assertEquals("patient", offer.getString("senderType"));
        // The offer's SDP has a video section.
        assertTrue(offer.getJSONObject("msgData").getString("sdp").contains("m=video"));
        assertEquals("room-1", awaitServer(m -> "online".equals(m.optString("msgType"))).getJSONObject("msgData").getString("patient"));
        // Log lines reach the client as (level, message).
        assertTrue(logLevels.contains("debug"));
    }

    @Test
    public void call() throws Exception {
        startCall("room-1");
        assertEquals("room-1", awaitServer(m -> "inCall".equals(m.optString("msgType"))).getJSONObject("msgData").getString("patient"));
        // The doctor receives an ICE candidate on the loopback address, since the server and every
        // client run on 127.0.0.1.
        assertTrue(awaitDoctor("candidate").getJSONObject("msgData").getString("candidate").contains("127.0.0.1"));
    }

    @Test
    public void theOfferGoesToTheDoctorWithAProgrammerInTheRoom() throws Exception {
        startServer();
        newOce();
        doctorJoins("room-1");
        // The programmer joins after the doctor, so the room lists it last.
        Socket programmer = client("programmer", new CopyOnWriteArrayList<>());
        join(programmer, "room-1");
        oce.startCallWithLocalPeerName("room-1");
        // The doctor receiving the offer shows it did not go to the programmer, which the room
        // lists last.
        awaitDoctor("offer");
        programmer.disconnect();
    }

    @Test
    public void chat() throws Exception {
        startCall("room-1");
        oce.sendChatMessage("hello doctor");
        await("update hello doctor true");
        // The new-message event must not be the first event, and it must come before its update
        // event.
        int sent = events.indexOf("new patient hello doctor");
        assertTrue(sent > 0 && sent < events.indexOf("update hello doctor true"));
        assertEquals("hello doctor", awaitDoctor("chatMsg").getJSONObject("msgData").getString("content"));
        emit("otohubrtcMsg", "chatMsg", new JSONObject().put("msgId", "m1").put("sender", "doctor")
                .put("content", "hello patient").put("sentTimestamp", System.currentTimeMillis()));
        await("new doctor hello patient");
    }

    @Test
    public void messagesAndCommands() throws Exception {
        startCall("room-1");
        oce.setCaptionsEnabled(true);
        // The captioning flag reaches the doctor as the string "true", not as a boolean.
        assertEquals("true", awaitDoctor("captioningEnabled").getString("msgData"));
        oce.sendCustomMessage("note", new JSONObject().put("text", "hi"));
        assertEquals("hi", awaitDoctor("note").getJSONObject("msgData").getString("text"));
        oce.sendGenericMessage("survey", () -> new JSONObject().put("score", 5));
        assertEquals("survey", awaitDoctor("genericMessage").getJSONObject("msgData").getString("type"));

        // The message field is itself a JSON string; it is reported back as "custom survey"
        // followed by that string.
        emit("otohubrtcMsg", "genericMessage", new JSONObject().put("type", "survey").put("message", "{\"score\":4}"));
        emit("otohubrtcMsg", "captionMsg", "spoken words");
        // "true" mutes the microphone and pauses the video, as the log of both commands says.
        emit("otohubrtcMsg", "muteaudio", new JSONObject().put("params_comando", "true"));
        emit("otohubrtcMsg", "disablevideo", new JSONObject().put("params_comando", "true"));
        emit("otohubrtcMsg", "reminder", new JSONObject().put("at", 3));
        // Waiting on the reminder, sent last, lets the earlier messages and commands be checked
        // once it has arrived.
        await("custom reminder {\"at\":3}");
        assertTrue(events.contains("custom survey {\"score\":4}"));
        assertTrue(events.contains("caption spoken words"));
        Object rtc = field(oce, "rtcInstance");
        assertFalse(((MediaStreamTrack) field(rtc, "localAudioTrack")).enabled());
        assertFalse(((MediaStreamTrack) field(rtc, "localVideoTrack")).enabled());
        emit("otohubrtcMsg", "muteaudio", new JSONObject().put("params_comando", "false"));
        // Awaiting the second reminder, sent after the unmute, is what lets the microphone check
        // below pass.
        emit("otohubrtcMsg", "reminder", new JSONObject().put("at", 4));
        await("custom reminder {\"at\":4}");
        assertTrue(((MediaStreamTrack) field(rtc, "localAudioTrack")).enabled());
    }

    @Test
    public void hangupFromEitherSide() throws Exception {
        startCall("room-1");
        assertTrue(oce.hangupCall());
        await("status CALL_CLOSED");
        awaitServer(m -> "hangup".equals(m.optString("msgType")));
        awaitServer(m -> "offline".equals(m.optString("msgType")));

        // Both logs are cleared so that the second call's awaits cannot match events of the first
        // call.
        events.clear();
        serverLog.clear();
        startCall("room-2");
        // This hangup comes from the doctor's side with no data, yet it closes the call and sends
        // offline for the second room.
        emit("otohubrtcCmd", "hangup", null);
        await("status CALL_CLOSED");
        awaitServer(m -> "offline".equals(m.optString("msgType")) && "room-2".equals(m.optJSONObject("msgData").optString("patient")));
    }

    @Test
    public void refusedAuthenticationIsAnError() throws Exception {
        startServer("--refuse-auth");
        oce = new OCE(options());
        // The refusal shows up as GENERIC_ERROR after the first status, and READY_TO_START never
        // follows.
        await("error GENERIC_ERROR");
        assertEquals("status UNINITIALIZED", events.get(0));
        assertFalse(events.contains("status READY_TO_START"));
    }

    @Test
    public void lostConnectionIsAnError() throws Exception {
        startCall("room-1");
        // Short reconnection delays instead of the 5-6 s ones, so that the six attempts end soon.
        ((Socket) field(field(oce, "smInstance"), "socket")).io().reconnectionDelay(50).reconnectionDelayMax(100);
        // Once the server stops, the session first waits to reconnect and reports GENERIC_ERROR
        // only after the attempts run out.
        stopServer();
        await("status WAITING_RECONNECTION");
        await("error GENERIC_ERROR");
    }

    @Test
    public void reconnectBeforeACallRaisesNoError() throws Exception {
        startServer();
        newOce();
        // Background until the socket is closed, then foreground: it opens again and authenticates again.
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        CompletableFuture<Object> closed = new CompletableFuture<>();
        ((Socket) field(field(oce, "smInstance"), "socket")).io().once(Manager.EVENT_CLOSE, closed::complete);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        closed.get(20, TimeUnit.SECONDS);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // A second stillAlive in the server log shows the reopened socket is in use again.
        waitFor(() -> serverLog.stream().filter(m -> "stillAlive".equals(m.optString("msgType"))).count() == 2, () -> "second stillAlive");
        // The session can still start a call, and no error came before it.
        oce.startCallWithLocalPeerName("room-1");
        await("status WAITING_REMOTE_PEER");
        // The exact list shows that no error event came between the reconnect and the call.
        assertEquals(List.of("status UNINITIALIZED", "status READY_TO_START", "status WAITING_REMOTE_PEER"), events);
    }
}
