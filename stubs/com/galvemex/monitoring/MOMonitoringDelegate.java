// Stand-in for the monitoring delegate (engine to host: every answer) of libMonitoringJni's djinni binding (the native monitoring engine, not to
// be had).
package com.galvemex.monitoring;

import java.util.ArrayList;

public abstract class MOMonitoringDelegate {
    public abstract void onStringReceived(String outputString);

    public abstract void didAddDevice(ArrayList<MODeviceResult> deviceAddStates);

    public abstract void didReadAvailableFeatures(ArrayList<MODeviceFeature> deviceFeatures);

    public abstract void didReadWearingtimeJson(ArrayList<MODeviceJsonString> deviceJsonStrings);

    public abstract void didReadHistateJson(ArrayList<MODeviceJsonString> deviceJsonStrings);

    public abstract void didReadSelfTestInfoJson(ArrayList<MODeviceJsonString> deviceJsonStrings);

    public abstract void didReadErrorReportingJson(ArrayList<MODeviceJsonString> deviceJsonStrings);

    public abstract void didReadBatteryStateJson(ArrayList<MODeviceJsonString> deviceJsonStrings);

    public abstract void didReadWearingtime(ArrayList<MODeviceWearingtime> deviceWearingtimes);

    public abstract void didReadBatterystate(ArrayList<MODeviceBatterystate> deviceBatterystates);

    public abstract void didReadBatteryRemainingUsageTime(ArrayList<MODeviceBatteryRemainingUsageTime> remainingUsageTimes);

    public abstract void didReadAutoonstate(ArrayList<MODeviceAutoonstate> deviceAutoonstates);

    public abstract void didWriteAutoonstate(ArrayList<MODeviceAutoonstate> deviceAutoonstates);

    public abstract void didReadHfpSupportWideBandSpeech(ArrayList<MODeviceHfpSupportWideBandSpeech> deviceHfpSupportWideBandSpeeches);

    public abstract void didWriteHfpSupportWideBandSpeech(ArrayList<MODeviceHfpSupportWideBandSpeech> deviceHfpSupportWideBandSpeeches);

    public abstract void didReadDoubleTapControl(ArrayList<MODeviceDoubleTapControl> deviceDoubleTapControls);

    public abstract void didWriteDoubleTapControl(ArrayList<MODeviceDoubleTapControl> deviceDoubleTapControls);

    public abstract void didReadTapSensitivity(ArrayList<MODeviceTapSensitivityResponse> deviceTapSensitivities);

    public abstract void didWriteTapSensitivity(ArrayList<MODeviceTapSensitivityResponse> deviceTapSensitivities);

    public abstract void didReadRogerLicenseInfo(ArrayList<MODeviceRogerLicenseInfo> deviceRogerLicenseInfos);

    public abstract void didReadRendezvousId(ArrayList<MODeviceRendezvousId> deviceRendezvousIds);

    public abstract void didReadLastReadChargingPeriodSeqNo(ArrayList<MODeviceLastReadChargingPeriodSeqNo> deviceLastReadChargingPeriodSeqNos);

    public abstract void didReadLastReadIntervalLoggingSeqNo(ArrayList<MODeviceLastReadIntervalLoggingSeqNo> deviceLastReadIntervalLoggingSeqNos);

    public abstract void didWriteLastReadChargingPeriodSeqNo(ArrayList<MODeviceLastReadChargingPeriodSeqNo> deviceLastReadChargingPeriodSeqNos);

    public abstract void didWriteLastReadIntervalLoggingSeqNo(ArrayList<MODeviceLastReadIntervalLoggingSeqNo> deviceLastReadIntervalLoggingSeqNos);

    public abstract void didWriteLastReadSeqNo(ArrayList<MODeviceResult> deviceResults);

    public abstract void didReadActivityLog(ArrayList<MODeviceActivityLog> deviceActivityLogs);

    public abstract void didMarkLastActivityLogAsRead(ArrayList<MODeviceResult> deviceResults);

    public abstract void didReadChargingPeriodActivityLog(ArrayList<MODeviceActivityLog> deviceActivityLogs);

    public abstract void didReadIntervalLoggingActivityLog(ArrayList<MODeviceActivityLog> deviceActivityLogs);

    public abstract void didGiveActivityDataConsent(ArrayList<MODeviceActivityDataConsentWriteResult> deviceResults);

    public abstract void didWithdrawActivityDataConsent(ArrayList<MODeviceActivityDataConsentWriteResult> deviceResults);

    public abstract void didReadActivityDataConsentRecord(ArrayList<MODeviceActivityDataConsentRecord> deviceActivityDataConsentRecords);

    public abstract void didDisableIBeaconUntilNextReboot(ArrayList<MODeviceResult> deviceResults);

    public abstract void didWriteBootTimestamp(ArrayList<MODeviceResult> deviceResults);

    public abstract void didReadCountryCode(ArrayList<MODeviceCountryCode> countryCodes);

    public abstract void didReadCrosDoubleTapControl(ArrayList<MODeviceDoubleTapControl> deviceDoubleTapControls);

    public abstract void didWriteCrosDoubleTapControl(ArrayList<MODeviceDoubleTapControl> deviceDoubleTapControls);

    public abstract void didReadIBeaconContent(ArrayList<MODeviceIBeaconContent> deviceIBeaconContent);

    public abstract void didReadUpdateIBeaconTime(ArrayList<MODeviceUpdateIBeaconTime> deviceIBeaconUpdateTime);

    public abstract void didUpdateIBeaconContent(ArrayList<MODeviceUpdateIBeaconResult> deviceUpdateIBeaconResult);

    public abstract void didMeasureImplantImpedances(ArrayList<MODeviceImplantImpedancesMeasurementResults> deviceImplantImpedancesMeasurementResults);

    public abstract void didRunImplantConditioning(ArrayList<MODeviceImplantConditioningResults> deviceImplantConditioningResults);

    public abstract void didCancelImplantOperation(ArrayList<MODeviceResult> deviceResults);

    public abstract void didReadImplantLockInfo(ArrayList<MODeviceImplantLockInfo> deviceImplantLockInfos);

    public abstract void didReadImplantIcsId(ArrayList<MODeviceImplantIcsId> deviceImplantIcsIds);

    public abstract void didReadImplantConfiguration(ArrayList<MODeviceImplantConfiguration> deviceImplantConfigurations);
}
