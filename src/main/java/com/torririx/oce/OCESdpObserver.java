/*
 * Gives every SdpObserver callback a log line under the tag: successes at debug level, failures at
 * error level with the error text the WebRTC library passes in. A subclass that overrides a
 * callback drops that line unless it calls super.
 */
package com.torririx.oce;

import com.torririx.ore.Logger;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Logs every SDP event under the given tag; the RTC managers override what they act on.
 */
class OCESdpObserver implements SdpObserver {

    private final String tag;

    OCESdpObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Logger.getInstance().d(tag, "SDP " + sessionDescription.type + " created");
    }

    @Override
    public void onSetSuccess() {
        Logger.getInstance().d(tag, "SDP set");
    }

    @Override
    public void onCreateFailure(String error) {
        Logger.getInstance().e(tag, "SDP creation failed: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Logger.getInstance().e(tag, "SDP set failed: " + error);
    }
}
