/*
 * Phone model, maker and OS release for analytics, read from android.os.Build by default.
 */
package com.galvemex.firmwareupdate.datalogging

import android.os.Build

/**
 * The phone the update runs on.
 */
interface PhoneInfoProvider {
    val model: String
    val manufacturer: String
    val osVersion: String
}

/**
 * Each getter reads Build on every access instead of caching.
 */
object OsBuildPhoneInfoProvider : PhoneInfoProvider {
    override val model: String get() = Build.MODEL
    override val manufacturer: String get() = Build.MANUFACTURER
    override val osVersion: String get() = Build.VERSION.RELEASE
}
