/*
 * Wraps an SDKDataLoggingSlotUsage as RemoteControl.DataLoggingSlotUsage, returning its two
 * foreign keys as unsigned values and the operating seconds unchanged.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKDataLoggingSlotUsage;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

public class DataLoggingSlotUsageImpl implements RemoteControl.DataLoggingSlotUsage {

    final SDKDataLoggingSlotUsage dataLoggingSlotUsage;

    public DataLoggingSlotUsageImpl(SDKDataLoggingSlotUsage dataLoggingSlotUsage) {
        this.dataLoggingSlotUsage = dataLoggingSlotUsage;
    }

    public int getSituationForeignKey() {
        // The mask keeps the low eight bits, so keys span 0 to 255; a raw -128 becomes 128.
        return dataLoggingSlotUsage.getSituationForeignKey() & 0xFF;
    }

    public int getScenarioContextForeignKey() {
        return dataLoggingSlotUsage.getScenarioContextForeignKey() & 0xFF;
    }

    public int getSecondsOfOperationSinceLastLoggingReset() {
        // This value is not masked, unlike the keys.
        return dataLoggingSlotUsage.getSecondsOfOperationSinceLastLoggingReset();
    }

}
