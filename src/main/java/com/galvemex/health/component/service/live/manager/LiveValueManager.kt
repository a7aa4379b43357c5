/*
 * Serves live metric values from the connected devices that support the metric's live feature,
 * either as a single read or as an ongoing observation. Both entry points pick the devices and the
 * metric's service first, then launch on a scope bound to the given handler dispatcher. Each
 * device's live object is read at high priority and turned into a value by the service. A single
 * read can add the entries logged since a given date. An observation keeps the latest value per
 * device and delivers the whole map on every change. Observation jobs are kept by UUID so they can
 * be cancelled one by one or all at once.
 */
package com.galvemex.health.component.service.live.manager

import com.galvemex.health.common.DateInterval
import com.galvemex.health.common.Result
import com.galvemex.health.component.service.HealthMetricService
import com.galvemex.health.component.service.live.HealthLiveDataRequest
import com.galvemex.health.component.service.live.subscription.Subscription
import com.galvemex.health.component.service.sync.HealthError
import com.galvemex.health.data.DataCoordinator
import com.galvemex.health.device.DeviceManager
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.samaccess.SamAccessPriority
import com.galvemex.health.device.samaccess.SamReadRequest
import com.galvemex.health.extensions.messageOrEmpty
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.logger.logW
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.model.log.HealthValue
import com.galvemex.health.storage.reader.DataStorage
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

interface LiveValueManager {
    /**
     * Returns at once: Unsupported when no connected device supports the live feature, otherwise
     * NoError while the value arrives later, or never if every device read fails.
     */
    fun <T : HealthValue<T>> getLiveValue(from: Date?, request: HealthLiveDataRequest, subscription: Subscription<T>): HealthError
    /**
     * Success carries the id for stopObserving. The subscription is called again for every value
     * that any device reports.
     */
    fun <T : HealthValue<T>> startObserving(request: HealthLiveDataRequest, subscription: Subscription<T>): Result<UUID>
    fun stopObserving(id: UUID)
    fun dispose()
}

/**
 * Reads the metrics' live objects of the connected devices that support them, and follows their
 * changes; values reach the subscriptions on the component's handler.
 */
class LiveValueManagerImpl(
    dispatcher: HandlerDispatcher,
    private val services: List<HealthMetricService<*>>,
    private val dataStorage: DataStorage,
    private val dataCoordinator: DataCoordinator,
    private val deviceManager: DeviceManager,
    private val supportedFeaturesHandler: SupportedFeaturesHandler,
) : LiveValueManager {
    /**
     * SupervisorJob keeps one failing read or observation from cancelling the others or the scope.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    /**
     * Running observations by id. Entries are removed by stopObserving and all cleared by dispose.
     */
    private val observations = ConcurrentHashMap<UUID, Job>()

    /**
     * Queried on each call, so an observation keeps the device list it started with.
     */
    private fun devices(request: HealthLiveDataRequest) =
        deviceManager.connectedDevices().filter { supportedFeaturesHandler.supportsLive(it, request.metricType.liveFeature) }

    /**
     * first throws NoSuchElementException when no service has the request's metric type. The cast
     * is unchecked, so T must match that service's value type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : HealthValue<T>> service(request: HealthLiveDataRequest) =
        services.first { it.type == request.metricType } as HealthMetricService<T>

    /** Per device, or the largest value under [DeviceInfo.COMBINED]. */
    private fun <T : HealthValue<T>> Map<DeviceInfo, T>.shaped(request: HealthLiveDataRequest) =
        if (request.isCombined) mapOf(DeviceInfo.COMBINED to values.maxBy { it.getDoubleValue() }) else this

    /**
     * A failed read is logged and gives null, which makes the caller skip that device.
     */
    private suspend fun <T : HealthValue<T>> read(device: HCHealthDevice, service: HealthMetricService<T>): T? =
        device.device.samAccess.readObject(SamReadRequest(service.liveObjectId), SamAccessPriority.HIGH_PRIORITY)
            .onFailure { logW(TAG, "Live value of ${device.serialNumber} not read: ${it.messageOrEmpty()}") }
            .getOrNull()?.let { service.liveValue(it) }

    override fun <T : HealthValue<T>> getLiveValue(from: Date?, request: HealthLiveDataRequest, subscription: Subscription<T>): HealthError {
        val devices = devices(request).ifEmpty { return HealthError.InvalidRequest(HealthError.InvalidRequestReason.Unsupported) }
        val service = service<T>(request)
        scope.launch {
            // With from set, the logs from then until now are read before any device is asked. A
            // device's logged entries are folded with plus, and the live value is added last:
            // entries a, b and live v give a.plus(b).plus(v).
            val logged = from?.let { dataCoordinator.readLogs<T>(request.metricType, DateInterval(it, Date())) }
            val values = devices.mapNotNull { device ->
                val info = DeviceInfo(device.serialNumber)
                // A device with no logged entries, or a call with no from date, gets its live
                // value alone.
                val loggedTotal = logged?.get(info)?.entries?.map { it.value }?.reduceOrNull { sum, value -> sum.plus(value) }
                read(device, service)?.let { info to (loggedTotal?.plus(it) ?: it) }
            }.toMap()
            // Nothing is delivered when no device could be read.
            if (values.isNotEmpty()) subscription.onValue(values.shaped(request))
        }
        return HealthError.NoError
    }

    override fun <T : HealthValue<T>> startObserving(request: HealthLiveDataRequest, subscription: Subscription<T>): Result<UUID> {
        val devices = devices(request).ifEmpty { return Result.Failure(HealthError.InvalidRequest(HealthError.InvalidRequestReason.Unsupported)) }
        val service = service<T>(request)
        val id = UUID.randomUUID()
        // Latest value per device for this observation. Each delivery sends a shaped copy, so a
        // combined subscription sees the largest current value over all devices.
        val values = mutableMapOf<DeviceInfo, T>()
        observations[id] = scope.launch {
            devices.forEach { device ->
                launch {
                    fun deliver(value: T) {
                        values[DeviceInfo(device.serialNumber)] = value
                        subscription.onValue(values.toMap().shaped(request))
                    }
                    // Subscribed before the first read, so a change that follows the read is not missed.
                    launch(start = CoroutineStart.UNDISPATCHED) {
                        device.device.samAccess.subscribeToObject(service.liveObjectId).collect { deliver(service.liveValue(it)) }
                    }
                    // Gives way to other work on the dispatcher after the subscription has started
                    // and before the first read is sent.
                    yield()
                    // A failed read only loses this first value. Later changes still arrive
                    // through the subscription.
                    read(device, service)?.let { deliver(it) }
                }
            }
        }
        // The id is returned while the subscriptions and reads are still starting.
        return Result.Success(id)
    }

    override fun stopObserving(id: UUID) {
        // Unknown or already stopped ids are ignored. Cancelling the parent job stops every
        // device's subscription and read.
        observations.remove(id)?.cancel()
    }

    override fun dispose() {
        // Once the scope is cancelled, later calls still return results, but their launched work
        // does not run.
        observations.clear()
        scope.cancel()
    }

    private companion object {
        const val TAG = "LiveValueManager"
    }
}
