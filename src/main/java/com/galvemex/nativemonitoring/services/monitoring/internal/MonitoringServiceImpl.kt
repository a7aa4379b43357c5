/*
 * Builds each monitoring feature on first access and gives every one the same device set, logger
 * and dispatcher; a feature that is never used is never built.
 */
package com.galvemex.nativemonitoring.services.monitoring.internal

import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.monitoring.MonitoringService
import com.galvemex.nativemonitoring.services.monitoring.selftestinfo.internal.SelfTestInfoFeatureImpl
import com.galvemex.nativemonitoring.services.monitoring.tmicsignalstatus.internal.TMicSignalStatusFeatureImpl
import kotlinx.coroutines.CoroutineDispatcher

internal class MonitoringServiceImpl(
    private val devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
) : MonitoringService {
    /**
     * lazy's default locking gives a single instance even when several callers reach it first at
     * once.
     */
    override val selfTestInfo by lazy { SelfTestInfoFeatureImpl(devices, logger, dispatcher) }
    override val tMicSignalStatus by lazy { TMicSignalStatusFeatureImpl(devices, logger, dispatcher) }
}
