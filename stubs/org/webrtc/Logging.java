// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// the native log has nothing to print in the JVM.
package org.webrtc;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    /**
     * The severity is ignored, where the library sends native log lines at or above it to logcat.
     */
    public static void enableLogToDebugOutput(Severity severity) {
    }
}
