// Stand-in for the bridge class of libMonitoringJni's djinni binding (the native monitoring engine,
// not to be had): the host's calls into the engine. create() gives the plain stand-in engine of
// MonitoringEngine.java.
package com.galvemex.monitoring;

import java.util.ArrayList;
import java.util.Date;

public abstract class MOBridge {
    public static MOBridge create(MOMonitoringDelegate monitoringDelegate, MOInteractorDelegate interactorDelegate,
                                  MOInfoAccessPoint infoAccessPoint, MOTimerFactory timerFactory) {
        return new MonitoringEngine(monitoringDelegate, interactorDelegate, timerFactory);
    }

    public abstract void didChangeMonitoringDevice(String serialNumber, MODeviceState state, String error);

    public abstract void didReadSamObjectsOfDevice(String serialNumber, ArrayList<MOObjectMessage> messages);

    public abstract void didWriteSamObjectsOfDevice(String serialNumber, boolean error);

    public abstract void didReadFileOfDevice(String serialNumber, byte[] fileData);

    public abstract void didWriteFileOfDevice(String serialNumber, boolean error);

    public abstract void didElapseTimer(int sequenceNumber);

    public abstract void removeAllDevices();

    public abstract void addDevice(MODevice device);

    public abstract void sendString(String inputString);

    public abstract void readAvailableFeatures();

    public abstract void readWearingtimeJson();

    public abstract void readHistateJson();

    public abstract void readSelfTestInfoJson();

    public abstract void readErrorReportingJson();

    public abstract void readBatteryStateJson();

    public abstract void readWearingtime();

    public abstract void readBatterystate();

    public abstract void readBatteryRemainingUsageTime();

    public abstract void readAutoonstate();

    public abstract void writeAutoonstate(boolean autoOnState);

    public abstract void readHfpSupportWideBandSpeech();

    public abstract void writeHfpSupportWideBandSpeech(boolean enableAdaptiveBandwidth);

    public abstract void readDoubleTapControl();

    public abstract void writeDoubleTapControl(ArrayList<MODeviceDoubleTapControl> doubleTapControls);

    public abstract void readTapSensitivity();

    public abstract void writeTapSensitivity(ArrayList<MODeviceTapSensitivityRequest> requests);

    public abstract void readRogerLicenseInfo();

    public abstract void readRendezvousId();

    public abstract void readLastReadChargingPeriodSeqNo();

    public abstract void readLastReadIntervalLoggingSeqNo();

    public abstract void writeLastReadChargingPeriodSeqNo(ArrayList<MODeviceLastReadChargingPeriodSeqNo> seqNos);

    public abstract void writeLastReadIntervalLoggingSeqNo(ArrayList<MODeviceLastReadIntervalLoggingSeqNo> seqNos);

    public abstract void writeLastReadSeqNo(ArrayList<MODeviceLastReadSeqNo> seqNos);

    public abstract void writeLastReadSeqNoFromCache();

    public abstract void readActivityLog(ArrayList<MODeviceActivityLogReadParameter> parameters);

    public abstract void readFirstActivityLog(int maxSize);

    public abstract void markLastActivityLogAsRead();

    public abstract void readNextActivityLog(int maxSize);

    public abstract void readChargingPeriodActivityLog(ArrayList<MODeviceActivityLogReadParameter> parameters);

    public abstract void readIntervalLoggingActivityLog(ArrayList<MODeviceActivityLogReadParameter> parameters);

    public abstract void readActivityDataConsentRecord();

    public abstract void giveActivityDataConsent(int dataStatementKey, Date timestamp);

    public abstract void withdrawActivityDataConsent(int dataStatementKey, Date timestamp);

    public abstract void disableIBeaconUntilNextReboot();

    public abstract void writeBootTimestamp();

    public abstract void readCountryCode();

    public abstract void measureImplantImpedances(ArrayList<String> serialNumbers);

    public abstract void runImplantConditioning(ArrayList<String> serialNumbers, short durationMs);

    public abstract void cancelImplantOperation();

    public abstract void readImplantLockInfo(ArrayList<String> serialNumbers);

    public abstract void readImplantIcsId(ArrayList<String> serialNumbers);

    public abstract void readImplantConfiguration(ArrayList<String> serialNumbers);

    public abstract void readCrosDoubleTapControl();

    public abstract void writeCrosDoubleTapControl(ArrayList<MODeviceDoubleTapControl> doubleTapControls);
}
