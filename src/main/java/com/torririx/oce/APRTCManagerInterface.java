/*
 * Events a manager reports to its AP listener: programmer state, the local answer SDP, locally
 * gathered ICE candidates, and data channel messages and state.
 */
package com.torririx.oce;

import org.webrtc.IceCandidate;

interface APRTCManagerInterface {
    void onAmplifonProgrammerStateChanged(boolean state); //call from the AP RTC Manager 
    void onSendLocalAPAnswer(String answer);
    void onReceiveICECandidateFromAP(IceCandidate iceCandidate);
    void onReceiveDataChannelMessage(byte[] message);
    void onReceiveDataChannelState(boolean open);
    void onReceiveNewIceState(boolean isConnected);
}
