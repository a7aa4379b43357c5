/*
 * Converts between the device layer and the monitoring engine: serial numbers and engine devices
 * from a Device, and engine access priorities to the device layer's priorities. An RSSI reading
 * becomes an AsyncResult for callers, and createAnalyticsProvider builds the provider handed out
 * for the service's devices.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilecore.CommunicationFailureReason
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.ObjectAccessPriority
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceAnalyticsProvider
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.monitoring.MODevice
import com.galvemex.monitoring.MOObjectAccessPriority
import com.galvemex.nativemonitoring.services.analytics.AnalyticsService

internal fun Device.serialNumber(): String = descriptor.serialNumber

/**
 * Builds the engine device from the serial number alone.
 */
internal fun Device.toMODevice() = MODevice(serialNumber())

/**
 * The when has no else branch, so a new MOObjectAccessPriority constant stops compilation until it
 * is mapped.
 */
internal fun MOObjectAccessPriority.toObjectAccessPriority(): ObjectAccessPriority = when (this) {
    MOObjectAccessPriority.BACKGROUND -> ObjectAccessPriority.Background
    MOObjectAccessPriority.HIGH_PRIORITY -> ObjectAccessPriority.HighPriority
}

/** The RSSI, or why the device could not read it. */
internal fun Device.RssiResult.toAsyncResult(device: PairedDevice): AsyncResult<Int, SMError> =
    communicationFailureReason?.let { reason ->
        AsyncResult.Failure(
            if (reason == CommunicationFailureReason.NotConnected) SMError.InvalidRequest(InvalidRequestReason.Unavailable("${device.serialNumber} is not connected"))
            else SMError.InternalError("Could not read the RSSI of ${device.serialNumber}: $reason")
        )
    } ?: AsyncResult.Success(rssi)

/** The analytics of the service's devices, which the native monitoring component reads out. */
internal fun createAnalyticsProvider(service: MonitoringServiceImpl, analyticsService: AnalyticsService): DeviceAnalyticsProvider =
    object : DeviceAnalyticsProvider {}
