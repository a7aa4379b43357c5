/*
 * Models a hearing instrument battery as either a rechargeable level in percent or a disposable
 * battery's NORMAL or LOW state.
 */
package com.galvemex.firmwareupdate.requirements.battery

/**
 * A hearing instrument's battery: a rechargeable one tells its level (percent), a disposable one
 * only its state.
 */
sealed class HiBatteryInfo {
    data class Rechargeable(val level: Int) : HiBatteryInfo()

    data class NonRechargeable(val state: State) : HiBatteryInfo()

    enum class State {
        NORMAL,
        LOW
    }
}
