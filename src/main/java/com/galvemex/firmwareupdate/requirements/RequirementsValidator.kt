/*
 * Decides whether the phone's and the hearing instruments' batteries allow an update. Thresholds
 * and the phone's level are fixed at construction. checkConditions reports both conditions for one
 * device as PASSED or FAILED, and validate gives the first failing reason across all devices as a
 * FirmwareUpdateError.
 */
package com.galvemex.firmwareupdate.requirements

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import com.galvemex.firmwareupdate.requirements.model.Condition
import com.galvemex.firmwareupdate.requirements.model.ConditionState

/**
 * Checks the batteries against the thresholds (percent): a level at the threshold passes; a
 * disposable battery passes unless its state is LOW.
 */
internal class RequirementsValidator(
    private val minHiBatteryPercentage: Float,
    private val minMobileBatteryPercentage: Float,
    private val currentMobileBatteryPercentage: Float,
) {
    /**
     * The phone's level was set at construction, so its entry is the same for every device
     * checked.
     */
    fun checkConditions(batteryInfo: HiBatteryInfo): Map<Condition, ConditionState> = mapOf(
        Condition.HiBatteryLevel(batteryInfo) to isHiBatterySufficient(batteryInfo).toConditionState(),
        Condition.MobileBatteryLevel to isMobileBatterySufficient().toConditionState(),
    )

    /**
     * Refuses an update when the phone's battery, or any device's, is below its threshold.
     */
    fun validate(batteryInfo: Map<String, HiBatteryInfo>): ResponseResult<Unit, FirmwareUpdateError> = when {
        // The phone is checked first, so when both fail the error names the mobile threshold. For
        // example, a phone at 15 against a minimum of 20 fails here even when every device is
        // full.
        !isMobileBatterySufficient() ->
            ResponseResult.Failure(FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold(minMobileBatteryPercentage))
        // all is true for an empty map, so with no device battery info this step passes.
        !batteryInfo.values.all(::isHiBatterySufficient) ->
            ResponseResult.Failure(FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold(minHiBatteryPercentage))
        else -> ResponseResult.Success(Unit)
    }

    private fun isMobileBatterySufficient() = currentMobileBatteryPercentage >= minMobileBatteryPercentage

    /**
     * An Int level is compared with a Float threshold: level 30 passes a minimum of 30.0, and
     * level 29 fails a minimum of 29.5.
     */
    private fun isHiBatterySufficient(batteryInfo: HiBatteryInfo) = when (batteryInfo) {
        is HiBatteryInfo.Rechargeable -> batteryInfo.level >= minHiBatteryPercentage
        is HiBatteryInfo.NonRechargeable -> batteryInfo.state != HiBatteryInfo.State.LOW
    }

    private fun Boolean.toConditionState() = if (this) ConditionState.PASSED else ConditionState.FAILED
}
