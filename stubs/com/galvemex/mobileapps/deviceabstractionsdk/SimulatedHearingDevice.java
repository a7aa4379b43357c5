// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): one hearing device of the simulated binaural pair that the bridge talks to, in
// memory. It keeps what is written to it, counts its operating time per program since the last
// logging reset, its boots and its exception log, and answers every readout from that state.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class SimulatedHearingDevice {
    static final int VOLUME_MIN = -8, VOLUME_MAX = 8, TINNITUS_MIN = 0, TINNITUS_MAX = 10, BALANCE_MIN = -5, BALANCE_MAX = 5;
    /** The pair was worn this long in its first program before the bridge met it. */
    static final long WORN_BEFORE_MILLIS = 6 * 3600 * 1000L;

    final SDKDiscoveredDevice advertisement;
    final String handle;
    /** The binaural fitting, the same objects on both sides; the first two programs are on the toggle. */
    final List<SDKProgram> programs;
    final byte[] rendezvousId;
    final Set<String> pendingReads = new HashSet<>();
    final boolean rechargeable = true;
    boolean channelConnected;

    int volume, tinnitusVolume, ambientBalance, activeProgram, chargePercent;
    boolean micAttenuated, autoOn = true, charging;
    private int bootCount;
    private final long loggingReset;
    private long bigDataReset, bootTime, programSince;
    private final long[] programMillis, bigDataMillis;
    private final ByteArrayOutputStream exceptionLog = new ByteArrayOutputStream();

    private SimulatedHearingDevice(int side, String serialNumber, String contraSerialNumber, List<SDKProgram> programs, int chargePercent) {
        advertisement = new SDKDiscoveredDevice("HD " + (side == 0 ? "L" : "R") + " " + serialNumber, "HD-2040", "Demo RIC",
                serialNumber, contraSerialNumber, null, side, 1, 1, 0, 0);
        handle = "{\"serialNumber\":\"" + serialNumber + "\"}";
        this.programs = programs;
        this.chargePercent = chargePercent;
        UUID rid = UUID.nameUUIDFromBytes(serialNumber.getBytes());
        rendezvousId = ByteBuffer.allocate(16).putLong(rid.getMostSignificantBits()).putLong(rid.getLeastSignificantBits()).array();
        long now = System.currentTimeMillis();
        loggingReset = bigDataReset = now - WORN_BEFORE_MILLIS;
        bootTime = programSince = now;
        programMillis = new long[programs.size()];
        bigDataMillis = new long[programs.size()];
        programMillis[0] = bigDataMillis[0] = WORN_BEFORE_MILLIS;
    }

    /** A fresh left and right device, fitted alike. */
    static List<SimulatedHearingDevice> pair() {
        List<SDKProgram> programs = Arrays.asList(new SDKProgram(0, false, true), new SDKProgram(4, false, true),
                new SDKProgram(9, true, false));
        return Arrays.asList(new SimulatedHearingDevice(0, "2040L0017", "2040R0017", programs, 82),
                new SimulatedHearingDevice(1, "2040R0017", "2040L0017", programs, 76));
    }

    static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    void activateProgram(int index) {
        accrue();
        activeProgram = index;
    }

    void reboot() {
        accrue();
        long now = System.currentTimeMillis();
        ByteBuffer record = ByteBuffer.allocate(SDKExceptionLog.RECORD_SIZE);
        record.putInt(exceptionLog.size() / SDKExceptionLog.RECORD_SIZE).putInt(bootCount).putInt((int) ((now - bootTime) / 1000));
        exceptionLog.write(record.array(), 0, record.capacity());
        bootCount++;
        bootTime = now;
    }

    void resetBigData() {
        accrue();
        bigDataReset = System.currentTimeMillis();
        Arrays.fill(bigDataMillis, 0);
    }

    /** Adds the time since the last program change to the active program. */
    private void accrue() {
        long now = System.currentTimeMillis();
        programMillis[activeProgram] += now - programSince;
        bigDataMillis[activeProgram] += now - programSince;
        programSince = now;
    }

    private static int permille(long part, long whole) {
        return whole == 0 ? 0 : (int) (part * 1000 / whole);
    }

    private byte[] programIndices(int count) {
        byte[] indices = new byte[count];
        for (int i = 0; i < count; i++) indices[i] = (byte) i;
        return indices;
    }

    private ArrayList<SDKProgramInstanceKey> programInstanceKeys() {
        ArrayList<SDKProgramInstanceKey> keys = new ArrayList<>();
        for (SDKProgram program : programs) keys.add(new SDKProgramInstanceKey((byte) program.getType(), (byte) 0));
        return keys;
    }

    SDKBatteryState batteryState() {
        // 4 % of charge used per hour worn since the logging reset, a full cycle per 100 %; the
        // capacity (in 10 uA) fades by one unit per tenth of a cycle.
        int cyclesTenths = (int) ((System.currentTimeMillis() - loggingReset) * 4 / 3600_000 / 10);
        return new SDKBatteryState(chargePercent, charging, cyclesTenths, 3000 - cyclesTenths);
    }

    SDKDataLogging dataLogging() {
        accrue();
        long sinceReset = System.currentTimeMillis() - loggingReset;
        HashMap<SDKProgram, Integer> permilles = new HashMap<>();
        for (int i = 0; i < programs.size(); i++) permilles.put(programs.get(i), permille(programMillis[i], sinceReset));
        return new SDKDataLogging(true, new Date(loggingReset), (int) (sinceReset / 1000), permilles);
    }

    /** Each program is its own situation, all in scenario context 0. */
    SDKWearingTime wearingTime() {
        accrue();
        int sinceReset = (int) ((System.currentTimeMillis() - loggingReset) / 1000);
        ArrayList<SDKDataLoggingSlotUsage> usages = new ArrayList<>();
        for (int i = 0; i < programs.size(); i++)
            usages.add(new SDKDataLoggingSlotUsage((byte) 0, (byte) i, (int) (programMillis[i] / 1000)));
        return new SDKWearingTime(true, sinceReset, sinceReset, (short) bootCount, (short) (sinceReset / 3600),
                new Date(loggingReset), programIndices(programs.size()), programIndices(programs.size()), new byte[]{0},
                programInstanceKeys(), usages);
    }

    SDKSoundEnvironment soundEnvironment() {
        accrue();
        long since = System.currentTimeMillis() - bigDataReset;
        ArrayList<SDKAutomat> automats = new ArrayList<>();
        ArrayList<SDKSituationProportionState> states = new ArrayList<>();
        for (int i = 0; i < programs.size(); i++) {
            automats.add(new SDKAutomat((byte) programs.get(i).getType(), (byte) 0));
            states.add(new SDKSituationProportionState(new byte[]{(byte) i}, new byte[]{(byte) (permille(bigDataMillis[i], since) / 4)}));
        }
        return new SDKSoundEnvironment(automats, states);
    }

    SDKPatientRatings patientRatings() {
        SDKSoundEnvironment environment = soundEnvironment();
        // The dynamic toggle sequence puts the toggle program used longest first.
        byte[] dynamicToggle = programMillis[1] > programMillis[0] ? new byte[]{1, 0} : new byte[]{0, 1};
        return new SDKPatientRatings(programIndices(programs.size()), programIndices(programs.size()), new byte[]{0},
                programIndices(2), dynamicToggle, (byte) 0, environment, programInstanceKeys());
    }

    /** Big data: classifier statistics per situation since the big data reset, and since the logging reset as history. */
    SDKBigData bigData() {
        accrue();
        long now = System.currentTimeMillis();
        HashMap<Byte, byte[]> raw = new HashMap<>(), rawHistory = new HashMap<>();
        HashMap<Byte, Byte> levels = new HashMap<>();
        HashMap<Byte, ArrayList<Double>> activities = new HashMap<>(), activitiesHistory = new HashMap<>(),
                signal = new HashMap<>(), signalHistory = new HashMap<>();
        for (int i = 0; i < programs.size(); i++) {
            byte key = (byte) i;
            int share = permille(bigDataMillis[i], now - bigDataReset), shareHistory = permille(programMillis[i], now - loggingReset);
            raw.put(key, new byte[]{(byte) (share / 4)});
            rawHistory.put(key, new byte[]{(byte) (shareHistory / 4)});
            levels.put(key, (byte) (share / 4));
            activities.put(key, new ArrayList<>(List.of(share / 1000.0)));
            activitiesHistory.put(key, new ArrayList<>(List.of(shareHistory / 1000.0)));
            signal.put(key, new ArrayList<>(List.of(65.0 + volume)));
            signalHistory.put(key, new ArrayList<>(List.of(65.0 + volume)));
        }
        return new SDKBigData(null, null, null, raw, rawHistory, levels, activities, activitiesHistory, signal, signalHistory);
    }

    /** Self-test: the feedback margin shrinks as the volume rises; an attenuated microphone shows as mismatch. */
    SDKBigData selfTestInfo() {
        return new SDKBigData((byte) 0, (byte) (20 - volume), (byte) (micAttenuated ? 12 : 0),
                new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    SDKExceptionLog exceptionLog() {
        return new SDKExceptionLog(exceptionLog.toByteArray());
    }
}
