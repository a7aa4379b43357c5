/*
 * Whether scanning is running, as returned by getScanningState and reported to scanningUpdated.
 */
package com.weldefen.sdk.modules;

public enum ScanningState {
    STOPPED,
    STARTED
}
