// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// it keeps the frame size its capturer delivers, which the synthetic stats report.
package org.webrtc;

public class VideoSource {
    volatile int width;
    volatile int height;

    private final SourceObserver capturerObserver = new SourceObserver();

    class SourceObserver implements CapturerObserver {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
            onFrameSize(0, 0);
        }

        /** The capturer of this stand-in reports the size of the frames it now delivers. */
        void onFrameSize(int frameWidth, int frameHeight) {
            width = frameWidth;
            height = frameHeight;
        }
    }

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
