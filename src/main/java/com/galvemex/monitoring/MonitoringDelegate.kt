/*
 * Declares the callback contract through which monitoring results reach a listener: one method per
 * operation, each receiving a map from a String key to that operation's result type. Read and
 * write callbacks for the same setting share a result type, so a write reports back in the same
 * shape as a read; for example, didReadAutoonState and didWriteAutoonState both take
 * MOAutoonstate. Implementers must provide every method, because none has a default body.
 */
package com.galvemex.monitoring

interface MonitoringDelegate {
    /**
     * Unlike every other callback here, this one receives a single plain String rather than a
     * keyed map.
     */
    fun onStringReceived(outputString: String)
    fun didAddDevice(results: Map<String, MODeviceResult>)
    fun didReadAvailableFeatures(results: Map<String, MODeviceFeature>)
    fun didReadWearingtime(results: Map<String, MOWearingtime>)
    fun didReadRendezvousId(results: Map<String, MORendezvousId>)
    fun didReadRogerLicenseInfo(results: Map<String, MODeviceRogerLicenseInfo>)
    fun didReadBatteryState(results: Map<String, MOBatterystate>)
    /**
     * The three activity-log callbacks all take MOActivityLog, so only the method that is invoked
     * tells an implementer which log the results came from.
     */
    fun didReadActivityLog(results: Map<String, MOActivityLog>)
    fun didReadChargingPeriodActivityLog(results: Map<String, MOActivityLog>)
    fun didReadIntervalLoggingActivityLog(results: Map<String, MOActivityLog>)
    fun didReadLastReadChargingPeriodSeqNo(results: Map<String, MOLastReadChargingPeriodSeqNo>)
    fun didReadLastReadIntervalLoggingSeqNo(results: Map<String, MOLastReadIntervalLoggingSeqNo>)
    /**
     * This is the only callback whose results are plain Boolean flags per key rather than a typed
     * result object.
     */
    fun didWriteLastReadSeqNo(results: Map<String, Boolean>)
    fun didWriteLastReadChargingPeriodSeqNo(results: Map<String, MOLastReadChargingPeriodSeqNo>)
    fun didWriteLastReadIntervalLoggingSeqNo(results: Map<String, MOLastReadIntervalLoggingSeqNo>)
    fun didReadAutoonState(results: Map<String, MOAutoonstate>)
    fun didWriteAutoonState(results: Map<String, MOAutoonstate>)
    fun didReadTapSensitivity(results: Map<String, MODeviceTapSensitivityResponse>)
    fun didWriteTapSensitivity(results: Map<String, MODeviceTapSensitivityResponse>)
    fun didReadDoubleTapControl(results: Map<String, MODoubleTapControl>)
    fun didWriteDoubleTapControl(results: Map<String, MODoubleTapControl>)
    fun didReadCrosDoubleTapControl(results: Map<String, MODoubleTapControl>)
    fun didWriteCrosDoubleTapControl(results: Map<String, MODoubleTapControl>)
    fun didRunImplantConditioning(results: Map<String, MODeviceImplantConditioningResults>)
    fun didCancelImplantOperation(results: Map<String, MODeviceResult>)
    fun didReadImplantLockInfo(results: Map<String, MOImplantLockInfo>)
    fun didReadCountryCode(results: Map<String, MOCountryCode>)
    fun didReadImplantConfiguration(results: Map<String, MOImplantConfiguration>)
    fun didWriteBootTimestamp(results: Map<String, MODeviceResult>)
    fun didReadBatteryRemainingUsageTime(results: Map<String, MODeviceBatteryRemainingUsageTime>)
    fun didReadImplantIcsId(results: Map<String, MOImplantIcsId>)
    /**
     * These five JSON reads all share MOJsonString, so the callback name is what distinguishes the
     * payloads.
     */
    fun didReadErrorReportingJson(results: Map<String, MOJsonString>)
    fun didReadBatteryStateJson(results: Map<String, MOJsonString>)
    fun didReadHistateJson(results: Map<String, MOJsonString>)
    fun didReadSelfTestInfoJson(results: Map<String, MOJsonString>)
    fun didReadWearingtimeJson(results: Map<String, MOJsonString>)
    /**
     * Giving and withdrawing consent both report a write result, while reading the record yields
     * the separate MODeviceActivityDataConsentRecord type.
     */
    fun didGiveActivityDataConsentRecord(results: Map<String, MODeviceActivityDataConsentWriteResult>)
    fun didWithdrawActivityDataConsentRecord(results: Map<String, MODeviceActivityDataConsentWriteResult>)
    fun didReadActivityDataConsentRecord(results: Map<String, MODeviceActivityDataConsentRecord>)
    fun didReadHfpSupportWideBandSpeech(results: Map<String, MOHfpSupportWideBandSpeech>)
    fun didWriteHfpSupportWideBandSpeech(results: Map<String, MOHfpSupportWideBandSpeech>)
    fun didMarkLastActivityLogAsRead(results: Map<String, MODeviceResult>)
    fun didMeasureImplantImpedances(results: Map<String, MODeviceImplantImpedancesMeasurementResults>)
    fun didDisableIBeaconUntilNextReboot(results: Map<String, MODeviceResult>)
}
