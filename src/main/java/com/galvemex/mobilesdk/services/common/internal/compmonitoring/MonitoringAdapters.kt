/*
 * Adapts the SDK's logging, analytics and shared preferences to the interfaces the native
 * monitoring component requires. Each adapter forwards every call one to one, without buffering or
 * changing the values.
 */
package com.galvemex.mobilesdk.services.common.internal.compmonitoring

import android.content.SharedPreferences
import com.galvemex.nativemonitoring.MonitoringComponent
import com.galvemex.nativemonitoring.requiredinterface.AnalyticsLogger
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.requiredinterface.MonitoringKeyValueStorage
import com.galvemex.mobilesdk.requiredinterface.AnalyticsLogger as SdkAnalyticsLogger
import com.galvemex.mobilesdk.requiredinterface.Logger as SdkLogger

internal class MonitoringLoggerImpl(private val logger: SdkLogger) : Logger {
    override fun debug(tag: String, message: String) = logger.debug(tag, message)
}

internal class MonitoringAnalyticsLoggerImpl(private val analyticsLogger: SdkAnalyticsLogger) : AnalyticsLogger {
    override fun logEvent(name: String, params: Map<String, String>) = analyticsLogger.logEvent(name, params)
}

internal class MonitoringKeyValueStorageImpl(private val preferences: SharedPreferences) : MonitoringKeyValueStorage {
    /**
     * A missing key gives null, because null is passed as the default.
     */
    override fun getString(key: String): String? = preferences.getString(key, null)

    /**
     * A null value removes the key, as SharedPreferences does for putString; apply() writes to
     * disk asynchronously.
     */
    override fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}

/** A device set's native monitoring component with the devices made for it. */
internal class NativeMonitoringComponent(
    val devices: Set<NativeMonitoringDeviceImpl>,
    val component: MonitoringComponent,
)
