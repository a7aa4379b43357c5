package com.galvemex.mobilesdk.services.remotecontrol

/**
 * Defines the different streaming sources.
 */
enum class StreamingSourceType {

    /**
     * A TV Connector stream source.
     */
    TV_CONNECTOR,

    /**
     * A stream source is connected via Bluetooth A2DP.
     */
    BLUETOOTH_A2DP,

    /**
     * A media streamer stream source.
     */
    MEDIA_STREAMER,

    /**
     * Roger in adult mode.
     */
    ROGER_ADULT_03,

    /**
     * Roger in school mode.
     */
    ROGER_SCHOOL_02,

    /**
     * An Air Stream Mic stream source.
     */
    AIR_STREAM_MIC,
}
