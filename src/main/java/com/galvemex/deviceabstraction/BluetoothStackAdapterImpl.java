/*
 * Puts the device's default Android Bluetooth adapter behind the BluetoothStackAdapter interface.
 * It handles state queries, enable and disable, adapter-state change notices through
 * BluetoothAdapterReceiver, and one BLE scan at a time. Most public methods synchronize on a lock
 * supplied by the caller, so they run one at a time with other code holding that lock. Scan
 * results arrive on scanCallback, are turned into BleScanResult objects with the manufacturer data
 * flattened into bytes, and are passed to the callback that startBleScan stored. Adapter call
 * failures are written into BluetoothStackAdapterError.
 */
package com.galvemex.deviceabstraction;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.util.SparseArray;

import com.galvemex.deviceabstraction.broadcastreceivers.BluetoothAdapterReceiver;
import com.galvemex.mobileapps.deviceabstractionhardware.BleScanCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BleScanError;
import com.galvemex.mobileapps.deviceabstractionhardware.BleScanResult;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterState;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapter;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterError;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterErrorType;
import com.galvemex.mobileapps.deviceabstractionhardware.BtDiscoveryCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.DeviceAddress;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BluetoothStackAdapterImpl extends BluetoothStackAdapter {

    private static final String TAG = "BTStackAdapterImpl";
    /**
     * Null when the hardware has no Bluetooth; getAdapterState then reports NOT_PRESENT.
     */
    private final BluetoothAdapter nativeAndroidBTAdapter;
    private final LogService logService;
    /**
     * Owned by the caller and shared with other objects, so holding it here also blocks those
     * objects' guarded calls.
     */
    private final Object globalApiLock;

    /**
     * Stays null when no adapter exists.
     */
    private BluetoothAdapterReceiver adapterStateBroadcastReceiver;

    /**
     * Also serves as the "scan in progress" flag: startBleScan refuses to start while it is
     * non-null, and stopBleScan clears it.
     */
    private BleScanCallback cppBleScanCallback;

    private final ScanCallback scanCallback = new ScanCallback() {

        // Used only for the debug log; any value outside the four known device types becomes
        // "invalid".
        private String decodeType(int type) {
            switch (type) {
                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                    return "classic";
                case BluetoothDevice.DEVICE_TYPE_DUAL:
                    return "dual";
                case BluetoothDevice.DEVICE_TYPE_LE:
                    return "le";
                case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
                    return "unknown";
                default:
                    return "invalid";
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            SparseArray<byte[]> manufacturerSpecificData = result.getScanRecord().getManufacturerSpecificData();
            byte[] manufacturerSpecificDataBytes = new byte[0];
            // If flattening fails, the empty array is kept, so the result is still delivered, just
            // with no manufacturer data.
            try {
                manufacturerSpecificDataBytes = sparseArrayToBytes(manufacturerSpecificData);
            } catch (IOException e) {
                e.printStackTrace();
            }

            logService.debug(TAG, String.format("bdaddr: %s, data: %s, rssi: %d, type: %s",
                    result.getDevice().getAddress(),
                    bytesToHex(manufacturerSpecificDataBytes),
                    result.getRssi(),
                    decodeType(result.getDevice().getType())
            ));

            DeviceAddress deviceAddress = new DeviceAddressImpl(result.getDevice().getAddress());
            BleScanResult bleScanResult = new BleScanResultImpl(
                    result.getScanRecord().getDeviceName(),
                    deviceAddress, manufacturerSpecificDataBytes,
                    result.getRssi());
            // Read without globalApiLock. A result that arrives after stopBleScan finds null here
            // and is only logged.
            if (cppBleScanCallback != null) {
                cppBleScanCallback.onBleScanResult(bleScanResult);
            } else {
                logService.error(TAG, "cppBleScanCallback is null");
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The Android error code is only logged; the callback always gets UNDEFINED.
            logService.error(TAG, String.format("errorCode: %d", errorCode));
            if (cppBleScanCallback != null) {
                cppBleScanCallback.onBleScanFailed(BleScanError.UNDEFINED);
            } else {
                logService.error(TAG, "cppBleScanCallback is null");
            }
        }
    };

    public BluetoothStackAdapterImpl(LogService logService, Context context, Object globalApiLock) {

        this.logService = new LogServiceExImpl(logService);
        this.globalApiLock = globalApiLock;

        nativeAndroidBTAdapter = BluetoothAdapter.getDefaultAdapter();

        // isEnabled is true only in the fully on state, so turning on, turning off and off all
        // start the receiver as STATE_OFF.
        if (nativeAndroidBTAdapter != null) {
            int initialState;
            if (nativeAndroidBTAdapter.isEnabled()) {
                initialState = BluetoothAdapter.STATE_ON;
            } else {
                initialState = BluetoothAdapter.STATE_OFF;
            }
            adapterStateBroadcastReceiver = new BluetoothAdapterReceiver(logService, context, initialState);
        }
    }

    // ========== implementation ==========

    public void initialize(BluetoothAdapterCallback callback, BluetoothStackAdapterError errorOut) {

        synchronized (globalApiLock) {
            try {
                // A non-null callback subscribes to adapter-state changes and null unsubscribes,
                // so this doubles as teardown. RuntimeExceptions are reported only when an error
                // object is passed.
                if (callback != null) {
                    logService.debug(TAG, "registerBluetoothAdapterStateChangeIntentFilter(callback)");
                    adapterStateBroadcastReceiver.registerBluetoothAdapterStateChangeIntentFilter(callback);
                } else {
                    logService.debug(TAG, "unregisterBluetoothAdapterStateChangeIntentFilter(callback)");
                    adapterStateBroadcastReceiver.unregisterBluetoothAdapterStateChangeIntentFilter();
                }
            } catch (RuntimeException e) {
                // BluetoothAdapterServiceImpl passes no error object.
                if (errorOut != null) errorOut.set(BluetoothStackAdapterErrorType.INITIALIZE_ADAPTER_FAILED, e.getMessage());
            }
        }
    }

    public BluetoothAdapterState getAdapterState() {

        synchronized (globalApiLock) {
            BluetoothAdapterState btAdapterState;

            if (nativeAndroidBTAdapter == null) {
                logService.debug(TAG, "NOTPRESENT");
                btAdapterState = BluetoothAdapterState.NOT_PRESENT;
            } else {

                if (nativeAndroidBTAdapter.isEnabled()) {
                    btAdapterState = BluetoothAdapterState.ENABLED;
                } else {
                    btAdapterState = BluetoothAdapterState.DISABLED;
                }

                logService.debug(TAG, btAdapterState.toString());
            }

            return btAdapterState;
        }
    }

    /**
     * Always true; the lock only orders the call with other guarded calls.
     */
    public boolean isAdapterStateChangeSupported() {
        synchronized (globalApiLock) {
            logService.debug(TAG, "");
            return true;
        }
    }

    public void enableAdapter(BluetoothStackAdapterError errorOut) {

        synchronized (globalApiLock) {
            logService.info(TAG, "");

            // Android's enable() returning true only means the switch started; the finished state
            // comes later through the adapter-state receiver. False is the only failure reported
            // here.
            if (!nativeAndroidBTAdapter.enable()) {
                errorOut.set(BluetoothStackAdapterErrorType.ENABLE_ADAPTER_FAILED, "Immediate error when enabling BT adapter");
            }
        }
    }

    public void disableAdapter(BluetoothStackAdapterError errorOut) {

        synchronized (globalApiLock) {
            logService.info(TAG, "");

            // Same as enable: true only means disabling began.
            if (!nativeAndroidBTAdapter.disable()) {
                errorOut.set(BluetoothStackAdapterErrorType.DISABLE_ADAPTER_FAILED, "Immediate error when disabling BT adapter");
            }
        }
    }

    public boolean isPairingSupported() {
        synchronized (globalApiLock) {
            logService.info(TAG, "");
            return true;
        }
    }

    public void startBleScan(BleScanCallback callback, BluetoothStackAdapterError errorOut) {
        synchronized (globalApiLock) {
            logService.info(TAG, "");

            // Only one scan at a time; a second start fails until stopBleScan clears the callback.
            if (cppBleScanCallback != null) {
                errorOut.set(BluetoothStackAdapterErrorType.BLE_SCAN_FAILED, "BleScan is ongoing");
            } else {

                // Stored before the scanner check, so the callback is kept even when the scanner
                // turns out to be null.
                cppBleScanCallback = callback;
                BluetoothLeScanner nativeBluetoothLeScanner = nativeAndroidBTAdapter.getBluetoothLeScanner();
                if (nativeBluetoothLeScanner == null) {
                    errorOut.set(BluetoothStackAdapterErrorType.BLE_SCAN_FAILED, "nativeBluetoothLeScanner is null");
                } else {
                    // Low-latency mode trades battery use for faster results.
                    ScanSettings scanSettings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build();
                    List<ScanFilter> filters = new ArrayList<>();
                    // Only advertisements with manufacturer-specific data under id 0x0282 are
                    // delivered; the empty array adds no byte pattern to match.
                    filters.add(new ScanFilter.Builder()
                            .setManufacturerData(0x0282, new byte[]{})
                            .build());
                    nativeBluetoothLeScanner.startScan(filters, scanSettings, scanCallback);
                }
            }
        }
    }

    public void stopBleScan(BluetoothStackAdapterError errorOut) {
        synchronized (globalApiLock) {
            logService.info(TAG, "");
            // Cleared first, so results that arrive late are dropped even when the scanner is
            // unavailable and stopScan is never called.
            cppBleScanCallback = null;
            BluetoothLeScanner nativeBluetoothLeScanner = nativeAndroidBTAdapter.getBluetoothLeScanner();
            if (nativeBluetoothLeScanner == null) {
                errorOut.set(BluetoothStackAdapterErrorType.BLE_SCAN_FAILED, "nativeBluetoothLeScanner is null");
            } else {
                nativeBluetoothLeScanner.stopScan(scanCallback);
            }
        }
    }

    public void startBtDiscovery(BtDiscoveryCallback callback) {
        logService.info(TAG, "");

        // TODO devabs: startBtDiscovery() & stopBtDiscovery() are not ready yet
    }

    public void stopBtDiscovery() {
        logService.info(TAG, "");

        // TODO devabs: startBtDiscovery() & stopBtDiscovery() are not ready yet
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Each byte is masked with 0xFF so negative bytes index the table correctly; for example
     * {0x0A, (byte) 0xFF} gives "0x0AFF". An empty array gives "" with no prefix.
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return hexChars.length == 0 ? "" : "0x" + new String(hexChars);
    }

    /**
     * Each entry is written as its 16-bit key, low byte first, followed by its data, in the
     * array's ascending key order. For example, key 0x0282 with data {0x01} gives 82 02 01.
     * write(int) keeps only the low 8 bits, so the two casts take the key apart.
     */
    private byte[] sparseArrayToBytes(SparseArray<byte[]> sparseArray) throws IOException {
        int size = sparseArray.size();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        for (int i = 0; i < size; i++) {
            int key = sparseArray.keyAt(i);
            output.write((byte) key);
            output.write((byte) (key >> 8));
            output.write(sparseArray.valueAt(i));
        }

        return output.toByteArray();
    }
}
