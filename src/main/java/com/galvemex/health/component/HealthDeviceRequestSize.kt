package com.galvemex.health.component

/** How many entries one request may ask of a device's rolling log or of the cache. */
object HealthDeviceRequestSize {
    /** A choice made here: from one entry to a hundred. */
    val allowedRange = 1..100
}
