package com.galvemex.health.model.breakdown

import com.galvemex.health.model.log.HealthValue
import java.util.Date

/** A metric's value per time unit: each start of a unit that holds log entries, in order, and its total. */
data class HealthValueBreakdown<T : HealthValue<T>>(val values: List<Pair<Date, T>>)
