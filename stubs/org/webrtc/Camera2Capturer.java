// Stand-in for the WebRTC Android SDK (org.webrtc, served only as an AAR with native code):
// a camera capturer that reports its frame size to its video source instead of capturing.
package org.webrtc;

import android.content.Context;

public class Camera2Capturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private volatile String cameraName;
    private CapturerObserver observer;
    private boolean capturing;

    Camera2Capturer(CameraEnumerator enumerator, String cameraName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.observer = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        eventsHandler.onCameraOpening(cameraName);
        capturing = true;
        // Reports success at once on the calling thread and never calls onFirstFrameAvailable;
        // WebRTC's capturer opens the camera asynchronously first.
        observer.onCapturerStarted(true);
        changeCaptureFormat(width, height, framerate);
    }

    @Override
    public synchronized void stopCapture() {
        if (!capturing) return;
        capturing = false;
        observer.onCapturerStopped();
        eventsHandler.onCameraClosed();
    }

    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        // Only passes the new size on; WebRTC's capturer stops and restarts capture in the new
        // format.
        if (capturing && observer instanceof VideoSource.SourceObserver)
            ((VideoSource.SourceObserver) observer).onFrameSize(width, height);
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler, String name) {
        PeerConnection.SIGNALING.execute(() -> {
            boolean known = false;
            for (String deviceName : enumerator.getDeviceNames()) known |= deviceName.equals(name);
            if (!known) {
                switchEventsHandler.onCameraSwitchError("Camera " + name + " does not exist.");
                return;
            }
            cameraName = name;
            switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(name));
        });
    }
}
