/*
 * Keeps one flag per device serial number in the host's key-value storage. The flag means the
 * device's log entries were logged but its buffer has not yet been reset, and it lasts as long as
 * the storage keeps it.
 */
package com.galvemex.nativemonitoring.services.analytics.internal

import com.galvemex.nativemonitoring.requiredinterface.MonitoringKeyValueStorage

/** Whether a device's logs were logged and its buffer still has to be reset. */
internal interface AnalyticsDeviceLogReadoutStateStorage {
    fun isResetPending(serialNumber: String): Boolean
    fun setResetPending(serialNumber: String, pending: Boolean)
}

internal class AnalyticsDeviceLogReadoutStateStorageImpl(
    private val keyValueStorage: MonitoringKeyValueStorage
) : AnalyticsDeviceLogReadoutStateStorage {
    /**
     * Only whether a value exists counts; its text is never compared.
     */
    override fun isResetPending(serialNumber: String) = keyValueStorage.getString(key(serialNumber)) != null

    /**
     * Clearing writes null, so the flag reads false only if the storage then returns null for the
     * key.
     */
    override fun setResetPending(serialNumber: String, pending: Boolean) =
        keyValueStorage.putString(key(serialNumber), if (pending) "resetPending" else null)

    /**
     * The serial number is part of the key, so each device has its own flag.
     */
    private fun key(serialNumber: String) = "nativemonitoring.analytics.deviceLogReadout.$serialNumber"
}
