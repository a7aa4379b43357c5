// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// a track is only an id and an enabled flag; no media flows in the JVM.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    /**
     * This always returns true, where the library returns what the native track reports.
     */
    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
