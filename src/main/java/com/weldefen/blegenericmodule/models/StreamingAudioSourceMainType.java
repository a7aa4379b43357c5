/*
 * Enumerates the main kinds of streaming audio source, plus an UNUSED marker value.
 */
package com.weldefen.blegenericmodule.models;

public enum StreamingAudioSourceMainType {
    STANDARD_HI,
    CLASSIC_BLUETOOTH,
    TV,
    WIRELESS_MIC,
    UNUSED,
}
