// Stand-in for the engine of libMonitoringJni (native, not to be had) that MOBridge.create builds: a
// plain engine. Each request becomes reads or writes of the devices' objects and files through the
// interactor delegate, one step at a time per device; the answer is built from what the device
// returned and sent through the monitoring delegate, one result per device. Adding a device asks the
// host to connect it; a request to a device that is not connected asks again and waits. A device
// whose connection fails or ends during a step, or whose step gets no answer within
// STEP_TIMEOUT_SECONDS (a timer of the host's factory), answers with an error.
// Payload layouts (the device's are not in the tree; little-endian): BATTERY_STATE percentage;
// BATTERY_REMAINING_USAGE_TIME u32 minutes, quality; USAGE_LOGGING_TOTAL_USAGE_TIME u32 minutes;
// ROGER_LICENSES school/adult status, adult status; AUTO_ON_OUT_OF_CHARGER and
// HFP_SUPPORT_WIDE_BAND_SPEECH 0/1; (CROS_)DOUBLE_TAP_CONFIGURATION action, a byte kept on write;
// TAP_SENSITIVITY 0-2;
// IMPLANT_LOCK_INFO state, u32 unlock count; IMPLANT_CONFIGURATION ground, intelliLink 0/1;
// IMPLANT_MEASUREMENT_INFO state, row count (or error code); IMPLANT_IMPEDANCE_MEASUREMENT_DATA one
// row of 16 u16 per element; TIME_SINCE_REBOOT and UNIX_TIME_OF_BOOT u32 seconds; enums by ordinal.
// A feature is available when the device answers its object (COUNTRY_CODE: a shared client data
// file that holds bytes 95-96, the country code). Activity-log positions and consent records are kept
// by the engine per device.
package com.galvemex.monitoring;

import com.galvemex.communicationtypes.generated.DeviceObjectId;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

final class MonitoringEngine extends MOBridge {
    static final double STEP_TIMEOUT_SECONDS = 3;
    private static final int COUNTRY_CODE_OFFSET = 95;

    private static final Map<MOFeature, DeviceObjectId> FEATURE_OBJECTS = new LinkedHashMap<>();

    static {
        FEATURE_OBJECTS.put(MOFeature.BATTERY_STATE, DeviceObjectId.BATTERY_STATE);
        FEATURE_OBJECTS.put(MOFeature.BATTERY_REMAINING_USAGE_TIME, DeviceObjectId.BATTERY_REMAINING_USAGE_TIME);
        FEATURE_OBJECTS.put(MOFeature.WEARING_TIME, DeviceObjectId.USAGE_LOGGING_TOTAL_USAGE_TIME);
        FEATURE_OBJECTS.put(MOFeature.ROGER_LICENSE_INFO, DeviceObjectId.ROGER_LICENSES);
        FEATURE_OBJECTS.put(MOFeature.AUTO_ON, DeviceObjectId.AUTO_ON_OUT_OF_CHARGER);
        FEATURE_OBJECTS.put(MOFeature.HFP_SUPPORT_WIDE_BAND_SPEECH, DeviceObjectId.HFP_SUPPORT_WIDE_BAND_SPEECH);
        FEATURE_OBJECTS.put(MOFeature.DOUBLE_TAP_CONTROL, DeviceObjectId.DOUBLE_TAP_CONFIGURATION);
        FEATURE_OBJECTS.put(MOFeature.CROS_DOUBLE_TAP_CONTROL, DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION);
        FEATURE_OBJECTS.put(MOFeature.TAP_SENSITIVITY, DeviceObjectId.TAP_SENSITIVITY);
        FEATURE_OBJECTS.put(MOFeature.RENDEZVOUS_ID, DeviceObjectId.RENDEZVOUS_ID);
        FEATURE_OBJECTS.put(MOFeature.I_BEACON, DeviceObjectId.BLE_MEASURED_BEACON_POWER);
        FEATURE_OBJECTS.put(MOFeature.IMPLANT_LOCK_INFO, DeviceObjectId.IMPLANT_LOCK_INFO);
        FEATURE_OBJECTS.put(MOFeature.IMPLANT_ICS_ID, DeviceObjectId.ICS_ID);
        FEATURE_OBJECTS.put(MOFeature.IMPLANT_CONFIGURATION, DeviceObjectId.IMPLANT_CONFIGURATION);
        FEATURE_OBJECTS.put(MOFeature.IMPLANT_IMPEDANCES_MEASUREMENT, DeviceObjectId.IMPLANT_MEASUREMENT_INFO);
        FEATURE_OBJECTS.put(MOFeature.IMPLANT_CANCEL_OPERATION, DeviceObjectId.IMPLANT_MEASUREMENT_INFO);
    }

    /** One device access: started with the serial number, done with the host's answer or an error text. */
    private static final class Step {
        final Consumer<String> start;
        final Consumer<Object> done;
        MOTimer watchdog;

        Step(Consumer<String> start, Consumer<Object> done) {
            this.start = start;
            this.done = done;
        }
    }

    private static final class Slot {
        boolean connected;
        boolean connecting = true;
        String error = "device not connected";
        final ArrayDeque<Step> queue = new ArrayDeque<>();
        Step current;
        int lastReadSeqNo;
        int nextSeqNo;
        int lastReadChargingPeriodSeqNo;
        int lastReadIntervalLoggingSeqNo;
        MODeviceActivityDataConsentRecord consent;
        boolean canceled;
    }

    private final MOMonitoringDelegate delegate;
    private final MOInteractorDelegate interactor;
    private final MOTimerFactory timerFactory;
    private final Map<String, Slot> devices = new LinkedHashMap<>();
    private final Map<Integer, Runnable> timers = new HashMap<>();
    private int timerSequence;

    MonitoringEngine(MOMonitoringDelegate delegate, MOInteractorDelegate interactor, MOTimerFactory timerFactory) {
        this.delegate = delegate;
        this.interactor = interactor;
        this.timerFactory = timerFactory;
    }

    // ---- the host's answers

    @Override
    public void didChangeMonitoringDevice(String serialNumber, MODeviceState state, String error) {
        Slot slot = devices.get(serialNumber);
        if (slot == null) return;
        slot.connected = state == MODeviceState.CONNECTED;
        slot.connecting = false;
        if (slot.connected) {
            if (slot.current == null) next(serialNumber, slot);
        } else {
            slot.error = error != null ? error : "device disconnected";
            failAll(slot, slot.error);
        }
    }

    @Override
    public void didReadSamObjectsOfDevice(String serialNumber, ArrayList<MOObjectMessage> messages) {
        finish(serialNumber, messages);
    }

    @Override
    public void didWriteSamObjectsOfDevice(String serialNumber, boolean error) {
        finish(serialNumber, error);
    }

    @Override
    public void didReadFileOfDevice(String serialNumber, byte[] fileData) {
        finish(serialNumber, fileData);
    }

    @Override
    public void didWriteFileOfDevice(String serialNumber, boolean error) {
        finish(serialNumber, error);
    }

    @Override
    public void didElapseTimer(int sequenceNumber) {
        Runnable action = timers.remove(sequenceNumber);
        if (action != null) action.run();
    }

    // ---- devices

    @Override
    public void removeAllDevices() {
        for (Map.Entry<String, Slot> entry : new ArrayList<>(devices.entrySet())) {
            devices.remove(entry.getKey());
            failAll(entry.getValue(), "device removed");
            interactor.disconnectMonitoringDevice(entry.getKey());
        }
    }

    @Override
    public void addDevice(MODevice device) {
        String serial = device.getSerialNr();
        boolean known = devices.containsKey(serial);
        if (!known) devices.put(serial, new Slot());
        delegate.didAddDevice(list(new MODeviceResult(serial, known, known ? "device already added" : "")));
        if (!known) interactor.connectMonitoringDevice(serial);
    }

    /** The engine takes no text commands: it answers with the text it was given. */
    @Override
    public void sendString(String inputString) {
        delegate.onStringReceived(inputString);
    }

    @Override
    public void readAvailableFeatures() {
        all((serial, done) -> {
            ArrayList<MOReadObjectRequest> requests = new ArrayList<>();
            for (DeviceObjectId id : new java.util.LinkedHashSet<>(FEATURE_OBJECTS.values())) requests.add(new MOReadObjectRequest(id.getValue(), null));
            enqueue(serial, new Step(s -> interactor.readSamObjectsOfDevice(s, requests, MOObjectAccessPriority.BACKGROUND), answer -> {
                ArrayList<MOFeature> found = new ArrayList<>();
                FEATURE_OBJECTS.forEach((feature, id) -> {
                    if (payload(answer, id, 0) != null) found.add(feature);
                });
                if (answer instanceof String) {
                    done.accept(new MODeviceFeature(serial, found));
                    return;
                }
                readFile(serial, file -> {
                    if (file instanceof byte[] && ((byte[]) file).length >= COUNTRY_CODE_OFFSET + 2) found.add(MOFeature.COUNTRY_CODE);
                    done.accept(new MODeviceFeature(serial, found));
                });
            }));
        }, delegate::didReadAvailableFeatures);
    }

    // ---- reads and writes of one object per device

    @Override
    public void readBatterystate() {
        all(reading(DeviceObjectId.BATTERY_STATE, 1,
                        (s, p) -> new MODeviceBatterystate(s, new MOBatterystate(false, u8(p, 0))),
                        (s, e) -> new MODeviceBatterystate(s, new MOBatterystate(true, 0))),
                delegate::didReadBatterystate);
    }

    @Override
    public void readBatteryRemainingUsageTime() {
        all(reading(DeviceObjectId.BATTERY_REMAINING_USAGE_TIME, 5,
                        (s, p) -> new MODeviceBatteryRemainingUsageTime(s, false, new MOBatteryRemainingUsageTime(
                                (int) u32(p, 0), MORemainingUsageTimeQuality.values()[u8(p, 4)])),
                        (s, e) -> new MODeviceBatteryRemainingUsageTime(s, true,
                                new MOBatteryRemainingUsageTime(0, MORemainingUsageTimeQuality.INVALID))),
                delegate::didReadBatteryRemainingUsageTime);
    }

    @Override
    public void readWearingtime() {
        all(reading(DeviceObjectId.USAGE_LOGGING_TOTAL_USAGE_TIME, 4,
                        (s, p) -> new MODeviceWearingtime(s, new MOWearingtime(false, (int) u32(p, 0))),
                        (s, e) -> new MODeviceWearingtime(s, new MOWearingtime(true, 0))),
                delegate::didReadWearingtime);
    }

    @Override
    public void readRogerLicenseInfo() {
        all(reading(DeviceObjectId.ROGER_LICENSES, 2,
                        (s, p) -> new MODeviceRogerLicenseInfo(s, false, new MORogerLicenseInfo(
                                MORogerLicenseStatus.values()[u8(p, 0)], MORogerLicenseStatus.values()[u8(p, 1)])),
                        (s, e) -> new MODeviceRogerLicenseInfo(s, true, null)),
                delegate::didReadRogerLicenseInfo);
    }

    @Override
    public void readAutoonstate() {
        all(reading(DeviceObjectId.AUTO_ON_OUT_OF_CHARGER, 1,
                        (s, p) -> new MODeviceAutoonstate(s, new MOAutoonstate(false, p[0] != 0)),
                        (s, e) -> new MODeviceAutoonstate(s, new MOAutoonstate(true, false))),
                delegate::didReadAutoonstate);
    }

    @Override
    public void writeAutoonstate(boolean autoOnState) {
        all(writing(DeviceObjectId.AUTO_ON_OUT_OF_CHARGER, new byte[]{(byte) (autoOnState ? 1 : 0)},
                        (s, e) -> new MODeviceAutoonstate(s, new MOAutoonstate(e != null, autoOnState))),
                delegate::didWriteAutoonstate);
    }

    @Override
    public void readHfpSupportWideBandSpeech() {
        all(reading(DeviceObjectId.HFP_SUPPORT_WIDE_BAND_SPEECH, 1,
                        (s, p) -> new MODeviceHfpSupportWideBandSpeech(s, new MOHfpSupportWideBandSpeech(false, p[0] != 0)),
                        (s, e) -> new MODeviceHfpSupportWideBandSpeech(s, new MOHfpSupportWideBandSpeech(true, false))),
                delegate::didReadHfpSupportWideBandSpeech);
    }

    @Override
    public void writeHfpSupportWideBandSpeech(boolean enableAdaptiveBandwidth) {
        all(writing(DeviceObjectId.HFP_SUPPORT_WIDE_BAND_SPEECH, new byte[]{(byte) (enableAdaptiveBandwidth ? 1 : 0)},
                        (s, e) -> new MODeviceHfpSupportWideBandSpeech(s, new MOHfpSupportWideBandSpeech(e != null, enableAdaptiveBandwidth))),
                delegate::didWriteHfpSupportWideBandSpeech);
    }

    @Override
    public void readDoubleTapControl() {
        all(readingDoubleTap(DeviceObjectId.DOUBLE_TAP_CONFIGURATION), delegate::didReadDoubleTapControl);
    }

    @Override
    public void writeDoubleTapControl(ArrayList<MODeviceDoubleTapControl> doubleTapControls) {
        each(doubleTapControls, writingDoubleTap(DeviceObjectId.DOUBLE_TAP_CONFIGURATION), delegate::didWriteDoubleTapControl);
    }

    @Override
    public void readCrosDoubleTapControl() {
        all(readingDoubleTap(DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION), delegate::didReadCrosDoubleTapControl);
    }

    @Override
    public void writeCrosDoubleTapControl(ArrayList<MODeviceDoubleTapControl> doubleTapControls) {
        each(doubleTapControls, writingDoubleTap(DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION), delegate::didWriteCrosDoubleTapControl);
    }

    private BiConsumer<String, Consumer<MODeviceDoubleTapControl>> readingDoubleTap(DeviceObjectId id) {
        return reading(id, 1, (s, p) -> new MODeviceDoubleTapControl(s, new MODoubleTapControl(false, u8(p, 0))),
                (s, e) -> new MODeviceDoubleTapControl(s, new MODoubleTapControl(true, 0)));
    }

    /** Writes byte 0 as the request gives it; byte 1 stays as the device holds it. */
    private BiConsumer<MODeviceDoubleTapControl, Consumer<MODeviceDoubleTapControl>> writingDoubleTap(DeviceObjectId id) {
        return (request, done) -> {
            int action = request.getDoubleTapControl().getAction();
            BiFunction<String, String, MODeviceDoubleTapControl> result = (s, e) -> new MODeviceDoubleTapControl(s, new MODoubleTapControl(e != null, action));
            read(request.getSerialNumber(), id, null, answer -> {
                byte[] p = payload(answer, id, 2);
                if (p == null) done.accept(result.apply(request.getSerialNumber(), error(answer, id)));
                else writing(id, new byte[]{(byte) action, p[1]}, result).accept(request.getSerialNumber(), done);
            });
        };
    }

    @Override
    public void readTapSensitivity() {
        all(reading(DeviceObjectId.TAP_SENSITIVITY, 1,
                        (s, p) -> new MODeviceTapSensitivityResponse(s, false, MOTapSensitivity.values()[u8(p, 0)]),
                        (s, e) -> new MODeviceTapSensitivityResponse(s, true, null)),
                delegate::didReadTapSensitivity);
    }

    @Override
    public void writeTapSensitivity(ArrayList<MODeviceTapSensitivityRequest> requests) {
        each(requests, (request, done) -> writing(DeviceObjectId.TAP_SENSITIVITY, new byte[]{(byte) request.getTapSensitivity().ordinal()},
                        (s, e) -> new MODeviceTapSensitivityResponse(s, e != null, request.getTapSensitivity()))
                        .accept(request.getSerialNumber(), done),
                delegate::didWriteTapSensitivity);
    }

    @Override
    public void readRendezvousId() {
        all(reading(DeviceObjectId.RENDEZVOUS_ID, 16,
                        (s, p) -> new MODeviceRendezvousId(s, new MORendezvousId(false, Arrays.copyOf(p, 16))),
                        (s, e) -> new MODeviceRendezvousId(s, new MORendezvousId(true, new byte[0]))),
                delegate::didReadRendezvousId);
    }

    @Override
    public void readImplantLockInfo(ArrayList<String> serialNumbers) {
        each(serialNumbers, reading(DeviceObjectId.IMPLANT_LOCK_INFO, 5,
                        (s, p) -> new MODeviceImplantLockInfo(s, new MOImplantLockInfo(false, MOImplantLockState.values()[u8(p, 0)], (int) u32(p, 1))),
                        (s, e) -> new MODeviceImplantLockInfo(s, new MOImplantLockInfo(true, MOImplantLockState.UNKNOWN, 0))),
                delegate::didReadImplantLockInfo);
    }

    @Override
    public void readImplantIcsId(ArrayList<String> serialNumbers) {
        each(serialNumbers, reading(DeviceObjectId.ICS_ID, 1,
                        (s, p) -> new MODeviceImplantIcsId(s, new MOImplantIcsId(false, p, hex(p))),
                        (s, e) -> new MODeviceImplantIcsId(s, new MOImplantIcsId(true, new byte[0], ""))),
                delegate::didReadImplantIcsId);
    }

    @Override
    public void readImplantConfiguration(ArrayList<String> serialNumbers) {
        each(serialNumbers, reading(DeviceObjectId.IMPLANT_CONFIGURATION, 2,
                        (s, p) -> new MODeviceImplantConfiguration(s, new MOImplantConfiguration(false, MOImplantGroundType.values()[u8(p, 0)], p[1] != 0)),
                        (s, e) -> new MODeviceImplantConfiguration(s, new MOImplantConfiguration(true, MOImplantGroundType.CASE, false))),
                delegate::didReadImplantConfiguration);
    }

    @Override
    public void readCountryCode() {
        all((serial, done) -> readFile(serial, answer -> {
            byte[] file = answer instanceof byte[] ? (byte[]) answer : new byte[0];
            boolean held = file.length >= COUNTRY_CODE_OFFSET + 2;
            done.accept(new MODeviceCountryCode(serial, new MOCountryCode(!held,
                    held ? new String(file, COUNTRY_CODE_OFFSET, 2, StandardCharsets.US_ASCII) : "")));
        }), delegate::didReadCountryCode);
    }

    @Override
    public void disableIBeaconUntilNextReboot() {
        all(writing(DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION, new byte[0], MonitoringEngine::result),
                delegate::didDisableIBeaconUntilNextReboot);
    }

    /** Writes the time of boot: now less the device's time since reboot. */
    @Override
    public void writeBootTimestamp() {
        all((serial, done) -> read(serial, DeviceObjectId.TIME_SINCE_REBOOT, null, answer -> {
            byte[] p = payload(answer, DeviceObjectId.TIME_SINCE_REBOOT, 4);
            if (p == null) {
                done.accept(result(serial, error(answer, DeviceObjectId.TIME_SINCE_REBOOT)));
                return;
            }
            long bootTime = System.currentTimeMillis() / 1000 - u32(p, 0);
            writing(DeviceObjectId.UNIX_TIME_OF_BOOT, le32(bootTime), MonitoringEngine::result).accept(serial, done);
        }), delegate::didWriteBootTimestamp);
    }

    // ---- JSON read-outs

    @Override
    public void readBatteryStateJson() {
        all(json(DeviceObjectId.BATTERY_STATE, 1, p -> "{\"percentage\":" + u8(p, 0) + "}"), delegate::didReadBatteryStateJson);
    }

    @Override
    public void readWearingtimeJson() {
        all(json(DeviceObjectId.USAGE_LOGGING_TOTAL_USAGE_TIME, 4, p -> "{\"wearingTimeMinutes\":" + u32(p, 0) + "}"),
                delegate::didReadWearingtimeJson);
    }

    @Override
    public void readHistateJson() {
        all(json(DeviceObjectId.TIME_SINCE_REBOOT, 4, p -> "{\"timeSinceRebootSeconds\":" + u32(p, 0) + "}"), delegate::didReadHistateJson);
    }

    @Override
    public void readSelfTestInfoJson() {
        all(json(DeviceObjectId.SELF_TEST_INFO, 3,
                p -> "{\"result\":" + u8(p, 0) + ",\"failedTestCount\":" + u8(p, 1) + ",\"errorCode\":" + u8(p, 2) + "}"),
                delegate::didReadSelfTestInfoJson);
    }

    @Override
    public void readErrorReportingJson() {
        all(json(DeviceObjectId.EXCEPTION_LOG_STATUS, 1, p -> "{\"exceptionLogStatus\":\"" + hex(p) + "\"}"), delegate::didReadErrorReportingJson);
    }

    private BiConsumer<String, Consumer<MODeviceJsonString>> json(DeviceObjectId id, int size, Function<byte[], String> text) {
        return reading(id, size, (s, p) -> new MODeviceJsonString(s, new MOJsonString(false, text.apply(p))),
                (s, e) -> new MODeviceJsonString(s, new MOJsonString(true, "{\"error\":\"" + e + "\"}")));
    }

    // ---- activity logs (positions kept per device by the engine)

    @Override
    public void readActivityLog(ArrayList<MODeviceActivityLogReadParameter> parameters) {
        each(parameters, (p, done) -> readLog(DeviceObjectId.USAGE_PERIODS_TIME_TABLE, p.getSerialNumber(), p.getStartSeqNo(), p.getMaxSize(), done),
                delegate::didReadActivityLog);
    }

    @Override
    public void readFirstActivityLog(int maxSize) {
        all((serial, done) -> readLog(DeviceObjectId.USAGE_PERIODS_TIME_TABLE, serial, devices.get(serial).lastReadSeqNo, maxSize, done),
                delegate::didReadActivityLog);
    }

    @Override
    public void readNextActivityLog(int maxSize) {
        all((serial, done) -> readLog(DeviceObjectId.USAGE_PERIODS_TIME_TABLE, serial, devices.get(serial).nextSeqNo, maxSize, done),
                delegate::didReadActivityLog);
    }

    @Override
    public void readChargingPeriodActivityLog(ArrayList<MODeviceActivityLogReadParameter> parameters) {
        each(parameters, (p, done) -> readLog(DeviceObjectId.CHARGING_PERIODS_TIME_TABLE, p.getSerialNumber(), p.getStartSeqNo(), p.getMaxSize(), done),
                delegate::didReadChargingPeriodActivityLog);
    }

    @Override
    public void readIntervalLoggingActivityLog(ArrayList<MODeviceActivityLogReadParameter> parameters) {
        each(parameters, (p, done) -> readLog(DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE, p.getSerialNumber(), p.getStartSeqNo(), p.getMaxSize(), done),
                delegate::didReadIntervalLoggingActivityLog);
    }

    private void readLog(DeviceObjectId table, String serial, int start, int maxSize, Consumer<MODeviceActivityLog> done) {
        read(serial, table, new MOArrayContext(start, maxSize), answer -> {
            MOObjectMessage message = message(answer, table);
            if (message == null) {
                done.accept(new MODeviceActivityLog(serial, new MOActivityLog(true, new byte[0], start)));
                return;
            }
            int next = start + (message.getContext() != null ? message.getContext().getCount() : 0);
            if (table == DeviceObjectId.USAGE_PERIODS_TIME_TABLE && devices.containsKey(serial)) devices.get(serial).nextSeqNo = next;
            done.accept(new MODeviceActivityLog(serial, new MOActivityLog(false, message.getSerializedObjectPayload(), next)));
        });
    }

    @Override
    public void markLastActivityLogAsRead() {
        all((serial, done) -> {
            Slot slot = devices.get(serial);
            slot.lastReadSeqNo = slot.nextSeqNo;
            done.accept(new MODeviceResult(serial, false, ""));
        }, delegate::didMarkLastActivityLogAsRead);
    }

    @Override
    public void writeLastReadSeqNo(ArrayList<MODeviceLastReadSeqNo> seqNos) {
        each(seqNos, (seqNo, done) -> done.accept(remember(seqNo.getSerialNumber(), slot -> {
            slot.lastReadSeqNo = seqNo.getLastReadSeqNo();
            slot.nextSeqNo = seqNo.getLastReadSeqNo();
        })), delegate::didWriteLastReadSeqNo);
    }

    @Override
    public void writeLastReadSeqNoFromCache() {
        all((serial, done) -> done.accept(remember(serial, slot -> slot.lastReadSeqNo = slot.nextSeqNo)), delegate::didWriteLastReadSeqNo);
    }

    @Override
    public void readLastReadChargingPeriodSeqNo() {
        all((serial, done) -> done.accept(new MODeviceLastReadChargingPeriodSeqNo(serial,
                new MOLastReadChargingPeriodSeqNo(false, devices.get(serial).lastReadChargingPeriodSeqNo))), delegate::didReadLastReadChargingPeriodSeqNo);
    }

    @Override
    public void readLastReadIntervalLoggingSeqNo() {
        all((serial, done) -> done.accept(new MODeviceLastReadIntervalLoggingSeqNo(serial,
                new MOLastReadIntervalLoggingSeqNo(false, devices.get(serial).lastReadIntervalLoggingSeqNo))), delegate::didReadLastReadIntervalLoggingSeqNo);
    }

    @Override
    public void writeLastReadChargingPeriodSeqNo(ArrayList<MODeviceLastReadChargingPeriodSeqNo> seqNos) {
        each(seqNos, (seqNo, done) -> {
            boolean failed = remember(seqNo.getSerialNumber(),
                    slot -> slot.lastReadChargingPeriodSeqNo = seqNo.getLastReadChargingPeriodSeqNo().getSeqNo()).getError();
            done.accept(new MODeviceLastReadChargingPeriodSeqNo(seqNo.getSerialNumber(),
                    new MOLastReadChargingPeriodSeqNo(failed, seqNo.getLastReadChargingPeriodSeqNo().getSeqNo())));
        }, delegate::didWriteLastReadChargingPeriodSeqNo);
    }

    @Override
    public void writeLastReadIntervalLoggingSeqNo(ArrayList<MODeviceLastReadIntervalLoggingSeqNo> seqNos) {
        each(seqNos, (seqNo, done) -> {
            boolean failed = remember(seqNo.getSerialNumber(),
                    slot -> slot.lastReadIntervalLoggingSeqNo = seqNo.getLastReadIntervalLoggingSeqNo().getSeqNo()).getError();
            done.accept(new MODeviceLastReadIntervalLoggingSeqNo(seqNo.getSerialNumber(),
                    new MOLastReadIntervalLoggingSeqNo(failed, seqNo.getLastReadIntervalLoggingSeqNo().getSeqNo())));
        }, delegate::didWriteLastReadIntervalLoggingSeqNo);
    }

    // ---- activity data consent (kept per device by the engine)

    @Override
    public void readActivityDataConsentRecord() {
        all((serial, done) -> {
            MODeviceActivityDataConsentRecord record = devices.get(serial).consent;
            done.accept(record != null ? record : new MODeviceActivityDataConsentRecord(serial, true, 0, false, null));
        }, delegate::didReadActivityDataConsentRecord);
    }

    @Override
    public void giveActivityDataConsent(int dataStatementKey, Date timestamp) {
        all((serial, done) -> done.accept(consent(serial, dataStatementKey, true, timestamp)), delegate::didGiveActivityDataConsent);
    }

    @Override
    public void withdrawActivityDataConsent(int dataStatementKey, Date timestamp) {
        all((serial, done) -> done.accept(consent(serial, dataStatementKey, false, timestamp)), delegate::didWithdrawActivityDataConsent);
    }

    private MODeviceActivityDataConsentWriteResult consent(String serial, int key, boolean given, Date timestamp) {
        devices.get(serial).consent = new MODeviceActivityDataConsentRecord(serial, false, key, given, timestamp);
        return new MODeviceActivityDataConsentWriteResult(serial, false, "");
    }

    private MODeviceResult remember(String serial, Consumer<Slot> change) {
        Slot slot = devices.get(serial);
        if (slot == null) return new MODeviceResult(serial, true, "device not added");
        change.accept(slot);
        return new MODeviceResult(serial, false, "");
    }

    // ---- implant measurements: start action, then the measurement info is read on each of the
    // host's timer ticks until the measurement has ended

    @Override
    public void measureImplantImpedances(ArrayList<String> serialNumbers) {
        each(serialNumbers, (serial, done) -> measure(serial, DeviceObjectId.START_IMPLANT_IMPEDANCE_MEASUREMENT_ACTION, new byte[0],
                MOImplantMeasurementState.IMPEDANCE_MEASUREMENT_RUNNING, (canceled, info) -> {
                    if (canceled || info instanceof String) {
                        done.accept(new MODeviceImplantImpedancesMeasurementResults(serial, canceled, new MOImplantImpedancesMeasurementResults(
                                MOImplantMeasurementState.FAILED, canceled ? "canceled" : (String) info, new ArrayList<>())));
                        return;
                    }
                    byte[] p = (byte[]) info;
                    MOImplantMeasurementState state = MOImplantMeasurementState.values()[u8(p, 0)];
                    if (state != MOImplantMeasurementState.IMPEDANCE_MEASUREMENT_DONE) {
                        done.accept(new MODeviceImplantImpedancesMeasurementResults(serial, false,
                                new MOImplantImpedancesMeasurementResults(state, "error code " + u8(p, 1), new ArrayList<>())));
                        return;
                    }
                    DeviceObjectId data = DeviceObjectId.IMPLANT_IMPEDANCE_MEASUREMENT_DATA;
                    read(serial, data, new MOArrayContext(0, u8(p, 1)), answer -> {
                        MOObjectMessage message = message(answer, data);
                        ArrayList<ArrayList<Integer>> rows = new ArrayList<>();
                        byte[] bytes = message != null ? message.getSerializedObjectPayload() : new byte[0];
                        for (int row = 0; row + 32 <= bytes.length; row += 32) {
                            ArrayList<Integer> values = new ArrayList<>();
                            for (int i = 0; i < 32; i += 2) values.add(u8(bytes, row + i) | u8(bytes, row + i + 1) << 8);
                            rows.add(values);
                        }
                        done.accept(new MODeviceImplantImpedancesMeasurementResults(serial, false, new MOImplantImpedancesMeasurementResults(
                                message != null ? state : MOImplantMeasurementState.FAILED, message != null ? null : error(answer, data), rows)));
                    });
                }), delegate::didMeasureImplantImpedances);
    }

    @Override
    public void runImplantConditioning(ArrayList<String> serialNumbers, short durationMs) {
        each(serialNumbers, (serial, done) -> measure(serial, DeviceObjectId.START_IMPLANT_CONDITIONING_ACTION,
                new byte[]{(byte) durationMs, (byte) (durationMs >> 8)}, MOImplantMeasurementState.CONDITIONING_RUNNING,
                (canceled, info) -> done.accept(new MODeviceImplantConditioningResults(serial, canceled, info instanceof byte[]
                        ? MOImplantMeasurementState.values()[u8((byte[]) info, 0)] : MOImplantMeasurementState.FAILED))),
                delegate::didRunImplantConditioning);
    }

    @Override
    public void cancelImplantOperation() {
        all((serial, done) -> {
            devices.get(serial).canceled = true;
            writing(DeviceObjectId.STOP_IMPLANT_MEASUREMENT_ACTION, new byte[0], MonitoringEngine::result).accept(serial, done);
        }, delegate::didCancelImplantOperation);
    }

    /** Ends with (canceled, the last measurement info payload or an error text). */
    private void measure(String serial, DeviceObjectId action, byte[] payload, MOImplantMeasurementState running,
                         BiConsumer<Boolean, Object> ended) {
        Slot slot = devices.get(serial);
        if (slot != null) slot.canceled = false;
        write(serial, action, payload, answer -> {
            String failure = writeError(answer);
            if (failure != null) ended.accept(false, failure);
            else poll(serial, running, ended);
        });
    }

    private void poll(String serial, MOImplantMeasurementState running, BiConsumer<Boolean, Object> ended) {
        int sequenceNumber = ++timerSequence;
        timers.put(sequenceNumber, () -> {
            Slot slot = devices.get(serial);
            if (slot != null && slot.canceled) {
                ended.accept(true, null);
                return;
            }
            DeviceObjectId info = DeviceObjectId.IMPLANT_MEASUREMENT_INFO;
            read(serial, info, null, answer -> {
                byte[] p = payload(answer, info, 2);
                if (p == null) ended.accept(false, error(answer, info));
                else if (u8(p, 0) == running.ordinal()) poll(serial, running, ended);
                else ended.accept(false, p);
            });
        });
        interactor.startTimer(sequenceNumber);
    }

    // ---- per-device steps

    private <R> void all(BiConsumer<String, Consumer<R>> op, Consumer<ArrayList<R>> answer) {
        each(new ArrayList<>(devices.keySet()), op, answer);
    }

    /** Runs op for each item and answers once every item has its result. */
    private <T, R> void each(List<T> items, BiConsumer<T, Consumer<R>> op, Consumer<ArrayList<R>> answer) {
        ArrayList<R> results = new ArrayList<>();
        if (items.isEmpty()) {
            answer.accept(results);
            return;
        }
        int[] left = {items.size()};
        for (T item : new ArrayList<>(items)) {
            op.accept(item, result -> {
                results.add(result);
                if (--left[0] == 0) answer.accept(results);
            });
        }
    }

    private <R> BiConsumer<String, Consumer<R>> reading(DeviceObjectId id, int size, BiFunction<String, byte[], R> ok,
                                                       BiFunction<String, String, R> failed) {
        return (serial, done) -> read(serial, id, null, answer -> {
            byte[] p = payload(answer, id, size);
            R result = null;
            String error = p == null ? error(answer, id) : null;
            if (p != null) {
                try {
                    result = ok.apply(serial, p);
                } catch (IndexOutOfBoundsException e) {
                    error = "unreadable " + id + ": " + hex(p);
                }
            }
            done.accept(error == null ? result : failed.apply(serial, error));
        });
    }

    /** Gives the result of a write: the error text, or null when written. */
    private <R> BiConsumer<String, Consumer<R>> writing(DeviceObjectId id, byte[] payload, BiFunction<String, String, R> result) {
        return (serial, done) -> write(serial, id, payload, answer -> done.accept(result.apply(serial, writeError(answer))));
    }

    private static MODeviceResult result(String serial, String error) {
        return new MODeviceResult(serial, error != null, error != null ? error : "");
    }

    private void read(String serial, DeviceObjectId id, MOArrayContext context, Consumer<Object> done) {
        ArrayList<MOReadObjectRequest> requests = list(new MOReadObjectRequest(id.getValue(), context));
        enqueue(serial, new Step(s -> interactor.readSamObjectsOfDevice(s, requests, MOObjectAccessPriority.BACKGROUND), done));
    }

    private void write(String serial, DeviceObjectId id, byte[] payload, Consumer<Object> done) {
        ArrayList<MOObjectMessage> messages = list(new MOObjectMessage(id.getValue(), null, payload));
        enqueue(serial, new Step(s -> interactor.writeSamObjectsOfDevice(s, messages), done));
    }

    private void readFile(String serial, Consumer<Object> done) {
        enqueue(serial, new Step(s -> interactor.readFileOfDevice(s, MOFileName.SHAREDCLIENTDATA), done));
    }

    private void enqueue(String serial, Step step) {
        Slot slot = devices.get(serial);
        if (slot == null) {
            step.done.accept("device not added");
            return;
        }
        slot.queue.add(step);
        if (slot.connected && slot.current == null) next(serial, slot);
        else if (!slot.connected && !slot.connecting) {
            slot.connecting = true;
            interactor.connectMonitoringDevice(serial);
        }
    }

    private void next(String serial, Slot slot) {
        Step step = slot.connected ? slot.queue.poll() : null;
        slot.current = step;
        if (step == null) return;
        step.watchdog = timerFactory.createTimer(STEP_TIMEOUT_SECONDS, false, new MOTimerObserver() {
            @Override
            public void onTick() {
                if (slot.current == step) finish(serial, "no answer from the device");
            }
        });
        step.start.accept(serial);
    }

    private void finish(String serial, Object answer) {
        Slot slot = devices.get(serial);
        if (slot == null || slot.current == null) return;
        Step step = slot.current;
        slot.current = null;
        step.watchdog.stop();
        step.done.accept(answer);
        if (slot.current == null) next(serial, slot);
    }

    private static void failAll(Slot slot, String error) {
        Step current = slot.current;
        slot.current = null;
        if (current != null) {
            current.watchdog.stop();
            current.done.accept(error);
        }
        Step step;
        while ((step = slot.queue.poll()) != null) step.done.accept(error);
    }

    // ---- payloads

    private static MOObjectMessage message(Object answer, DeviceObjectId id) {
        if (!(answer instanceof List)) return null;
        for (Object message : (List<?>) answer) {
            if (((MOObjectMessage) message).getObjectId() == id.getValue()) return (MOObjectMessage) message;
        }
        return null;
    }

    private static byte[] payload(Object answer, DeviceObjectId id, int size) {
        MOObjectMessage message = message(answer, id);
        byte[] p = message != null ? message.getSerializedObjectPayload() : null;
        return p != null && p.length >= size ? p : null;
    }

    private static String error(Object answer, DeviceObjectId id) {
        return answer instanceof String ? (String) answer : "no " + id + " from the device";
    }

    private static String writeError(Object answer) {
        if (answer instanceof String) return (String) answer;
        return Boolean.TRUE.equals(answer) ? "write refused by the device" : null;
    }

    private static int u8(byte[] p, int index) {
        return p[index] & 0xFF;
    }

    private static long u32(byte[] p, int index) {
        return (u8(p, index) | u8(p, index + 1) << 8 | u8(p, index + 2) << 16 | (long) u8(p, index + 3) << 24);
    }

    private static byte[] le32(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    private static String hex(byte[] p) {
        StringBuilder text = new StringBuilder();
        for (byte b : p) text.append(String.format("%02x", b));
        return text.toString();
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
