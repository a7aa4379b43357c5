package com.galvemex.health.model

/** Calendar units that health times are truncated to; a week starts on Monday. */
enum class TimeUnit { MINUTE, HOUR, DAY, WEEK, MONTH, YEAR }
