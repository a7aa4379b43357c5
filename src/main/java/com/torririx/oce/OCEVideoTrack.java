/*
 * Tells the local video track apart from the remote peer's track.
 */
package com.torririx.oce;

public enum OCEVideoTrack {
    LOCAL, REMOTE
}
