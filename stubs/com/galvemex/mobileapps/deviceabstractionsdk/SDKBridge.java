// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the SDK bridge over a simulated binaural pair held in memory (SimulatedHearingDevice).
// Discovery reports both devices while the phone's Bluetooth adapter is on; pairing a device of the
// pair hands back its serialized handle, any other device fails to connect; a device channel
// connects to a paired handle, echoes each packet back, reboots the device and answers the ARS
// requests. Every event reaches the app through the callback's runOnSdkThread.
package com.galvemex.mobileapps.deviceabstractionsdk;

import com.galvemex.mobileapps.deviceabstractionhardware.AnalyticsLogger;
import com.galvemex.mobileapps.deviceabstractionhardware.BleDeviceFactory;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterState;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapter;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceIdentitySerializer;
import com.galvemex.mobileapps.deviceabstractionhardware.Executor;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;
import com.galvemex.mobileapps.platformabstraction.SequentialDispatchQueueFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SDKBridge {
    private static final String TAG = "SDKBridge";

    private final LogService logService;
    private final BluetoothStackAdapter bluetoothStackAdapter;
    private final SDKCallback callback;
    private final List<SimulatedHearingDevice> devices = SimulatedHearingDevice.pair();
    private final Set<SDKDiscoveredDevice> pendingPairings = new HashSet<>();
    private boolean discovering;

    private SDKBridge(LogService logService, BluetoothStackAdapter bluetoothStackAdapter, SDKCallback callback) {
        this.logService = logService;
        this.bluetoothStackAdapter = bluetoothStackAdapter;
        this.callback = callback;
    }

    /** The adapter's state callback belongs to the app's adapter service, so the bridge only reads the state. */
    public static SDKBridge create(LogService logService, AnalyticsLogger analyticsLogger, BluetoothStackAdapter bluetoothStackAdapter,
                                   BleDeviceFactory bleDeviceFactory, DeviceIdentitySerializer deviceIdentitySerializer,
                                   Executor executor, SequentialDispatchQueueFactory queueFactory, SDKCallback callback,
                                   Boolean reportImpaired) {
        return new SDKBridge(logService, bluetoothStackAdapter, callback);
    }

    void post(Runnable event) {
        callback.runOnSdkThread(new SDKRunnable() {
            @Override
            public void run() {
                event.run();
            }
        });
    }

    boolean isAdapterEnabled() {
        return bluetoothStackAdapter.getAdapterState() == BluetoothAdapterState.ENABLED;
    }

    private SimulatedHearingDevice deviceOrNull(String handle) {
        for (SimulatedHearingDevice device : devices)
            if (device.handle.equals(handle)) return device;
        return null;
    }

    public void startDiscovery() {
        discovering = true;
        if (!isAdapterEnabled()) {
            logService.warning(TAG, "Bluetooth is off, nothing to discover");
            return;
        }
        for (SimulatedHearingDevice device : devices)
            post(() -> {
                // Advertisements that arrive after the stop are dropped.
                if (discovering) callback.onDeviceDiscovered(device.advertisement);
            });
    }

    public void stopDiscovery() {
        discovering = false;
    }

    public void pair(SDKDiscoveredDevice discoveredDevice) {
        pendingPairings.add(discoveredDevice);
        SimulatedHearingDevice found = null;
        for (SimulatedHearingDevice device : devices)
            if (device.advertisement.equals(discoveredDevice)) found = device;
        SimulatedHearingDevice device = isAdapterEnabled() ? found : null;
        post(() -> {
            if (!pendingPairings.remove(discoveredDevice)) return;
            if (device == null) {
                callback.onPairingFailed(discoveredDevice, SDKPairingFailedReason.CONNECTION_FAILED);
            } else {
                callback.onPairingCompleted(discoveredDevice, device.handle);
            }
        });
    }

    public void abortCurrentPairingWithoutCallback() {
        pendingPairings.clear();
    }

    public void connectDevice(String handle, String connectionId, boolean encrypted) {
        SimulatedHearingDevice device = deviceOrNull(handle);
        boolean connects = device != null && isAdapterEnabled();
        if (connects) device.channelConnected = true;
        logService.info(TAG, "connectDevice " + connectionId + (connects ? "" : " failed"));
        post(() -> callback.onConnectCompleted(handle, connects ? SDKConnectionFailureReason.NO_FAILURE : SDKConnectionFailureReason.FAILED));
    }

    public void disconnectDevice(String handle) {
        SimulatedHearingDevice device = deviceOrNull(handle);
        if (device != null && device.channelConnected) {
            device.channelConnected = false;
            post(() -> callback.onDisconnected(handle, SDKDisconnectReason.LOCAL_TERMINATED));
        }
    }

    private SimulatedHearingDevice connectedDevice(String handle) {
        SimulatedHearingDevice device = deviceOrNull(handle);
        if (device == null || !device.channelConnected) throw new IllegalStateException("No connection to " + handle);
        return device;
    }

    /** The device answers each packet with the same bytes. */
    public void sendPacket(String handle, byte[] data) {
        connectedDevice(handle);
        byte[] answer = data.clone();
        post(() -> callback.onPacketReceived(handle, answer));
    }

    public void reboot(String handle) {
        connectedDevice(handle).reboot();
    }

    public void readRendezvousId(String handle, SDKArsCallback arsCallback) {
        byte[] rendezvousId = connectedDevice(handle).rendezvousId.clone();
        post(() -> arsCallback.onRendezvousIdRead(rendezvousId));
    }

    public void isArsSupported(String handle, SDKArsCallback arsCallback) {
        SDKArsSupportType type = connectedDevice(handle).rendezvousId.length == 0
                ? SDKArsSupportType.SUPPORTED_BUT_NO_RID_IS_SAVED : SDKArsSupportType.SUPPORTED;
        post(() -> arsCallback.onIsArsSupported(type));
    }

    /** Either handle may be null for a remote control of one side. */
    public SDKRemoteControl createRemoteControl(SDKRemoteControlCallback remoteControlCallback, String leftHandle, String rightHandle) {
        return new SDKRemoteControl(this, remoteControlCallback, deviceOrNull(leftHandle), deviceOrNull(rightHandle));
    }
}
