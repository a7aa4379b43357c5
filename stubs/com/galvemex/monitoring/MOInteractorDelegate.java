// Stand-in for the interactor delegate (engine to host: device access; the host answers through
// MOBridge's did* calls) of libMonitoringJni's djinni binding (the native monitoring engine, not to
// be had).
package com.galvemex.monitoring;

import java.util.ArrayList;

public abstract class MOInteractorDelegate {
    public abstract void connectMonitoringDevice(String serialNumber);

    public abstract void disconnectMonitoringDevice(String serialNumber);

    public abstract void readSamObjectsOfDevice(String serialNumber, ArrayList<MOReadObjectRequest> requests, MOObjectAccessPriority priority);

    public abstract void writeSamObjectsOfDevice(String serialNumber, ArrayList<MOObjectMessage> messages);

    public abstract void readFileOfDevice(String serialNumber, MOFileName filename);

    public abstract void writeFileOfDevice(String serialNumber, MOFileName filename, byte[] fileContent);

    public abstract void startTimer(int sequenceNumber);
}
