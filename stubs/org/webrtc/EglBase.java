// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// there is no OpenGL in the JVM, so the EGL context is an empty token and release only marks it.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    private volatile boolean released;

    public void release() {
        released = true;
    }
}
