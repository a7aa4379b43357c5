// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// no camera texture exists in the JVM.
package org.webrtc;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }

    /**
     * This never returns null, and both arguments are ignored, where the library starts a thread
     * with the given name.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }
}
