/*
 * Routes every monitoring answer back to the requests waiting for it. requestThroughDelegate is
 * the way in for a request: on the handler it runs the service's refusal check, parks the callback
 * in one of MonitoringDelegateImpl's lists and asks the engine. The engine's did… method later
 * runs on the handler, maps serial numbers to the devices set by setMonitoredDevices, then answers
 * and clears that list. devicesFeatures, filled by didReadAvailableFeatures, is consulted when the
 * wide band speech answer becomes states, and clearAll empties all shared state at once.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import android.os.Handler
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.configuration.AutoOnState
import com.galvemex.mobilesdk.services.configuration.HfpWideBandState
import com.galvemex.mobilesdk.services.configuration.TapSensitivity
import com.galvemex.mobilesdk.services.configuration.internal.AutoOnStateChangeListener
import com.galvemex.mobilesdk.services.configuration.internal.TapSensitivityChangeListener
import com.galvemex.mobilesdk.services.configuration.internal.findMismatchesAndUpdateStates
import com.galvemex.mobilesdk.services.monitoring.BatteryRemainingUsageTime
import com.galvemex.mobilesdk.services.monitoring.ImplantConfiguration
import com.galvemex.mobilesdk.services.monitoring.ImplantIcsId
import com.galvemex.mobilesdk.services.monitoring.ImplantLockInfo
import com.galvemex.mobilesdk.services.monitoring.RogerLicenseInfo
import com.galvemex.monitoring.*
import java.lang.ref.WeakReference

/**
 * The shape of every waiting callback: one answer, either a success with T or a failure with an
 * SMError.
 */
internal typealias ResultCallback<T> = (AsyncResult<T, SMError>) -> Unit

/**
 * A request through the monitoring engine, on [handler]: dropped when [refused] (which answers
 * [callback] as the service decides), else [callback] waits in the delegate's list of its kind.
 * [ask] runs when no callback was waiting there (one answer serves every waiting callback), or
 * always when [askAlways] (a write).
 */
internal fun <T> requestThroughDelegate(
    handler: Handler,
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    refused: () -> Boolean,
    callback: ResultCallback<T>,
    callbacks: MonitoringDelegateImpl.() -> MutableList<ResultCallback<T>>,
    askAlways: Boolean = false,
    ask: () -> Unit,
) = asyncCond(handler) {
    // Stops before touching the delegate, so a refused request neither waits in a list nor reaches
    // the engine.
    if (refused()) return@asyncCond
    // With the delegate gone from the WeakReference, nothing is asked and the callback is not
    // answered.
    val waiting = monitoringDelegate.get()?.callbacks() ?: return@asyncCond
    // Computed before the callback is added, since afterwards the list is never empty. Example: a
    // first read finds an empty list and asks; a second read before the answer finds one callback,
    // only waits, and both get the same answer.
    val asking = askAlways || waiting.isEmpty()
    waiting += callback
    if (asking) ask()
}

/**
 * Receives the monitoring engine's answers, keyed by serial number, and hands each to its notifier
 * on the handler. A request adds its callback to the list of its kind; the notifier answers every
 * callback of that list and clears it, so requests of one kind made before an answer share it.
 * Answers with no request waiting for them are only logged.
 */
internal class MonitoringDelegateImpl(private val handler: Handler) : MonitoringDelegate {
    /**
     * Serial number to device, for the set last given to setMonitoredDevices; byDevice translates
     * every answer through it, so a serial missing here is dropped from answers.
     */
    var monitoredDevices: Map<String, PairedDevice> = emptyMap()
        private set

    /** The features each device offers; null until they were read. */
    var devicesFeatures: Map<PairedDevice, MODeviceFeature>? = null
        private set

    /**
     * Serial numbers whose add answer has not arrived; setMonitoredDevices fills it and
     * didAddDevice removes each answered serial.
     */
    private val devicesBeingAdded = mutableSetOf<String>()

    /** True while a device handed to the engine has not been answered yet. */
    val isAddingDevice: Boolean get() = devicesBeingAdded.isNotEmpty()

    /**
     * Private, so requests reach it only through addAddDeviceResultCallback; unlike the other
     * lists it is kept until every device being added has answered.
     */
    private val addDeviceResultCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, MODeviceResult>>>()
    private val readFeatureStatesResultCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, MODeviceFeature>>>()
    /**
     * The lists from here on are public so that request code can pick one with a
     * MonitoringDelegateImpl.() -> MutableList lambda, the form requestThroughDelegate and
     * MonitoringDeviceFeatureImpl take.
     */
    val readBatteryResultCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, Int?>>>()
    val readBatteryRemainingUsageTimeResultCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, BatteryRemainingUsageTime?>>>()
    val readWearingTimeResultCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, Int?>>>()
    val readRogerLicenseInfoResultCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, RogerLicenseInfo?>>>()
    val readImplantLockInfoCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, ImplantLockInfo?>>>()
    val readImplantIcsIdCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, ImplantIcsId?>>>()
    val readImplantConfigurationCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, ImplantConfiguration?>>>()
    val measureImplantImpedancesCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, Array<IntArray>>>>()
    val cancelImplantOperationCallbacks = mutableListOf<ResultCallback<Unit>>()
    val readCountryCodeCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, String?>>>()
    val disableIBeaconUntilNextRebootCallbacks = mutableListOf<ResultCallback<Unit>>()
    val readAutoOnEnableStateCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, AutoOnState>>>()
    /**
     * The write lists answer Unit; notifyWritten turns any failed device into a failure carrying
     * the first device error.
     */
    val writeAutoOnEnableStateCallbacks = mutableListOf<ResultCallback<Unit>>()
    val readTapSensitivityCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, TapSensitivity?>>>()
    val updateTapSensitivityCallbacks = mutableListOf<ResultCallback<Unit>>()
    val readHfpWideBandCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, HfpWideBandState>>>()
    val writeHfpWideBandCallbacks = mutableListOf<ResultCallback<Unit>>()
    /** The plain and the CROS double tap control share these lists: a device set uses one of them. */
    val readDoubleTapControlCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, MODoubleTapControl?>>>()
    val writeDoubleTapControlCallbacks = mutableListOf<ResultCallback<Unit>>()
    val readRendezvousIdCallbacks = mutableListOf<ResultCallback<Map<PairedDevice, String?>>>()
    val writeBootTimestampCallbacks = mutableListOf<ResultCallback<Unit>>()

    /** Told after each auto-on write. */
    var autoOnStateChangeListener: AutoOnStateChangeListener? = null
    /** Told after each tap sensitivity write. */
    var tapSensitivityChangeListener: TapSensitivityChangeListener? = null

    /** The devices the engine is given next; each is being added until its answer comes. */
    fun setMonitoredDevices(devices: Map<String, PairedDevice>) {
        monitoredDevices = devices
        // Features read for the previous set no longer apply, so they are dropped until
        // didReadAvailableFeatures runs again.
        devicesFeatures = null
        // Clearing first keeps serials of a previous set from holding isAddingDevice true.
        // Example: old set {A} still unanswered, new set {B}: only B is being added.
        devicesBeingAdded.clear()
        devicesBeingAdded += devices.keys
    }

    fun addAddDeviceResultCallback(callback: ResultCallback<Map<PairedDevice, MODeviceResult>>) {
        addDeviceResultCallbacks += callback
    }

    fun addReadFeatureStatesResultCallback(callback: ResultCallback<Map<PairedDevice, MODeviceFeature>>) {
        readFeatureStatesResultCallbacks += callback
    }

    /** Answers the callback with the results, or with the first error when there is one. */
    fun <T> sendResultsToCallback(results: T, errors: List<SMError>?, callback: ResultCallback<T>) {
        // A null or empty errors list gives Success(results); otherwise the results are dropped
        // and only the first error is sent. Example: errors [E1, E2] gives Failure(E1).
        callback(errors?.firstOrNull()?.let { AsyncResult.Failure(it) } ?: AsyncResult.Success(results))
    }

    /** Drops the devices and every waiting callback. */
    fun clearAll() {
        // Waiting callbacks are dropped here without being answered.
        monitoredDevices = emptyMap()
        devicesFeatures = null
        devicesBeingAdded.clear()
        listOf(
            addDeviceResultCallbacks, readFeatureStatesResultCallbacks, readBatteryResultCallbacks,
            readBatteryRemainingUsageTimeResultCallbacks, readWearingTimeResultCallbacks, readRogerLicenseInfoResultCallbacks,
            readImplantLockInfoCallbacks, readImplantIcsIdCallbacks, readImplantConfigurationCallbacks,
            measureImplantImpedancesCallbacks, cancelImplantOperationCallbacks, readCountryCodeCallbacks,
            disableIBeaconUntilNextRebootCallbacks, readAutoOnEnableStateCallbacks, writeAutoOnEnableStateCallbacks,
            readTapSensitivityCallbacks, updateTapSensitivityCallbacks, readHfpWideBandCallbacks, writeHfpWideBandCallbacks,
            readDoubleTapControlCallbacks, writeDoubleTapControlCallbacks, readRendezvousIdCallbacks, writeBootTimestampCallbacks,
        ).forEach { it.clear() }
    }

    /**
     * Keeps only serials present in monitoredDevices. Example: results {"A": r1, "X": r2} with
     * only A monitored gives {deviceA: r1}; an empty map gives an empty map.
     */
    private fun <R> Map<String, R>.byDevice(): Map<PairedDevice, R> =
        mapNotNull { (serial, result) -> monitoredDevices[serial]?.let { it to result } }.toMap()

    /** The per-device values of an answer; null for a device that reported an error. */
    private fun <R, T> notifyValues(results: Map<String, R>, callbacks: MutableList<ResultCallback<Map<PairedDevice, T?>>>,
                              hasError: (R) -> Boolean, value: (R) -> T) = asyncCond(handler) {
        // Example: A answered without error and value 30, B answered with an error: the callbacks
        // get {deviceA: 30, deviceB: null}. Serials outside monitoredDevices are absent, not null.
        val values = results.byDevice().mapValues { (_, result) -> if (hasError(result)) null else value(result) }
        callbacks.forEach { sendResultsToCallback(values, null, it) }
        // Cleared after answering, so the next request of this kind asks the engine again.
        callbacks.clear()
    }

    /** Answers a write: one error per device that failed, then [afterwards]. */
    private fun <R> notifyWritten(results: Map<String, R>, callbacks: MutableList<ResultCallback<Unit>>, requestTag: String,
                                  hasError: (R) -> Boolean, afterwards: () -> Unit = {}) = asyncCond(handler) {
        // Example: devices L and R, R failed: errors holds one InternalError naming R's bluetooth
        // name, and every callback gets Failure with it; with no failed device they get
        // Success(Unit).
        val errors = results.byDevice().filterValues(hasError).keys
            .map { SMError.InternalError("Failed to $requestTag for device: ${it.bluetoothName}") }
        callbacks.forEach { sendResultsToCallback(Unit, errors, it) }
        callbacks.clear()
        // Runs after the callbacks were answered and cleared, whether a device failed or not.
        afterwards()
    }

    private fun unawaited(name: String) {
        // Debug log only; nothing is answered.
        android.util.Log.d(TAG, "$name: no request waits for it")
    }

    override fun didAddDevice(results: Map<String, MODeviceResult>) = asyncCond(handler) {
        // Only the answered serials leave the set; the others stay being added.
        devicesBeingAdded -= results.keys
        val errors = results.values.filter { it.error }.map { SMError.InternalError("Could not add ${it.serialNumber}: ${it.errorMessage}") }
        // Copied before the list may be cleared, so the callbacks still get this answer after the
        // clear.
        val callbacks = addDeviceResultCallbacks.toList()
        // The list is kept until the last device has answered, so a callback gets one answer per
        // didAddDevice call. Example: A and B answered separately: A's answer reaches the
        // callbacks and keeps them, B's answer reaches them again and clears the list.
        if (!isAddingDevice) addDeviceResultCallbacks.clear()
        // Each callback gets only this call's results; any device error makes it a failure with
        // the first one.
        callbacks.forEach { sendResultsToCallback(results.byDevice(), errors, it) }
    }

    override fun didReadAvailableFeatures(results: Map<String, MODeviceFeature>) = asyncCond(handler) {
        // Stored before the callbacks run, so later answers such as the wide band speech read see
        // the new features.
        devicesFeatures = results.byDevice()
        readFeatureStatesResultCallbacks.forEach { sendResultsToCallback(results.byDevice(), null, it) }
        readFeatureStatesResultCallbacks.clear()
    }

    /**
     * The notifier gets the raw results and this delegate and runs on the handler, like the other
     * notifier objects below.
     */
    override fun didReadBatteryState(results: Map<String, MOBatterystate>) =
        asyncCond(handler, BatteryStateResultsNotifier(results, this))

    override fun didReadBatteryRemainingUsageTime(results: Map<String, MODeviceBatteryRemainingUsageTime>) =
        asyncCond(handler, BatteryRemainingUsageTimeResultsNotifier(results, this))

    /**
     * wearingTimeMinutes is passed on unconverted, so the values are minutes.
     */
    override fun didReadWearingtime(results: Map<String, MOWearingtime>) =
        notifyValues(results, readWearingTimeResultCallbacks, { it.hasError }, { it.wearingTimeMinutes })

    override fun didReadRogerLicenseInfo(results: Map<String, MODeviceRogerLicenseInfo>) =
        notifyValues(results, readRogerLicenseInfoResultCallbacks, { it.hasError }, { it.rogerLicenseInfo.toRogerLicenseInfo() })

    override fun didReadImplantLockInfo(results: Map<String, MOImplantLockInfo>) =
        notifyValues(results, readImplantLockInfoCallbacks, { it.hasError }, { it.toImplantLockInfo() })

    override fun didReadImplantIcsId(results: Map<String, MOImplantIcsId>) =
        notifyValues(results, readImplantIcsIdCallbacks, { it.hasError }, { it.toImplantIcsId() })

    override fun didReadImplantConfiguration(results: Map<String, MOImplantConfiguration>) =
        notifyValues(results, readImplantConfigurationCallbacks, { it.hasError }, { it.toImplantConfiguration() })

    override fun didMeasureImplantImpedances(results: Map<String, MODeviceImplantImpedancesMeasurementResults>) =
        asyncCond(handler, ImplantImpedancesResultsNotifier(results, this))

    override fun didCancelImplantOperation(results: Map<String, MODeviceResult>) =
        asyncCond(handler, CancelImplantOperationResultsNotifier(results, this))

    override fun didReadCountryCode(results: Map<String, MOCountryCode>) =
        asyncCond(handler, CountryCodeResultsNotifier(results, this))

    override fun didDisableIBeaconUntilNextReboot(results: Map<String, MODeviceResult>) =
        asyncCond(handler, DisableIBeaconResultsNotifier(results, this))

    /**
     * Logged and dropped, like each answer below that goes to unawaited.
     */
    override fun onStringReceived(outputString: String) = unawaited("onStringReceived")
    override fun didReadRendezvousId(results: Map<String, MORendezvousId>) =
        notifyValues(results, readRendezvousIdCallbacks, { it.hasError }, { id -> id.rendezvousId.joinToString("") { "%02x".format(it) } })
    override fun didReadActivityLog(results: Map<String, MOActivityLog>) = unawaited("didReadActivityLog")
    override fun didReadChargingPeriodActivityLog(results: Map<String, MOActivityLog>) = unawaited("didReadChargingPeriodActivityLog")
    override fun didReadIntervalLoggingActivityLog(results: Map<String, MOActivityLog>) = unawaited("didReadIntervalLoggingActivityLog")
    override fun didReadLastReadChargingPeriodSeqNo(results: Map<String, MOLastReadChargingPeriodSeqNo>) = unawaited("didReadLastReadChargingPeriodSeqNo")
    override fun didReadLastReadIntervalLoggingSeqNo(results: Map<String, MOLastReadIntervalLoggingSeqNo>) = unawaited("didReadLastReadIntervalLoggingSeqNo")
    override fun didWriteLastReadSeqNo(results: Map<String, Boolean>) = unawaited("didWriteLastReadSeqNo")
    override fun didWriteLastReadChargingPeriodSeqNo(results: Map<String, MOLastReadChargingPeriodSeqNo>) = unawaited("didWriteLastReadChargingPeriodSeqNo")
    override fun didWriteLastReadIntervalLoggingSeqNo(results: Map<String, MOLastReadIntervalLoggingSeqNo>) = unawaited("didWriteLastReadIntervalLoggingSeqNo")
    override fun didReadAutoonState(results: Map<String, MOAutoonstate>) = asyncCond(handler, AutoOnStateResultsNotifier(results, this))
    /**
     * autoOnStateChangeListener is told after every write answer, also when a device failed; with
     * no listener set nothing more happens.
     */
    override fun didWriteAutoonState(results: Map<String, MOAutoonstate>) =
        notifyWritten(results, writeAutoOnEnableStateCallbacks, "writeAutoOnState", { it.hasError }) { autoOnStateChangeListener?.onAutoOnChanged() }
    /**
     * The two enums must share constant names; valueOf throws IllegalArgumentException for a name
     * TapSensitivity lacks.
     */
    override fun didReadTapSensitivity(results: Map<String, MODeviceTapSensitivityResponse>) =
        notifyValues(results, readTapSensitivityCallbacks, { it.hasError }, { TapSensitivity.valueOf(it.tapSensitivity.name) })
    override fun didWriteTapSensitivity(results: Map<String, MODeviceTapSensitivityResponse>) =
        asyncCond(handler, TapSensitivityWriteCallback(results, this))
    /**
     * The engine's MODoubleTapControl is passed on unconverted.
     */
    override fun didReadDoubleTapControl(results: Map<String, MODoubleTapControl>) =
        notifyValues(results, readDoubleTapControlCallbacks, { it.hasError }, { it })
    override fun didWriteDoubleTapControl(results: Map<String, MODoubleTapControl>) =
        notifyWritten(results, writeDoubleTapControlCallbacks, "writeDoubleTapControl", { it.hasError })
    override fun didReadCrosDoubleTapControl(results: Map<String, MODoubleTapControl>) = didReadDoubleTapControl(results)
    override fun didWriteCrosDoubleTapControl(results: Map<String, MODoubleTapControl>) = didWriteDoubleTapControl(results)
    override fun didRunImplantConditioning(results: Map<String, MODeviceImplantConditioningResults>) = unawaited("didRunImplantConditioning")
    /**
     * MODeviceResult reports failure through error, not hasError.
     */
    override fun didWriteBootTimestamp(results: Map<String, MODeviceResult>) =
        notifyWritten(results, writeBootTimestampCallbacks, "writeBootTimestamp", { it.error })
    override fun didReadErrorReportingJson(results: Map<String, MOJsonString>) = unawaited("didReadErrorReportingJson")
    override fun didReadBatteryStateJson(results: Map<String, MOJsonString>) = unawaited("didReadBatteryStateJson")
    override fun didReadHistateJson(results: Map<String, MOJsonString>) = unawaited("didReadHistateJson")
    override fun didReadSelfTestInfoJson(results: Map<String, MOJsonString>) = unawaited("didReadSelfTestInfoJson")
    override fun didReadWearingtimeJson(results: Map<String, MOJsonString>) = unawaited("didReadWearingtimeJson")
    override fun didGiveActivityDataConsentRecord(results: Map<String, MODeviceActivityDataConsentWriteResult>) = unawaited("didGiveActivityDataConsentRecord")
    override fun didWithdrawActivityDataConsentRecord(results: Map<String, MODeviceActivityDataConsentWriteResult>) = unawaited("didWithdrawActivityDataConsentRecord")
    override fun didReadActivityDataConsentRecord(results: Map<String, MODeviceActivityDataConsentRecord>) = unawaited("didReadActivityDataConsentRecord")
    override fun didReadHfpSupportWideBandSpeech(results: Map<String, MOHfpSupportWideBandSpeech>) = asyncCond(handler) {
        val states = results.byDevice().mapValuesTo(mutableMapOf<PairedDevice, HfpWideBandState?>()) { (device, result) ->
            when {
                // == false matches only when features are known and lack wide band speech; with
                // devicesFeatures null or no entry for the device this case is skipped. It wins
                // over an error answer.
                devicesFeatures?.get(device)?.availableFeatures?.contains(MOFeature.HFP_SUPPORT_WIDE_BAND_SPEECH) == false -> HfpWideBandState.NOT_AVAILABLE
                // Example: feature listed and hasError gives ERROR; feature listed and enabled
                // gives ENABLED; features not yet read and enabled also gives ENABLED.
                result.hasError -> HfpWideBandState.ERROR
                result.enabled -> HfpWideBandState.ENABLED
                else -> HfpWideBandState.DISABLED
            }
        }
        // Gets the mutable map before any callback is answered, so the callbacks see the map as it
        // is after this call.
        states.findMismatchesAndUpdateStates()
        // Every state set above is non-null; !! turns the nullable map into the non-null type the
        // callbacks take.
        readHfpWideBandCallbacks.forEach { sendResultsToCallback(states.mapValues { it.value!! }, null, it) }
        readHfpWideBandCallbacks.clear()
    }
    override fun didWriteHfpSupportWideBandSpeech(results: Map<String, MOHfpSupportWideBandSpeech>) =
        notifyWritten(results, writeHfpWideBandCallbacks, "writeHfpSupportWideBandSpeech", { it.hasError })
    override fun didMarkLastActivityLogAsRead(results: Map<String, MODeviceResult>) = unawaited("didMarkLastActivityLogAsRead")
}
