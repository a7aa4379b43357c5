package com.torririx.oce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.webrtc.MediaStreamTrack;

/**
 * The remote-care session against the signaling server of src/test/signaling, run by node on
 * 127.0.0.1; a second socket.io client plays the doctor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OCESessionTest.ShadowSecrets.class)
public class OCESessionTest {
    static volatile String endpoint;

    /** The endpoints live in a native library: the development one points at the local server. */
    @Implements(Secrets.class)
    public static class ShadowSecrets {
        @Implementation
        protected String getRemoteCareDev(String key) {
            return endpoint;
        }
    }

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> logLevels = new CopyOnWriteArrayList<>();
    private final List<JSONObject> serverLog = new CopyOnWriteArrayList<>();
    private final List<JSONObject> toDoctor = new CopyOnWriteArrayList<>();
    private Process server;
    private Socket doctor;
    private OCE oce;
    private String patientId;

    private final OCEInterface delegate = new OCEInterface() {
        public void didUpdateEngineStatus(OCEStatus status) { events.add("status " + status.name()); }
        public void onEngineError(OCEError error) { events.add("error " + error.name()); }
        public void onMissingPermission(String permission) { events.add("missing " + permission); }
        public void onNewLogReceived(String level, String message) { logLevels.add(level); }
        public void onNewMessage(ChatMessage m) { events.add("new " + m.getSender() + " " + m.getContent()); }
        public void onUpdateMessage(ChatMessage m) { events.add("update " + m.getContent() + " " + (m.getReceivedTimestamp() != null)); }
        public void onNewCaptionReceived(String caption) { events.add("caption " + caption); }
        public void onNewConnectionQualityReport(double quality) { events.add("quality"); }
        public void onCustomMessageReceived(String type, String data) { events.add("custom " + type + " " + data); }
        public void onAmplifonProgrammerStateChanged(boolean connected) { events.add("programmer " + connected); }
        public void onAPInitializationError(List<String> errors) { events.add("apError " + errors); }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
    }

    @After
    public void tearDown() throws Exception {
        if (oce != null) oce.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        if (doctor != null) doctor.disconnect();
        if (server != null) stopServer();
    }

    @Test
    public void setUpAndJoin() throws Exception {
        startServer();
        newOce();
        assertEquals(List.of("status UNINITIALIZED", "status READY_TO_START"), events);
        doctorJoins("room-1");
        oce.startCallWithLocalPeerName("room-1");
        await("status WAITING_REMOTE_PEER");
        JSONObject offer = awaitDoctor("offer");
        assertEquals("patient", offer.getString("senderType"));
        assertTrue(offer.getJSONObject("msgData").getString("sdp").contains("m=video"));
        assertEquals("room-1", awaitServer(m -> "online".equals(m.optString("msgType"))).getJSONObject("msgData").getString("patient"));
        // Log lines reach the client as (level, message).
        assertTrue(logLevels.contains("debug"));
    }

    @Test
    public void call() throws Exception {
        startCall("room-1");
        assertEquals("room-1", awaitServer(m -> "inCall".equals(m.optString("msgType"))).getJSONObject("msgData").getString("patient"));
        assertTrue(awaitDoctor("candidate").getJSONObject("msgData").getString("candidate").contains("127.0.0.1"));
    }

    @Test
    public void chat() throws Exception {
        startCall("room-1");
        oce.sendChatMessage("hello doctor");
        await("update hello doctor true");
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
        assertEquals("true", awaitDoctor("captioningEnabled").getString("msgData"));
        oce.sendCustomMessage("note", new JSONObject().put("text", "hi"));
        assertEquals("hi", awaitDoctor("note").getJSONObject("msgData").getString("text"));
        oce.sendGenericMessage("survey", () -> new JSONObject().put("score", 5));
        assertEquals("survey", awaitDoctor("genericMessage").getJSONObject("msgData").getString("type"));

        emit("otohubrtcMsg", "genericMessage", new JSONObject().put("type", "survey").put("message", "{\"score\":4}"));
        emit("otohubrtcMsg", "captionMsg", "spoken words");
        // "true" mutes the microphone and pauses the video, as the log of both commands says.
        emit("otohubrtcMsg", "muteaudio", new JSONObject().put("params_comando", "true"));
        emit("otohubrtcMsg", "disablevideo", new JSONObject().put("params_comando", "true"));
        emit("otohubrtcMsg", "reminder", new JSONObject().put("at", 3));
        await("custom reminder {\"at\":3}");
        assertTrue(events.contains("custom survey {\"score\":4}"));
        assertTrue(events.contains("caption spoken words"));
        Object rtc = field(oce, "rtcInstance");
        assertFalse(((MediaStreamTrack) field(rtc, "localAudioTrack")).enabled());
        assertFalse(((MediaStreamTrack) field(rtc, "localVideoTrack")).enabled());
        emit("otohubrtcMsg", "muteaudio", new JSONObject().put("params_comando", "false"));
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

        events.clear();
        serverLog.clear();
        startCall("room-2");
        emit("otohubrtcCmd", "hangup", null);
        await("status CALL_CLOSED");
        awaitServer(m -> "offline".equals(m.optString("msgType")) && "room-2".equals(m.optJSONObject("msgData").optString("patient")));
    }

    @Test
    public void refusedAuthenticationIsAnError() throws Exception {
        startServer("--refuse-auth");
        oce = new OCE(options());
        await("error GENERIC_ERROR");
        assertEquals("status UNINITIALIZED", events.get(0));
        assertFalse(events.contains("status READY_TO_START"));
    }

    @Test
    public void lostConnectionIsAnError() throws Exception {
        startCall("room-1");
        // Short reconnection delays instead of the 5-6 s ones, so that the six attempts end soon.
        ((Socket) field(field(oce, "smInstance"), "socket")).io().reconnectionDelay(50).reconnectionDelayMax(100);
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
        waitFor(() -> serverLog.stream().filter(m -> "stillAlive".equals(m.optString("msgType"))).count() == 2, () -> "second stillAlive");
        // The session can still start a call, and no error came before it.
        oce.startCallWithLocalPeerName("room-1");
        await("status WAITING_REMOTE_PEER");
        assertEquals(List.of("status UNINITIALIZED", "status READY_TO_START", "status WAITING_REMOTE_PEER"), events);
    }

    private OCEOptions options() {
        return OCEOptions.builder().environment(OCEEnvironment.REMOTE_CARE_DEVELOPMENT)
                .applicationContext(RuntimeEnvironment.getApplication()).oceDelegate(delegate)
                .enableDebugLogging(true).build();
    }

    private void newOce() throws Exception {
        oce = new OCE(options());
        await("status READY_TO_START");
    }

    /** A call in progress: the doctor answers the patient's offer and sends a candidate. */
    private void startCall(String room) throws Exception {
        if (server == null) startServer();
        patientId = null;
        toDoctor.clear();
        newOce();
        doctorJoins(room);
        oce.startCallWithLocalPeerName(room);
        JSONObject offer = awaitDoctor("offer");
        patientId = offer.getString("senderOtohubrtcid");
        String sdp = offer.getJSONObject("msgData").getString("sdp").replaceFirst("o=- \\d+", "o=- 1");
        emit("otohubrtcCmd", "answer", new JSONObject().put("type", "answer").put("sdp", sdp));
        emit("otohubrtcCmd", "candidate", new JSONObject().put("id", "0").put("label", 0)
                .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 40000 typ host"));
        await("status CALL_STARTED");
    }

    private void startServer(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("node", "src/test/signaling/server.js"));
        command.addAll(List.of(args));
        server = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        endpoint = "http://127.0.0.1:" + out.readLine().split(" ")[1];
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) serverLog.add(new JSONObject(line).getJSONObject("msg"));
            } catch (Exception ignored) {
                // the server stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    private void stopServer() throws Exception {
        ProcessHandle.of(server.pid()).ifPresent(ProcessHandle::destroy);
        server.waitFor(5, TimeUnit.SECONDS);
    }

    private void doctorJoins(String room) throws Exception {
        if (doctor == null) {
            IO.Options options = new IO.Options();
            options.transports = new String[]{"websocket"};
            doctor = IO.socket(endpoint, options);
            doctor.on("otohubrtcCmd", args -> toDoctor.add((JSONObject) args[0]));
            doctor.on("otohubrtcMsg", args -> toDoctor.add((JSONObject) args[0]));
            CompletableFuture<Object> connected = new CompletableFuture<>();
            doctor.once(Socket.EVENT_CONNECT, connected::complete);
            doctor.connect();
            connected.get(10, TimeUnit.SECONDS);
            emit("otohubrtcAuth", "authenticate", new JSONObject().put("role", "doctor"));
        }
        emit("otohubrtcCmd", "setRoomApiField", new JSONObject().put("setRoomApiField", new JSONObject().put("roomName", room)
                .put("field", new JSONObject().put("mediaIds", new JSONObject().put("fieldName", "mediaIds")
                        .put("fieldValue", new JSONObject().put("doctor-front", "doctor-stream"))))));
        emit("otohubrtcCmd", "roomJoin", new JSONObject().put("roomJoin", new JSONObject().put(room, new JSONObject().put("roomName", room))));
    }

    /** Sends as the doctor (to the patient once it is known) and waits for the acknowledgement. */
    private void emit(String event, String type, Object data) throws Exception {
        JSONObject message = new JSONObject().put("msgType", type);
        if (data != null) message.put("msgData", data);
        if (patientId != null) message.put("targetOtohubrtcid", patientId);
        CompletableFuture<Object> ack = new CompletableFuture<>();
        doctor.emit(event, message, (Ack) args -> ack.complete(args[0]));
        ack.get(10, TimeUnit.SECONDS);
    }

    private void await(String event) throws InterruptedException {
        waitFor(() -> events.contains(event), () -> event + " in " + events);
    }

    private static void waitFor(BooleanSupplier done, Supplier<String> what) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20))
            if (System.currentTimeMillis() > end) fail("no " + what.get());
    }

    private JSONObject awaitServer(Predicate<JSONObject> matches) throws InterruptedException {
        return awaitIn(serverLog, matches);
    }

    private JSONObject awaitDoctor(String type) throws InterruptedException {
        return awaitIn(toDoctor, m -> type.equals(m.optString("msgType")));
    }

    private static JSONObject awaitIn(List<JSONObject> messages, Predicate<JSONObject> matches) throws InterruptedException {
        waitFor(() -> messages.stream().anyMatch(matches), () -> "match in " + messages);
        return messages.stream().filter(matches).findFirst().get();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
