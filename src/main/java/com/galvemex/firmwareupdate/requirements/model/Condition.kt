/*
 * Names the conditions an update checks; RequirementsValidator.checkConditions pairs each one with
 * a ConditionState of PASSED or FAILED.
 */
package com.galvemex.firmwareupdate.requirements.model

import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo

/**
 * A condition an update needs.
 */
sealed class Condition {
    /**
     * The hearing instrument's battery, as it was read.
     */
    data class HiBatteryLevel(val batteryInfo: HiBatteryInfo) : Condition()

    object MobileBatteryLevel : Condition()
}

enum class ConditionState {
    PASSED,
    FAILED
}
