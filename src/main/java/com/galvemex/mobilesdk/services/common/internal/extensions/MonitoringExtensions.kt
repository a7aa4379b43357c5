/*
 * Turns the monitoring component's Kotlin results, errors and feature states into the SDK's
 * AsyncResult, SMError and FeatureState, and builds monitoring devices from paired devices. A
 * failure keeps the monitoring error's message where there is one.
 */
package com.galvemex.mobilesdk.services.common.internal.extensions

import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.FeatureState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.MonitoringInfoAccessRepository
import com.galvemex.mobilesdk.services.common.internal.compmonitoring.NativeMonitoringDeviceImpl
import com.galvemex.nativemonitoring.common.MonitoringError
import com.galvemex.nativemonitoring.requiredinterface.Logger
import kotlinx.coroutines.CoroutineDispatcher
import com.galvemex.nativemonitoring.feature.FeatureState as MonitoringFeatureState

/** The monitoring component's result as the SDK reports it. */
internal fun <T, R> Result<T>.toAsyncResult(transform: (T) -> R): AsyncResult<R, SMError> =
    fold({ AsyncResult.Success(transform(it)) }, { AsyncResult.Failure(it.toSMError()) })

/**
 * Not supported becomes an unsupported request, not connected becomes an unavailable one, and an
 * invalid argument becomes an invalid device. Any other throwable is an internal error carrying
 * its message, or its toString() when there is no message.
 */
private fun Throwable.toSMError(): SMError = when (this) {
    is MonitoringError.NotSupported -> SMError.InvalidRequest(InvalidRequestReason.Unsupported(message ?: "not supported"))
    is MonitoringError.NotConnected -> SMError.InvalidRequest(InvalidRequestReason.Unavailable(message ?: "not connected"))
    is MonitoringError.InvalidArgument -> SMError.InvalidArgument(InvalidArgumentReason.InvalidDevice(reason.message))
    else -> SMError.InternalError(message ?: toString())
}

/**
 * A when used as a value must cover every enum entry, so a new monitoring state fails to compile
 * here until it is mapped.
 */
internal fun MonitoringFeatureState.toFeatureState() = when (this) {
    MonitoringFeatureState.NOT_SUPPORTED -> FeatureState.NOT_SUPPORTED
    MonitoringFeatureState.NOT_AVAILABLE -> FeatureState.NOT_AVAILABLE
    MonitoringFeatureState.AVAILABLE -> FeatureState.AVAILABLE
}

/** The devices that have a core device, as the monitoring component sees them. */
internal fun Set<PairedDevice>.toMonitoringDevices(
    dispatcher: CoroutineDispatcher,
    infoAccessRepository: MonitoringInfoAccessRepository,
    logger: Logger,
): Set<NativeMonitoringDeviceImpl> = mapNotNull { device ->
    device.mcDevice?.let { NativeMonitoringDeviceImpl(dispatcher, it, device.contextId, infoAccessRepository, logger) }
}.toSet()
