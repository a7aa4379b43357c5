// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): a remote control over one or both devices of the simulated pair. Sides are 0 (left)
// and 1 (right). Writes go to the device of a side, or to every connected device for the
// system-wide settings, and each one reports a system state change; reads answer from the devices.
// Events and readouts reach their callbacks on the app's SDK thread.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class SDKRemoteControl {
    private final SDKBridge bridge;
    private final SDKRemoteControlCallback callback;
    private final SimulatedHearingDevice[] devices;
    private final boolean[] connected = new boolean[2];

    SDKRemoteControl(SDKBridge bridge, SDKRemoteControlCallback callback, SimulatedHearingDevice left, SimulatedHearingDevice right) {
        this.bridge = bridge;
        this.callback = callback;
        this.devices = new SimulatedHearingDevice[]{left, right};
    }

    private SimulatedHearingDevice device(int side) {
        if (devices[side] == null || !connected[side]) throw new IllegalStateException("Side " + side + " not connected");
        return devices[side];
    }

    /** The first connected device answers for the system. */
    private SimulatedHearingDevice system() {
        return connected[0] ? device(0) : device(1);
    }

    private void systemStateChanged() {
        bridge.post(callback::onSystemStateChanged);
    }

    public void connect(int side, boolean forceEncryption) {
        SimulatedHearingDevice device = devices[side];
        if (device == null || !bridge.isAdapterEnabled()) {
            bridge.post(() -> callback.onConnectCompleted(side, SDKConnectionFailureReason.FAILED));
            return;
        }
        connected[side] = true;
        bridge.post(() -> {
            callback.onConnectCompleted(side, SDKConnectionFailureReason.NO_FAILURE);
            // A connected device reports its battery at once.
            callback.onChargePercentChanged(side, (byte) device.chargePercent);
            callback.onIsChargingChanged(side, device.charging);
        });
    }

    public void disconnect(int side) {
        if (connected[side]) {
            connected[side] = false;
            bridge.post(() -> callback.onDisconnected(side, SDKDisconnectReason.LOCAL_TERMINATED));
        }
    }

    public String getBluetoothDeviceName(int side) { return device(side).advertisement.getBluetoothName(); }

    public void setVolume(int side, int step) {
        device(side).volume = SimulatedHearingDevice.clamp(step, getVolumeMin(), getVolumeMax());
        systemStateChanged();
    }

    public int getVolume(int side) { return device(side).volume; }

    public int getVolumeMin() { return SimulatedHearingDevice.VOLUME_MIN; }

    public int getVolumeMax() { return SimulatedHearingDevice.VOLUME_MAX; }

    public void setVolumeOnBothSides(int step) {
        for (int side = 0; side < 2; side++)
            if (connected[side]) device(side).volume = SimulatedHearingDevice.clamp(step, getVolumeMin(), getVolumeMax());
        systemStateChanged();
    }

    public void setMicAttenuation(int side, boolean attenuate) {
        device(side).micAttenuated = attenuate;
        systemStateChanged();
    }

    public boolean getMicAttenuation(int side) { return device(side).micAttenuated; }

    public void setAutoOn(int side, boolean autoOn) {
        device(side).autoOn = autoOn;
        systemStateChanged();
    }

    public boolean getAutoOn(int side) { return device(side).autoOn; }

    public int getChargePercent(int side) { return device(side).chargePercent; }

    public boolean getIsCharging(int side) { return device(side).charging; }

    public boolean isRechargeable(int side) { return device(side).rechargeable; }

    public void setTinnitusNoiserVolume(int step) {
        for (int side = 0; side < 2; side++)
            if (connected[side]) device(side).tinnitusVolume = SimulatedHearingDevice.clamp(step, getTinnitusNoiserVolumeMin(), getTinnitusNoiserVolumeMax());
        systemStateChanged();
    }

    public int getTinnitusNoiserVolume() { return system().tinnitusVolume; }

    public int getTinnitusNoiserVolumeMin() { return SimulatedHearingDevice.TINNITUS_MIN; }

    public int getTinnitusNoiserVolumeMax() { return SimulatedHearingDevice.TINNITUS_MAX; }

    public void setAmbientBalance(int step) {
        for (int side = 0; side < 2; side++)
            if (connected[side]) device(side).ambientBalance = SimulatedHearingDevice.clamp(step, getAmbientBalanceMin(), getAmbientBalanceMax());
        systemStateChanged();
    }

    public int getAmbientBalance() { return system().ambientBalance; }

    public int getAmbientBalanceMin() { return SimulatedHearingDevice.BALANCE_MIN; }

    public int getAmbientBalanceMax() { return SimulatedHearingDevice.BALANCE_MAX; }

    public ArrayList<SDKProgram> getFittedPrograms() { return new ArrayList<>(system().programs); }

    public ArrayList<SDKProgram> getProgramsOnToggle() { return new ArrayList<>(system().programs.subList(0, 2)); }

    public int getActiveProgramIndex() { return system().activeProgram; }

    public void activateProgram(SDKProgram program) {
        int index = system().programs.indexOf(program);
        if (index < 0) throw new IllegalArgumentException("Program not fitted");
        for (int side = 0; side < 2; side++)
            if (connected[side]) device(side).activateProgram(index);
        systemStateChanged();
    }

    public void resetBigDataStatistics(int side) { device(side).resetBigData(); }

    /** Starts a readout; a second one of the same kind while the first is pending is refused with ERROR. */
    private <T> SDKRemoteControlReadoutResult read(int side, String kind, Supplier<T> readout, Consumer<T> deliver) {
        SimulatedHearingDevice device = device(side);
        if (!device.pendingReads.add(kind)) return SDKRemoteControlReadoutResult.ERROR;
        bridge.post(() -> {
            device.pendingReads.remove(kind);
            deliver.accept(readout.get());
        });
        return SDKRemoteControlReadoutResult.SUCCESS;
    }

    public SDKRemoteControlReadoutResult readDataLogging(int side, SDKDataLoggingCallback cb) {
        return read(side, "DataLogging", devices[side]::dataLogging, cb::onDataLoggingRead);
    }

    public SDKRemoteControlReadoutResult readWearingTime(int side, SDKWearingTimeCallback cb) {
        return read(side, "WearingTime", devices[side]::wearingTime, cb::onWearingTimeRead);
    }

    public SDKRemoteControlReadoutResult readPatientRatings(int side, SDKPatientRatingsCallback cb) {
        return read(side, "PatientRatings", devices[side]::patientRatings, cb::onPatientRatingsRead);
    }

    public SDKRemoteControlReadoutResult readSoundEnvironment(int side, SDKSoundEnvironmentCallback cb) {
        return read(side, "SoundEnvironment", devices[side]::soundEnvironment, cb::onSoundEnvironmentRead);
    }

    public SDKRemoteControlReadoutResult readBigData(int side, SDKBigDataCallback cb) {
        return read(side, "BigData", devices[side]::bigData, cb::onBigDataRead);
    }

    public SDKRemoteControlReadoutResult readSelfTestInfo(int side, SDKBigDataCallback cb) {
        return read(side, "SelfTestInfo", devices[side]::selfTestInfo, cb::onBigDataRead);
    }

    public SDKRemoteControlReadoutResult readBatteryState(int side, SDKBatteryStateCallback cb) {
        return read(side, "BatteryState", devices[side]::batteryState, cb::onBatteryStateRead);
    }

    public SDKRemoteControlReadoutResult readExceptionLog(int side, SDKExceptionLogCallback cb) {
        return read(side, "ExceptionLog", devices[side]::exceptionLog, cb::onExceptionLogRead);
    }
}
