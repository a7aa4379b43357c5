// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the wearing time of a device and its data logging tables.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holds a wearing-time readout exactly as its constructor receives it: each getter returns its
 * field unchanged, so the byte arrays, lists and Date are shared with whoever built the object
 * rather than copied.
 */
public final class SDKWearingTime {
    private final boolean dataLoggingEnabled;
    private final int totalSeconds, secondsSinceReset;
    private final short bootCount, acclimatizationHours;
    private final Date lastReset;
    private final byte[] situationClusterTable, situationTable, scenarioContextTable;
    private final ArrayList<SDKProgramInstanceKey> programInstanceKeys;
    private final ArrayList<SDKDataLoggingSlotUsage> slotUsages;

    public SDKWearingTime(boolean dataLoggingEnabled, int totalSeconds, int secondsSinceReset, short bootCount,
                          short acclimatizationHours, Date lastReset, byte[] situationClusterTable, byte[] situationTable,
                          byte[] scenarioContextTable, ArrayList<SDKProgramInstanceKey> programInstanceKeys,
                          ArrayList<SDKDataLoggingSlotUsage> slotUsages) {
        this.dataLoggingEnabled = dataLoggingEnabled;
        this.totalSeconds = totalSeconds;
        this.secondsSinceReset = secondsSinceReset;
        this.bootCount = bootCount;
        this.acclimatizationHours = acclimatizationHours;
        this.lastReset = lastReset;
        this.situationClusterTable = situationClusterTable;
        this.situationTable = situationTable;
        this.scenarioContextTable = scenarioContextTable;
        this.programInstanceKeys = programInstanceKeys;
        this.slotUsages = slotUsages;
    }

    public boolean isDataLoggingEnabled() { return dataLoggingEnabled; }
    public int getTotalSecondsOfOperation() { return totalSeconds; }
    public int getSecondsOfOperationSinceLastLoggingReset() { return secondsSinceReset; }
    public short getBootCountSinceLastLoggingReset() { return bootCount; }
    public short getAutomaticAcclimatizationHoursOfOperation() { return acclimatizationHours; }
    public Date getLastLoggingResetTime() { return lastReset; }
    public byte[] getHdSituationClusterTable() { return situationClusterTable; }
    public byte[] getHdSituationTable() { return situationTable; }
    public byte[] getHdScenarioContextTable() { return scenarioContextTable; }
    public ArrayList<SDKProgramInstanceKey> getProgramInstanceKeyTable() { return programInstanceKeys; }
    public ArrayList<SDKDataLoggingSlotUsage> getDataLoggingSlotUsageTable() { return slotUsages; }
}
