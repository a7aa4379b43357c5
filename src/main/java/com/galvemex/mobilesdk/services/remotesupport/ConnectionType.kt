package com.galvemex.mobilesdk.services.remotesupport

/**
 * Enum holding possible network connection type values.
 */
enum class ConnectionType {
    /**
     * Connection is interrupted.
     */
    INTERRUPTED,

    /**
     * 2G
     */
    TWO_G,

    /**
     * 3G
     */
    THREE_G,

    /**
     * 4G
     */
    FOUR_G,

    /**
     * 5G
     */
    FIVE_G,

    /**
     * Wifi
     */
    WIFI,

    /**
     * Other than 2G, 3G, 4G, 5G or Wifi.
     */
    OTHER
}
