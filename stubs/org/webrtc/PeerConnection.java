// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// an in-memory peer connection. Offers and answers are SDP text with one m-line per medium
// (audio, video, and application once a data channel exists); setting the local description
// gathers one loopback host candidate; once both descriptions are set ICE goes CHECKING, then
// CONNECTED; each audio or video line of the remote description brings a remote track. Two
// connections of this JVM pair by the token of each other's o= line: their data channels then
// open on both sides and carry messages. Every callback runs on one signaling thread.
package org.webrtc;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;
            private String username = "";
            private String password = "";

            private Builder(String uri) {
                this.uri = uri;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(uri, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /**
     * Unlike the library, where each factory has its own signaling thread, every connection in the
     * JVM shares this one daemon thread. So callbacks of two paired connections never run at the
     * same time.
     */
    static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, PeerConnection> CONNECTIONS = new ConcurrentHashMap<>();

    private final Observer observer;
    private final String token = Long.toString(ThreadLocalRandom.current().nextLong(1L << 62));
    private final List<MediaStream> localStreams = new CopyOnWriteArrayList<>();
    private final List<DataChannel> dataChannels = new CopyOnWriteArrayList<>();
    private final List<IceCandidate> remoteCandidates = new CopyOnWriteArrayList<>();
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private long connectedAtMs;

    PeerConnection(Observer observer) {
        this.observer = observer;
        CONNECTIONS.put(token, this);
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            List<String> media = new ArrayList<>();
            boolean audio = constraints.isTrue("OfferToReceiveAudio"), video = constraints.isTrue("OfferToReceiveVideo");
            for (MediaStream stream : localStreams) {
                audio |= !stream.audioTracks.isEmpty();
                video |= !stream.videoTracks.isEmpty();
            }
            if (audio) media.add("audio");
            if (video) media.add("video");
            if (!dataChannels.isEmpty()) media.add("application");
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp(media)));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SIGNALING.execute(() -> {
            SessionDescription offer = remoteDescription;
            if (offer == null || offer.type != SessionDescription.Type.OFFER)
                sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
            else
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp(media(offer))));
        });
    }

    /**
     * Unlike the library, this never fails and checks neither the type nor the text. It fires no
     * onSignalingChange or onIceGatheringChange. It gathers a single host candidate on a port from
     * 50000 to 59999, taken from the token's hash.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        SIGNALING.execute(() -> {
            localDescription = description;
            sdpObserver.onSetSuccess();
            int port = 50000 + Math.floorMod(token.hashCode(), 10000);
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host"));
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        SIGNALING.execute(() -> {
            // Only the "v=0" prefix is checked, where the library parses the whole description.
            // Any type is accepted, and remote tracks are added only for the first remote
            // description, so a renegotiation brings none.
            if (description.description == null || !description.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                return;
            }
            boolean first = remoteDescription == null;
            remoteDescription = description;
            sdpObserver.onSetSuccess();
            if (first) {
                MediaStream stream = new MediaStream("remote-" + remoteToken());
                for (String kind : media(description)) {
                    if (kind.equals("audio")) {
                        AudioTrack track = new AudioTrack("remote-audio");
                        stream.addTrack(track);
                        observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{stream});
                    } else if (kind.equals("video")) {
                        VideoTrack track = new VideoTrack("remote-video", null);
                        stream.addTrack(track);
                        observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{stream});
                    }
                }
            }
            connectIfReady();
        });
    }

    /**
     * Candidates are only stored, whatever the state. Unlike the library, none is ever checked, so
     * ICE connects without them.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        return remoteCandidates.add(candidate);
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        return remoteCandidates.removeAll(List.of(candidates));
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        dataChannels.add(channel);
        SIGNALING.execute(this::openChannels);
        return channel;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        SIGNALING.execute(() -> callback.onStatsDelivered(stats()));
    }

    /** There is no audio device in the JVM: these only let the caller go on. */
    public void enableADM() {
    }

    public void disableADM() {
    }

    public void setAudioPlayout(boolean playout) {
    }

    public void setAudioRecording(boolean recording) {
    }

    /** Closes this connection; a connected peer sees its ICE connection drop. */
    public void dispose() {
        PeerConnection peer = peer();
        iceState = IceConnectionState.CLOSED;
        SIGNALING.execute(() -> {
            for (DataChannel channel : dataChannels) {
                channel.setState(DataChannel.State.CLOSED);
                if (channel.twin != null) channel.twin.setState(DataChannel.State.CLOSED);
            }
            if (peer != null && peer.iceState == IceConnectionState.CONNECTED) peer.setIceState(IceConnectionState.DISCONNECTED);
            CONNECTIONS.remove(token);
        });
    }

    /**
     * Unlike the library, no candidate pair is checked. CHECKING and CONNECTED fire back to back
     * as soon as both descriptions are set, and COMPLETED never follows.
     */
    private void connectIfReady() {
        if (localDescription == null || remoteDescription == null || iceState != IceConnectionState.NEW) return;
        setIceState(IceConnectionState.CHECKING);
        connectedAtMs = System.currentTimeMillis();
        setIceState(IceConnectionState.CONNECTED);
        openChannels();
    }

    private void setIceState(IceConnectionState state) {
        iceState = state;
        observer.onIceConnectionChange(state);
    }

    private String sdp(List<String> media) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + token + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (int mid = 0; mid < media.size(); mid++) {
            String kind = media.get(mid);
            sdp.append("m=").append(kind).append(kind.equals("application") ? " 9 UDP/DTLS/SCTP webrtc-datachannel" : " 9 UDP/TLS/RTP/SAVPF 96")
                    .append("\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(mid).append("\r\n");
        }
        return sdp.toString();
    }

    private static List<String> media(SessionDescription description) {
        List<String> media = new ArrayList<>();
        for (String line : description.description.split("\r?\n"))
            if (line.startsWith("m=")) media.add(line.substring(2, line.indexOf(' ')));
        return media;
    }

    private String remoteToken() {
        SessionDescription remote = remoteDescription;
        if (remote == null) return null;
        for (String line : remote.description.split("\r?\n"))
            if (line.startsWith("o=")) return line.split(" ")[1];
        return null;
    }

    private PeerConnection peer() {
        String remoteToken = remoteToken();
        PeerConnection peer = remoteToken == null ? null : CONNECTIONS.get(remoteToken);
        return peer != null && token.equals(peer.remoteToken()) ? peer : null;
    }

    /** Opens the data channels of both sides once both are connected to each other. */
    private void openChannels() {
        PeerConnection peer = peer();
        if (iceState != IceConnectionState.CONNECTED || peer == null || peer.iceState != IceConnectionState.CONNECTED) return;
        open(this, peer);
        open(peer, this);
    }

    private static void open(PeerConnection from, PeerConnection to) {
        for (DataChannel channel : from.dataChannels) {
            if (channel.twin != null) continue;
            DataChannel twin = new DataChannel(channel.label);
            twin.twin = channel;
            channel.twin = twin;
            to.dataChannels.add(twin);
            to.observer.onDataChannel(twin);
            channel.setState(DataChannel.State.OPEN);
            twin.setState(DataChannel.State.OPEN);
        }
    }

    /** Synthetic video stats: bytes grow with the time connected, the frame size is the capturer's. */
    private RTCStatsReport stats() {
        long nowUs = System.currentTimeMillis() * 1000;
        // The count grows by 125 bytes per connected millisecond, about 1 Mbit/s: 2 s after
        // connecting, bytesSent and bytesReceived are both 250000, whatever was actually sent. The
        // library reports measured counters instead.
        long bytes = iceState == IceConnectionState.CONNECTED ? (System.currentTimeMillis() - connectedAtMs) * 125 : 0;
        VideoSource source = null;
        for (MediaStream stream : localStreams)
            for (VideoTrack track : stream.videoTracks) source = track.source;
        Map<String, Object> outbound = new HashMap<>(), inbound = new HashMap<>(), remoteInbound = new HashMap<>();
        outbound.put("kind", "video");
        outbound.put("bytesSent", BigInteger.valueOf(bytes));
        outbound.put("frameWidth", source == null ? 0L : (long) source.width);
        outbound.put("frameHeight", source == null ? 0L : (long) source.height);
        outbound.put("nackCount", 0L);
        outbound.put("pliCount", 0L);
        inbound.put("kind", "video");
        inbound.put("bytesReceived", BigInteger.valueOf(bytes));
        remoteInbound.put("kind", "video");
        remoteInbound.put("roundTripTime", 0.02);
        Map<String, RTCStats> stats = new HashMap<>();
        stats.put("OT01V1", new RTCStats(nowUs, "outbound-rtp", "OT01V1", outbound));
        stats.put("IT01V1", new RTCStats(nowUs, "inbound-rtp", "IT01V1", inbound));
        stats.put("RI01V1", new RTCStats(nowUs, "remote-inbound-rtp", "RI01V1", remoteInbound));
        return new RTCStatsReport(nowUs, stats);
    }
}
