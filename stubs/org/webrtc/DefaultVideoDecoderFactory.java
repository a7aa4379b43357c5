// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// no codec runs in the JVM.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    /**
     * The shared context is ignored.
     */
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
