/*
 * Callback contract through which WebRTC-side events reach their listener. The events are local
 * offer and answer SDP, local and remote video tracks, ICE candidates and disconnections,
 * peer-to-peer text, data-channel readiness, connection quality scores and RTCError failures.
 */
package com.torririx.oce;

import org.webrtc.IceCandidate;
import org.webrtc.VideoTrack;

interface RTCManagerInterface {

    void onCreateLocalOfferSDP(String sdp);

    void onCreateLocalAnswerSDP(String sdp);

    void onAddLocalVideoTrack(VideoTrack videoTrack);

    void onAddRemoteVideoTrack(VideoTrack videoTrack);

    void onReceiveICECandidate(IceCandidate iceCandidate);

    void onCreateLocalStreamWithId(String mediaStreamLabelWithId);

    void onError(RTCError error);

    void onPeerDisconnect();

    void onICEDisconnection();

    void onTextMessageReceivedP2P(String data);

    void onDataChannelReady(Boolean enable);

    void onNewConnectionQualityScore(double score);
}
