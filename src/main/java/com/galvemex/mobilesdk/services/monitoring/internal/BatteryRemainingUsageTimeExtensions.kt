/*
 * Converts battery remaining-usage-time data between the MO monitoring types and the SDK's public
 * types. The MO record is mapped field by field, with its quality going through a one-to-one enum
 * mapping, and a reverse quality mapping turns SDK values back into MO ones.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import android.annotation.SuppressLint
import com.galvemex.mobilesdk.services.monitoring.BatteryRemainingUsageTime
import com.galvemex.mobilesdk.services.monitoring.BatteryRemainingUsageTimeQuality
import com.galvemex.monitoring.MOBatteryRemainingUsageTime
import com.galvemex.monitoring.MORemainingUsageTimeQuality

/**
 * Copies remainingUsageTime as it is, with no unit conversion or range check; only the quality is
 * translated.
 */
internal fun MOBatteryRemainingUsageTime.toBatteryRemainingUsageTime(): BatteryRemainingUsageTime {
    return BatteryRemainingUsageTime(
        this.remainingUsageTime,
        this.quality.toBatteryRemainingUsageTimeQuality()
    )
}

@SuppressLint("SwitchIntDef")
internal fun MORemainingUsageTimeQuality.toBatteryRemainingUsageTimeQuality(): BatteryRemainingUsageTimeQuality {
    return when (this) {
        MORemainingUsageTimeQuality.INVALID -> BatteryRemainingUsageTimeQuality.INVALID
        MORemainingUsageTimeQuality.LOW_PRECISION_ESTIMATE -> BatteryRemainingUsageTimeQuality.LOW_PRECISION_ESTIMATE
        MORemainingUsageTimeQuality.HIGH_PRECISION_ESTIMATE -> BatteryRemainingUsageTimeQuality.HIGH_PRECISION_ESTIMATE
    }
}

/**
 * Each constant maps to the same-named one, so a round trip through both quality mappings returns
 * the input.
 */
internal fun BatteryRemainingUsageTimeQuality.toMORemainingUsageTimeQuality(): MORemainingUsageTimeQuality {
    return when (this) {
        BatteryRemainingUsageTimeQuality.INVALID -> MORemainingUsageTimeQuality.INVALID
        BatteryRemainingUsageTimeQuality.LOW_PRECISION_ESTIMATE -> MORemainingUsageTimeQuality.LOW_PRECISION_ESTIMATE
        BatteryRemainingUsageTimeQuality.HIGH_PRECISION_ESTIMATE -> MORemainingUsageTimeQuality.HIGH_PRECISION_ESTIMATE
    }
}
