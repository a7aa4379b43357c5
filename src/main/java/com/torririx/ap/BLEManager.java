package com.torririx.ap;

import static com.torririx.ore.Logger.getInstance;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Pair;

import com.google.protobuf.Int32Value;
import com.torririx.ap.models.APFailureCode;
import com.torririx.ap.models.BleModels;
import com.torririx.ap.serialization.OperationSerializer;
import com.torririx.ap.utils.APTranslationUtils;
import com.torririx.ap.utils.ConstantsUtils;
import com.torririx.ap.utils.Utils;
import com.torririx.ore.Logger;
import com.torririx.ore.SpanHandler;
import com.torririx.ore.models.SpanOperationName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

public class BLEManager {
    /**
     * Log tag passed to every Logger call in this class, so all of its messages can be filtered
     * together.
     */
    private final String TAG = "APBLEManager";
    // Minimum ATT MTU
    private static final int MINIMUM_MTU = 23;

    /**
     * Standard Client Characteristic Configuration descriptor (0x2902 in the Bluetooth base UUID).
     * notifyCharacteristicEnabled looks it up on the characteristic and writes the enable or
     * disable value into it to switch notifications on the remote side.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // The legacy BLE stack (before API 31) requires the location permission
    // The new BLE stack needs the connect and scan permissions
    public static final String[] API_31_AND_OVER_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
    };

    public static final String[] LEGACY_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private Map<BluetoothGatt, Integer> negotiatedMTU;

    /**
     * Used for system services, registering the state receiver, starting the enable-Bluetooth
     * activity and opening GATT connections; it must be able to start an activity with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private BluetoothManager bluetoothManager;
    /**
     * Obtained lazily by initBluetoothAdapter on first need rather than in the constructor; it
     * stays null on hardware without Bluetooth, which initializeBluetoothConnection and
     * checkPoweredOnState both test for.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Single queue of GATT operations shared with the loader and the GATT callback, so only one
     * callback-driven request is in flight at a time across all three.
     */
    private OperationSerializer operationSerializer;

    /**
     * Refreshed from the adapter at the start of each scan request and used later by
     * stopScanForDevices to stop that same scan.
     */
    private BluetoothLeScanner bleScanner;
    /**
     * Cached by getGlobalScanCallback and cleared only by a successful stopScanForDevices; the
     * same instance must be handed to stopScan that was handed to startScan.
     */
    private ScanCallback scanCallback;
    private PairedPeripheralsLoader pairedPeripheralsLoader;
    /**
     * Set by loadConnectedPeripherals when a load starts and reset to null in that method's
     * finally block, so each later call begins a new load instead of reusing a finished future.
     */
    private Future<List<BluetoothGatt>> pairedConnectedPeripheralsFuture;

    private BluetoothStateReceiver bluetoothStateReceiver;
    private BLEEventsHandler eventsHandler;

    /**
     * Receives the system GATT callbacks for every connection opened by connectPeripheral, is told
     * when a paired load is running, and provides the MTU future used by requestForMTU.
     */
    private APBluetoothGattCallback gattOperationsDelegate;

    /**
     * Volatile because it is written on the executor thread by scan requests, from the scan
     * callback on failure, and from stopPendingOperations on the caller's thread.
     */
    private volatile boolean isScanning = false;
    /**
     * One worker thread, so the futures returned by the entry points are evaluated strictly in
     * submission order; evaluateExecutorThreadRegeneration replaces it if it has been shut down.
     */
    private ExecutorService singleQueuedThreadService = Executors.newFixedThreadPool(1);
    /**
     * Separate thread given to PairedPeripheralsLoader so a paired-peripheral load runs apart from
     * the request executor while loadConnectedPeripherals waits on it.
     */
    private ExecutorService loaderSingleThreadService = Executors.newFixedThreadPool(1);
    /**
     * Process-wide store of connecting, connected and scanned peripherals; keys are the standard
     * UUID form produced by Utils.toStandardUUID, and this class both reads and clears it.
     */
    private SharedDiscoveredPeripherals discoveredPeripherals = SharedDiscoveredPeripherals.getInstance();

    private SpanHandler spanHandler;

    /**
     * Builds the serializer before the loader and the GATT callback because both receive it; the
     * three must share one instance for operation ordering to hold. No Bluetooth call is made
     * here.
     */
    public BLEManager(Context context, BLEEventsHandler eventsHandler) {
        this.negotiatedMTU = new HashMap<>();
        this.spanHandler = SpanHandler.getInstance();
        this.context = context;
        this.eventsHandler = eventsHandler;
        this.operationSerializer = new OperationSerializer("GATT Operations");
        this.pairedPeripheralsLoader = new PairedPeripheralsLoader(loaderSingleThreadService, operationSerializer, context);
        gattOperationsDelegate =
                new APBluetoothGattCallback(eventsHandler, operationSerializer, pairedPeripheralsLoader);
    }

    /**
     * Returns null when the device has no Bluetooth adapter; callers test for that instead of
     * catching an exception.
     */
    @SuppressLint("MissingPermission")
    private BluetoothAdapter initBluetoothAdapter() {
        bluetoothManager = context.getSystemService(BluetoothManager.class);
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter;
    }

    /**
     * Reports true only when the adapter exists, its state is STATE_ON and it is enabled; for
     * example, a STATE_TURNING_ON adapter yields false. Every false result also sends
     * BLUETOOTH_OFF to the events handler, so every request refused with wrongCentralState has
     * already produced that event.
     */
    @SuppressLint("MissingPermission")
    private boolean checkPoweredOnState() {
        if (bluetoothAdapter == null) {
            initBluetoothAdapter();
        }
        boolean available;
        available = bluetoothAdapter != null && (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON && bluetoothAdapter.isEnabled());
        if (!available) {
            if (bluetoothAdapter != null ) {
                getInstance().d(TAG, "Central state off, notifying clients. State: " + bluetoothAdapter.getState() + " is enabled: " + bluetoothAdapter.isEnabled());
            } else {
                getInstance().e(TAG, "Unable to get adapter");
            }
            eventsHandler.onBLEOperationError(APFailureCode.BLUETOOTH_OFF);
        }
        return available;
    }

    /**
     * Setups the internal delegate of the BLE API and returns the capabilities of the A1P.
     * It should be called before using any other API of this classes.
     */
    Pair<BleModels.ErrorMessage, byte[]> initializeBluetoothConnection() {
        if (bluetoothAdapter == null) {
            initBluetoothAdapter();
        }
        // Subscribes to ACTION_STATE_CHANGED so later on/off transitions reach the events handler
        // through BluetoothStateReceiver; each call to this method registers a new receiver
        // instance.
        bluetoothStateReceiver = new BluetoothStateReceiver(eventsHandler);
        IntentFilter bluetoothStateFilter = new IntentFilter();
        bluetoothStateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, bluetoothStateFilter);

        // Capabilities sent back to the client: Android platform with fast RPCs enabled; the bytes
        // are the protobuf serialization and are returned in both adapter-present branches.
        BleModels.AmplifonProgrammerCapabilities capabilities = BleModels.AmplifonProgrammerCapabilities.newBuilder()
                .setPlatform(BleModels.APPlatform.android)
                .setAreFastRPCsEnabled(true)
                .build();

        // Three outcomes: adapter on gives noError plus a poweredOn event; adapter present but off
        // reports STATE_OFF and asks the user to enable Bluetooth; no adapter gives
        // applicationError with an empty capability array. In the off branch checkPoweredOnState
        // has already emitted BLUETOOTH_OFF before the STATE_OFF event.
        if (bluetoothAdapter != null && checkPoweredOnState()) {
            getInstance().v(TAG, "Initialize BLE Manager.");
            eventsHandler.onManagerNewState(BleModels.BLECentralState.poweredOn);
            return new Pair<>(APTranslationUtils.buildError(BleModels.BLEErrorCode.noError), capabilities.toByteArray());
        } else if (bluetoothAdapter != null) {
            Logger.getInstance().w(TAG, "Bluetooth not enabled. The A1P won't work.");
            eventsHandler.onBluetoothStateChanged(BluetoothAdapter.STATE_OFF);
            if (!requestToEnableBluetooth()) {
                Logger.getInstance().w(TAG, "Bluetooth not enabled and bluetooth connect permission not granted.");
                return new Pair<>(APTranslationUtils.buildError(BleModels.BLEErrorCode.permissionNotGranted), capabilities.toByteArray());
            }
            return new Pair<>(APTranslationUtils.buildError(BleModels.BLEErrorCode.noError), capabilities.toByteArray());
        } else { //Some devices don't have bluetooth at all
            Logger.getInstance().w(TAG, "Bluetooth adapter not found. The A1P won't work. It could be caused by incompatible hardware.");
            return new Pair<>(APTranslationUtils.buildError(BleModels.BLEErrorCode.applicationError), new byte[0]);
        }
    }

    /* Request the user the permission to enable bluetooth
     * As the context is Application Context and not Activity Context we can't use
     * directly startActivityForResult, but a workaround is possible by using intent
     * with flag Intent.FLAG_ACTIVITY_NEW_TASK;
     */
    @SuppressLint("MissingPermission")
    private boolean requestToEnableBluetooth() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        enableIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starts the system enable prompt from a non-activity context; the user's choice is not
        // awaited here, and a later switch to on arrives through the state receiver registered in
        // initializeBluetoothConnection.
        context.startActivity(enableIntent);

        return true;
    }

    @SuppressLint("MissingPermission")
    public BluetoothDevice getRemoteDeviceFromAddress(String address) {
        if (bluetoothAdapter == null) {
            initBluetoothAdapter();
        }
        BluetoothDevice foundDevice = null;
        // Upper-cases the address because the Android address check accepts only upper-case hex
        // digits, e.g. "aa:bb:cc:dd:ee:ff" passes only after conversion. An address in any other
        // shape, such as "AABBCCDDEEFF", leaves foundDevice null and null is returned.
        if (BluetoothAdapter.checkBluetoothAddress(address.toUpperCase())) {
             foundDevice = bluetoothAdapter.getRemoteDevice(address.toUpperCase());
        }
        return foundDevice;
    }

    /**
     * Each requested service UUID becomes one ScanFilter, so a result matching any listed service
     * is reported; an empty list means no filters and every advertiser is reported. A malformed
     * UUID string makes UUID.fromString throw and the future completes exceptionally. If a scan is
     * already running, the new filters and flag are ignored and noError is returned.
     */
    synchronized CompletableFuture<BleModels.ErrorMessage> scanForBLEDevices(List<BleModels.UUID> uuidsList, boolean ignoringNonConnectable) {
        // Runs before supplyAsync so a shut-down executor is replaced before the task is
        // submitted; every asynchronous entry point does the same.
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync( () -> {
            // If the adapter is not powered on, the scan is refused with a wrong-state error.
            // checkPoweredOnState has already reported BLUETOOTH_OFF to the handler by this point.
            boolean bluetoothOff = !checkPoweredOnState();
            if (bluetoothOff) {
                return wrongCentralStateError("Requested scan but Bluetooth was not available");
            }
            // Fetched on each request so the scanner belongs to the adapter's current on state.
            bleScanner = bluetoothAdapter.getBluetoothLeScanner();
            List<ScanFilter> filters = new ArrayList<>();
            for (BleModels.UUID rawUuid : uuidsList) {
                ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(UUID.fromString(rawUuid.getUuid()))).build();
                filters.add(filter);
            }
            ScanSettings settings = buildScanSetting();
            // Only one scan is started; a repeated request while scanning skips the GPS check and
            // startScan and simply reports success.
            if (!isScanning) {
                // API 30 and lower use the legacy stack, which delivers no scan results while
                // location services are off, so the scan is refused with GPS_OFF sent to the
                // handler and permissionNotGranted returned.
                if (Build.VERSION.SDK_INT <= 30) {
                    LocationManager locationManager = context.getSystemService(LocationManager.class);
                    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!gpsEnabled) {
                        String message = "The bluetooth low energy scan can not start due to GPS services off.";
                        getInstance().e(TAG, message);
                        eventsHandler.onBLEOperationError(APFailureCode.GPS_OFF);
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.permissionNotGranted, message, null);
                    }
                }
                bleScanner.startScan(filters, settings, getGlobalScanCallback(ignoringNonConnectable));
                // Set after startScan returns; a start that fails asynchronously is reported
                // through onScanFailed, which sets it back to false so a later request can retry.
                isScanning = true;
            }
            return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
        }, singleQueuedThreadService);
    }

    /**
     * Reports every matching advertisement, uses sticky matching (stronger signal needed to
     * report), low-latency scanning and one advertisement per filter match; these settings apply
     * to every scan started here.
     */
    private ScanSettings buildScanSetting() {
        return new ScanSettings.Builder().setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                .build();
    }

    /**
     * Creates the callback once and reuses it until stopScanForDevices clears it, so
     * ignoringNonConnectable is captured at creation. Example: scanning with true, stopping, then
     * scanning with false builds a new callback carrying false; requesting false while still
     * scanning leaves the first callback, with true, in place.
     */
    private ScanCallback getGlobalScanCallback(boolean ignoringNonConnectable) {
        Logger.getInstance().v(TAG, "Getting scan handler...");
        if (scanCallback == null) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // On API 29 and above a peripheral's full advertisement is logged only while
                    // its address is not yet in the address-to-UUID map, so repeated
                    // advertisements from a known device are not logged again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Reduced log verbosity
                        if (!SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().containsKey(result.getDevice().getAddress())) {
                            Logger.getInstance().v(TAG, "Successful scan, found one peripheral; " +
                                    "address: " + result.getDevice().getAddress() +
                                    " data: " + result.getScanRecord().toString() +
                                    " bytes: " + Arrays.toString(result.getScanRecord().getBytes()) +
                                    " service data: " + result.getScanRecord().getServiceData() +
                                    " getServiceSolicitationUuids " + result.getScanRecord().getServiceSolicitationUuids() +
                                    " getServiceUuids " + result.getScanRecord().getServiceUuids());
                        }
                    }
                    // Utils.updateDevicesMapping returns the BleModels UUID for the device, and
                    // that UUID is what the handler receives, so clients refer to peripherals by
                    // it rather than by address.
                    BleModels.UUID generatedUUID = Utils.updateDevicesMapping(result.getDevice());
                    eventsHandler.onScanResult(result, generatedUUID, ignoringNonConnectable);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    // Nothing is sent to the handler on a failed scan; only the log records the
                    // error code, and clearing isScanning lets the next scanForBLEDevices call
                    // start again.
                    Logger.getInstance().e(TAG, "Scan failed, returning peripheralUnavailable error. " +
                            "Caused by error code: " + errorCode);
                    isScanning = false;
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    // Batched results get the same per-result handling as single results, each
                    // going through updateDevicesMapping before the handler sees it.
                    super.onBatchScanResults(results);
                    for (ScanResult result : results) {
                        BleModels.UUID generatedUUID = Utils.updateDevicesMapping(result.getDevice());
                        eventsHandler.onScanResult(result, generatedUUID, ignoringNonConnectable);
                    }
                }
            };
            Logger.getInstance().v(TAG, "Scan handler init completed. Returning...");
        }
        return scanCallback;
    }

    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> stopScanForDevices() {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync( () -> {
            if (isScanning) {
                if (checkPoweredOnState()) {
                    getInstance().d(TAG, "Stopping scan");
                    bleScanner.stopScan(scanCallback);
                    scanCallback = null;
                    isScanning = false;
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                } else {
                    return wrongCentralStateError("Requested stop scanning but Bluetooth was not available");
                }
            } else {
                getInstance().d(TAG, "Scan was not running");
                return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
            }
        }, singleQueuedThreadService);
    }

    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> connectPeripheral(BluetoothDevice device, BleModels.UUID peripheralUUID) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            if (checkPoweredOnState()) {
                // Lookup uses the standard UUID form, the same key form loadConnectedPeripherals
                // uses when it fills the map.
                if (discoveredPeripherals.getConnectedPeripherals().containsKey(Utils.toStandardUUID(peripheralUUID))) {
                    getInstance().d(TAG, "Connecting a paired and loaded peripheral, returning the underlying gatt");
                    BluetoothGatt gatt = discoveredPeripherals.getConnectedPeripherals().get(Utils.toStandardUUID(peripheralUUID));
                    eventsHandler.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                }
                if (device != null) {
                    BluetoothGatt connected = device.connectGatt(context, false, gattOperationsDelegate, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK);
                    // A null gatt is only logged and noError is still returned, so the client
                    // learns of the failure only by never receiving a connection event.
                    if (connected == null) {
                        Logger.getInstance().e(TAG, "Cannot connect to gatt service for device: " + device.getAddress());
                    } else {
                        getInstance().d(TAG, "Connecting device " + device.getAddress());
                        // Stored under the peripheral's standard UUID in the connecting map so the
                        // connection attempt can be found by that key; the span started next
                        // measures the connection.
                        discoveredPeripherals.getConnectingPeripherals().put(Utils.toStandardUUID(peripheralUUID), connected);
                        SpanHandler.getInstance().startOperation(SpanOperationName.PERIPHERAL_CONNECTION);
                    }
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                } else {
                    // A null device, for instance from an address that failed validation, is
                    // reported as peripheralUnavailable without any system call.
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralUnavailable);
                }
            } else {
                return wrongCentralStateError("Requested connect to peripheral but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    /**
     * Common path for requests refused because Bluetooth is not on; the caller's message goes to
     * the log and the client receives wrongCentralState.
     */
    private BleModels.ErrorMessage wrongCentralStateError(String message) {
        Logger.getInstance().w(TAG, message);
        return APTranslationUtils.buildError(BleModels.BLEErrorCode.wrongCentralState);
    }

    /**
     * Disconnect an already connected peripheral.
     * <p>
     * <b>Pre-requisite :</b> a valid peripheral should be provided
     * <b>Exceptions :</b> none
     *
     */
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> disconnectPeripheral(BluetoothGatt peripheral) {
        // The disconnect is queued on the serializer rather than issued at once, so it waits
        // behind GATT operations already scheduled for that peripheral.
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            if (checkPoweredOnState()) {
                if (peripheral != null) {
                    Runnable disconnectRequestTask = () -> {
                        // Connection is checked when the task runs, not when it is queued, because
                        // the peripheral may drop in between. Only the not-connected branch
                        // completes the queued operation here, with success, so the queue is not
                        // left waiting for a callback that will not come.
                        if (SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().containsValue(peripheral)) {
                            Logger.getInstance().d(TAG, "Disconnecting peripheral: " + peripheral);
                            peripheral.disconnect();
                        } else {
                            operationSerializer.onOperationCompleted(true);
                        }
                    };
                    operationSerializer.scheduleOperation(disconnectRequestTask, "disconnection.");
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                } else {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralNotConnected);
                }
            } else {
                return wrongCentralStateError("Requested disconnect from peripheral but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    /**
     * Disconnect an already connected peripheral.
     * <p>
     * <b>Pre-requisite :</b> a valid peripheral should be provided
     * <b>Exceptions :</b> none
     *
     */
    @SuppressLint("MissingPermission")
    synchronized BleModels.ErrorMessage cancelConnectionForPeripheral(BluetoothGatt peripheral) {
        // Runs synchronously on the caller's thread without the serializer, so it acts at once
        // even if queued operations are pending; a null peripheral throws when Bluetooth is on.
        Logger.getInstance().d(TAG, "Disconnecting peripheral: " + peripheral);
        if (checkPoweredOnState()) {
            // disconnect comes before close because close releases the client and no further
            // callbacks are delivered; the gatt is not removed from the shared maps here.
            peripheral.disconnect();
            peripheral.close();
            return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
        } else {
            return wrongCentralStateError("Requested disconnect from peripheral but Bluetooth was not available");
        }
    }

    /**
     * Disconnect all the peripherals managed by this delegate.
     *
     * <p>
     * <b>Pre-requisite :</b> none
     * <b>Exceptions :</b> none
     *
     */
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> disconnectAllPeripheral() {
        // Calls disconnect on every gatt in the connected map without queuing or waiting; the map
        // is not changed here, and noError is returned whether or not anything was connected.
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            if (checkPoweredOnState()) {
                if (discoveredPeripherals.getConnectedPeripherals().size() > 0) {
                    Map<UUID, BluetoothGatt> availablePeripherals = discoveredPeripherals.getConnectedPeripherals();
                    for (UUID iteratedPeripheralUUID : discoveredPeripherals.getConnectedPeripherals().keySet()) {
                        BluetoothGatt toBeRemoved = availablePeripherals.get(iteratedPeripheralUUID);
                        if (toBeRemoved!= null) {
                            getInstance().d(TAG, "Disconnect peripheral, found peripheral: " + toBeRemoved.getDevice().getAddress() + " with uuid: " + iteratedPeripheralUUID + " disconnecting it...");
                            toBeRemoved.disconnect();
                        }
                    }
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                }
                return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
            } else {
                return wrongCentralStateError("Requested disconnect from peripheral but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<Pair<BleModels.ErrorMessage, BleModels.LoadPairedPeripheralsResponse>> loadConnectedPeripherals(BleModels.LoadPairedPeripheralsRequest request) {
        evaluateExecutorThreadRegeneration();
        boolean available = checkPoweredOnState();
        List<BluetoothGatt> loadedDevices = new ArrayList<>();
        // Refused before any load starts; the empty response keeps the pair shape the caller
        // expects.
        if (!available) {
            Logger.getInstance().w(TAG, "Requested load connected peripherals but Bluetooth was not available");
            BleModels.ErrorMessage error = APTranslationUtils.buildError(BleModels.BLEErrorCode.wrongCentralState);
            return CompletableFuture.completedFuture(new Pair<>(error, BleModels.LoadPairedPeripheralsResponse.newBuilder().build()));
        }
        boolean useCacheData = false;
        try {
            // A new load is started only if none is pending; the delegate is told a load is
            // running so it can handle callbacks from the loader's connections while it is in
            // progress.
            if (pairedConnectedPeripheralsFuture == null) {
                gattOperationsDelegate.setIsLoading(true);
                pairedConnectedPeripheralsFuture = pairedPeripheralsLoader.startLoadOfPairedPeripherals(bluetoothAdapter, gattOperationsDelegate);
            }
            // blocking wait
            long timeout = ConstantsUtils.pairedPeripheralsLoadTimeout().first;
            TimeUnit unit = ConstantsUtils.pairedPeripheralsLoadTimeout().second;
            // Blocks this thread; because the method is synchronized, other entry points of this
            // class wait until the load finishes or times out.
            loadedDevices = pairedConnectedPeripheralsFuture.get(timeout, unit);
            getInstance().d(TAG, "Correctly loaded all the available peripherals.");
        } catch (InterruptedException | ExecutionException e) {
            // On a loader failure the peripherals loaded so far are still used; only when there
            // are none does useCacheData become true, choosing the bonded-device fallback below.
            // Pending loads are shut down either way.
            loadedDevices = pairedPeripheralsLoader.getCorrectlyLoadedPeripherals();
            useCacheData = loadedDevices.size() == 0;
            pairedPeripheralsLoader.shutdownPendingPeripherals();
            //Catches exception from sub-threads
            getInstance().w(TAG, "Execution of loader finished with exception. Exception is: " + e.getMessage());
        } catch (TimeoutException e) {
            getInstance().d(TAG, "Load timeout. The filters will be now evaluated.");
            // A timeout keeps partial results but never selects the bonded-device fallback, so
            // zero loaded peripherals here produces an empty response.
            loadedDevices = pairedPeripheralsLoader.getCorrectlyLoadedPeripherals();
            pairedPeripheralsLoader.shutdownPendingPeripherals();
        } finally {
            // Runs on every path, including success, so the next call starts a fresh load and the
            // delegate leaves loading mode even after an exception.
            pairedConnectedPeripheralsFuture = null;
            gattOperationsDelegate.setIsLoading(false);
        }
        if (loadedDevices.size() > 0) {
            List<BleModels.UUID> filters = request.getServicesUUIDList();
            String filtersString = Utils.collectionToString(filters);
            getInstance().d(TAG, "Filtering paired peripherals with those filters: " + filtersString);
            List<BluetoothGatt> filteredPeripherals = getPeripheralsMatchingFilters(loadedDevices, filters);
            List<BleModels.BLEPeripheral> uuidsToAdvertise = new ArrayList<>();
            filteredPeripherals.forEach(it -> {
                // The first call yields the peripheral's UUID and the second builds the
                // BLEPeripheral for that UUID; storing the gatt under the standard form of the
                // same UUID lets connectPeripheral reuse it later instead of opening a new
                // connection.
                BleModels.UUID usedUUID = Utils.updateDevicesMapping(it.getDevice());
                uuidsToAdvertise.add(Utils.updateDevicesMapping(it.getDevice(), usedUUID));
                discoveredPeripherals.getConnectedPeripherals().put(Utils.toStandardUUID(usedUUID), it);
            });
            // The kept peripherals are handed to the loader, which disposes of its loaded
            // peripherals relative to that list.
            pairedPeripheralsLoader.disposeUselessPeripherals(filteredPeripherals);
            //Returning the filtered peripherals according to the UUID of the filters
            BleModels.LoadPairedPeripheralsResponse response = BleModels.LoadPairedPeripheralsResponse.newBuilder()
                    .addAllLoadedPeripherals(uuidsToAdvertise)
                    .build();
            return CompletableFuture.completedFuture(new Pair<>(APTranslationUtils.buildError(BleModels.BLEErrorCode.noError), response));
        } else {
            if (useCacheData) {
                // The fallback lists every bonded device without service filtering and without
                // adding any to the connected map, so connecting to one later goes through
                // connectGatt.
                return CompletableFuture.completedFuture(getAllThePairedPeripherals());
            } else {
                getInstance().d(TAG, "The load found no peripherals paired.");
                BleModels.LoadPairedPeripheralsResponse response = BleModels.LoadPairedPeripheralsResponse.newBuilder()
                        .addAllLoadedPeripherals(new ArrayList<>())
                        .build();
                BleModels.ErrorMessage error = APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                return CompletableFuture.completedFuture(new Pair<>(error, response));
            }
        }
    }

    /**
     * Keeps a gatt when any of its discovered services has a UUID string exactly equal to any
     * filter string. The comparison is case-sensitive and UUID.toString yields lower case, so a
     * filter written in upper case matches nothing. A gatt with no discovered services, or an
     * empty filter list, is dropped.
     */
    private List<BluetoothGatt> getPeripheralsMatchingFilters(List<BluetoothGatt> loadedDevices, List<BleModels.UUID> filters) {
        List<BluetoothGatt> filteredDevices = new ArrayList<>();

        // Logs the peripherals already in the connected map for diagnostics only; it does not
        // affect filtering.
        SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().forEach((uuid, gatt) -> {
            getInstance().i(TAG, "Peripheral: " + gatt.getDevice().getAddress() + " is actually connected to the system");
        });

        loadedDevices.forEach(it -> {
            if (it != null) {
                getInstance().w(TAG, "Evaluating filters for: " + it.getDevice().getAddress());
                // Keep only devices exposing at least one of the filter services
                boolean peripheralAlive = it.getServices().stream().anyMatch(service -> {
                    for (BleModels.UUID filter : filters) {
                        if (service.getUuid().toString().equals(filter.getUuid())) return true;
                    }
                    return false;
                });
                if (peripheralAlive) filteredDevices.add(it);
            } else {
                getInstance().w(TAG, "Loader returned a null gatt");
            }
        });
        return filteredDevices;
    }

    /**
     *  This method is called when an error occurs during the filtered load of paired peripherals.
     *  It returns all the available peripherals.
     * @return the error message and the loadPairedPeripheral response
     */
    @SuppressLint("MissingPermission")
    private Pair<BleModels.ErrorMessage, BleModels.LoadPairedPeripheralsResponse> getAllThePairedPeripherals() {
        List<BleModels.BLEPeripheral> loadedPeripherals = new ArrayList<>();
        // The bonded set comes from the system and can include devices that are not BLE
        // peripherals; each still receives a UUID mapping and is reported.
        Set<BluetoothDevice> peripherals = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : peripherals) {
            BleModels.UUID usedUUID = Utils.updateDevicesMapping(device);
            loadedPeripherals.add(Utils.updateDevicesMapping(device, usedUUID));
        }
        BleModels.LoadPairedPeripheralsResponse response = BleModels.LoadPairedPeripheralsResponse.newBuilder()
                .addAllLoadedPeripherals(loadedPeripherals)
                .build();
        BleModels.ErrorMessage error = APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
        return new Pair<>(error, response);
    }

    /**
     * Discover the services and included services of a connected peripheral.
     * <p>
     * This methods finds and saves all the included services of the connected peripheral.
     * It may take a while.
     * <p>
     * <b>Pre-requisite :</b> none
     * <p>
     * <b>Exceptions :</b> none
     *
     */
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> discoverServices(BluetoothGatt peripheral, List<BleModels.UUID> services) {
        // Only the discovery start is queued; the result is delivered later through the GATT
        // callback, so noError here means the request was scheduled, not that services were found.
        // The services list argument is not used in the method body.
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (peripheral != null) {
                    Runnable serviceDiscoveryTask = () -> {
                        spanHandler.startOperation(SpanOperationName.DISCOVER_SERVICES);
                        // When the start call fails, the handler gets empty service lists with
                        // GATT_FAILURE, the span is closed as failed and the queued operation is
                        // completed so later operations run.
                        boolean started = peripheral.discoverServices();
                        if (!started) {
                            if (eventsHandler != null)
                                eventsHandler.onServicesDiscovered(new ArrayList<>(), new ArrayList<>(), peripheral, BluetoothGatt.GATT_FAILURE);
                            spanHandler.onServicesDiscovered(true, "Discover services failed (start method returned false)");
                            operationSerializer.onOperationCompleted(false);
                            getInstance().e(TAG, "Discovering not started, internal Android error.");
                        }
                    };

                    operationSerializer.scheduleOperation(serviceDiscoveryTask, "Discovering services of device: " + peripheral.getDevice());
                    // Read on the executor thread right after scheduling, usually before the
                    // queued discovery has run, so a non-empty list means services from an earlier
                    // discovery are cached; it only affects logging.
                    List<BluetoothGattService> servicesFound = peripheral.getServices();
                    if (servicesFound.size() != 0) {
                        getInstance().v(TAG, "Services already discovered, refreshing cache.");
                    }
                } else {
                    // Dumps the connected map to the log to help trace why the caller passed a
                    // null gatt.
                    String existingSubPeripherals = discoveredPeripherals.getConnectedPeripherals().entrySet().stream()
                            .map(entry -> entry.getKey() + " - " + entry.getValue())
                            .collect(Collectors.joining(", "));
                    getInstance().e(TAG, "Unexpected null found for peripheral, in memory dictionary: " + existingSubPeripherals);
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralUnavailable);
                }
            } else {
                return wrongCentralStateError("Requested discover services but Bluetooth was not available");
            }
            return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
        }, singleQueuedThreadService);
    }

    /**
     * Works from the included services already cached in the given service, without any GATT
     * request, and sends the result to the handler at once. With a filter list only matching
     * included services are reported, compared as exact strings; without one every included
     * service is reported. Example: included services A and B with filter [B] yields a single
     * entry B.
     */
    synchronized CompletableFuture<BleModels.ErrorMessage> discoverIncludedServices(BleModels.UUID peripheralUUID, BluetoothGattService includedService, List<BleModels.UUID> includedServicesToFind) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (includedService != null) {
                    // One builder is reused; build() takes a snapshot each time, so every reported
                    // service carries the UUID set just before it was built plus the shared
                    // peripheral UUID.
                    BleModels.BLEService.Builder serviceBuilder = BleModels.BLEService.newBuilder();
                    List<BleModels.BLEService> includedServices = new ArrayList<>();
                    serviceBuilder.setPeripheralUUID(peripheralUUID);
                    for (BluetoothGattService includedAndroidService : includedService.getIncludedServices()) {
                        if (includedServicesToFind != null && includedServicesToFind.size() > 0) {
                            includedServicesToFind.forEach(
                                    uuid -> {
                                        if (uuid.getUuid().equals(includedAndroidService.getUuid().toString())) {
                                            serviceBuilder.setUuid(BleModels.UUID.newBuilder()
                                                    .setUuid(uuid.getUuid())
                                                    .build());
                                            includedServices.add(serviceBuilder.build());
                                        }
                                    }
                            );
                        } else {
                            serviceBuilder.setUuid(BleModels.UUID.newBuilder()
                                    .setUuid(includedAndroidService.getUuid().toString())
                                    .build());
                            includedServices.add(serviceBuilder.build());
                        }
                    }
                    BleModels.ErrorMessage error = APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                    eventsHandler.onIncludedServicesDiscovered(
                            peripheralUUID,
                            BleModels.UUID.newBuilder().setUuid(includedService.getUuid().toString()).build(),
                            includedServices,
                            error);
                    return error;
                } else {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.serviceUnavailable);
                }
            } else {
                return wrongCentralStateError("Requested discover included services but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    /**
     * Enumerate all the characteristics of a service.
     * <p>
     * This methods finds and saves all the characteristics of the connected peripheral's service.
     * It may take a while.
     * <p>
     * <b>Pre-requisite :</b> none
     * <p>
     * <b>Exceptions :</b> none
     *
     */
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> discoverCharacteristics(BleModels.UUID service, BluetoothGattService gattService, List<BleModels.UUID> characteristicsToFind) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                List<BleModels.BLECharacteristic> characteristics = new ArrayList<>();
                if (characteristicsToFind != null && characteristicsToFind.size() > 0) {
                    for (BleModels.UUID toBeFound : characteristicsToFind) {
                        //Characteristic creation
                        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(toBeFound.getUuid()));
                        if (characteristic != null) {
                            characteristics.add(APTranslationUtils.buildCharacteristic(characteristic));
                        }
                    }
                } else {
                    for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                        //Characteristic creation
                        characteristics.add(APTranslationUtils.buildCharacteristic(characteristic));
                        getInstance().d(TAG, "On characteristic discovered. Found: " + characteristic.getUuid().toString() + " .Device: " + service.getUuid());
                    }
                }
                BleModels.ErrorMessage error = APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                BleModels.UUID gattServiceUUID = BleModels.UUID.newBuilder().setUuid(gattService.getUuid().toString()).build();
                eventsHandler.onCharacteristicsDiscovered(service, gattServiceUUID, characteristics, error);
                return error;
            } else {
                return wrongCentralStateError("Requested discover characteristics but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    // Schedules a characteristic write operation
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> writeCharacteristic(BluetoothGatt peripheral, BluetoothGattCharacteristic characteristic, byte[] data, boolean withResponse) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (characteristic == null) {
                    Logger.getInstance().e(TAG, "Requested writeCharacteristic for peripheral but target characteristic found null, device: " + peripheral.getDevice().getAddress());
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.characteristicUnavailable);
                }
                // Validates
                int properties = characteristic.getProperties();
                int property = withResponse ? BluetoothGattCharacteristic.PROPERTY_WRITE : BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
                int writeType = withResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;

                if (!APTranslationUtils.isSet(properties, property)) {
                    Logger.getInstance().e(TAG, "Requested " +
                            "writeCharacteristic with response:" + withResponse + " for peripheral but target characteristic " +
                            "doesn't have the requested write property, device: " + peripheral.getDevice().getAddress());
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.noWriteProperty);
                } else {
                    //Serializer execution
                    Runnable writeOperationTask = () -> {
                        spanHandler.startOperation(SpanOperationName.WRITE_CHARACTERISTIC);
                        getInstance().d(TAG, "Write of the characteristic with uuid: " + characteristic.getUuid() + " value: " + Utils.bytesToHex(data) + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? " (new API)" : ""));
                        // API 33 and above pass the bytes straight to writeCharacteristic and
                        // receive a status code; older levels store the value on the
                        // characteristic and receive a boolean. Either failure calls
                        // raiseWriteCharacteristicFail, which also completes the queued operation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            characteristic.setWriteType(writeType);
                            int status = peripheral.writeCharacteristic(characteristic, data, writeType);
                            if (status != BluetoothGatt.GATT_SUCCESS) {
                                String message = "Requested writeCharacteristic failed with status code: " + status +" for peripheral but target characteristic cannot be written" +
                                        ", device: " + peripheral.getDevice().getAddress() + " characteristic with uuid: " + characteristic.getUuid() + " of the service: " +
                                        characteristic.getService().getUuid() + " .Is writeResponse: " + withResponse + " (new api)" + ". Request ID: " + this.hashCode();
                                Logger.getInstance().e(TAG, message);
                                raiseWriteCharacteristicFail(peripheral, characteristic, withResponse);
                            }
                        } else {
                            characteristic.setWriteType(writeType);
                            characteristic.setValue(data);

                            if (!peripheral.writeCharacteristic(characteristic)) {
                                String message = "Requested writeCharacteristic for peripheral but target characteristic cannot be written, device: " + peripheral.getDevice().getAddress() + " characteristic with uuid: " + characteristic.getUuid() + " of the service: " +
                                        characteristic.getService().getUuid() + " .Is writeResponse: " + withResponse + " .Request ID: " + this.hashCode();
                                Logger.getInstance().e(TAG, message);
                                raiseWriteCharacteristicFail(peripheral, characteristic, withResponse);
                            }
                        }
                    };
                    // Built when the task is scheduled, not when it runs, so the log shows the
                    // request as submitted.
                    String logMessage = "write of the characteristic with uuid: " + characteristic.getUuid() + " of the service: " +
                            characteristic.getService().getUuid() + " .Is writeResponse: " + withResponse + " new value bytes number: " + data.length + " value: " + Utils.bytesToHex(data);
                    operationSerializer.scheduleOperation(writeOperationTask, logMessage);
                    //Return success
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                }
            } else {
                return wrongCentralStateError("Requested write characteristics but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    /**
     * Used when a CCCD write cannot be started: reports GATT_FAILURE for the descriptor, closes
     * the notification-on or notification-off span matching the requested direction, and completes
     * the queued operation so the next one can run.
     */
    private void raiseNotificationToggleFail(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, boolean enable) {
        if (eventsHandler!=null) eventsHandler.onCCCDDescriptorWrite(gatt.getDevice(), descriptor, BluetoothGatt.GATT_FAILURE);
        if (enable) {
            spanHandler.onCharacteristicNotificationOn(true, "Set notification on failed (write descriptor method returned false or status code != SUCCESS )");
        } else {
            spanHandler.onCharacteristicNotificationOff(true, "Set notification off failed (write descriptor method returned false or status code != SUCCESS )");
        }
        operationSerializer.onOperationCompleted(false);
    }

    /**
     * Same failure reporting for a plain descriptor write; no span is closed because
     * writeDescriptor starts none.
     */
    private void raiseWriteDescriptorFail(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        if (eventsHandler!=null) eventsHandler.onDescriptorWrite(gatt.getDevice(), descriptor, BluetoothGatt.GATT_FAILURE);
        operationSerializer.onOperationCompleted(false);
    }

    /**
     * Reports the failed write with its write type, closes the write span and releases the
     * serializer; the GATT callback will not fire for a write that never started.
     */
    private void raiseWriteCharacteristicFail(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean withResponse) {
        if (eventsHandler!=null) eventsHandler.onCharacteristicWrite(gatt.getDevice(), characteristic, withResponse, BluetoothGatt.GATT_FAILURE);
        spanHandler.onCharacteristicWriteEnd(true, "Write characteristic failed (write method returned false)");
        operationSerializer.onOperationCompleted(false);
    }

    // Adds to the queue the read of a characteristic
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> readCharacteristic(BluetoothGatt peripheral, BluetoothGattCharacteristic characteristic) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (characteristic == null) {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.characteristicUnavailable);
                } else {
                    // Validates
                    int properties = characteristic.getProperties();
                    int property = BluetoothGattCharacteristic.PROPERTY_READ;
                    if (!APTranslationUtils.isSet(properties, property)) {
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.noReadProperty);
                    } else {
                        // Adds the reading task
                        Runnable characteristicReadTask = () -> {
                            spanHandler.startOperation(SpanOperationName.READ_CHARACTERISTIC);
                            if (!peripheral.readCharacteristic(characteristic)) {
                                getInstance().e(TAG, "Cannot read characteristic due to internal android error. Operation ID: " + this.hashCode() + " .Characteristic UUID: " + characteristic.getUuid() + " service UUID: " + characteristic.getService().getUuid());
                                if (eventsHandler!=null) eventsHandler.onCharacteristicRead(peripheral.getDevice(), characteristic, BluetoothGatt.GATT_FAILURE, null);
                                spanHandler.onCharacteristicReadEnd(true, "Read characteristic failed (read method returned false)");
                                operationSerializer.onOperationCompleted(false);
                            }
                        };
                        operationSerializer.scheduleOperation(characteristicReadTask, "read of the characteristic with uuid: " + characteristic.getUuid() + ", service UUID: " + characteristic.getService().getUuid());
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                    }
                }
            } else {
                return wrongCentralStateError("Requested read characteristics but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    /**
     * Enablles or disables a characteristic notification.
     *
     */
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> notifyCharacteristicEnabled(BluetoothGatt peripheral, BluetoothGattCharacteristic characteristic, boolean shouldNotify) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (characteristic == null) {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.characteristicUnavailable);
                } else {

                    // Validates
                    int properties = characteristic.getProperties();
                    int property = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
                    if (!APTranslationUtils.isSet(properties, property)) {
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.noNotifyProperty);
                    } else {

                        if (!peripheral.setCharacteristicNotification(characteristic, shouldNotify)) {
                            Logger.getInstance().e(TAG, "setCharacteristicNotification failed due to internal android error. Characteristic: " + characteristic.getUuid() + " Operation ID: " + this.hashCode());
                            return APTranslationUtils.buildError(BleModels.BLEErrorCode.noNotifyProperty);
                        }

                        // Without the CCCD the peripheral cannot be told to notify, so the request
                        // is refused here even though local registration has already been changed.
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
                        if (descriptor == null) {
                            Logger.getInstance().e(TAG, "The CCCD descriptor is needed to enable notification but found null on the target characteristic. Characteristic: " + characteristic.getUuid());
                            return APTranslationUtils.buildError(BleModels.BLEErrorCode.noNotifyProperty, "The CCCD descriptor is needed to enable notification " +
                                    "but found null on the target characteristic.", null);
                        }

                        //Notify Task
                        Runnable notifyTask = () -> {
                            if (shouldNotify) {
                                spanHandler.startOperation(SpanOperationName.NOTIFICATION_ON);
                            } else {
                                spanHandler.startOperation(SpanOperationName.NOTIFICATION_OFF);
                            }

                            byte[] enableNotificationWriteBytes;
                            if (shouldNotify) {
                                enableNotificationWriteBytes = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                            } else {
                                enableNotificationWriteBytes = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                            }
                            // Connection is checked at run time because the peripheral may have
                            // dropped while the task waited in the queue; the not-connected branch
                            // completes the operation itself and closes the span as failed.
                            boolean isConnected = discoveredPeripherals.getConnectedPeripherals().containsValue(peripheral);
                            if (isConnected) {
                                Logger.getInstance().v(TAG, "The device: " + peripheral.getDevice().getAddress() + " is connected." + (shouldNotify ? "Enabling" : "Disabling") + " notification.");
                                // API 33 and above pass the enable or disable bytes directly and
                                // receive a status code; older levels store them on the descriptor
                                // first and receive a boolean.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    int status = peripheral.writeDescriptor(descriptor, enableNotificationWriteBytes);
                                    if (status != BluetoothGatt.GATT_SUCCESS) {
                                        Logger.getInstance().e(TAG, "Descriptor write failed with status code: " + status + " cannot " + (shouldNotify ? "enable" : "disable") +
                                                " notification of characteristic " + characteristic.getUuid() + "due to internal android error. CCCD descriptor write failed for characteristic: " +
                                                characteristic.getUuid() + " of service: " + characteristic.getService().getUuid() + " .Operation ID: " + this.hashCode());
                                        raiseNotificationToggleFail(peripheral, descriptor, shouldNotify);
                                    }
                                } else {
                                    descriptor.setValue(enableNotificationWriteBytes);
                                    //Write new Value
                                    if (!peripheral.writeDescriptor(descriptor)) {
                                        Logger.getInstance().e(TAG, "Cannot " + (shouldNotify ? "enable" : "disable") + " notification of characteristic " + characteristic.getUuid() + "due to internal android error. CCCD descriptor write failed for characteristic: " +
                                                characteristic.getUuid() + " of service: " + characteristic.getService().getUuid() + " .Operation ID: " + this.hashCode());
                                        raiseNotificationToggleFail(peripheral, descriptor, shouldNotify);
                                    }
                                }
                            } else {
                                Logger.getInstance().e(TAG, "The device: " + peripheral.getDevice().getAddress() + " is NOT connected. Cannot " + (shouldNotify ? "enable" : "disable") + " notification.");
                                operationSerializer.onOperationCompleted(false);
                                if (shouldNotify) {
                                    spanHandler.onCharacteristicNotificationOn(true, "Set notification on failed because device is not connected");
                                } else {
                                    spanHandler.onCharacteristicNotificationOff(true, "Set notification off failed because device is not connected");
                                }
                            }
                        };
                        String logMessage = "notification of the characteristic with uuid: " + characteristic.getUuid() + " of the service: " +
                                characteristic.getService().getUuid() + ". Notification will be: " + (shouldNotify ? "enabled" : "disabled") + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? " (new API)" : "");

                        operationSerializer.scheduleOperation(notifyTask, logMessage);
                        //done with success
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                    }
                }
            } else {
                return wrongCentralStateError("Requested notify characteristic but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> discoverDescriptors(BleModels.BLEPeripheral peripheral, BluetoothGatt peripheralGatt,
                                                                               BluetoothGattService service, BluetoothGattCharacteristic characteristic) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (peripheral != null) {
                    if (peripheralGatt != null) {
                        if (service != null) {
                            if (characteristic != null) {
                                BleModels.UUID usedServiceUUID = BleModels.UUID.newBuilder().setUuid(service.getUuid().toString()).build();
                                BleModels.ErrorMessage error = APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                                eventsHandler.onDescriptorsDiscovered(peripheral.getUuid(),
                                        usedServiceUUID,
                                        characteristic,
                                        error);
                                return error;
                            } else {
                                return APTranslationUtils.buildError(BleModels.BLEErrorCode.characteristicUnavailable);
                            }
                        } else {
                            return APTranslationUtils.buildError(BleModels.BLEErrorCode.serviceUnavailable);
                        }
                    } else {
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralUnavailable);
                    }
                } else {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralNotConnected);
                }
            } else {
                return wrongCentralStateError("Requested discover descriptors but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> writeDescriptor(BluetoothGatt peripheralGatt,
                                                                           BluetoothGattDescriptor descriptor, byte[] value) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (peripheralGatt != null) {
                    if (descriptor != null) {
                        // Descriptors discovered from a remote peripheral report no permission
                        // bits and are always allowed. Otherwise the bits must include
                        // PERMISSION_WRITE, or cannotWriteDescriptor is returned and nothing is
                        // queued.
                        int permissions = descriptor.getPermissions();
                        int property = BluetoothGattDescriptor.PERMISSION_WRITE;
                        if (permissions == 0 || APTranslationUtils.isSet(permissions, property)) {
                            //Task
                            Runnable descriptorWriteTask = () -> {
                                // API 33 and above pass the value to writeDescriptor and receive a
                                // status; older levels set it on the descriptor and receive a
                                // boolean.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    int status = peripheralGatt.writeDescriptor(descriptor, value);
                                    if (status != BluetoothGatt.GATT_SUCCESS) {
                                        String message = "Requested writeDescriptor for peripheral but target descriptor cannot be written status: " + status + ", device: " + peripheralGatt.getDevice().getAddress() + " characteristic with uuid: " +
                                                descriptor.getCharacteristic().getUuid() + " of the service: " +
                                                descriptor.getCharacteristic().getService().getUuid() + " .Request ID: " +
                                                this.hashCode();
                                        Logger.getInstance().e(TAG, message);
                                        raiseWriteDescriptorFail(peripheralGatt, descriptor);
                                    }
                                } else {
                                    descriptor.setValue(value);
                                    if (!peripheralGatt.writeDescriptor(descriptor)) {
                                        String message = "Requested writeDescriptor for peripheral but target descriptor cannot be written (internal android error) , device: " + peripheralGatt.getDevice().getAddress() + " characteristic with uuid: " +
                                                descriptor.getCharacteristic().getUuid() + " of the service: " +
                                                descriptor.getCharacteristic().getService().getUuid() + " .Request ID: " +
                                                this.hashCode();
                                        Logger.getInstance().e(TAG, message);
                                        raiseWriteDescriptorFail(peripheralGatt, descriptor);
                                    }
                                }
                            };
                            //Finished task creation
                            operationSerializer.scheduleOperation(descriptorWriteTask, "write of the descriptor with uuid: " + descriptor.getUuid() + " of the characteristic: " + descriptor.getCharacteristic().getUuid() + " of the service: " +
                                    descriptor.getCharacteristic().getService().getUuid() + ". value: " + Utils.bytesToHex(value) + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? " (new API)" : ""));
                            //Request scheduled
                            return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                        } else {
                            return APTranslationUtils.buildError(BleModels.BLEErrorCode.cannotWriteDescriptor);
                        }
                    } else {
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.characteristicUnavailable);
                    }
                } else {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralUnavailable);
                }
            } else {
                return wrongCentralStateError("Requested write descriptor but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> readDescriptor(BluetoothGatt peripheralGatt, BluetoothGattDescriptor descriptor) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (peripheralGatt != null) {
                    if (descriptor.getPermissions() == 0 || APTranslationUtils.isSet(descriptor.getPermissions(), BluetoothGattDescriptor.PERMISSION_READ)) {
                        Runnable descriptorReadTask = () -> {
                            spanHandler.startOperation(SpanOperationName.READ_DESCRIPTOR);
                            // A read that cannot start is reported to the handler with
                            // GATT_FAILURE and a null value, and the queued operation is completed
                            // so the serializer is not blocked.
                            if (!peripheralGatt.readDescriptor(descriptor)) {
                                getInstance().e(TAG, "Cannot read descriptor " + descriptor.getUuid() + " of charcteristic : " +
                                        descriptor.getCharacteristic().getUuid() + " of service: " +
                                        descriptor.getCharacteristic().getService().getUuid() + " due to internal android error. Operation ID: " + this.hashCode());
                                eventsHandler.onDescriptorRead(peripheralGatt.getDevice(), descriptor, BluetoothGatt.GATT_FAILURE, null);
                                operationSerializer.onOperationCompleted(false);
                                spanHandler.onDescriptorReadEnd(true, "Read descriptor failed (read descriptor method returned false)");
                            }
                        };
                        operationSerializer.scheduleOperation(descriptorReadTask, "read of the descriptor with uuid: " + descriptor.getUuid() + " of the characteristic:" + descriptor.getCharacteristic().getUuid() +
                                " of service: " + descriptor.getCharacteristic().getService().getUuid());
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                    } else {
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.descriptorUnavailable);
                    }
                } else {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralUnavailable);
                }
            } else {
                return wrongCentralStateError("Requested read descriptor but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    // Requests the RSSI of a connected peripheral
    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<BleModels.ErrorMessage> readPeripheralRSSI(BluetoothGatt peripheral) {
        // Issued directly on the executor thread instead of through the serializer; noError only
        // means the request was accepted, and the value arrives through the onReadRemoteRssi
        // callback. A refused request returns applicationError.
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync(() -> {
            boolean available = checkPoweredOnState();
            if (available) {
                if (peripheral != null) {
                    //The rssi reading is asynchronous, at the end of it the onReadRemoteRssi callback will be called.
                    if (peripheral.readRemoteRssi()) {
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.noError);
                    } else { //this is an internal android error
                        Logger.getInstance().e(TAG, "Read peripheral rssi failed due to internal error");
                        return APTranslationUtils.buildError(BleModels.BLEErrorCode.applicationError);
                    }
                } else {
                    return APTranslationUtils.buildError(BleModels.BLEErrorCode.peripheralUnavailable);
                }
            } else {
                return wrongCentralStateError("Requested read descriptor but Bluetooth was not available");
            }
        }, singleQueuedThreadService);
    }

    @SuppressLint("MissingPermission")
    synchronized CompletableFuture<Pair<Int32Value, BleModels.ErrorMessage>> requestForMTU(BluetoothGatt peripheral, boolean excludeHeader) {
        evaluateExecutorThreadRegeneration();
        return CompletableFuture.supplyAsync( () -> {
            try {
                CompletableFuture<Integer> mtuFuture = gattOperationsDelegate.requestForMTU(peripheral).second;
                Integer mtu = mtuFuture.get(4, TimeUnit.SECONDS);
                int usedMTU = excludeHeader ? mtu-3 : mtu;
                java.util.Map details = new java.util.HashMap();
                details.put("MTU", usedMTU);
                Logger.getInstance().i(TAG, "Got value for MTU: " + usedMTU, details);
                return new Pair<> (Int32Value.newBuilder().setValue(usedMTU).build(), APTranslationUtils.buildError(BleModels.BLEErrorCode.noError));
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                //On error fall back to the minimum MTU
                int mtu = excludeHeader ? MINIMUM_MTU - 3 : MINIMUM_MTU;
                Logger.getInstance().e(TAG, "Got value for MTU: " + mtu + " exception is: " + e);
                return new Pair<> (Int32Value.newBuilder().setValue(mtu).build(), APTranslationUtils.buildError(BleModels.BLEErrorCode.noError));
            }
        }, singleQueuedThreadService);
    }

    /**
     * Called inside each synchronized entry point before work is submitted; a null, shut-down or
     * terminated executor is replaced with a new single-thread one, so requests made after
     * shutdown still run.
     */
    private void evaluateExecutorThreadRegeneration() {
        if (singleQueuedThreadService == null || (singleQueuedThreadService.isTerminated() || singleQueuedThreadService.isShutdown())) {
            String msg = "Thread pool invalid: " + (singleQueuedThreadService == null) + " terminated: " + (singleQueuedThreadService != null && singleQueuedThreadService.isTerminated()) + " shutdown: " + (singleQueuedThreadService != null && singleQueuedThreadService.isShutdown());
            Logger.getInstance().w(TAG, msg);
            singleQueuedThreadService = Executors.newFixedThreadPool(1);
        }
    }

    // Retrieves the peripherals bonded to the system, never returns null.
    @SuppressLint("MissingPermission")
    private Set<BluetoothDevice> retrieveConnectedPeripherals() {
        // Returns an empty set instead of null so callers can iterate without a check.
        Set<BluetoothDevice> peripherals = bluetoothAdapter.getBondedDevices();
        return peripherals == null ? new HashSet<>() : peripherals;
    }

    /**
     * Cancel any existing action, disconnect and close the connected peripherals
     * and reset the internal peripherals store in memory.
     */
    @SuppressLint("MissingPermission")
    public void stopPendingOperations() {
        boolean available = checkPoweredOnState();
        if (!available) {
            getInstance().d(TAG, "Stopping pending operation found bluetooth state off.");
            return;
        }
        getInstance().d(TAG, "Stopping pending operation found an active scan. Stopping it.");
        bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        // Iterates over a copy of the connected gatts so the map can change while gatts are
        // disconnected and closed.
        List<BluetoothGatt> connectedGatts = new LinkedList<>(discoveredPeripherals.getConnectedPeripherals().values());
        for (BluetoothGatt gatt : connectedGatts) {
            getInstance().d(TAG, "Stopping pending operation found a connected peripheral." +
                    "Disconnecting and closing connection of peripheral:" + gatt.getDevice().getAddress());
            // Each gatt is disconnected and then closed in turn, so no callbacks follow for it
            // once teardown completes.
            gatt.disconnect();
            gatt.close();
        }

        if (isScanning) {
            getInstance().d(TAG, "Stopping pending operation found an active scan. Stopping it.");
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }

        discoveredPeripherals.getConnectedPeripherals().clear();
        discoveredPeripherals.getScannedPeripherals().clear();
        discoveredPeripherals.getScannedDevices().clear();
        discoveredPeripherals.getDeviceAddressToUUID().clear();
        resetAPInternalStatus();
    }

    private void resetAPInternalStatus() {
        // Shuts down the GATT operation queue, which the entry points schedule onto; isScanning is
        // cleared last so the next scanForBLEDevices call starts a new scan.
        operationSerializer.shutdownSerializer();

        if (pairedPeripheralsLoader != null)
            pairedPeripheralsLoader.shutdownLoader();

        isScanning = false;
        getInstance().d(this.TAG, "Tearing down completed.");
    }
}
