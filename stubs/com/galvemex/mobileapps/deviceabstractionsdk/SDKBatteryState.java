// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the battery state of a device.
package com.galvemex.mobileapps.deviceabstractionsdk;

public final class SDKBatteryState {
    private final int percent, cyclesTenths, capacity10ua;
    private final boolean charging;

    public SDKBatteryState(int percent, boolean charging, int cyclesTenths, int capacity10ua) {
        this.percent = percent;
        this.charging = charging;
        this.cyclesTenths = cyclesTenths;
        this.capacity10ua = capacity10ua;
    }

    public int getBatteryStateOfChargePercent() { return percent; }
    public boolean getBatteryIsCharging() { return charging; }
    public int getBatteryStateOfHealthFullChargeCyclesTenths() { return cyclesTenths; }
    public int getBatteryStateOfHealthActualCapacity10ua() { return capacity10ua; }
}
