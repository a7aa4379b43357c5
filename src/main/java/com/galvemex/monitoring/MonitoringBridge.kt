/*
 * Links an Android monitoring device and a caller's monitoring delegate to a native MOBridge whose
 * library is loaded when the class is initialised. The constructor wraps the delegate and the
 * device, then passes both, with the info access point and a TimerFactory built on the Handler, to
 * MOBridge.create. Device events reach the bridge through lambdas handed to
 * MOInteractorDelegateImpl: each is logged and forwarded to the matching did... call. The public
 * methods pass requests to the bridge, sometimes turning a map into a list first. Two of them park
 * a completion handler on the wrapped delegate and refuse a new call while one is still parked.
 */
package com.galvemex.monitoring

import android.content.Context
import android.os.Handler
import android.util.Log
import com.galvemex.monitoring.monitoringDevice.MonitoringDevice
import com.galvemex.monitoring.timer.impl.TimerFactory
import java.util.Date

/**
 * The constructor arguments are used only to build the fields below, and none of them is kept as
 * its own property.
 */
class MonitoringBridge(
    monitoringDelegate: MonitoringDelegate,
    monitoringDevice: MonitoringDevice,
    infoAccessPoint: MOInfoAccessPoint,
    handler: Handler,
) {
    /**
     * Besides wrapping the caller's delegate, this holds the pending result handlers that
     * writeLastSeqNoFromCache and readNextActivityLog set and check.
     */
    private val moMonitoringDelegate: MOMonitoringDelegateImpl =
        MOMonitoringDelegateImpl(monitoringDelegate)
    /**
     * The lambdas read moBridge only when they are invoked. They therefore rely on no device
     * callback arriving before moBridge, declared below, has been assigned. Before that point the
     * property is still unset and the forward would fail.
     */
    private val moInteractorDelegate: MOInteractorDelegateImpl = MOInteractorDelegateImpl(
        monitoringDevice,
        { serialNumber: String -> handleConnectedDevice(serialNumber) },
        { serialNumber: String, error: String? ->
            handleDisconnectedDevice(
                serialNumber,
                error
            )
        },
        { serialNumber: String, result: java.util.ArrayList<MOObjectMessage> ->
            handleReadSamObjectResult(
                serialNumber,
                result
            )
        },
        { serialNumber: String, error: Boolean ->
            handleWriteSamObjectResult(
                serialNumber,
                error
            )
        },
        { serialNumber: String, fileData: ByteArray ->
            handleReadSharedClientDataResult(
                serialNumber,
                fileData
            )
        },
        { serialNumber: String, error: Boolean ->
            handleWriteSharedDataResult(
                serialNumber,
                error
            )
        },
        { sequenceNumber: Int -> handleTimeElapsed(sequenceNumber) })

    /**
     * This resolves to the private overload that takes an info access point and a Handler. It is
     * declared after both delegates because it receives them, and Kotlin initialises properties in
     * declaration order.
     */
    private val moBridge: MOBridge = createMOBridge(
        moMonitoringDelegate, moInteractorDelegate, infoAccessPoint, handler
    )

    private fun handleConnectedDevice(serialNumber: String) {
        Log.d(TAG, "handleConnectedDevice $serialNumber")
        // A connect event never carries an error, so null is passed in that slot.
        moBridge.didChangeMonitoringDevice(serialNumber, MODeviceState.CONNECTED, null)
    }

    private fun handleDisconnectedDevice(serialNumber: String, error: String?) {
        Log.d(TAG, "handleDisconnectedDevice $serialNumber $error")
        // The disconnect reason is passed through unchanged and may be null.
        moBridge.didChangeMonitoringDevice(serialNumber, MODeviceState.DISCONNECTED, error)
    }

    private fun handleReadSamObjectResult(
        serialNumber: String,
        result: java.util.ArrayList<MOObjectMessage>,
    ) {
        Log.d(TAG, "handleReadSamObjectResult $serialNumber $result")
        moBridge.didReadSamObjectsOfDevice(serialNumber, result)
    }

    /**
     * Here the Boolean is an error flag, not a success flag, and it is forwarded as is, as in
     * handleWriteSharedDataResult.
     */
    private fun handleWriteSamObjectResult(serialNumber: String, error: Boolean) {
        Log.d(TAG, "handleWriteSamObjectResult $serialNumber $error")
        moBridge.didWriteSamObjectsOfDevice(serialNumber, error)
    }

    private fun handleReadSharedClientDataResult(serialNumber: String, fileData: ByteArray) {
        Log.d(TAG, "handleReadSharedClientDataResult $serialNumber $fileData")
        moBridge.didReadFileOfDevice(serialNumber, fileData)
    }

    private fun handleWriteSharedDataResult(serialNumber: String, error: Boolean) {
        Log.d(TAG, "handleWriteSharedDataResult $serialNumber $error")
        moBridge.didWriteFileOfDevice(serialNumber, error)
    }

    private fun handleTimeElapsed(sequenceNumber: Int) {
        Log.d(TAG, "handleTimeElapsed $sequenceNumber")
        moBridge.didElapseTimer(sequenceNumber)
    }

    /**
     * The bridge is cleared first, so the stored set afterwards is exactly the non-null arguments.
     * Passing null for one side drops any device stored earlier for that side, and two nulls leave
     * no devices at all. The left device is added before the right.
     */
    fun storeDevices(deviceLeft: MODevice?, deviceRight: MODevice?) {
        Log.d(TAG, "storeDevices " + deviceLeft?.serialNr + " " + deviceRight?.serialNr)
        moBridge.removeAllDevices()
        if (deviceLeft != null) {
            moBridge.addDevice(deviceLeft)
        }

        if (deviceRight != null) {
            moBridge.addDevice(deviceRight)
        }
    }

    fun sendString(inputString: String) {
        moBridge.sendString(inputString)
    }

    fun readAvailableFeatures() {
        moBridge.readAvailableFeatures()
    }

    fun readWearingtimeJson() {
        moBridge.readWearingtimeJson()
    }

    fun readHistateJson() {
        moBridge.readHistateJson()
    }

    fun readSelfTestInfoJson() {
        moBridge.readSelfTestInfoJson()
    }

    fun readErrorReportingJson() {
        moBridge.readErrorReportingJson()
    }

    fun readBatteryStateJson() {
        moBridge.readBatteryStateJson()
    }

    fun readWearingtime() {
        moBridge.readWearingtime()
    }

    fun readBatterystate() {
        moBridge.readBatterystate()
    }

    fun readBatteryRemainingUsageTime() {
        moBridge.readBatteryRemainingUsageTime()
    }

    fun readAutoonstate() {
        moBridge.readAutoonstate()
    }

    fun writeAutoonstate(autoOnState: Boolean) {
        moBridge.writeAutoonstate(autoOnState)
    }

    fun readHfpSupportWideBandSpeech() {
        moBridge.readHfpSupportWideBandSpeech()
    }

    fun writeHfpSupportWideBandSpeech(enableAdaptiveBandwidth: Boolean) {
        moBridge.writeHfpSupportWideBandSpeech(enableAdaptiveBandwidth)
    }

    fun readDoubleTapControl() {
        moBridge.readDoubleTapControl()
    }

    /**
     * Builds one MODeviceDoubleTapControl per map key, in the map's iteration order. Null keys and
     * null values are kept rather than filtered out, so an empty map sends an empty list.
     */
    fun writeDoubleTapControl(doubleTapControls: Map<String?, MODoubleTapControl?>) {
        val moDeviceDoubleTapControls = ArrayList<MODeviceDoubleTapControl>()

        for (serialNumber in doubleTapControls.keys) {
            val doubleTapControl = doubleTapControls[serialNumber]
            moDeviceDoubleTapControls.add(MODeviceDoubleTapControl(serialNumber, doubleTapControl))
        }
        moBridge.writeDoubleTapControl(moDeviceDoubleTapControls)
    }

    fun readTapSensitivity() {
        moBridge.readTapSensitivity()
    }

    /**
     * Same conversion as writeDoubleTapControl, but the map's types allow no null serial numbers
     * or sensitivities.
     */
    fun writeTapSensitivity(sensitivities: Map<String, MOTapSensitivity>) {
        val moDeviceTapSensitivityRequests = ArrayList<MODeviceTapSensitivityRequest>()
        for ((key, value) in sensitivities) {
            val serialNumber = key
            val tapSensitivity = value
            moDeviceTapSensitivityRequests.add(
                MODeviceTapSensitivityRequest(
                    serialNumber, tapSensitivity
                )
            )
        }
        moBridge.writeTapSensitivity(moDeviceTapSensitivityRequests)
    }

    fun readRogerLicenseInfo() {
        moBridge.readRogerLicenseInfo()
    }

    fun readRendezvousId() {
        moBridge.readRendezvousId()
    }

    fun readLastReadChargingPeriodSeqNo() {
        moBridge.readLastReadChargingPeriodSeqNo()
    }

    fun readLastReadIntervalLoggingSeqNo() {
        moBridge.readLastReadIntervalLoggingSeqNo()
    }

    fun writeLastReadChargingPeriodSeqNo(newLastReadChargingPeriodSeqNos: java.util.ArrayList<MODeviceLastReadChargingPeriodSeqNo?>) {
        moBridge.writeLastReadChargingPeriodSeqNo(newLastReadChargingPeriodSeqNos)
    }

    fun writeLastReadIntervalLoggingSeqNo(newLastReadIntervalLoggingSeqNos: java.util.ArrayList<MODeviceLastReadIntervalLoggingSeqNo?>) {
        moBridge.writeLastReadIntervalLoggingSeqNo(newLastReadIntervalLoggingSeqNos)
    }

    /**
     * This forwards to writeLastReadSeqNo even though the public name is shorter.
     */
    fun writeLastSeqNo(newLastReadSeqNos: java.util.ArrayList<MODeviceLastReadSeqNo?>) {
        moBridge.writeLastReadSeqNo(newLastReadSeqNos)
    }

    /**
     * A handler still stored on the delegate counts as a write in progress. For example, a second
     * call made before the first handler is cleared gets onFailure at once, and the bridge is not
     * asked again. Clearing the handler is left to the delegate.
     */
    fun writeLastSeqNoFromCache(completionHandler: ResultHandler<Map<String, Boolean?>>) {
        if (moMonitoringDelegate.writeLastReadSeqNoResultHandler != null) {
            completionHandler.onFailure(java.lang.Exception("Failed to writeLastSeqNoFromCache(), reason: an ongoing write is already in progress"))
            return
        }

        // The handler is set before the request starts, so that a result reported through the
        // delegate finds it in place.
        moMonitoringDelegate.writeLastReadSeqNoResultHandler = completionHandler
        moBridge.writeLastReadSeqNoFromCache()
    }

    fun readActivityLog(activityLogReadParams: java.util.ArrayList<MODeviceActivityLogReadParameter?>) {
        moBridge.readActivityLog(activityLogReadParams)
    }

    /**
     * Despite sharing a name with the list-based overload, this starts a sequential read through
     * readFirstActivityLog, limited by maxSize.
     */
    fun readActivityLog(maxSize: Int) {
        moBridge.readFirstActivityLog(maxSize)
    }

    fun markLastActivityLogAsRead() {
        moBridge.markLastActivityLogAsRead()
    }

    /**
     * This follows the same single-pending-handler rule as writeLastSeqNoFromCache, but uses the
     * delegate's separate readActivityLogsResultHandler slot. A pending write therefore does not
     * block a read, and the reverse holds too.
     */
    fun readNextActivityLog(
        maxSize: Int,
        completionHandler: ResultHandler<Map<String, MOActivityLog?>>,
    ) {
        if (moMonitoringDelegate.readActivityLogsResultHandler != null) {
            completionHandler.onFailure(java.lang.Exception("Failed to readNextActivityLog(), reason: an ongoing read is already in progress"))
            return
        }

        moMonitoringDelegate.readActivityLogsResultHandler = completionHandler
        moBridge.readNextActivityLog(maxSize)
    }

    fun readChargingPeriodActivityLog(activityLogReadParams: java.util.ArrayList<MODeviceActivityLogReadParameter?>) {
        moBridge.readChargingPeriodActivityLog(activityLogReadParams)
    }

    fun readIntervalLoggingActivityLog(activityLogReadParams: java.util.ArrayList<MODeviceActivityLogReadParameter?>) {
        moBridge.readIntervalLoggingActivityLog(activityLogReadParams)
    }

    fun readActivityDataConsentRecord() {
        moBridge.readActivityDataConsentRecord()
    }

    fun giveActivityDataConsent(dataStatementKey: Int, timestamp: Date) {
        moBridge.giveActivityDataConsent(dataStatementKey, timestamp)
    }

    fun withdrawActivityDataConsent(dataStatementKey: Int, timestamp: Date) {
        moBridge.withdrawActivityDataConsent(dataStatementKey, timestamp)
    }

    fun disableIBeaconUntilNextReboot() {
        moBridge.disableIBeaconUntilNextReboot()
    }

    fun writeBootTimestamp() {
        moBridge.writeBootTimestamp()
    }

    fun readCountryCode() {
        moBridge.readCountryCode()
    }

    fun measureImplantImpedances(serialNumbers: java.util.ArrayList<String>) {
        moBridge.measureImplantImpedances(serialNumbers)
    }

    /**
     * durationMs is a Short, so the longest duration that can be expressed is 32767 ms; larger
     * values must be reduced before the call.
     */
    fun runImplantConditioning(serialNumbers: java.util.ArrayList<String>, durationMs: Short) {
        moBridge.runImplantConditioning(serialNumbers, durationMs)
    }

    fun cancelImplantOperation() {
        moBridge.cancelImplantOperation()
    }

    fun readImplantLockInfo(serialNumbers: java.util.ArrayList<String>) {
        moBridge.readImplantLockInfo(serialNumbers)
    }

    fun readImplantIcsId(serialNumbers: java.util.ArrayList<String>) {
        moBridge.readImplantIcsId(serialNumbers)
    }

    fun readImplantConfiguration(serialNumbers: java.util.ArrayList<String>) {
        moBridge.readImplantConfiguration(serialNumbers)
    }

    fun readCrosDoubleTapControl() {
        moBridge.readCrosDoubleTapControl()
    }

    fun writeCrosDoubleTapControl(doubleTapControls: Map<String?, MODoubleTapControl?>) {
        // The list is presized to the map's size because exactly one entry is added per map entry.
        val moDeviceDoubleTapControls = ArrayList<MODeviceDoubleTapControl>(doubleTapControls.size)
        for ((serialNumber, doubleTapControl) in doubleTapControls) {
            val moDeviceDoubleTapControl = MODeviceDoubleTapControl(
                serialNumber,
                doubleTapControl
            )
            moDeviceDoubleTapControls.add(moDeviceDoubleTapControl)
        }
        // The list is copied into one whose element type is nullable, which is the type this
        // bridge call takes. The entries themselves are unchanged.
        moBridge.writeCrosDoubleTapControl(java.util.ArrayList<MODeviceDoubleTapControl?>(
            moDeviceDoubleTapControls
        ))
    }

    companion object {
        private const val TAG = "MonitoringBridge"

        /**
         * This runs in the class's static initialiser, so the native library is loaded before any
         * MonitoringBridge is created. If it cannot be loaded, the error surfaces on first use of
         * the class.
         */
        init {
            System.loadLibrary("MonitoringJni")
        }

        /**
         * Unlike the private overload, this takes a Context and builds its own InfoDbGlueTest as
         * the info access point, instead of accepting one. The differing parameter types, Handler
         * and Context against MOInfoAccessPoint and Handler, are what keep the two overloads
         * apart.
         */
        fun createMOBridge(
            monitoringDelegate: MOMonitoringDelegate,
            interactorDelegate: MOInteractorDelegate,
            handler: Handler,
            context: Context,
        ): MOBridge {
            val moInfoAccessPoint: MOInfoAccessPoint = InfoDbGlueTest(context)
            val moTimerFactory: MOTimerFactory = TimerFactory(handler)

            return MOBridge.create(
                monitoringDelegate,
                interactorDelegate,
                moInfoAccessPoint,
                moTimerFactory
            )
        }

        /**
         * The constructor uses this overload, which takes the caller's info access point; only the
         * timer factory is built here from the Handler.
         */
        private fun createMOBridge(
            monitoringDelegate: MOMonitoringDelegate,
            interactorDelegate: MOInteractorDelegate,
            infoAccessPoint: MOInfoAccessPoint,
            handler: Handler,
        ): MOBridge {
            val moTimerFactory: MOTimerFactory = TimerFactory(handler)

            return MOBridge.create(
                monitoringDelegate,
                interactorDelegate,
                infoAccessPoint,
                moTimerFactory
            )
        }
    }
}
