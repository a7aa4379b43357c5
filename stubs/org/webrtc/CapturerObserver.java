// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code).
package org.webrtc;

/**
 * Unlike the library's CapturerObserver, this one has no onFrameCaptured, so a capturer cannot
 * hand frames over.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
