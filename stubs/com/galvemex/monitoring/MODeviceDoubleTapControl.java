// Stand-in for a record of libMonitoringJni's djinni binding (the native monitoring engine, not
// to be had): the double-tap action of one device.
package com.galvemex.monitoring;

public final class MODeviceDoubleTapControl {
    private final String serialNumber;
    private final MODoubleTapControl doubleTapControl;

    public MODeviceDoubleTapControl(String serialNumber, MODoubleTapControl doubleTapControl) {
        this.serialNumber = serialNumber;
        this.doubleTapControl = doubleTapControl;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public MODoubleTapControl getDoubleTapControl() {
        return doubleTapControl;
    }

    @Override
    public String toString() {
        return "MODeviceDoubleTapControl{" + "serialNumber=" + serialNumber + ", doubleTapControl=" + doubleTapControl + "}";
    }
}
