/*
 * Enumerates finer kinds of streaming audio source, such as JACK, A2DP and three TV variants, with
 * RESERVED and UNUSED markers.
 */
package com.weldefen.blegenericmodule.models;

public enum StreamingAudioSourceSubType {
    DAI,
    T_COIL,
    JACK,
    WIRELESS_MIC,
    HEADSET_WIDEBAND,
    A2DP,
    TV_STEREO,
    TV_MONO,
    TV_SURROUND,
    WIRELESS_MIC_PARTNER,
    WIRELESS_MIC_TABLE,
    RESERVED,
    UNUSED,
}
