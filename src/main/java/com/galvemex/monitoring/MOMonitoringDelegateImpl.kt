/*
 * Turns each list-based callback from the MO-Monitoring API into a map keyed by device serial
 * number and hands that map to the matching method of the wrapped MonitoringDelegate. Most
 * callbacks do nothing else, so the delegate gets one entry per distinct serial number, and an
 * empty list still reaches it as an empty map. Activity-log reads and last-read sequence-number
 * writes can instead go to a one-shot ResultHandler that a caller sets before the callback
 * arrives. The handler takes the place of the delegate for that single delivery and is then
 * cleared. The implant callbacks also log how many entries they forward.
 */
package com.galvemex.monitoring

import android.util.Log

/**
 * Receives the MO-Monitoring API callbacks and forwards their results, keyed by serial number, to a [MonitoringDelegate].
 */

class MOMonitoringDelegateImpl(private val monitoringDelegate: MonitoringDelegate) :
    MOMonitoringDelegate() {

    /**
     * One-shot receiver for the next didReadActivityLog result. While it is non-null, that result
     * goes here instead of to monitoringDelegate, and the field is reset to null after delivery,
     * so it must be set again before each request that should bypass the delegate.
     */
    var readActivityLogsResultHandler: ResultHandler<Map<String, MOActivityLog>>? = null

    /**
     * One-shot receiver for the next didWriteLastReadSeqNo result, with the same lifecycle as
     * readActivityLogsResultHandler. The map it receives holds each device's error value, not the
     * whole MODeviceResult.
     */
    var writeLastReadSeqNoResultHandler: ResultHandler<Map<String, Boolean>>? = null

    override fun onStringReceived(outputString: String) {
        // Logs the full received string at info level under TAG before forwarding it unchanged.
        Log.i(TAG, "onStringReceived: ${outputString}")
        this.monitoringDelegate.onStringReceived(outputString)
    }

    override fun didAddDevice(deviceAddStates: ArrayList<MODeviceResult>) {
        // associateBy keeps the whole MODeviceResult as the value. If two entries share a serial,
        // the later one wins: [X1→a, X1→b, Y2→c] becomes {X1→b, Y2→c}, two entries.
        val results = deviceAddStates.associateBy { it.serialNumber }
        this.monitoringDelegate.didAddDevice(results)
    }

    override fun didReadAvailableFeatures(deviceFeatures: ArrayList<MODeviceFeature>) {
        val results = deviceFeatures.associateBy { it.serialNumber }
        this.monitoringDelegate.didReadAvailableFeatures(results)
    }

    override fun didReadWearingtimeJson(deviceJsonStrings: ArrayList<MODeviceJsonString>) {
        // associate keeps only the jsonString of each entry, so the delegate sees serial → raw
        // JSON text. Duplicate serials resolve the same way as associateBy, with the last pair
        // winning.
        val results = deviceJsonStrings.associate { it.serialNumber to it.jsonString }
        this.monitoringDelegate.didReadWearingtimeJson(results)
    }

    override fun didReadHistateJson(deviceJsonStrings: ArrayList<MODeviceJsonString>) {
        val results = deviceJsonStrings.associate { it.serialNumber to it.jsonString }
        this.monitoringDelegate.didReadHistateJson(results)
    }

    override fun didReadSelfTestInfoJson(deviceJsonStrings: ArrayList<MODeviceJsonString>) {
        val results = deviceJsonStrings.associate { it.serialNumber to it.jsonString }
        this.monitoringDelegate.didReadSelfTestInfoJson(results)
    }

    override fun didReadErrorReportingJson(deviceJsonStrings: ArrayList<MODeviceJsonString>) {
        val results = deviceJsonStrings.associate { it.serialNumber to it.jsonString }
        this.monitoringDelegate.didReadErrorReportingJson(results)
    }

    override fun didReadBatteryStateJson(deviceJsonStrings: ArrayList<MODeviceJsonString>) {
        val results = deviceJsonStrings.associate { it.serialNumber to it.jsonString }
        this.monitoringDelegate.didReadBatteryStateJson(results)
    }

    override fun didReadWearingtime(deviceWearingtimes: ArrayList<MODeviceWearingtime>) {
        // Only the wearingtime field is forwarded, not the surrounding MODeviceWearingtime object.
        val results = deviceWearingtimes.associate { it.serialNumber to it.wearingtime }
        this.monitoringDelegate.didReadWearingtime(results)
    }

    override fun didReadBatterystate(deviceBatterystates: ArrayList<MODeviceBatterystate>) {
        val results = deviceBatterystates.associate { it.serialNumber to it.batterystate }
        this.monitoringDelegate.didReadBatteryState(results)
    }

    override fun didReadBatteryRemainingUsageTime(remainingUsageTimes: ArrayList<MODeviceBatteryRemainingUsageTime>) {
        // Unlike the neighbouring battery callbacks, this one passes each whole
        // MODeviceBatteryRemainingUsageTime object rather than one extracted field.
        val results = remainingUsageTimes.associateBy { it.serialNumber }
        this.monitoringDelegate.didReadBatteryRemainingUsageTime(results)
    }

    override fun didReadAutoonstate(deviceAutoonstates: ArrayList<MODeviceAutoonstate>) {
        val results = deviceAutoonstates.associate { it.serialNumber to it.autoonstate }
        this.monitoringDelegate.didReadAutoonState(results)
    }

    override fun didWriteAutoonstate(deviceAutoonstates: ArrayList<MODeviceAutoonstate>) {
        // The write confirmation is reduced to serial → autoonstate exactly as the read is, so the
        // delegate receives the state each device reports after the write.
        val results = deviceAutoonstates.associate { it.serialNumber to it.autoonstate }
        this.monitoringDelegate.didWriteAutoonState(results)
    }

    override fun didReadHfpSupportWideBandSpeech(deviceHfpSupportWideBandSpeeches: ArrayList<MODeviceHfpSupportWideBandSpeech>) {
        val results = deviceHfpSupportWideBandSpeeches.associate { it.serialNumber to it.hfpSupportWideBandSpeech }
        this.monitoringDelegate.didReadHfpSupportWideBandSpeech(results)
    }

    override fun didWriteHfpSupportWideBandSpeech(deviceHfpSupportWideBandSpeeches: ArrayList<MODeviceHfpSupportWideBandSpeech>) {
        val results = deviceHfpSupportWideBandSpeeches.associate { it.serialNumber to it.hfpSupportWideBandSpeech }
        this.monitoringDelegate.didWriteHfpSupportWideBandSpeech(results)
    }

    override fun didReadDoubleTapControl(deviceDoubleTapControls: ArrayList<MODeviceDoubleTapControl>) {
        val results = deviceDoubleTapControls.associate { it.serialNumber to it.doubleTapControl }
        this.monitoringDelegate.didReadDoubleTapControl(results)
    }

    override fun didWriteDoubleTapControl(deviceDoubleTapControls: ArrayList<MODeviceDoubleTapControl>) {
        val results = deviceDoubleTapControls.associate { it.serialNumber to it.doubleTapControl }
        this.monitoringDelegate.didWriteDoubleTapControl(results)
    }

    override fun didReadTapSensitivity(deviceTapSensitivities: ArrayList<MODeviceTapSensitivityResponse>) {
        // Read and write both forward the whole MODeviceTapSensitivityResponse per serial, so the
        // delegate sees the same shape for either direction.
        val results = deviceTapSensitivities.associateBy { it.serialNumber }
        this.monitoringDelegate.didReadTapSensitivity(results)
    }

    override fun didWriteTapSensitivity(deviceTapSensitivities: ArrayList<MODeviceTapSensitivityResponse>) {
        val results = deviceTapSensitivities.associateBy { it.serialNumber }
        this.monitoringDelegate.didWriteTapSensitivity(results)
    }

    override fun didReadRogerLicenseInfo(deviceRogerLicenseInfos: ArrayList<MODeviceRogerLicenseInfo>) {
        val results = deviceRogerLicenseInfos.associateBy { it.serialNumber }
        this.monitoringDelegate.didReadRogerLicenseInfo(results)
    }

    override fun didReadRendezvousId(deviceRendezvousIds: ArrayList<MODeviceRendezvousId>) {
        val results = deviceRendezvousIds.associate { it.serialNumber to it.rendezvousId }
        this.monitoringDelegate.didReadRendezvousId(results)
    }

    override fun didReadLastReadChargingPeriodSeqNo(deviceLastReadChargingPeriodSeqNos: ArrayList<MODeviceLastReadChargingPeriodSeqNo>) {
        // Sequence numbers are forwarded as reported per device. Nothing here compares them with
        // earlier values or with the interval-logging counterpart.
        val results = deviceLastReadChargingPeriodSeqNos.associate { it.serialNumber to it.lastReadChargingPeriodSeqNo }
        this.monitoringDelegate.didReadLastReadChargingPeriodSeqNo(results)
    }

    override fun didReadLastReadIntervalLoggingSeqNo(deviceLastReadIntervalLoggingSeqNos: ArrayList<MODeviceLastReadIntervalLoggingSeqNo>) {
        val results = deviceLastReadIntervalLoggingSeqNos.associate { it.serialNumber to it.lastReadIntervalLoggingSeqNo }
        this.monitoringDelegate.didReadLastReadIntervalLoggingSeqNo(results)
    }

    override fun didWriteLastReadChargingPeriodSeqNo(deviceLastReadChargingPeriodSeqNos: ArrayList<MODeviceLastReadChargingPeriodSeqNo>) {
        val results = deviceLastReadChargingPeriodSeqNos.associate { it.serialNumber to it.lastReadChargingPeriodSeqNo }
        this.monitoringDelegate.didWriteLastReadChargingPeriodSeqNo(results)
    }

    override fun didWriteLastReadIntervalLoggingSeqNo(deviceLastReadIntervalLoggingSeqNos: ArrayList<MODeviceLastReadIntervalLoggingSeqNo>) {
        val results = deviceLastReadIntervalLoggingSeqNos.associate { it.serialNumber to it.lastReadIntervalLoggingSeqNo }
        this.monitoringDelegate.didWriteLastReadIntervalLoggingSeqNo(results)
    }

    override fun didWriteLastReadSeqNo(deviceResults: ArrayList<MODeviceResult>) {
        // Only the error field of each MODeviceResult is kept, giving serial → error. This is the
        // one MODeviceResult callback here that drops the rest of the object; the others pass it
        // whole.
        val results = deviceResults.associate { it.serialNumber to it.error }
        // The property is a mutable var, so Kotlin cannot smart-cast it after the null check. The
        // safe call on the next line is therefore still required.
        if (this.writeLastReadSeqNoResultHandler != null) {
            this.writeLastReadSeqNoResultHandler?.onSuccess(results)
            // Cleared right after onSuccess returns, which makes the handler single-use. If
            // onSuccess itself assigns a new handler, this line also wipes that new value.
            this.writeLastReadSeqNoResultHandler = null
        }
        else {
            // Without a pending handler, the result goes to the long-lived delegate, so a given
            // result reaches exactly one of the two receivers.
            this.monitoringDelegate.didWriteLastReadSeqNo(results)
        }
    }

    override fun didReadActivityLog(deviceActivityLogs: ArrayList<MODeviceActivityLog>) {
        // Reduces each entry to its activityLog, giving serial → MOActivityLog, which matches the
        // type readActivityLogsResultHandler expects.
        val results = deviceActivityLogs.associate { it.serialNumber to it.activityLog }
        if (this.readActivityLogsResultHandler != null) {
            this.readActivityLogsResultHandler?.onSuccess(results)
            // Reset after delivery, so a later unsolicited activity-log callback falls through to
            // monitoringDelegate.
            this.readActivityLogsResultHandler = null
        }
        else {
            // Reached whenever no handler was set before this callback, including for every
            // activity-log result after the first one following a handler assignment.
            this.monitoringDelegate.didReadActivityLog(results)
        }
    }

    override fun didMarkLastActivityLogAsRead(deviceResults: ArrayList<MODeviceResult>) {
        // Here the whole MODeviceResult is kept per serial, unlike didWriteLastReadSeqNo, which
        // keeps only its error.
        val results = deviceResults.associateBy { it.serialNumber }
        this.monitoringDelegate.didMarkLastActivityLogAsRead(results)
    }

    override fun didReadChargingPeriodActivityLog(deviceActivityLogs: ArrayList<MODeviceActivityLog>) {
        // Charging-period logs use the same serial → activityLog reduction as didReadActivityLog
        // but never go through the one-shot handler.
        val results = deviceActivityLogs.associate { it.serialNumber to it.activityLog }
        this.monitoringDelegate.didReadChargingPeriodActivityLog(results)
    }

    override fun didReadIntervalLoggingActivityLog(deviceActivityLogs: ArrayList<MODeviceActivityLog>) {
        // Same reduction as the charging-period variant, forwarded to its own delegate method.
        // There is no handler path here either.
        val results = deviceActivityLogs.associate { it.serialNumber to it.activityLog }
        this.monitoringDelegate.didReadIntervalLoggingActivityLog(results)
    }

    override fun didGiveActivityDataConsent(deviceResults: ArrayList<MODeviceActivityDataConsentWriteResult>) {
        // Give and withdraw both forward whole MODeviceActivityDataConsentWriteResult objects, and
        // each goes to a delegate method whose name ends in Record.
        val results = deviceResults.associateBy { it.serialNumber }
        this.monitoringDelegate.didGiveActivityDataConsentRecord(results)
    }

    override fun didWithdrawActivityDataConsent(deviceResults: ArrayList<MODeviceActivityDataConsentWriteResult>) {
        val results = deviceResults.associateBy { it.serialNumber }
        this.monitoringDelegate.didWithdrawActivityDataConsentRecord(results)
    }

    override fun didReadActivityDataConsentRecord(deviceActivityDataConsentRecords: ArrayList<MODeviceActivityDataConsentRecord>) {
        val results = deviceActivityDataConsentRecords.associateBy { it.serialNumber }
        this.monitoringDelegate.didReadActivityDataConsentRecord(results)
    }

    override fun didDisableIBeaconUntilNextReboot(deviceResults: ArrayList<MODeviceResult>) {
        // Whole MODeviceResult per serial. A device missing from the list simply has no key in the
        // map.
        val results = deviceResults.associateBy { it.serialNumber }
        this.monitoringDelegate.didDisableIBeaconUntilNextReboot(results)
    }

    override fun didWriteBootTimestamp(deviceResults: ArrayList<MODeviceResult>) {
        val results = deviceResults.associateBy { it.serialNumber }
        this.monitoringDelegate.didWriteBootTimestamp(results)
    }

    override fun didReadCountryCode(countryCodes: ArrayList<MODeviceCountryCode>) {
        // Only the countryCode value of each entry is forwarded.
        val results = countryCodes.associate { it.serialNumber to it.countryCode }
        this.monitoringDelegate.didReadCountryCode(results)
    }

    override fun didReadCrosDoubleTapControl(deviceDoubleTapControls: ArrayList<MODeviceDoubleTapControl>) {
        // Uses the same MODeviceDoubleTapControl type as the plain double-tap callbacks, but goes
        // to separate Cros delegate methods, so the delegate can tell the two sources apart.
        val results = deviceDoubleTapControls.associate { it.serialNumber to it.doubleTapControl }
        this.monitoringDelegate.didReadCrosDoubleTapControl(results)
    }

    override fun didWriteCrosDoubleTapControl(deviceDoubleTapControls: ArrayList<MODeviceDoubleTapControl>) {
        val results = deviceDoubleTapControls.associate { it.serialNumber to it.doubleTapControl }
        this.monitoringDelegate.didWriteCrosDoubleTapControl(results)
    }

    override fun didReadIBeaconContent(deviceIBeaconContent: java.util.ArrayList<MODeviceIBeaconContent>) {

    }

    override fun didReadUpdateIBeaconTime(deviceIBeaconUpdateTime: java.util.ArrayList<MODeviceUpdateIBeaconTime>) {

    }

    override fun didUpdateIBeaconContent(deviceUpdateIBeaconResult: java.util.ArrayList<MODeviceUpdateIBeaconResult>) {

    }

    override fun didMeasureImplantImpedances(deviceImplantImpedancesMeasurementResults: java.util.ArrayList<MODeviceImplantImpedancesMeasurementResults>) {
        val results = deviceImplantImpedancesMeasurementResults.associateBy { it.serialNumber }
        // results.size counts distinct serial numbers after keying, so it can be smaller than the
        // incoming list when serials repeat.
        Log.i("MOMonitoringDelegateImpl", "calling monitoringDelegate.didMeasureImplantImpedances() passing results with size ${results.size}")
        this.monitoringDelegate.didMeasureImplantImpedances(results)
    }

    override fun didRunImplantConditioning(deviceImplantConditioningResults: java.util.ArrayList<MODeviceImplantConditioningResults>) {
        // Whole conditioning result per serial. The logged size follows the same distinct-serial
        // rule as the impedance callback.
        val results = deviceImplantConditioningResults.associateBy { it.serialNumber }
        Log.i("MOMonitoringDelegateImpl", "calling monitoringDelegate.didRunImplantConditioning() passing results with size ${results.size}")
        this.monitoringDelegate.didRunImplantConditioning(results)
    }

    override fun didCancelImplantOperation(deviceResults: java.util.ArrayList<MODeviceResult>) {
        // Whole MODeviceResult per serial for the cancel confirmation, logged before forwarding.
        val results = deviceResults.associateBy { it.serialNumber }
        Log.i("MOMonitoringDelegateImpl", "calling monitoringDelegate.didCancelImplantOperation() passing results with size ${results.size}")
        this.monitoringDelegate.didCancelImplantOperation(results)
    }

    override fun didReadImplantLockInfo(deviceImplantLockInfos: java.util.ArrayList<MODeviceImplantLockInfo>) {
        // Only the implantLockInfo field is forwarded, keyed by serial.
        val results = deviceImplantLockInfos.associate { it.serialNumber to it.implantLockInfo }
        Log.i("MOMonitoringDelegateImpl", "calling monitoringDelegate.didReadImplantLockInfo() passing results with size ${results.size}")
        this.monitoringDelegate.didReadImplantLockInfo(results)
    }

    override fun didReadImplantIcsId(deviceImplantIcsIds: java.util.ArrayList<MODeviceImplantIcsId>) {
        // Only icsId is kept per serial. The log shows the map size, not the ids.
        val results = deviceImplantIcsIds.associate { it.serialNumber to it.icsId }
        Log.i("MOMonitoringDelegateImpl", "calling monitoringDelegate.didReadImplantIcsId() passing results with size ${results.size}")
        this.monitoringDelegate.didReadImplantIcsId(results)
    }

    override fun didReadImplantConfiguration(deviceImplantConfigurations: java.util.ArrayList<MODeviceImplantConfiguration>) {
        // Only implantConfiguration is kept per serial before logging and forwarding.
        val results = deviceImplantConfigurations.associate { it.serialNumber to it.implantConfiguration }
        Log.i("MOMonitoringDelegateImpl", "calling monitoringDelegate.didReadImplantConfiguration() passing results with size ${results.size}")
        this.monitoringDelegate.didReadImplantConfiguration(results)
    }

    companion object {
        /**
         * Log tag used by onStringReceived. The implant callbacks log under the same text written
         * as a literal, so changing this constant does not change their tag.
         */
        const val TAG = "MOMonitoringDelegateImpl"
    }
}
