/*
 * Reads each device's exception log, sends every entry as an analytics event, then clears the
 * device's rolling logs. The two helpers share only the storage flag: logEntries sets it after the
 * events are sent, and resetIfPending clears it once the reset write succeeds. readOut resets at
 * its start as well as its end. A reset that failed on an earlier run is therefore redone before
 * anything is read, so entries still in the buffer are not sent twice.
 */
package com.galvemex.nativemonitoring.services.analytics.internal

import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.ExceptionLogDeviceObject
import com.galvemex.communicationtypes.generated.ExceptionLogItem
import com.galvemex.communicationtypes.generated.ExceptionLogStatusDeviceObject
import com.galvemex.communicationtypes.generated.ResetRollingLogsDeviceObject
import com.galvemex.communicationtypes.generated.RollingLogsBox
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest
import com.galvemex.nativemonitoring.requiredinterface.AnalyticsLogger
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.analytics.AnalyticsService

/**
 * Each device: a reset left pending by an earlier read-out first, then the exception log entries
 * the status names (sequence numbers oldest up to newest, newest excluded) are logged and the
 * rolling logs reset.
 */
internal class AnalyticsServiceImpl(
    private val devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val analyticsServiceHelper: AnalyticsServiceHelper,
    private val deviceBufferResetHelper: DeviceBufferResetHelper,
) : AnalyticsService {
    /**
     * Devices are read one after another, and every device is tried even after one fails; with no
     * devices the result is success.
     */
    override suspend fun readOutDeviceLogs(): Result<Unit> =
        devices.map { device -> runCatching { readOut(device) } }.firstOrNull { it.isFailure } ?: Result.success(Unit)

    private suspend fun readOut(device: MonitoringDevice) {
        // If this reset fails, getOrThrow ends this device's read-out before any entry is logged.
        deviceBufferResetHelper.resetIfPending(device).getOrThrow()
        val status = (device.read(SamReadRequest(DeviceObjectId.EXCEPTION_LOG_STATUS)).getOrThrow() as ExceptionLogStatusDeviceObject).content
        // Example: oldest 10 and newest 14 give a count of 4, read as elements 0 to 3 and logged
        // as sequence numbers 10 to 13.
        val count = (status.newestSeqNumber - status.oldestSeqNumber).toInt()
        logger.debug(TAG, "read-out of ${device.descriptor.serialNumber}: $count entries from ${status.oldestSeqNumber}")
        // A count of zero or less skips the read, but logEntries still runs and marks the reset as
        // pending.
        val entries = if (count <= 0) emptyList() else
            (device.read(SamReadRequest(DeviceObjectId.EXCEPTION_LOG, ElementSelector(0, count))).getOrThrow() as ExceptionLogDeviceObject).content.toList()
        analyticsServiceHelper.logEntries(device, status.oldestSeqNumber, entries)
        // Clears the flag that logEntries just set; if this write fails, the next read-out retries
        // it first.
        deviceBufferResetHelper.resetIfPending(device).getOrThrow()
    }
}

internal class AnalyticsServiceHelper(
    private val analyticsLogger: AnalyticsLogger,
    private val storage: AnalyticsDeviceLogReadoutStateStorage,
) {
    /** Logs one event per entry; the device's buffer is then due for a reset. */
    fun logEntries(device: MonitoringDevice, firstSeqNumber: Long, entries: List<ExceptionLogItem>) {
        // Sequence numbers count up from firstSeqNumber by list position, and each byte of an
        // entry becomes two lowercase hex digits.
        entries.forEachIndexed { index, entry ->
            analyticsLogger.logEvent(
                "DeviceExceptionLog", mapOf(
                    "serialNumber" to device.descriptor.serialNumber,
                    "seqNumber" to (firstSeqNumber + index).toString(),
                    "entry" to entry.bytes.joinToString("") { "%02x".format(it) },
                )
            )
        }
        // Set only after every event was sent; an exception from logEvent leaves the flag unset.
        storage.setResetPending(device.descriptor.serialNumber, true)
    }
}

internal class DeviceBufferResetHelper(
    private val logger: Logger,
    private val storage: AnalyticsDeviceLogReadoutStateStorage,
) {
    /** Resets the device's rolling logs (all of them) when its read-out was logged. */
    suspend fun resetIfPending(device: MonitoringDevice): Result<Unit> {
        val serialNumber = device.descriptor.serialNumber
        if (!storage.isResetPending(serialNumber)) return Result.success(Unit)
        // The flag is cleared only when the write succeeds, and the outcome is logged either way.
        return device.write(SamWriteRequest(ResetRollingLogsDeviceObject(RollingLogsBox(Array(4) { -1 }))))
            .onSuccess { storage.setResetPending(serialNumber, false) }
            .also { logger.debug(TAG, "reset rolling logs of $serialNumber: $it") }
    }
}
