package com.torririx.oce;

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
import io.socket.client.Socket;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * Set-up shared by the remote-care session tests: the signaling server of src/test/signaling, run
 * by node on 127.0.0.1, a second socket.io client that plays the doctor, and a client that records
 * what the session reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OCETestBase.ShadowSecrets.class)
public abstract class OCETestBase {
    /**
     * Static and volatile because the shadow below reads it from whatever thread the engine asks
     * on, while startServer writes it on the test thread.
     */
    static volatile String endpoint;

    /** The endpoints live in a native library: the development one points at the local server. */
    @Implements(Secrets.class)
    public static class ShadowSecrets {
        @Implementation
        protected String getRemoteCareDev(String key) {
            // The key is ignored: every development lookup gets the local server's address.
            return endpoint;
        }
    }

    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write lists, because the engine and the socket.io threads add to them while the test
     * thread reads them.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final List<String> logLevels = new CopyOnWriteArrayList<>();
    protected final List<Double> scores = new CopyOnWriteArrayList<>();
    /**
     * The "msg" object of each JSON line the server prints after its first line.
     */
    protected final List<JSONObject> serverLog = new CopyOnWriteArrayList<>();
    protected final List<JSONObject> toDoctor = new CopyOnWriteArrayList<>();
    protected Process server;
    protected Socket doctor;
    protected OCE oce;
    protected String patientId;

    /**
     * Each callback appends a fixed-format string such as "status CALL_STARTED" or "new <sender>
     * <content>", and await looks for the whole string, so changing a format here breaks every
     * await that names it.
     */
    private final OCEInterface delegate = new OCEInterface() {
        public void didUpdateEngineStatus(OCEStatus status) { events.add("status " + status.name()); }
        public void onEngineError(OCEError error) { events.add("error " + error.name()); }
        public void onMissingPermission(String permission) { events.add("missing " + permission); }
        public void onNewLogReceived(String level, String message) { logLevels.add(level); }
        public void onNewMessage(ChatMessage m) { events.add("new " + m.getSender() + " " + m.getContent()); }
        // The trailing true or false tells whether the update carries a received timestamp.
        public void onUpdateMessage(ChatMessage m) { events.add("update " + m.getContent() + " " + (m.getReceivedTimestamp() != null)); }
        public void onNewCaptionReceived(String caption) { events.add("caption " + caption); }
        public void onNewConnectionQualityReport(double quality) { scores.add(quality); }
        public void onCustomMessageReceived(String type, String data) { events.add("custom " + type + " " + data); }
        public void onAmplifonProgrammerStateChanged(boolean connected) { events.add("programmer " + connected); }
        public void onAPInitializationError(List<String> errors) { events.add("apError " + errors); }
    };

    @Before
    public void setUp() throws Exception {
        // Grants camera and microphone and adds one front camera, so an engine created in a test
        // finds both permissions and a camera without further set-up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT);
    }

    @After
    public void tearDown() throws Exception {
        // The engine is torn down first and the main looper drained, so work it posts while
        // stopping runs before the doctor socket and the server go away.
        if (oce != null) oce.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        if (doctor != null) doctor.disconnect();
        if (server != null) stopServer();
    }

    protected void addCamera(String id, int facing) {
        // Only the lens facing is set on the characteristics; the id must differ from cameras
        // already added, such as "1" from setUp.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    protected OCEOptions.Builder.OCEDelegate builder() {
        return OCEOptions.builder().environment(OCEEnvironment.REMOTE_CARE_DEVELOPMENT)
                .applicationContext(app).oceDelegate(delegate).enableDebugLogging(true);
    }

    protected OCEOptions options() {
        return builder().build();
    }

    protected void newOce() throws Exception {
        newOce(options());
    }

    /**
     * Blocks until the engine reports READY_TO_START, or fails after 20 seconds.
     */
    protected void newOce(OCEOptions options) throws Exception {
        oce = new OCE(options);
        await("status READY_TO_START");
    }

    protected void startCall(String room) throws Exception {
        startCall(room, options());
    }

    /** A call in progress: the doctor answers the patient's offer and sends a candidate. */
    protected void startCall(String room, OCEOptions options) throws Exception {
        // The server is started once per test and reused by later calls to startCall.
        if (server == null) startServer();
        // Cleared so the doctor's join messages go untargeted; a patient id left from an earlier
        // call would send them to the old peer.
        patientId = null;
        // awaitIn returns the first match in the list, so an offer from an earlier call must be
        // gone before waiting for this one.
        toDoctor.clear();
        newOce(options);
        doctorJoins(room);
        oce.startCallWithLocalPeerName(room);
        JSONObject offer = awaitDoctor("offer");
        // From here on every emit is addressed to this patient.
        patientId = offer.getString("senderOtohubrtcid");
        // The answer is the patient's own SDP with the session id of its origin line set to 1, so
        // "o=- 4611 2 IN IP4" becomes "o=- 1 2 IN IP4".
        String sdp = offer.getJSONObject("msgData").getString("sdp").replaceFirst("o=- \\d+", "o=- 1");
        emit("otohubrtcCmd", "answer", new JSONObject().put("type", "answer").put("sdp", sdp));
        emit("otohubrtcCmd", "candidate", new JSONObject().put("id", "0").put("label", 0)
                .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 40000 typ host"));
        await("status CALL_STARTED");
    }

    protected void startServer(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("node", "src/test/signaling/server.js"));
        command.addAll(List.of(args));
        // The server's stderr is shown in the test output; stdout is read below.
        server = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        endpoint = "http://127.0.0.1:" + out.readLine().split(" ")[1];
        Thread reader = new Thread(() -> {
            try {
                // Every later line must be JSON with a "msg" object; the loop ends when the stream
                // closes or a line fails to parse.
                for (String line; (line = out.readLine()) != null; ) serverLog.add(new JSONObject(line).getJSONObject("msg"));
            } catch (Exception ignored) {
                // the server stopped
            }
        });
        // A daemon, so a reader still blocked on the pipe does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    protected void stopServer() throws Exception {
        // Sends the process a destroy request and waits up to 5 seconds for it to exit.
        ProcessHandle.of(server.pid()).ifPresent(ProcessHandle::destroy);
        server.waitFor(5, TimeUnit.SECONDS);
    }

    /** A socket.io client of the signaling server, authenticated with that role. */
    protected Socket client(String role, List<JSONObject> inbox) throws Exception {
        IO.Options options = new IO.Options();
        // Websocket only, with no polling transport first.
        options.transports = new String[]{"websocket"};
        Socket socket = IO.socket(endpoint, options);
        // Listeners are attached before connect, so no message sent right after authentication is
        // missed.
        socket.on("otohubrtcCmd", args -> inbox.add((JSONObject) args[0]));
        socket.on("otohubrtcMsg", args -> inbox.add((JSONObject) args[0]));
        CompletableFuture<Object> connected = new CompletableFuture<>();
        socket.once(Socket.EVENT_CONNECT, connected::complete);
        socket.connect();
        // Waits up to 10 seconds for the connection, then authenticates with the role and waits
        // for the server's acknowledgement.
        connected.get(10, TimeUnit.SECONDS);
        emit(socket, "otohubrtcAuth", "authenticate", new JSONObject().put("role", role));
        return socket;
    }

    protected void doctorJoins(String room) throws Exception {
        // One doctor socket per test, created on first use and reused for later rooms.
        if (doctor == null) doctor = client("doctor", toDoctor);
        // Sets the room's mediaIds field before the doctor joins, mapping "doctor-front" to
        // "doctor-stream".
        emit("otohubrtcCmd", "setRoomApiField", new JSONObject().put("setRoomApiField", new JSONObject().put("roomName", room)
                .put("field", new JSONObject().put("mediaIds", new JSONObject().put("fieldName", "mediaIds")
                        .put("fieldValue", new JSONObject().put("doctor-front", "doctor-stream"))))));
        join(doctor, room);
    }

    protected void join(Socket socket, String room) throws Exception {
        emit(socket, "otohubrtcCmd", "roomJoin", new JSONObject().put("roomJoin", new JSONObject().put(room, new JSONObject().put("roomName", room))));
    }

    /** Sends as the doctor (to the patient once it is known) and waits for the acknowledgement. */
    protected void emit(String event, String type, Object data) throws Exception {
        emit(doctor, event, type, data);
    }

    protected void emit(Socket socket, String event, String type, Object data) throws Exception {
        JSONObject message = new JSONObject().put("msgType", type);
        // msgData is left out when data is null, and the target is added only after startCall has
        // read the patient id from the offer.
        if (data != null) message.put("msgData", data);
        if (patientId != null) message.put("targetOtohubrtcid", patientId);
        CompletableFuture<Object> ack = new CompletableFuture<>();
        socket.emit(event, message, (Ack) args -> ack.complete(args[0]));
        // Throws a TimeoutException if the server has not acknowledged within 10 seconds.
        ack.get(10, TimeUnit.SECONDS);
    }

    protected void await(String event) throws Exception {
        waitFor(() -> events.contains(event), () -> event + " in " + events);
    }

    protected interface Check {
        boolean done() throws Exception;
    }

    protected static void waitFor(Check check, Supplier<String> what) throws Exception {
        // Polls every 20 ms; the check runs before the deadline test, so a condition already true
        // returns at once, and the failure text is only built on timeout.
        for (long end = System.currentTimeMillis() + 20000; !check.done(); Thread.sleep(20))
            if (System.currentTimeMillis() > end) fail("no " + what.get());
    }

    protected JSONObject awaitServer(Predicate<JSONObject> matches) throws Exception {
        return awaitIn(serverLog, matches);
    }

    protected JSONObject awaitDoctor(String type) throws Exception {
        return awaitIn(toDoctor, m -> type.equals(m.optString("msgType")));
    }

    protected static JSONObject awaitIn(List<JSONObject> messages, Predicate<JSONObject> matches) throws Exception {
        waitFor(() -> messages.stream().anyMatch(matches), () -> "match in " + messages);
        // Returns the first matching message in the list, even one that arrived before the wait
        // began.
        return messages.stream().filter(matches).findFirst().get();
    }

    /** A field of the object or of one of its superclasses. */
    protected static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Walks up from the runtime class; the NoSuchFieldException of the topmost class is
        // rethrown when no class declares the name.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) throw e;
            }
        }
    }
}
