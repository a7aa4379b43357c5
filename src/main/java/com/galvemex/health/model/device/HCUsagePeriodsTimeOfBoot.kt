/*
 * Wraps a single Long boot timestamp; seqNumber defaults to -1.
 */
package com.galvemex.health.model.device

data class HCUsagePeriodsTimeOfBoot(
    val unixTimeOfBoot: Long,
    val seqNumber: Int = -1,
)
