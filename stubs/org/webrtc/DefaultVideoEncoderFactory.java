// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// no codec runs in the JVM.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    /**
     * All three arguments are ignored, where the library uses them to choose encoders.
     */
    public DefaultVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
