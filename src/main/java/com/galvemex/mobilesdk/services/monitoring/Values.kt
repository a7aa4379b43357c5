package com.galvemex.mobilesdk.services.monitoring

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import java.util.UUID

/**
 * The estimated time the battery lasts, in minutes, and how precise the estimate is.
 */
data class BatteryRemainingUsageTime(
    val remainingUsageTime: Int,
    val quality: BatteryRemainingUsageTimeQuality,
)

/** The Roger licences installed on the hearing instrument. */
data class RogerLicenseInfo(
    val schoolAdultStatus: RogerLicenseStatus,
    val adultStatus: RogerLicenseStatus,
)

/** The lock state of the implant and how often it was unlocked. */
data class ImplantLockInfo(
    val lockState: ImplantLockState,
    val unlockCount: Int,
)

/** The ICS id of the implant, as read and as hex text. */
class ImplantIcsId(
    val icsIdArray: ByteArray,
    val icsId: String,
)

/** One RSSI read of an observation: the RSSI in dBm per device, or why it could not be read. */
data class RssiEvent(
    val uuid: UUID,
    val results: Map<PairedDevice, AsyncResult<Int, SMError>>,
)
