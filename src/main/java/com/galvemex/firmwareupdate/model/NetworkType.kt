/*
 * Connection kinds as singletons, with Other carrying a name for anything unlisted.
 */
package com.galvemex.firmwareupdate.model

sealed interface NetworkType {
    object Ethernet : NetworkType
    object Wifi : NetworkType
    object Cellular : NetworkType
    data class Other(val networkName: String) : NetworkType
}
