/*
 * Tests the Bluetooth stack adapter against Robolectric's shadow Bluetooth adapter and LE scanner.
 * Adapter state changes are driven by sending the platform's state-changed broadcast and draining
 * the main looper. Scans are driven by calling the platform scan callback that the adapter
 * registered with the shadow scanner. Both kinds of callback write into one shared list, so each
 * test can check which events got through and in what order.
 */
package com.galvemex.deviceabstraction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvemex.mobileapps.deviceabstractionhardware.BleScanCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BleScanError;
import com.galvemex.mobileapps.deviceabstractionhardware.BleScanResult;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterCallback;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothAdapterState;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterError;
import com.galvemex.mobileapps.deviceabstractionhardware.BluetoothStackAdapterErrorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothStackAdapterImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by the state callback and the scan-failure callback; JUnit makes a new instance per
     * test, so each test starts empty.
     */
    private final List<String> seen = new ArrayList<>();

    private final BluetoothAdapterCallback stateCallback = new BluetoothAdapterCallback() {
        @Override
        public void onBluetoothAdapterStateChanged(BluetoothAdapterState oldState, BluetoothAdapterState newState) {
            // Records each transition as old>new, so a missed or duplicated broadcast shows up as
            // a wrong list entry.
            seen.add(oldState + ">" + newState);
        }
    };

    private void broadcastState(int state) {
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        // The adapter's receiver runs on the main looper; without idling it, the callback would
        // not have run by the time the next assertion reads seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adapterStateEnableDisableAndStateChangesReachTheCallback() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BluetoothStackAdapterImpl adapter = new BluetoothStackAdapterImpl(new LogServiceImpl(), context, new Object());
        BluetoothStackAdapterError error = new BluetoothStackAdapterError();
        // With the shadow adapter off, the state is read from the platform before initialize has
        // been called.
        assertEquals(BluetoothAdapterState.DISABLED, adapter.getAdapterState());

        adapter.initialize(stateCallback, error);
        adapter.enableAdapter(error);
        assertEquals(BluetoothAdapterState.ENABLED, adapter.getAdapterState());
        broadcastState(BluetoothAdapter.STATE_TURNING_ON);
        broadcastState(BluetoothAdapter.STATE_ON);
        adapter.disableAdapter(error);
        assertEquals(BluetoothAdapterState.DISABLED, adapter.getAdapterState());
        broadcastState(BluetoothAdapter.STATE_OFF);
        assertFalse(error.isError());
        // The TURNING_ON broadcast left no entry: only the on and off broadcasts reach the
        // callback, each paired with the state before it.
        assertEquals(List.of("DISABLED>ENABLED", "ENABLED>DISABLED"), seen);

        // A second callback is refused and reported; without an error object it is not thrown.
        adapter.initialize(stateCallback, null);
        adapter.initialize(stateCallback, error);
        assertEquals(BluetoothStackAdapterErrorType.INITIALIZE_ADAPTER_FAILED, error.getType());
        assertEquals("Already registered", error.getMessage());

        // A null callback detaches it.
        adapter.initialize(null, null);
        broadcastState(BluetoothAdapter.STATE_ON);
        // Still two entries, because the STATE_ON broadcast was not delivered once the callback
        // was cleared.
        assertEquals(2, seen.size());
    }

    @Test
    public void initializeWithoutAdapterReportsItsError() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BluetoothStackAdapterImpl adapter = new BluetoothStackAdapterImpl(new LogServiceImpl(), context, new Object());
        // With Bluetooth unsupported there is no default platform adapter, which is reported as
        // NOT_PRESENT rather than DISABLED.
        assertEquals(BluetoothAdapterState.NOT_PRESENT, adapter.getAdapterState());

        BluetoothStackAdapterError error = new BluetoothStackAdapterError();
        adapter.initialize(stateCallback, error);
        assertEquals(BluetoothStackAdapterErrorType.INITIALIZE_ADAPTER_FAILED, error.getType());
        adapter.initialize(stateCallback, null);
    }

    @Test
    public void bleScanHandsTheCompanyAdvertisementToTheCallbackUntilStopped() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(btAdapter).setEnabled(true);
        BluetoothStackAdapterImpl adapter = new BluetoothStackAdapterImpl(new LogServiceImpl(), context, new Object());
        final List<BleScanResult> results = new ArrayList<>();
        BleScanCallback scanCallback = new BleScanCallback() {
            @Override
            public void onBleScanResult(BleScanResult result) {
                results.add(result);
            }

            @Override
            public void onBleScanFailed(BleScanError error) {
                seen.add(error.name());
            }
        };
        BluetoothStackAdapterError error = new BluetoothStackAdapterError();
        // Starting registers a platform scan callback with the shadow LE scanner, and the error
        // object stays clear on success.
        adapter.startBleScan(scanCallback, error);
        assertFalse(error.isError());

        // This is the adapter's own platform callback, taken from the shadow so the test can feed
        // it results as the system would.
        ScanCallback scan = shadowOf(btAdapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // Flags, complete local name "HA", manufacturer data of company 0x0282.
        byte[] adv = {2, 0x01, 0x06, 3, 0x09, 'H', 'A', 5, (byte) 0xFF, (byte) 0x82, 0x02, 0x10, 0x20};
        BluetoothDevice device = btAdapter.getRemoteDevice("00:11:22:33:44:55");
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, ScanRecord.parseFromBytes(adv), -61, 0));
        // The platform's internal-error code is mapped to the UNDEFINED scan error, as the check
        // on seen below shows.
        scan.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);

        assertEquals(1, results.size());
        BleScanResult result = results.get(0);
        assertEquals("HA", result.getName());
        assertTrue(result.getAddress().equals(new DeviceAddressImpl("00:11:22:33:44:55")));
        // The manufacturer data handed on starts with the two bytes that follow the 0xFF type
        // byte, so nothing is stripped before the payload.
        assertArrayEquals(new byte[]{(byte) 0x82, 0x02, 0x10, 0x20}, result.getManufacturerSpecificData());
        assertEquals(-61, result.getRssi());
        assertEquals(List.of("UNDEFINED"), seen);

        adapter.startBleScan(scanCallback, error);
        // A second start while a scan runs is refused and reported as BLE_SCAN_FAILED in the
        // reused error object.
        assertEquals(BluetoothStackAdapterErrorType.BLE_SCAN_FAILED, error.getType());

        adapter.stopBleScan(new BluetoothStackAdapterError());
        assertTrue(shadowOf(btAdapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, ScanRecord.parseFromBytes(adv), -61, 0));
        // The stale platform callback still accepts a result, but after stopBleScan nothing
        // reaches the scan callback, so the count stays one.
        assertEquals(1, results.size());
    }
}
