/*
 * Holds moderate and vigorous counts, each split into automatic and manual; seqNumber defaults to
 * -1.
 */
package com.galvemex.health.model.device

data class HCUsagePeriodExerciseMinutes(
    val moderateAutomatic: Int,
    val moderateManual: Int,
    val vigorousAutomatic: Int,
    val vigorousManual: Int,
    val seqNumber: Int = -1,
)
