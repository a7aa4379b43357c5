/*
 * Shared base for WebRTC peer connection managers. It holds the factory, connection, data channel
 * and SDP observers that subclasses use, and reports description failures as RTCError values on
 * the general callback. A caller first stores ICE servers through createPeerConnection(JSONArray)
 * or setPeerIceServers; getRtcConfiguration then builds each connection from that list with fixed
 * policies. Subclasses supply factory setup, the data channel observer, the offer and answer
 * steps, candidate handling and teardown.
 */
package com.torririx.oce;

import android.content.Context;

import com.torririx.ore.Logger;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

abstract class BaseRTCManager {

    /**
     * ICE servers from the last setPeerIceServers call, replaced as a whole on each call and read
     * by getRtcConfiguration.
     */
    private List<PeerConnection.IceServer> peerIceServers;


    protected static String TAG = "BaseRTCManager";
    protected PeerConnectionFactory peerConnectionFactory;
    protected RTCManagerInterface callback;
    protected APRTCManagerInterface apCallback;
    protected PeerConnection peerConnection;
    protected DataChannel.Observer dataChannelObserver;
    protected OCESdpObserver localSdpObserver;
    protected DataChannel localDataChannel;
    protected OCESdpObserver remoteSdpObserver;
    protected Context context;
    /**
     * True only when constructed with an AP callback; it adds an "AP:" prefix to logged
     * description errors.
     */
    boolean forProgrammer = false;

    BaseRTCManager(Context context, RTCManagerInterface callback) {
        this.context = context;
        this.callback = callback;
        // A virtual call made during construction: the subclass override runs before the
        // subclass's own field initializers and constructor body.
        initDataChannel();
        initRemoteSdpObserver();
        initLocalSdpObserver();
    }

    BaseRTCManager(Context context, RTCManagerInterface callback, APRTCManagerInterface torririxCallback) {
        this.context = context;
        this.callback = callback;
        this.apCallback = torririxCallback;
        initDataChannel();
        initRemoteSdpObserver();
        initLocalSdpObserver();

        // Set after the observers are built; they read it only when a failure is logged, so the
        // prefix still applies.
        forProgrammer = true;
    }

    private void initLocalSdpObserver() {
        // Both local description failures report SET_LOCAL_SDP_ERROR; successes are left to
        // OCESdpObserver.
        localSdpObserver = new OCESdpObserver(TAG) {

            @Override
            public void onCreateFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager: " + (forProgrammer ? "AP:" : "") + " Error during creation of local description: " + s);
                callback.onError(RTCError.SET_LOCAL_SDP_ERROR);
            }

            @Override
            public void onSetFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager:" + (forProgrammer ? "AP:" : "") + " Error during set of local description: " + s);
                callback.onError(RTCError.SET_LOCAL_SDP_ERROR);
            }
        };
    }

    private void initRemoteSdpObserver() {
        remoteSdpObserver = new OCESdpObserver(TAG) {


            @Override
            public void onCreateFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager:" + (forProgrammer ? "AP:" : "") + " Error during creation of remote description: " + s);
                // Both remote description failures report SET_REMOTE_SDP_ERROR on the general
                // callback.
                callback.onError(RTCError.SET_REMOTE_SDP_ERROR);
            }

            @Override
            public void onSetFailure(String s) {
                Logger.getInstance().e(TAG, "RTCManager:" + (forProgrammer ? "AP:" : "") + " Error during set of remote description: " + s);
                callback.onError(RTCError.SET_REMOTE_SDP_ERROR);
            }
        };
    }

    /**
     * this methods accepts a list of ice servers, each an object with "urls" and,
     * optionally, "username" and "credential"
     *
     * @param message - json representing the ice server list
     * @return true if parsing is successful
     */
    boolean setPeerIceServers(JSONArray message) {
        //decode ice server
        try {
            // A fresh list is started on each call; when parsing stops on an error, it holds only
            // the entries read before that error.
            peerIceServers = new ArrayList<>();

            for (int i = 0; i < message.length(); ++i) {
                // getJSONObject throws when an element is not an object, which ends parsing and
                // returns false.
                JSONObject iceServer = message.getJSONObject(i);

                // The presence of "credential" alone picks the authenticated form. For example, an
                // entry with only "urls" and "username" takes the first branch, and its username
                // is dropped.
                if (iceServer.has("credential") == false) {

                    PeerConnection.IceServer peerIceServer = PeerConnection.IceServer.builder(iceServer.optString("urls")
                    ).createIceServer();

                    peerIceServers.add(peerIceServer);
                } else {
                    PeerConnection.IceServer peerIceServer = PeerConnection.IceServer.builder(iceServer.optString("urls"))
                            .setUsername(iceServer.optString("username"))
                            .setPassword(iceServer.optString("credential"))
                            .createIceServer();
                    peerIceServers.add(peerIceServer);
                }
            }

        } catch (JSONException e) {
            Logger.getInstance().e(TAG, "RTCManager:" + (forProgrammer ? "AP:" : "") + " error decoding ice servers:" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Creates a PeerConnection
     *
     * @param message - json representing the ice server list
     */
    void createPeerConnection(JSONArray message) {

        // If parsing fails, the general callback gets CREATE_PEERCONNECTION_ERROR and no
        // connection is made.
        if (!setPeerIceServers(message)) {
            //something is wrong here!
            callback.onError(RTCError.CREATE_PEERCONNECTION_ERROR);
            return;
        }

        // An existing connection is kept as it is; the newly stored servers apply only to
        // connections created later.
        if (peerConnection == null)
            createPeerConnection();
    }


    Boolean existPeerConnection() {
        return peerConnection != null;
    }

    ///////////
    //Abstract methods
    ///////////
    abstract void initPeerConnectionFactory(Context context);

    abstract void initDataChannel();

    abstract void setRemoteOfferDescription(String sdp);

    abstract void doOffer();

    abstract void doAnswer();

    abstract void setICECandidate(String sdp_mid, int sdp_mline_index, String sdp);

    abstract void createPeerConnection();

    abstract void destroy();

    ///////////
    //Default methods
    ///////////

    boolean connectionEstablished() {
        // Only CONNECTED and COMPLETED count as established; a null connection gives false.
        return peerConnection != null && (peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED
                || peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.COMPLETED);
    }

    /**
     * Used on the offering side; it needs a non-null peerConnection, and failures are reported
     * through remoteSdpObserver.
     */
    void setRemoteAnswerDescription(String sdp) {
        peerConnection.setRemoteDescription(remoteSdpObserver, new SessionDescription(
                SessionDescription.Type.ANSWER, sdp));
    }

    protected PeerConnection.RTCConfiguration getRtcConfiguration() {
        // Built from peerIceServers as currently stored, so every connection gets the same server
        // list and policies.
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(peerIceServers);
        // TCP candidates are disabled, all media is bundled on one transport with RTCP multiplexed
        // on it, candidates are gathered continually, and ECDSA certificates are used.
        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
        return rtcConfiguration;
    }

    protected String byteBufferToString(ByteBuffer buffer, Charset charset) {
        byte[] bytes;

        // With a backing array, the whole array is decoded regardless of position and limit, and
        // the buffer is not advanced; otherwise only the remaining bytes are read, and the
        // position moves to the limit.
        if (buffer.hasArray()) {
            bytes = buffer.array();
        } else {
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        }

        return new String(bytes, charset);
    }

    private ByteBuffer stringToByteBuffer(String msg, Charset charset) {
        // Encodes the string with the given charset and wraps the resulting bytes without copying
        // them.
        return ByteBuffer.wrap(msg.getBytes(charset));
    }
}
