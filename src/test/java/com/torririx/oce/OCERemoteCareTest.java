/*
 * Drives a remote-care session through its public API and checks its private state, read by field
 * name, along with the events, scores and server log it records. Each test starts a call or a bare
 * session, then pushes lifecycle states, headset broadcasts, camera switches, hand-run timer
 * samples or signaling messages at it. The programmer tests share state. connectProgrammer grants
 * the Bluetooth permissions, registers the identity delegate and opens the programmer socket.
 * offer then builds a fresh peer connection whose data channel collects incoming RPCs in
 * fromServer, and call sends a request over that channel and polls for the response with the same
 * id. The @After step disconnects the programmer socket whatever the test did.
 */
package com.torririx.oce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.media.AudioManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.StringValue;
import com.torririx.ap.mnf.customizations.GNRPCName;
import com.torririx.ap.models.ClientToServerRPCName;
import com.torririx.ore.models.RPCType;
import com.torririx.ore.models.RemoteProcedureCall;
import com.torririx.ore.models.factory.RPCFactory;
import com.torririx.ore.transportlayer.BaseTransportLayer;

import io.socket.client.Manager;
import io.socket.client.Socket;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.DataChannel;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;

/**
 * Media controls, connection quality, app lifecycle, headset routing and the programmer over the
 * data channel of a remote-care session. The programmer is played by a third socket.io client
 * with a peer connection of the WebRTC stand-in, which pairs with the session's in this JVM.
 */
public class OCERemoteCareTest extends OCETestBase {
    /**
     * Signaling messages that reach the programmer's socket. offer clears it before each exchange,
     * so awaiting the answer cannot match one from an earlier offer. It is copy-on-write because
     * the socket thread appends while the test thread scans.
     */
    private final List<JSONObject> toProgrammer = new CopyOnWriteArrayList<>();
    /**
     * Every RPC decoded from any data channel in the test, appended on the channel's callback. It
     * is never cleared, so response returns the first match for an id across all links of a test.
     */
    private final List<RemoteProcedureCall> fromServer = new CopyOnWriteArrayList<>();
    // The handler holds its delegate weakly.
    private final APGNCustomMethodsDelegate identity = () -> "HI-123";
    /**
     * Stays null unless connectProgrammer ran, which is what programmerLeaves checks before
     * disconnecting.
     */
    private Socket programmer;
    /**
     * Replaced by every offer, so after a reconnect it refers to the newest link; a test that
     * needs the old one copies it first.
     */
    private PeerConnection programmerConnection;
    /**
     * The channel of the latest offer; call sends through it and the closed or open checks watch
     * it.
     */
    private DataChannel channel;

    /** A renderer that keeps how it was told to draw. */
    static class View extends OCERendererView {
        /**
         * Boxed so that it stays null until setMirror is first called. It is volatile because
         * waitFor polls it while another thread may set it.
         */
        volatile Boolean mirrored;
        volatile boolean released;

        View() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void setMirror(boolean mirror) {
            // Only records the flag and does not call super, so nothing is drawn.
            mirrored = mirror;
        }

        @Override
        public void release() {
            released = true;
        }
    }

    @After
    public void programmerLeaves() {
        // Disconnecting here keeps the programmer socket from outliving the test, even when an
        // assertion failed.
        if (programmer != null) programmer.disconnect();
    }

    @Test
    public void mediaControls() throws Exception {
        // The session starts on the front camera, which is why the local view is mirrored at
        // first. Camera "0" facing back gives switchCamera a back lens to move to.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK);
        startCall("room-1");
        Object rtc = field(oce, "rtcInstance");
        MediaStreamTrack mic = (MediaStreamTrack) field(rtc, "localAudioTrack"), sound = (MediaStreamTrack) field(rtc, "remoteAudioTrack");
        MediaStreamTrack camera = (MediaStreamTrack) field(rtc, "localVideoTrack"), video = (MediaStreamTrack) field(rtc, "remoteVideoTrack");
        // Toggling twice leaves the microphone enabled again, so the audio-device check below
        // starts from an enabled track.
        oce.toggleMute();
        assertFalse(mic.enabled());
        oce.toggleMute();
        // false disables both the microphone and the remote sound track; true enables both again.
        oce.setAudioDevice(false);
        assertFalse(mic.enabled() || sound.enabled());
        oce.setAudioDevice(true);
        assertTrue(mic.enabled() && sound.enabled());
        oce.setVideoVisible(false, OCEVideoTrack.REMOTE);
        oce.setCameraActive(false);
        assertFalse(video.enabled() || camera.enabled());

        View local = new View(), remote = new View();
        assertTrue(oce.addVideoRenderer(local, OCEVideoTrack.LOCAL));
        assertTrue(oce.addVideoRenderer(remote, OCEVideoTrack.REMOTE));
        // Renderers are attached through the main looper, so it is drained before the sink
        // collections are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sinks(camera).contains(local) && sinks(video).contains(remote));
        // The local view of the front camera is mirrored and the remote view is not.
        assertEquals(List.of(true, false), List.of(local.mirrored, remote.mirrored));

        // The back camera is shown as it is, the front one mirrored.
        oce.switchCamera();
        // The plain switchCamera gives no completion signal, so the test polls the mirror flag of
        // the local view.
        waitFor(() -> !local.mirrored, () -> "back camera");
        assertEquals("0", field(field(rtc, "localVideoCapturer"), "cameraName"));
        CompletableFuture<OCECameraManager.CameraPosition> switched = new CompletableFuture<>();
        // The callback form reports the position it switched to; switching from the back camera
        // lands on the front one.
        oce.switchCamera(switched::complete);
        assertEquals(OCECameraManager.CameraPosition.front, switched.get(5, TimeUnit.SECONDS));
        assertTrue(local.mirrored);

        // Removing a renderer both detaches it as a sink of its track and releases it, as the
        // flags and empty sink collections show.
        assertTrue(oce.removeVideoRenderer(local, OCEVideoTrack.LOCAL));
        assertTrue(oce.removeVideoRenderer(remote, OCEVideoTrack.REMOTE));
        assertTrue(local.released && remote.released && sinks(camera).isEmpty() && sinks(video).isEmpty());
        // With no view left, closing the call still releases the EGL base.
        oce.hangupCall();
        await("status CALL_CLOSED");
        assertTrue((Boolean) field(field(oce, "rootEglBase"), "released"));
    }

    @Test
    public void theAudioDeviceStopsBeforeTheDoctorAnswers() throws Exception {
        // There is no doctor and no call, yet the microphone track already exists, so
        // setAudioDevice(false) disables it at once.
        startServer();
        newOce();
        oce.setAudioDevice(false);
        assertFalse(((MediaStreamTrack) field(field(oce, "rtcInstance"), "localAudioTrack")).enabled());
    }

    @Test
    public void aQuickBackgroundAndForegroundLeavesTheCameraCapturing() throws Exception {
        startCall("room-1");
        Object rtc = field(oce, "rtcInstance");
        // Camera stops run on this executor, so a task blocked on busy holds back whatever the
        // session queues behind it.
        ExecutorService stopper = (ExecutorService) field(rtc, "cameraStopperExecutor");
        // The camera is still busy stopping, as a real one takes its time to.
        CountDownLatch busy = new CountDownLatch(1);
        stopper.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
                // the test ends
            }
        });
        // RESUMED, then STARTED, is the move to the background, and RESUMED again is the return.
        // All three happen while the stop is still held up.
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // Releasing the blocker lets the queued stop run. Waiting on an empty task submitted
        // afterwards gives it its turn before capturing is checked, and capturing must still be
        // true.
        busy.countDown();
        stopper.submit(() -> null).get(5, TimeUnit.SECONDS);
        assertTrue((Boolean) field(field(rtc, "localVideoCapturer"), "capturing"));
    }

    @Test
    public void connectionQualityFallsWithTheSentResolution() throws Exception {
        startCall("room-1", builder().enableConnectionQualityReports(true).build());
        Object statistics = field(field(oce, "rtcInstance"), "statisticsManager");
        // qualityTask is set some time after the call starts, so it is polled rather than read at
        // once.
        waitFor(() -> field(statistics, "qualityTask") != null, () -> "statistics started");
        // The test takes the samples its timer would take every 4 s; a score needs two of them.
        TimerTask sample = (TimerTask) field(statistics, "qualityTask");
        sample.run();
        waitFor(() -> !scores.isEmpty(), () -> "score");
        // At the starting capture size the first score is the full 100.
        assertEquals(100, scores.get(0), 0.001);
        // The engine sends a smaller picture, as it does when the bandwidth drops.
        ((VideoCapturer) field(field(oce, "rtcInstance"), "localVideoCapturer")).changeCaptureFormat(640, 480, 15000);
        sample.run();
        // After the switch to 640 by 480 the next score must fall under 70. Only the bound is
        // asserted, not an exact value.
        waitFor(() -> scores.get(scores.size() - 1) < 70, () -> "lower score in " + scores);
    }

    @Test
    public void aCameraWithOneFormatScoresItsResolutionInFull() throws Exception {
        startCall("room-1", builder().enableConnectionQualityReports(true).build());
        Object statistics = field(field(oce, "rtcInstance"), "statisticsManager");
        // The formats are read only once the task exists, so the list is already filled when it is
        // trimmed.
        waitFor(() -> field(statistics, "qualityTask") != null, () -> "statistics started");
        // The camera offers only the format the session asks for.
        List<?> formats = (List<?>) field(statistics, "frontCameraSupportedFormats");
        // subList(...).clear() removes the entries from the list the statistics manager itself
        // holds, so the next sample sees a single format.
        formats.subList(0, formats.size() - 1).clear();
        ((TimerTask) field(statistics, "qualityTask")).run();
        waitFor(() -> !scores.isEmpty(), () -> "score");
        // With only the asked-for format available, the sent resolution counts in full and scores
        // 100.
        assertEquals(100, scores.get(0), 0.001);
    }

    @Test
    public void backgroundGoesOfflineAndForegroundComesBack() throws Exception {
        startServer();
        newOce();
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process must be RESUMED first, so that the later drop to STARTED counts as going to
        // the background.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        oce.startCallWithLocalPeerName("room-1");
        await("status WAITING_REMOTE_PEER");
        CompletableFuture<Object> closed = new CompletableFuture<>();
        ((Socket) field(field(oce, "smInstance"), "socket")).io().once(Manager.EVENT_CLOSE, closed::complete);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
        closed.get(20, TimeUnit.SECONDS);
        // Before the socket closed, the server logged an offline message naming the patient room.
        assertEquals("room-1", awaitServer(m -> "offline".equals(m.optString("msgType"))).getJSONObject("msgData").getString("patient"));
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // Back in the foreground the socket connects again, so online and authenticate are each
        // logged twice, once per connection.
        waitFor(() -> count("online") == 2, () -> "second online");
        assertEquals(2, count("authenticate"));
    }

    @Test
    public void aHeadsetEventPutsTheCallBackOnTheSpeaker() throws Exception {
        startServer();
        newOce(builder().defaultAudioToSpeaker(true).build());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // defaultAudioToSpeaker routes sound to the speaker as soon as the session is built.
        assertTrue(audio.isSpeakerphoneOn());
        // The headset took the sound; unplugging it hands the sound back to the speaker.
        audio.setSpeakerphoneOn(false);
        // A state extra of 0 in the headset-plug broadcast means unplugged. The receiver runs on
        // the main looper, hence the idle before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void programmerOverTheDataChannel() throws Exception {
        startCall("room-1");
        // Without the Bluetooth permissions the initializer returns false and reports exactly
        // which two permissions are missing.
        assertFalse(oce.initializeAmplifonProgrammer());
        await("apError [" + Manifest.permission.BLUETOOTH_CONNECT + ", " + Manifest.permission.BLUETOOTH_SCAN + "]");
        connectProgrammer();
        // The session answers getHIIdentity through the delegate set in connectProgrammer, and the
        // response payload is a protobuf StringValue.
        assertEquals("HI-123", StringValue.parseFrom(call(GNRPCName.getHIIdentity.getRPCName(), 1).getBytes()).getValue());

        // The doctor turns the programmer off: the link is closed and reported as lost.
        emit("otohubrtcMsg", "setAmplifonProgrammerState", new JSONObject().put("params_comando", "false"));
        await("programmer false");
        // Turning the programmer off drops the transport layer's connection as well as the
        // programmer's data channel.
        assertFalse(((BaseTransportLayer) field(oce, "wtlInstance")).isConnected());
        waitFor(() -> channel.state() == DataChannel.State.CLOSED, () -> "closed channel");
    }

    @Test
    public void aProgrammerThatComesBackStillHearsThatBluetoothIsOff() throws Exception {
        startCall("room-1");
        connectProgrammer();
        // The session's connection is captured before the programmer disposes its own, so the test
        // can watch the old one close.
        Object lost = field(field(oce, "apRTCManager"), "peerConnection");
        programmerConnection.dispose();
        await("programmer false");
        // The session disposes its side on a thread of its own; the programmer offers again after it.
        waitFor(() -> ((PeerConnection) lost).iceConnectionState() == PeerConnection.IceConnectionState.CLOSED, () -> "closed");
        // Events are cleared so that the next "programmer true" can only come from the new link.
        events.clear();
        offer();
        await("programmer true");
        // Bluetooth is switched off only after the link is back, and initializeCore over the new
        // channel must still report it.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setState(BluetoothAdapter.STATE_OFF);
        call(ClientToServerRPCName.initializeCore.getRPCName(), 2);
        await("error AP_BLUETOOTH_OFF");
    }

    @Test
    public void aProgrammerThatOffersAgainBeforeItsOldLinkDropsConnects() throws Exception {
        startCall("room-1");
        connectProgrammer();
        // lost is the session's current connection. The blocking task below waits for the manager
        // to hold a different one.
        Object manager = field(oce, "apRTCManager"), lost = field(manager, "peerConnection");
        // The old link is kept here because offer replaces programmerConnection.
        PeerConnection old = programmerConnection;
        events.clear();
        offer(() -> {
            // The session notices the old link dropped only after the new offer reached it.
            ((ExecutorService) field(old, "SIGNALING")).execute(() -> {
                try {
                    waitFor(() -> field(manager, "peerConnection") != lost, () -> "new offer");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            old.dispose();
            return null;
        });
        await("programmer true");
        // The new link answers RPCs even though the drop of the old one reached the session late.
        assertEquals("HI-123", StringValue.parseFrom(call(GNRPCName.getHIIdentity.getRPCName(), 1).getBytes()).getValue());
    }

    /** The programmer of a call in progress, set up with its permissions; its handler answers with {@link #identity}. */
    private void connectProgrammer() throws Exception {
        // The permissions come first, because the initializer returns false without them.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        assertTrue(oce.initializeAmplifonProgrammer());
        oce.createGNCustomMethodHandler().setDelegate(identity);
        programmer = client("programmer", toProgrammer);
        offer();
        // The session reports "programmer true" once the data channel of this offer is connected.
        await("programmer true");
    }

    /** The programmer offers a data channel; the session's answer connects them. */
    private void offer() throws Exception {
        offer(() -> null);
    }

    /** As {@link #offer()}, with a step taken just before the offer is sent. */
    private void offer(Callable<?> beforeSending) throws Exception {
        // Cleared so that awaitIn can only find the answer to this offer.
        toProgrammer.clear();
        // Every offer makes a new factory and connection with an empty ICE server list, so nothing
        // carries over from a previous link.
        programmerConnection = PeerConnectionFactory.builder().createPeerConnectionFactory()
                .createPeerConnection(new PeerConnection.RTCConfiguration(List.of()), new OCEPeerConnectionObserver("programmer"));
        channel = programmerConnection.createDataChannel("rpc", new DataChannel.Init());
        channel.registerObserver(new DataChannel.Observer() {
            public void onBufferedAmountChange(long previousAmount) {
            }

            public void onStateChange() {
            }

            public void onMessage(DataChannel.Buffer buffer) {
                try {
                    // Each binary message is parsed as an RPC. A parse failure throws an
                    // AssertionError on the channel's callback thread.
                    fromServer.add(new RPCFactory().parseFromData(buffer.data.array()));
                } catch (InvalidProtocolBufferException e) {
                    throw new AssertionError(e);
                }
            }
        });
        CompletableFuture<SessionDescription> offer = new CompletableFuture<>();
        programmerConnection.createOffer(new OCESdpObserver("programmer") {
            @Override
            public void onCreateSuccess(SessionDescription description) {
                // The local description is set as soon as the offer is created, before its SDP is
                // sent through the server.
                programmerConnection.setLocalDescription(new OCESdpObserver("programmer"), description);
                offer.complete(description);
            }
        }, new MediaConstraints());
        String sdp = offer.get(5, TimeUnit.SECONDS).description;
        // beforeSending runs once the offer exists but before the session can see it.
        beforeSending.call();
        emit(programmer, "otohubrtcCmd", "offer", new JSONObject().put("type", "offer").put("sdp", sdp));
        // The session's answer reaches the programmer through the signaling server, under msgType
        // answer.
        String answer = awaitIn(toProgrammer, m -> "answer".equals(m.optString("msgType"))).getJSONObject("msgData").getString("sdp");
        programmerConnection.setRemoteDescription(new OCESdpObserver("programmer"), new SessionDescription(SessionDescription.Type.ANSWER, answer));
        // The channel opens only after the answer is applied, and call needs it open to send.
        waitFor(() -> channel.state() == DataChannel.State.OPEN, () -> "open channel");
    }

    /** Calls an RPC of the session over the data channel and waits for its response. */
    private RemoteProcedureCall call(String name, int id) throws Exception {
        // The payload is empty; the id is what ties the response to this request.
        RemoteProcedureCall request = new RPCFactory().buildRPCRequest(id, name, new byte[0], RPCType.RpcRequest);
        // true marks the buffer as binary, and send must accept it for the test to go on.
        assertTrue(channel.send(new DataChannel.Buffer(ByteBuffer.wrap(request.toByteArray()), true)));
        waitFor(() -> response(id) != null, () -> "response to " + name);
        return response(id);
    }

    private RemoteProcedureCall response(int id) {
        // Filtering on RpcResponse keeps requests that the session sends from matching the id.
        return fromServer.stream().filter(r -> r.getType() == RPCType.RpcResponse && r.getId() == id).findFirst().orElse(null);
    }

    private long count(String type) {
        // Counts the messages of one msgType that the server has logged so far, duplicates
        // included.
        return serverLog.stream().filter(m -> type.equals(m.optString("msgType"))).count();
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> sinks(MediaStreamTrack track) throws ReflectiveOperationException {
        return (Collection<Object>) field(track, "sinks");
    }
}
