/*
 * Periodically reads the RSSI of sets of paired devices and reports each round through a
 * caller-supplied callback. A start request is validated, then gets a random UUID, a Timer and an
 * entry in the device map, with both maps keyed by that UUID. Each timer tick launches a coroutine
 * in this scope that reads every connected device in parallel and sends one RssiEvent. Stopping
 * removes both map entries together. A service-state observer stops all subscriptions when the
 * service stops, and dispose also cancels the scope.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import android.os.Handler
import com.galvemex.mobilecore.Device
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.common.internal.syncCond
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.monitoring.RssiEvent
import com.galvemex.mobilesdk.services.monitoring.RssiProvider
import java.util.Timer
import java.util.UUID
import kotlin.concurrent.schedule
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Lower bound on readInterval, which is used as the Timer period in milliseconds: 50 is rejected
 * with OutOfRange, while 100 is accepted.
 */
private const val MIN_READ_INTERVAL = 100

internal class RssiProviderImpl(private val service: MonitoringServiceImpl, dispatcher: CoroutineDispatcher) : CoroutineScope,
    RssiProvider {

    /**
     * With a SupervisorJob, a failing read coroutine does not cancel the scope or the reads of
     * other subscriptions.
     */
    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()

    private val handler: Handler = service.handler
    private val logger: Logger = service.logger

    private val timers = mutableMapOf<UUID, Timer>()
    /**
     * Holds the devices of each active subscription; the overlap check in startObservingRssi uses
     * it so that a device belongs to at most one subscription.
     */
    private val observingDevices = mutableMapOf<UUID, Set<PairedDevice>>()
    
    /**
     * Registered at construction and kept so that dispose can unregister it.
     */
    private var serviceStatesObserverToken: ObserverToken? = service.serviceState.register(::handleServiceStatesEvents)
    /**
     * Every tick of any timer overwrites this, so it holds only the most recently launched read;
     * earlier reads are reached by cancelling the coroutine context.
     */
    private var rssiReadJob: Job? = null

    private fun handleServiceStatesEvents(serviceState: ServiceState) {
        if (serviceState == ServiceState.STOPPING || serviceState == ServiceState.STOPPED) {
            stopAllObservingRSSI()
        }
    }

    override fun startObservingRssi(
        readInterval: Int,
        devices: Set<PairedDevice>,
        event: (RssiEvent) -> Unit): Result<UUID, SMError> {
        // The checks run in order, and the first one that fails decides the returned error.
        return handler.syncCond {
            service.throwIfDisposed("Exception while startObservingRSSI(), reason: service is disposed")

            if (service.serviceState.value != ServiceState.RUNNING) {
                logger.debug(getTAG(), "Failed to startObservingRSSI(), reason: service not running")
                return@syncCond Result.Failure(SMError.InvalidRequest(
                    InvalidRequestReason.InvalidState("Failed to startObservingRSSI(), reason: service not running")
                ))
            }

            // Every requested device must be among the service's current devices; an empty set
            // passes this check.
            if (!service.devices.value.containsAll(devices)) {
                logger.debug(getTAG(), "Failed to startObservingRSSI(), reason: invalid devices")
                return@syncCond Result.Failure(SMError.InvalidRequest(
                    InvalidRequestReason.InvalidState("Failed to startObservingRSSI(), reason: invalid devices")
                ))
            }

            if (readInterval < MIN_READ_INTERVAL) {
                logger.debug(getTAG(), "Read interval too small. Minimum read interval is $MIN_READ_INTERVAL")
                return@syncCond Result.Failure(SMError.InvalidArgument(
                    InvalidArgumentReason.OutOfRange("Read interval too small. Minimum read interval is $MIN_READ_INTERVAL")
                ))
            }

            // Any shared device rejects the request: an existing subscription of {A, B} blocks a
            // request for {B, C}.
            if (observingDevices.values.any { currentObservingDevices ->
                    devices.any { currentObservingDevices.contains(it) }
            }) {
                logger.debug(getTAG(), "Failed to startObservingRSSI(), reason: already observing")
                return@syncCond Result.Failure(SMError.InvalidRequest(
                    InvalidRequestReason.InvalidState("Failed to startObservingRSSI(), reason: already observing")
                ))
            }

            val uuid = UUID.randomUUID()
            // The first tick fires at once and later ticks follow every readInterval ms on the
            // timer's thread. Each tick launches a new read without waiting for the previous one.
            timers[uuid] = Timer().apply {
                schedule(0L, readInterval.toLong()) {
                    rssiReadJob = launch {
                        readRssiAsync(devices, uuid, event)
                    }
                }
            }
            
            observingDevices[uuid] = devices
            Result.Success(uuid)
        }
    }

    /**
     * An unknown UUID is a no-op. Cancelling the timer stops future ticks but leaves an already
     * launched read running, and that read may still deliver its event.
     */
    override fun stopObservingRssi(uuid: UUID) {
        timers[uuid]?.cancel()
        timers.remove(uuid)
        observingDevices.remove(uuid)
    }

    private suspend fun readRssiAsync(devices: Set<PairedDevice>, uuid: UUID, event: (RssiEvent) -> Unit) {
        // Read all devices RSSI asynchronous
        val result = coroutineScope {
            // Devices that have a connection object are read in parallel, and the event is sent
            // only once every read has resumed.
            devices.filter { it.mcDevice != null }.map { device ->
                async {
                    readRssiSuspend(device)
                }
            }.awaitAll()
        }

        // Each result is keyed by its device, so the event carries one entry per device in the
        // requested set; a device without a connection object is reported as not connected.
        val read = result.associate { it.first to it.second.toAsyncResult(it.first) }
        // For the set {A, B} where B has no connection object, A maps to its read result and B
        // maps to an Unavailable failure naming B's serial number.
        val eventMap = devices.associateWith { read[it] ?: AsyncResult.Failure(SMError.InvalidRequest(InvalidRequestReason.Unavailable("${it.serialNumber} is not connected"))) }
        event(RssiEvent(uuid, eventMap))
    }

    /**
     * Turns the callback-based read into a suspend call that resumes with the device paired with
     * its result, so results can be keyed by device.
     */
    private suspend fun readRssiSuspend(device: PairedDevice): Pair<PairedDevice, Device.RssiResult> = suspendCancellableCoroutine {
        device.mcDevice?.readRssi { rssiResult ->
            it.resume(Pair(device, rssiResult), null)
        }
    }

    private fun stopAllObservingRSSI() {
        // Copy the keys, stopObservingRssi removes entries from the map
        observingDevices.keys.toList().forEach { stopObservingRssi(it) }
    }

    /**
     * The observer is unregistered first, then the timers are stopped so no new reads launch, and
     * only then are the running jobs cancelled.
     */
    internal fun dispose() {
        serviceStatesObserverToken?.unregister()
        serviceStatesObserverToken = null
        stopAllObservingRSSI()
        rssiReadJob?.cancel()
        coroutineContext.cancel()
    }
}
