/*
 * Serves the impedance measurement and its cancellation. Each call passes the service's check for
 * its feature, then its callback joins the delegate's list of its kind. The engine is asked only
 * when that list was empty.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.monitoring.MOFeature
import java.lang.ref.WeakReference

/**
 * Measures the implant impedances of the service's devices (one row per electrode), or cancels the
 * measurement; requests of one kind made before an answer share it.
 */
internal class ImplantImpedancesMeasurementDeviceFeatureImpl(
    private val monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    private val monitoring: Monitoring,
    private val monitoringService: MonitoringServiceImpl,
) {
    fun measure(result: (AsyncResult<Map<PairedDevice, Array<IntArray>>, SMError>) -> Unit) =
        request("measureImplantImpedances", MOFeature.IMPLANT_IMPEDANCES_MEASUREMENT, result, { measureImplantImpedancesCallbacks }) {
            // The serial numbers are taken when ask runs, after the service check, not when
            // measure is called.
            monitoring.measureImplantImpedances(monitoringService.serialNumbers())
        }

    fun cancel(result: (AsyncResult<Unit, SMError>) -> Unit) =
        request("cancelImplantOperation", MOFeature.IMPLANT_CANCEL_OPERATION, result, { cancelImplantOperationCallbacks }) {
            monitoring.cancelImplantOperation()
        }

    /**
     * Binds the service's handler, the delegate and the service's refusal check for requestTag and
     * feature; askAlways stays false, so a repeated request before the answer only waits.
     */
    private fun <T> request(
        requestTag: String,
        feature: MOFeature,
        result: ResultCallback<T>,
        callbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<T>>,
        ask: () -> Unit,
    ) = requestThroughDelegate(monitoringService.handler, monitoringDelegate,
        { monitoringService.checkIfServiceCannotPerformRequest(requestTag, result, feature) }, result, callbacks, ask = ask)
}
