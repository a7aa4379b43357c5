/*
 * Presents an SDKWearingTime as RemoteControl.WearingTime. Counters, dates and byte tables pass
 * straight through. The slot-usage and program-key tables are rebuilt element by element into
 * RemoteControl wrapper types. The one computed value is the time zone string, which formats the
 * last logging reset time with a zone pattern.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKDataLoggingSlotUsage;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKProgramInstanceKey;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKWearingTime;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WearingTimeImpl implements RemoteControl.WearingTime {

    /**
     * Wrapped source for every getter; it is set once in the constructor.
     */
    final SDKWearingTime wearingTime;

    public WearingTimeImpl(SDKWearingTime wearingTime) {
        this.wearingTime = wearingTime;
    }

    @Override
    public boolean isDataLoggingEnabled() {
        return wearingTime.isDataLoggingEnabled();
    }

    @Override
    public int getTotalSecondsOfOperation() {
        return wearingTime.getTotalSecondsOfOperation();
    }

    @Override
    public short getAutomaticAcclimatizationHoursOfOperation() {
        return wearingTime.getAutomaticAcclimatizationHoursOfOperation();
    }

    @Override
    public Date getLastLoggingResetTime() {
        return wearingTime.getLastLoggingResetTime();
    }

    @Override
    public String getLocalTimeZone() {
        // A new formatter is built on each call, so calls share no formatter state. The offset
        // comes from the device's default time zone as it applies at the reset time, not from data
        // held in the wearing time. It can therefore differ from the current offset across a
        // daylight-saving change.
        DateFormat df = new SimpleDateFormat("ZZZZZ");
        return df.format(wearingTime.getLastLoggingResetTime());
    }

    @Override
    public int getSecondsOfOperationSinceLastLoggingReset() {
        return wearingTime.getSecondsOfOperationSinceLastLoggingReset();
    }

    @Override
    public short getBootCountSinceLastLoggingReset() {
        return wearingTime.getBootCountSinceLastLoggingReset();
    }

    @Override
    public List<RemoteControl.DataLoggingSlotUsage> getDataLoggingSlotUsageTable() {
        // Builds a fresh list with fresh wrappers on every call, in the SDK table's order.
        List<RemoteControl.DataLoggingSlotUsage> dataLoggingSlotUsages = new ArrayList<>();
        for (SDKDataLoggingSlotUsage usage : wearingTime.getDataLoggingSlotUsageTable()) {
            dataLoggingSlotUsages.add(new DataLoggingSlotUsageImpl(usage));
        }
        return dataLoggingSlotUsages;
    }

    @Override
    public byte[] getHdScenarioContextTable() {
        return wearingTime.getHdScenarioContextTable();
    }

    @Override
    public byte[] getHdSituationClusterTable() {
        return wearingTime.getHdSituationClusterTable();
    }

    @Override
    public byte[] getHdSituationTable() {
        return wearingTime.getHdSituationTable();
    }

    @Override
    public List<RemoteControl.ProgramInstanceKey> getProgramInstanceKeyTable() {
        // Built the same way as the slot-usage table, one ProgramInstanceKeyImpl per SDK key.
        List<RemoteControl.ProgramInstanceKey> programInstanceKeys = new ArrayList<>();
        for (SDKProgramInstanceKey key : wearingTime.getProgramInstanceKeyTable()) {
            programInstanceKeys.add(new ProgramInstanceKeyImpl(key));
        }
        return programInstanceKeys;
    }
}
