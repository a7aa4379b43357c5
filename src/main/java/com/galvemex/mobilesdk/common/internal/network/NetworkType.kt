package com.galvemex.mobilesdk.common.internal.network

/**
 * Indicative networkType flag, one of Wi-Fi, Cellular, Ethernet or other.
 */
sealed interface NetworkType {
    object Wifi : NetworkType
    /**
     * Cellular carries its radio generation, so two Cellular values are equal only when their
     * generations match.
     */
    data class Cellular(val type: CellularRadioType) : NetworkType
    object Ethernet : NetworkType
    data class Other(val networkName: String) : NetworkType

    enum class CellularRadioType {
        INTERRUPTED,
        TWO_G,
        THREE_G,
        FOUR_G,
        FIVE_G,
        OTHER
    }
}
