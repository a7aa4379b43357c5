/*
 * Answers every PeerConnection.Observer callback with one debug line under the tag and does
 * nothing more. A subclass that overrides a callback replaces its line unless it calls super. The
 * class and its constructor are package-private, so only code in the same package can create or
 * extend it. Candidates, states and streams are logged through their toString; the array arguments
 * are reduced to a count or to the receiver's track.
 */
package com.torririx.oce;

import com.torririx.ore.Logger;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * Logs every peer connection event under the given tag; the RTC managers override what they act
 * on.
 */
class OCEPeerConnectionObserver implements PeerConnection.Observer {

    /**
     * Fixed at construction, so each subclass can keep its own events apart in the log.
     */
    private final String tag;

    OCEPeerConnectionObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Logger.getInstance().d(tag, "New local ICE candidate: " + iceCandidate);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Logger.getInstance().d(tag, "ICE connection state: " + iceConnectionState);
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Logger.getInstance().d(tag, "Signaling state: " + signalingState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Logger.getInstance().d(tag, "ICE connection receiving: " + receiving);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Logger.getInstance().d(tag, "ICE gathering state: " + iceGatheringState);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // Only the number of removed candidates is logged, not the candidates themselves.
        Logger.getInstance().d(tag, "Local ICE candidates removed: " + iceCandidates.length);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Logger.getInstance().d(tag, "Remote stream added: " + mediaStream);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Logger.getInstance().d(tag, "Remote stream removed: " + mediaStream);
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        // The channel object is not logged, only that one was opened.
        Logger.getInstance().d(tag, "Remote data channel opened");
    }

    @Override
    public void onRenegotiationNeeded() {
        Logger.getInstance().d(tag, "Renegotiation needed");
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        // Logs the receiver's track; the streams array is not logged.
        Logger.getInstance().d(tag, "Remote track added: " + rtpReceiver.track());
    }
}
