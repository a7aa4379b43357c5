/*
 * Exposes an SDKBatteryState through the RemoteControl.BatteryState interface by passing each call
 * straight to the wrapped object, so values and units are whatever the SDK reports.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKBatteryState;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

public class BatteryStateImpl implements RemoteControl.BatteryState {
    /**
     * Set once in the constructor; if it is null, every getter throws NullPointerException.
     */
    final SDKBatteryState batteryState;

    public BatteryStateImpl(SDKBatteryState batteryState) {
        this.batteryState = batteryState;
    }

    public int getStateOfChargePercent(){
        return batteryState.getBatteryStateOfChargePercent();
    }

    public boolean isCharging(){
        return batteryState.getBatteryIsCharging();
    }

    public int getStateOfHealthActualCapacity10ua(){
        return batteryState.getBatteryStateOfHealthActualCapacity10ua();
    }

    public int getStateOfHealthFullChargeCyclesTenths(){
        return batteryState.getBatteryStateOfHealthFullChargeCyclesTenths();
    }

}
