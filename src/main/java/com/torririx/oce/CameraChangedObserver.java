/*
 * Listener interface with a single no-argument callback, onCameraChanged.
 */
package com.torririx.oce;

interface CameraChangedObserver {
	void onCameraChanged();
}
