/*
 * Runs MobileCore discovery for the client and forwards each newly seen device to the start
 * callback. The reportedSerialNumbers set is both the running flag and the token of one run. Each
 * start makes a fresh set, and every core report is relaunched on this service's coroutine scope
 * and kept only while that set is still the current one. stop clears the set so that later reports
 * are dropped. dispose stops, cancels the scope, then runs the base disposal.
 */
package com.galvemex.mobilesdk.services.discovery.internal

import com.galvemex.mobilecore.DeviceDiscoveryService
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.internal.DisposableServiceImpl
import com.galvemex.mobilesdk.services.discovery.DiscoveredDevice
import com.galvemex.mobilesdk.services.discovery.DiscoveryService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Discovers over MobileCore; the core's reports reach the client on the dispatcher. */
internal class DiscoveryServiceImpl(
    private val mcDiscovery: DeviceDiscoveryService,
    requiredInterface: RequiredInterface,
    dispatcher: CoroutineDispatcher
) : DisposableServiceImpl(requiredInterface.logger, requiredInterface.handler), DiscoveryService, CoroutineScope {
    /**
     * The service owns this Job, so the cancel in dispose drops every report that was launched but
     * has not yet run.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /** The serial numbers reported by the running discovery; null while not discovering. */
    private var reportedSerialNumbers: MutableSet<String>? = null

    override fun start(deviceDiscovered: (DiscoveredDevice) -> Unit) = syncCond(handler) {
        throwIfDisposed()
        if (reportedSerialNumbers != null) {
            throw SMException(SMError.InvalidRequest(InvalidRequestReason.InvalidState("Discovery is already running.")))
        }
        logger.debug(getTAG(), "Start discovery.")
        val reported = mutableSetOf<String>()
        reportedSerialNumbers = reported
        mcDiscovery.startDiscovery { mcDevice ->
            launch {
                // The identity check drops reports that arrive after stop or that belong to an
                // earlier run, since each start stores a new set. add returns false for a serial
                // number already seen, so a device heard twice is reported once per run.
                if (reportedSerialNumbers === reported && reported.add(mcDevice.descriptor.serialNumber)) {
                    deviceDiscovered(DiscoveredDevice(mcDevice, logger, handler))
                }
            }
        }
    }

    /**
     * Has no effect when no discovery is running, including a second call or a call before start.
     */
    override fun stop() = asyncCond(handler) {
        if (reportedSerialNumbers != null) {
            logger.debug(getTAG(), "Stop discovery.")
            mcDiscovery.stopDiscovery()
            reportedSerialNumbers = null
        }
    }

    override fun dispose() = syncCond(handler) {
        stop()
        cancel()
        super.dispose()
    }
}
