// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// no frames are drawn in the JVM, so a sink has no method.
package org.webrtc;

public interface VideoSink {
}
