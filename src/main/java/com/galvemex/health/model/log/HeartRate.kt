package com.galvemex.health.model.log

/** A heart rate in beats per minute and the mode it was measured in. */
data class HeartRate(val value: Int, val measurementMode: MeasurementMode) {
    /** The device's measurement modes, in the order of their values on the device (0, 1, 2). */
    enum class MeasurementMode { PERIODIC, EXERCISE, ON_DEMAND }
}

/** The lowest and highest heart rate in beats per minute. */
data class HeartRateRange(val min: Int, val max: Int)
