/*
 * Runs the answering side of a WebRTC peer connection whose data channel is opened by the remote
 * peer. setRemoteOfferDescription creates the connection, applies the remote offer and calls
 * doAnswer; once the answer is created and set locally, queued remote ICE candidates are applied
 * and the answer SDP goes to the AP callback. Remote candidates that arrive earlier are recorded
 * in iceCandidates and replayed by addScheduledCandidates. ICE state changes drive the isConnected
 * flag and the AP state callbacks, and dispose a connection that drops to DISCONNECTED. The data
 * channel observer relays incoming bytes and open or closed state.
 */
package com.torririx.oce;

import android.content.Context;

import com.torririx.ore.Logger;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SessionDescription;

class AmplifonProgrammerRTCManager extends BaseRTCManager {

    protected final static String TAG = "AmplifonProgrammerRTCManager";

    /**
     * Every non-empty remote candidate given to setICECandidate is appended here, whether it was
     * applied at once or not, so it can be replayed later or removed by the clear methods;
     * copy-on-write lets addScheduledCandidates iterate without failing if another thread adds a
     * candidate meanwhile.
     */
    List<IceCandidate> iceCandidates = new CopyOnWriteArrayList<>();
    /**
     * Becomes true only after the local answer has been created and set; until then remote
     * candidates are only recorded. clearAPICECandidates resets it when it clears a live
     * connection.
     */
    boolean readyToSetAPCandidates = false;
    /**
     * Last connected value seen in onIceConnectionChange; used to send the programmer state change
     * only on a transition, and by destroy to decide whether a lost link must still be reported.
     */
    boolean isConnected = false;

    AmplifonProgrammerRTCManager(Context context, RTCManagerInterface callback,APRTCManagerInterface torririxApCallback) {
        super(context, callback, torririxApCallback);
        // The base constructor has already built the data channel and SDP observers; the factory
        // is built here, before any peer connection can be created from it.
        initPeerConnectionFactory(context);
    }

    @Override
    void initPeerConnectionFactory(Context context) {
        // Global WebRTC initialization with default options, needed before a factory can be built.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).
                createInitializationOptions());
        
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Bitmask of network adapter types the factory leaves out when gathering candidates.
        options.networkIgnoreMask = 16;
        
        peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).createPeerConnectionFactory();
        
    }

    @Override
    void initDataChannel() {
        // Registered in onDataChannel on the channel the remote peer opens; reports open or closed
        // state and forwards each received message as bytes.
        dataChannelObserver = new DataChannel.Observer() {
            @Override
            public void onBufferedAmountChange(long previousAmount) {
            }

            @Override
            public void onStateChange() {
                if (localDataChannel != null) {
                    Logger.getInstance().d(TAG, "RTCDataChannel of AP is opened? " + ((localDataChannel.state() == DataChannel.State.OPEN) ? "True" : "False"));
                    // Every state other than OPEN is reported as false, so a close can report
                    // false twice, once for CLOSING and once for CLOSED.
                    if (localDataChannel.state() == DataChannel.State.OPEN) {
                        if (apCallback != null) {
                            apCallback.onReceiveDataChannelState(true);
                        }
                    } else {

                        if (apCallback != null) {
                            apCallback.onReceiveDataChannelState(false);
                        }


                    }
                }
            }

            @Override
            public void onMessage(DataChannel.Buffer buffer) {
                // Copies exactly the bytes remaining from the buffer's current position into a new
                // array before handing it over.
                byte[] data = new byte[buffer.data.remaining()];
                buffer.data.get(data);
                apCallback.onReceiveDataChannelMessage(data);

            }

        };
    }

    @Override
    void setRemoteOfferDescription(String sdp) {

        Logger.getInstance().d(TAG, "Setting remote description with offer: " + sdp);
        // Each offer builds a new peer connection from the ICE servers last stored by
        // setPeerIceServers, replacing whatever connection the field held.
        createPeerConnection();

        // On null no answer is attempted; the error is only logged and no callback is notified.
        if (peerConnection != null) {
            peerConnection.setRemoteDescription(remoteSdpObserver, new SessionDescription(
                    SessionDescription.Type.OFFER, sdp));

            // Called without waiting for remoteSdpObserver to report success; a failure in either
            // step reaches callback.onError.
            doAnswer();
        } else {
            Logger.getInstance().e(TAG, "Peer connection created but found null");
        }
    }

    @Override
    void doAnswer() {


        //Create the answer
        MediaConstraints constraints = new MediaConstraints();
        // Keeps the legacy RTP data channel mode off.
        constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "false"));

        peerConnection.createAnswer(
                new OCESdpObserver(TAG) {
                    @Override
                    public void onCreateSuccess(SessionDescription sessionDescription) {
                        super.onCreateSuccess(sessionDescription);

                        // Order matters: the local description is set, then the ready flag flips
                        // so setICECandidate applies new candidates directly, and only then is the
                        // recorded queue replayed.
                        peerConnection.setLocalDescription(localSdpObserver, sessionDescription);
                        readyToSetAPCandidates = true;
                        addScheduledCandidates();
                        if (apCallback != null) {
                            // The answer SDP goes to the AP callback for delivery to the remote
                            // peer; without a callback it stays local and the remote side never
                            // receives it.
                            apCallback.onSendLocalAPAnswer(sessionDescription.description);
                        } else {
                            Logger.getInstance().e(TAG, "Amplifon one programmer manager not found. Programmer's reinitialization needed.");
                        }
                    }

                    @Override
                    public void onCreateFailure(String s) {
                        Logger.getInstance().e(TAG, "RTCManager-A1P: Error answering rtcpeer connection: " + s);

                        // Creation and set failures both report ANSWER_FAIL_ERROR on the general
                        // callback, not on the AP callback.
                        callback.onError(RTCError.ANSWER_FAIL_ERROR);
                    }

                    @Override
                    public void onSetFailure(String s) {
                        Logger.getInstance().e(TAG, "RTCManager-A1P: Error answering rtcpeer connection: " + s);

                        callback.onError(RTCError.ANSWER_FAIL_ERROR);
                    }
                },
                constraints);

    }

    @Override
    void createPeerConnection() {
        PeerConnection.RTCConfiguration rtcConfiguration = getRtcConfiguration();
        // A one-element array lets the observer, built inside this same expression, refer to the
        // exact connection it belongs to even after peerConnection points to a newer one.
        final PeerConnection[] created = new PeerConnection[1];
        peerConnection = created[0] = peerConnectionFactory.createPeerConnection(rtcConfiguration, new OCEPeerConnectionObserver(TAG) {
            @Override
            public void onAddStream(MediaStream mediaStream) {
                Logger.getInstance().d(TAG, "ADDED REMOTE STREAM mediaStream = [" + mediaStream + "]");
            }

            @Override
            public void onIceCandidate(IceCandidate candidate) {
                super.onIceCandidate(candidate);
                Logger.getInstance().d(TAG, "New ice candidate: " + candidate.sdp);
                // Candidates gathered locally go to the AP callback so they can be sent to the
                // remote peer.
                apCallback.onReceiveICECandidateFromAP(candidate);
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState state) {

                // Relies on the enum's declaration order: NEW and CHECKING come before CONNECTED,
                // so only CONNECTED, COMPLETED, FAILED, DISCONNECTED and CLOSED get past this
                // check.
                if (state.ordinal() < PeerConnection.IceConnectionState.CONNECTED.ordinal()) {
                    // intermediate states are not interesting for us
                    Logger.getInstance().d(TAG, "RTC ice connection state is: " + state.toString() + ", not triggering handlers on AP's PC");
                    return;
                }

                boolean connected;
                // FAILED, DISCONNECTED and CLOSED all count as not connected.
                if (state == PeerConnection.IceConnectionState.CONNECTED ||
                        state == PeerConnection.IceConnectionState.COMPLETED) {
                    // Connected
                    connected = true;
                } else {
                    // Disconnected
                    connected = false;
                }

                // On DISCONNECTED this connection is disposed on a separate thread; the candidates
                // and the field are cleared only while it is still the current connection.
                if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                    final PeerConnection disconnectedPc = created[0];
                    // If a newer offer has already replaced this connection, the field and the
                    // recorded candidates belong to the new one and are left alone, while the old
                    // connection is still disposed.
                    if (peerConnection == disconnectedPc) {
                        // Must run before the field is set to null, because clearAPICECandidates
                        // only removes candidates and resets the ready flag while peerConnection
                        // is non-null.
                        clearAPICECandidates();
                        peerConnection = null;
                    }
                    new Thread(disconnectedPc::dispose).start();
                }

                if (state == PeerConnection.IceConnectionState.CLOSED) {
                    Logger.getInstance().d(TAG, "RTC ice connection state is now CLOSED");
                }

                if (apCallback != null) {

                    // Sent for every state from CONNECTED onward, so COMPLETED following CONNECTED
                    // reports true a second time.
                    apCallback.onReceiveNewIceState(connected);


                    // Fires only on transitions. Example: CONNECTED, then COMPLETED, then
                    // DISCONNECTED gives true, nothing, then false. A drop through FAILED sends
                    // onReceiveNewIceState(false) but no programmer state change.
                    if (state == PeerConnection.IceConnectionState.CONNECTED && !isConnected) {
                        apCallback.onAmplifonProgrammerStateChanged(true);
                    } else if (state == PeerConnection.IceConnectionState.DISCONNECTED && isConnected) {
                        apCallback.onAmplifonProgrammerStateChanged(false);
                    }

                }
                // Updated after the callbacks, so the checks above compare against the previous
                // state.
                if (isConnected != connected)
                    isConnected = connected;

            }

            @Override
            public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
                super.onAddTrack(receiver, mediaStreams);
            }

            @Override
            public void onRemoveStream(MediaStream mediaStream) {
                Logger.getInstance().d(TAG, "onRemoveStream() called with: mediaStream = [" + mediaStream + "]");
            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {
                // The channel is created by the remote peer; storing it here is what lets sendData
                // work, and a later channel replaces the stored one.
                localDataChannel = dataChannel;

                localDataChannel.registerObserver(dataChannelObserver);
            }

            @Override
            public void onRenegotiationNeeded() {
                Logger.getInstance().d(TAG, "onRenegotiationNeeded() called");
            }
        });
    }

    @Override
    void setICECandidate(String sdp_mid, int sdp_mline_index, String sdp) {

        // Null or empty candidate strings are dropped with a warning and never recorded.
        if (sdp == null || sdp.isEmpty()) {
            // empty sdp values are ignored
            Logger.getInstance().w(TAG, "Received empty candidate, id: " + sdp_mid);
            return;
        }



        IceCandidate cand = new IceCandidate(sdp_mid, sdp_mline_index, sdp);

        // Before the answer is set, the candidate is only recorded; addScheduledCandidates applies
        // it once the answer exists.
        if(readyToSetAPCandidates){
            Logger.getInstance().d(TAG, "Added ice candidate: " + sdp);

            peerConnection.addIceCandidate(cand);
        }else{
            Logger.getInstance().d(TAG, "Candidate: " + sdp+" scheduled, not ready to be set or pc still invalid");
        }

        // Recorded in both branches, so candidates applied directly are also in the list and are
        // removed later by clearAPICECandidates.
        iceCandidates.add(cand);

    }

    @Override
    void destroy() {
        Logger.getInstance().d(TAG, "APRTCManager: trying to destroy AP Peer connection");


        // The lost link is reported, as a dropped ICE connection is, and the peer connection
        // closed before the callback is dropped.
        if (apCallback != null && isConnected) {
            apCallback.onReceiveNewIceState(false);
            apCallback.onAmplifonProgrammerStateChanged(false);
        }
        // Disposed synchronously here, unlike the DISCONNECTED path, which disposes on a new
        // thread.
        if (peerConnection != null) peerConnection.dispose();
        peerConnection = null;
        // With apCallback cleared, later WebRTC callbacks skip the AP notifications that check it
        // for null.
        apCallback = null;
    }


    /**
     * Removes every recorded candidate from the current connection. Unlike clearAPICECandidates it
     * neither empties the list nor resets readyToSetAPCandidates, and it needs a non-null
     * peerConnection.
     */
    void clearAPIceCandidates() {

        if (iceCandidates.isEmpty()) {
            return;
        }

        peerConnection.removeIceCandidates(iceCandidates.toArray(new IceCandidate[0]));
    }

    /**
     * Sends the bytes as one binary message; returns false without sending when no channel has
     * arrived through onDataChannel or the channel is not OPEN.
     */
    public boolean sendData(byte[] data) {


        if (localDataChannel == null || localDataChannel.state() != DataChannel.State.OPEN) {
            Logger.getInstance().e(TAG, "APRTCManager: Unable to send data. The data channel is null or not opened");
            return false;
        }


        // ByteBuffer.wrap shares the caller's array instead of copying it; the true flag marks the
        // message as binary.
        DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(data), true);
        localDataChannel.send(buffer);

        return true;
    }

    /**
     * This side only answers; offers come from the remote peer through setRemoteOfferDescription.
     */
    @Override
    void doOffer() {
        //Do nothing
    }

    @Override
    boolean connectionEstablished() {
        // True only in CONNECTED or COMPLETED; a null connection, FAILED or DISCONNECTED all give
        // false.
        return peerConnection != null && (peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED
                || peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.COMPLETED);
    }

    /**
     * Replays every recorded candidate onto the current connection; until the answer has been set
     * it only logs a warning.
     */
    void addScheduledCandidates() {
        if (!readyToSetAPCandidates) {
            Logger.getInstance().w(TAG, " Do not adding ICE Candidates yet, waiting for SDPs.");
            return;
        }
        for (IceCandidate iceCandidate : iceCandidates) {
            Logger.getInstance().v(TAG, "Adding ice candidate with sdp: " + iceCandidate.sdp + " to AP PC.");
            peerConnection.addIceCandidate(iceCandidate);
        }
    }

    /**
     * Removes the recorded candidates from the current connection, empties the list and sets the
     * ready flag back to false, so new candidates queue until the next answer. With no connection,
     * nothing changes, not even the list.
     */
    void clearAPICECandidates() {

        if (iceCandidates.size() == 0) return;

        Logger.getInstance().d(TAG, "Clearing Amplifon Programmer's Peer Connection ICE Candidates");
        if (peerConnection != null) {
            peerConnection.removeIceCandidates(iceCandidates.toArray(new IceCandidate[0]));
            iceCandidates.clear();
            readyToSetAPCandidates = false;
        }

    }
}
