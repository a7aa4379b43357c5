package com.galvemex.firmwareupdate.datalogging.models

import com.galvemex.firmwareupdate.model.NetworkType

/**
 * The phone's side of an update, as it was when the update started.
 */
data class AnalyticsPhoneContext(
    val phoneModel: String,
    val phoneManufacturer: String,
    val osVersion: String,
    val networkType: NetworkType,
    val batteryPercentage: Float,
    val languageCode: String,
)
