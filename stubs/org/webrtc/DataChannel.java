// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// a channel opens once its peer connection is connected to another one of this JVM, and what is
// sent on it reaches the twin channel there.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    final String label;
    private volatile Observer observer;
    private volatile State state = State.CONNECTING;
    volatile DataChannel twin;

    DataChannel(String label) {
        this.label = label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public State state() {
        return state;
    }

    /**
     * Unlike the library, nothing is ever buffered here, so onBufferedAmountChange is never
     * called. It returns false unless the channel is OPEN and has a twin, and the twin's observer
     * gets the copied bytes on the shared signaling thread.
     */
    public boolean send(Buffer buffer) {
        DataChannel remote = twin;
        if (state != State.OPEN || remote == null) return false;
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.get(bytes);
        PeerConnection.SIGNALING.execute(() -> {
            Observer o = remote.observer;
            if (o != null) o.onMessage(new Buffer(ByteBuffer.wrap(bytes), buffer.binary));
        });
        return true;
    }

    /** Runs on the signaling thread. */
    void setState(State newState) {
        if (state == newState) return;
        state = newState;
        Observer o = observer;
        if (o != null) o.onStateChange();
    }
}
