package com.galvemex.mobilesdk.services.firmwareupdate

import com.galvemex.mobilesdk.common.internal.network.NetworkType

/**
 * How the firmware update runs: where the firmware comes from, the lowest battery levels
 * (percent) of the phone and the hearing devices, the language of the firmware, the phone's
 * battery level now, and the phone's network as the analytics report it.
 */
class FirmwareUpdateConfiguration(
    val repositoryType: FirmwareUpdateRepositoryType,
    val minMobileBatteryPercentage: Float,
    val minHiBatteryPercentage: Float,
    val languageCode: String,
    val currentMobileBatteryPercentage: Float,
    val networkTypeProvider: () -> NetworkType,
)
