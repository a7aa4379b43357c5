/*
 * Wires the monitoring module's services from one set of devices, a logger, an analytics logger,
 * key-value storage and a coroutine dispatcher. Each service is built by a Kotlin lazy delegate on
 * first access and then reused, so one component instance hands out at most one instance of each
 * service. The analytics service sees every device through a wrapper and keeps readout state in
 * the key-value storage. The monitoring and configuration services take the devices directly,
 * along with the dispatcher.
 */
package com.galvemex.nativemonitoring

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.requiredinterface.AnalyticsLogger
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.requiredinterface.MonitoringKeyValueStorage
import com.galvemex.nativemonitoring.services.analytics.AnalyticsService
import com.galvemex.nativemonitoring.services.analytics.internal.AnalyticsDeviceLogReadoutStateStorage
import com.galvemex.nativemonitoring.services.analytics.internal.AnalyticsDeviceLogReadoutStateStorageImpl
import com.galvemex.nativemonitoring.services.analytics.internal.AnalyticsServiceHelper
import com.galvemex.nativemonitoring.services.analytics.internal.AnalyticsServiceImpl
import com.galvemex.nativemonitoring.services.analytics.internal.DeviceBufferResetHelper
import com.galvemex.nativemonitoring.services.analytics.internal.workaround.ElementSelectorWorkaroundDeviceWrapper
import com.galvemex.nativemonitoring.services.configuration.ConfigurationService
import com.galvemex.nativemonitoring.services.configuration.internal.ConfigurationServiceImpl
import com.galvemex.nativemonitoring.services.monitoring.MonitoringService
import com.galvemex.nativemonitoring.services.monitoring.internal.MonitoringServiceImpl

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resolves and lazily holds the services of the monitoring module
 * ([ConfigurationService], [AnalyticsService] and [MonitoringService]) together with their internal dependencies.
 */
class MonitoringComponent(
    private val devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val analyticsLogger: AnalyticsLogger,
    private val keyValueStorage: MonitoringKeyValueStorage,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Within this component, only the analytics service and its helpers use the analytics logger
     * and the key-value storage.
     */
    val analyticsService: AnalyticsService by lazy {
        // One storage instance is shared by both helpers
        val deviceLogReadoutStateStorage: AnalyticsDeviceLogReadoutStateStorage =
            AnalyticsDeviceLogReadoutStateStorageImpl(keyValueStorage)
        // Each device is wrapped in ElementSelectorWorkaroundDeviceWrapper, so the analytics
        // service gets these wrappers instead of the raw MonitoringDevice objects that the other
        // two services receive.
        val deviceWrappers = devices.mapTo(HashSet()) { ElementSelectorWorkaroundDeviceWrapper(it) }
        // The buffer reset helper is handed to the service separately, alongside the
        // AnalyticsServiceHelper built inline below.
        val deviceBufferResetHelper = DeviceBufferResetHelper(logger, deviceLogReadoutStateStorage)
        AnalyticsServiceImpl(
            deviceWrappers,
            logger,
            AnalyticsServiceHelper(analyticsLogger, deviceLogReadoutStateStorage),
            deviceBufferResetHelper
        )
    }

    /**
     * Unlike the analytics service, this service and the configuration service take the dispatcher
     * and no storage.
     */
    val monitoringService: MonitoringService by lazy {
        MonitoringServiceImpl(devices, logger, dispatcher)
    }

    val configurationService: ConfigurationService by lazy {
        ConfigurationServiceImpl(devices, logger, dispatcher)
    }
}
