/*
 * Chooses cameras and capture formats from the WebRTC Camera2Enumerator. The constructor scans the
 * device list once and stores the first front-facing and first back-facing device names. For each,
 * it also stores the supported format closest to 1024x768. The current position, front by default,
 * only decides which stored format getCurrentCameraTargetFormat returns; changing it does not
 * rescan. deviceHasCameras is true when either side was found.
 */
package com.torririx.oce;

import android.content.Context;

import com.torririx.ore.Logger;

import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerationAndroid.CaptureFormat;

public class OCECameraManager {

    private final static String TAG = "CameraManager";

    private CaptureFormat frontTargetCaptureFormat;
    private CaptureFormat backTargetCaptureFormat;

    private boolean deviceHasCameras = false;

    private String mainBackCameraID = null;
    private String mainFrontCameraID = null;
    private CameraPosition currentCameraPosition;

    public enum CameraPosition {
        front,
        back
    }

    private final Camera2Enumerator enumerator;

    public OCECameraManager(Context context){
        this.enumerator = new Camera2Enumerator(context);
        this.currentCameraPosition = CameraPosition.front;
        // The enumerator must be assigned before this call, because the scan reads it.
        this.deviceHasCameras = findMainCameraNames();

    }

    private boolean findMainCameraNames() {
        // Both lookups run into locals before the OR, so the back camera is searched and stored
        // even when a front camera was found.
        boolean hasFrontFacingCamera = findMainCameraName(true);
        boolean hasBackFacingCamera = findMainCameraName(false);

        return hasFrontFacingCamera || hasBackFacingCamera;
    }

    /**
     * Walks the names in enumerator order and keeps only the first match, because of the break. It
     * returns false, leaving that side's ID and format null, when no device faces that way.
     */
    private boolean findMainCameraName(boolean frontFacing) {
        if (frontFacing) {
            // Iterating on the device names to find the position of the front facing camera.
            for (String deviceName : enumerator.getDeviceNames()) {
                if (enumerator.isFrontFacing(deviceName)) {
                    Logger.getInstance().d(TAG, "Found front facing camera with device name: " + deviceName);

                    mainFrontCameraID = deviceName;
                    frontTargetCaptureFormat = getTargetCaptureFormat(deviceName);
                    break;
                }
            }
            return mainFrontCameraID != null;
        } else {
            // Iterating on the device names to find the position of the back facing camera.
            for (String deviceName : enumerator.getDeviceNames()) {
                if (enumerator.isBackFacing(deviceName)) {
                    Logger.getInstance().d(TAG, "Found back facing camera with device name: " + deviceName);

                    mainBackCameraID = deviceName;
                    backTargetCaptureFormat = getTargetCaptureFormat(deviceName);
                    break;
                }
            }
            return mainBackCameraID != null;
        }
    }

    /**
     * Scores each supported format by |1024 - width| + |768 - height| and keeps the lowest. For
     * example, 1280x720 scores 256 + 48 = 304 and beats 640x480 at 384 + 288 = 672. The strict
     * comparison keeps the earlier format on ties, and an empty format list returns null after an
     * error log.
     */
    private CaptureFormat getTargetCaptureFormat(String deviceName) {
        // Find closest capture format, the smallest diff in target width/height and actual width/height
        int diff = Integer.MAX_VALUE;
        int targetWidth = 1024;
        int targetHeight = 768;

        CaptureFormat selectedFormat = null;
        for (CaptureFormat format : enumerator.getSupportedFormats(deviceName)) {
            int tempDiff = Math.abs(targetWidth - format.width) + Math.abs(targetHeight - format.height);
            if (tempDiff < diff) {
                diff = tempDiff;
                selectedFormat = format;
            }
        }
        if (selectedFormat == null) {
            Logger.getInstance().e(TAG, "Unable to retrieve a valid format for the capture device!");
        } else {
            Logger.getInstance().d(TAG, "Target capture format selected: " + selectedFormat);
        }
        return selectedFormat;
    }

    /**
     * Returns null when no camera was found at the current position.
     */
    public CaptureFormat getCurrentCameraTargetFormat() {
        return currentCameraPosition == CameraPosition.front ? this.frontTargetCaptureFormat : this.backTargetCaptureFormat;
    }

    public boolean deviceHasCameras() {
        return deviceHasCameras;
    }

    public CaptureFormat getBackTargetCaptureFormat() {
        return backTargetCaptureFormat;
    }

    public Camera2Enumerator getCameraEnumerator() {
        return enumerator;
    }

    public CameraPosition getCurrentCameraPosition() {
        return currentCameraPosition;
    }

    public CaptureFormat getFrontTargetCaptureFormat() {
        return frontTargetCaptureFormat;
    }

    public String getMainBackCameraID() {
        return mainBackCameraID;
    }

    public String getMainFrontCameraID() {
        return mainFrontCameraID;
    }

    public void setCurrentCameraPosition(CameraPosition newCameraPosition) {
        this.currentCameraPosition = newCameraPosition;
    }
}
