/*
 * Keeps one process-wide instance that connects the public SDK API to an `SDKBridge`, and tracks
 * discovery results, pending pairings, stored paired devices, open device channels and remote
 * controls. The constructor builds the bridge from device-abstraction helpers and an inner
 * `Callback`, then loads paired devices from shared preferences. `Callback` routes bridge events
 * back into these maps on the main handler's thread. Public calls enforce an order: discovery,
 * pairing and open channels or remote controls are kept apart, so discovery must be stopped before
 * pairing, and channels must be disposed before discovery starts again. For devices that report a
 * contra serial number, binaural group ids are derived during discovery and copied onto the
 * matching paired device.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.galvemex.deviceabstraction.AnalyticsLoggerImpl;
import com.galvemex.deviceabstraction.BleDeviceFactoryImpl;
import com.galvemex.deviceabstraction.BluetoothStackAdapterImpl;
import com.galvemex.deviceabstraction.DeviceIdentitySerializerImpl;
import com.galvemex.deviceabstraction.ExecutorImpl;
import com.galvemex.deviceabstraction.LogServiceImpl;
import com.galvemex.mobileapps.deviceabstractionhardware.AnalyticsLogger;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKBridge;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKConnectionFailureReason;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKDisconnectReason;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKDiscoveredDevice;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKPairingFailedReason;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKRunnable;
import com.galvemex.mobileapps.platformabstraction.threading.impl.SequentialDispatchQueueFactory;
import com.galvemex.mobilesdk.chiavenna.BluetoothAdapterService;
import com.galvemex.mobilesdk.chiavenna.ConnectionFailureReason;
import com.galvemex.mobilesdk.chiavenna.DeviceChannelAccess;
import com.galvemex.mobilesdk.chiavenna.DisconnectReason;
import com.galvemex.mobilesdk.chiavenna.HDFittingType;
import com.galvemex.mobilesdk.chiavenna.HDSide;
import com.galvemex.mobilesdk.chiavenna.PairingFailedReason;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;
import com.galvemex.mobilesdk.chiavenna.SdkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class SdkApiImpl implements SdkApi {

    /**
     * Name of the shared-preferences file read and written through `Settings`; the constructor
     * opens it with mode 0.
     */
    private static final String PREFS_NAME = "ChiavennaApiSettings";

    /**
     * Singleton holder, set once by `get`; no shown code clears it.
     */
    public static SdkApiImpl instance;
    private SDKBridge bridge;
    /**
     * Assigned by `get` only after the constructor returns, so it is still null while the
     * constructor runs. `assertMainThread` and `Callback.runOnSdkThread` both read it.
     */
    Handler mainHandler;
    private AnalyticsLoggerImpl analyticsLogger;
    /**
     * True when the package manager reports the watch hardware feature.
     */
    private boolean isWearable;
    private BluetoothAdapterServiceImpl bluetoothAdapterService;
    private Settings settings;
    /**
     * Keeps the client logger passed to `setAnalyticsLogger`; events actually flow through the
     * wrapper installed on `analyticsLogger`.
     */
    private Logger logger;

    /***
     * Create a new instance if it does not exist yet. Thereafter always return this one instance.
     * @param applicationContext application context
     * @return instance of the API and SDK
     */
    public static SdkApiImpl get(Context applicationContext, Handler mainHandler, Boolean reportImpaired) {
        // Only the first call uses its context, handler and flag. Later calls return the existing
        // instance and ignore their arguments.
        if (instance == null) {
            // Passes the application context rather than the caller's context, so the singleton
            // does not hold a shorter-lived context.
            instance = new SdkApiImpl(applicationContext.getApplicationContext(), reportImpaired);
            instance.mainHandler = mainHandler;
        }
        return instance;
    }

    /**
     * Any value other than 0 maps to Right; for example, 1 or 7 both give Right.
     */
    static HDSide getSide(int side) {
        return side == 0 ? HDSide.Left : HDSide.Right;
    }

    /**
     * Accepts only 0 to 3; any other value, such as 4, throws. That exception reaches
     * `onPairingCompleted`, which calls this method.
     */
    static HDFittingType getFittingType(int fittingType) {
        switch (fittingType) {
            case 0:
                return HDFittingType.Unknown;
            case 1:
                return HDFittingType.DefaultFitting;
            case 2:
                return HDFittingType.CustomerFitting;
            case 3:
                return HDFittingType.Locked;
        }
        throw new RuntimeException("Not supported fitting type " + fittingType);
    }

    /**
     * Maps each bridge connection-failure constant one to one. The throw is reached only for a
     * constant not listed here, and a null reason fails at the switch.
     */
    static ConnectionFailureReason getConnectionFailureReason(SDKConnectionFailureReason reason) {
        switch (reason) {
            case NO_FAILURE:
                return ConnectionFailureReason.NoFailure;
            case FAILED:
                return ConnectionFailureReason.Failed;
            case CANCELLED:
                return ConnectionFailureReason.Cancelled;
            case INVALID_STATE:
                return ConnectionFailureReason.InvalidState;
            case INCOMPATIBLE_PROTOCOL:
                return ConnectionFailureReason.IncompatibleProtocol;
            case PAIRING_LOST:
                return ConnectionFailureReason.PairingLost;
            case REMOTE_PAIRING_LOST:
                return ConnectionFailureReason.RemotePairingLost;
            case BUSY_HIGHER_PRIO_SERVICE:
                return ConnectionFailureReason.BusyHigherPrioService;
        }
        throw new IllegalStateException("Invalid ConnectionFailureReason!");

    }

    /**
     * Maps the three bridge disconnect reasons; any other constant throws.
     */
    static DisconnectReason getDisconnectReason(SDKDisconnectReason reason) {
        switch (reason) {
            case LOCAL_TERMINATED:
                return DisconnectReason.LocalTerminated;
            case REMOTE_TERMINATED:
                return DisconnectReason.RemoteTerminated;
            case OVERRULED:
                return DisconnectReason.Overruled;
        }
        throw new IllegalStateException("Invalid DisconnectReason!");

    }

    /**
     * Gives package code the analytics logger that pairing events are sent to.
     */
    AnalyticsLogger getLogger() {
        return analyticsLogger;
    }

    SDKBridge getBridge() {
        return bridge;
    }

    boolean isWearable() {
        return isWearable;
    }

    private SdkApiImpl(Context applicationContext, Boolean reportImpaired) {

        // Lock object shared only with the Bluetooth stack adapter created below.
        Object bluetoothLock = new Object();

        // Create all required classes from the device abstraction
        LogServiceImpl logService = new LogServiceImpl();
        // Created before the bridge because the bridge receives it. `setAnalyticsLogger` later
        // attaches or detaches the client delegate on this same object.
        analyticsLogger = new AnalyticsLoggerImpl();
        BluetoothStackAdapterImpl bluetoothStackAdapter = new BluetoothStackAdapterImpl(logService, applicationContext, bluetoothLock);

        // Create SDK bridge
        bluetoothAdapterService = new BluetoothAdapterServiceImpl(bluetoothStackAdapter);
        // The new `Callback` is an inner instance, so every bridge event lands in this object's
        // maps. The last argument passes on the `reportImpaired` flag from `get`.
        bridge = SDKBridge.create(logService,
                analyticsLogger,
                bluetoothStackAdapter,
                new BleDeviceFactoryImpl(logService, applicationContext),
                new DeviceIdentitySerializerImpl(),

                new ExecutorImpl(logService),
                new SequentialDispatchQueueFactory(), new Callback(), reportImpaired);

        // Looks up the watch feature once and caches it for `isWearable`.
        isWearable = applicationContext.getPackageManager().hasSystemFeature("android.hardware.type.watch");
        settings = new Settings(applicationContext.getSharedPreferences(PREFS_NAME, 0));
        // Field initializers run before this body, so this replaces the empty list from the
        // declaration with the stored pairings.
        pairedDevices = settings.loadSettings();
    }

    @Override
    public BluetoothAdapterService getBluetoothAdapterService() {
        return bluetoothAdapterService;
    }

    /**
     * Linear search over paired devices by serialized handle string. The first match wins, and
     * null is returned when none matches.
     */
    PairedDeviceInfoImpl getPairedDeviceOrNull(String serializedPairedDeviceHandle) {
        for (PairedDeviceInfoImpl deviceInfo : pairedDevices) {
            if (deviceInfo.getSerializedPairedDeviceHandle().equals(serializedPairedDeviceHandle)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Resolves a handle in two steps: first to its paired device, then to the channel keyed by
     * that object. `Callback` uses this for connect, disconnect and packet events, so an event for
     * an unpaired handle, or for one without an open channel, throws on the main thread.
     */
    DeviceChannelAccessImpl getDeviceChannelOrThrow(String serializedPairedDeviceHandle) {
        PairedDeviceInfo deviceInfoOrNull = getPairedDeviceOrNull(serializedPairedDeviceHandle);
        if (deviceInfoOrNull == null) {
            throw new RuntimeException("No paired device for " + serializedPairedDeviceHandle);
        }
        if (!deviceChannels.containsKey(deviceInfoOrNull)) {
            throw new RuntimeException("No DeviceChannel for " + serializedPairedDeviceHandle);
        }
        return deviceChannels.get(deviceInfoOrNull);
    }

    /**
     * Throws when the handle is not paired. Returns null only when the handle is paired but no
     * remote control holds it on either side.
     */
    RemoteControlImpl getRemoteControlOrNull(String serializedPairedDeviceHandle) {
        PairedDeviceInfo deviceInfoOrNull = getPairedDeviceOrNull(serializedPairedDeviceHandle);
        if (deviceInfoOrNull == null) {
            throw new RuntimeException("No paired device for " + serializedPairedDeviceHandle);
        }

        // Compares handle strings on both sides of each remote control; a missing side (null) is
        // skipped.
        for (RemoteControlImpl remoteControl : remoteControls) {
            PairedDeviceInfo leftDevice = remoteControl.getDeviceInfo(HDSide.Left);
            PairedDeviceInfo rightDevice = remoteControl.getDeviceInfo(HDSide.Right);
            if ((leftDevice != null && serializedPairedDeviceHandle.equals(leftDevice.getSerializedPairedDeviceHandle())) ||
                    (rightDevice != null && serializedPairedDeviceHandle.equals(rightDevice.getSerializedPairedDeviceHandle()))) {
                return remoteControl;
            }
        }

        return null;
    }

    /**
     * A result counts as binaurally fitted when its contra serial number is non-null and
     * non-empty.
     */
    boolean isBinauralFittedDoverDevice(DiscoveryResult result) {
        return (result.getContraSerialNumber() != null && !result.getContraSerialNumber().isEmpty());
    }

    boolean isBinauralFittedDoverDevice(PairedDeviceInfo deviceInfo) {
        return (deviceInfo.getContraSerialNumber() != null && !deviceInfo.getContraSerialNumber().isEmpty());
    }

    /**
     * Uses a fresh `Random` on each call. The value can be any int, including negative ones and 0.
     */
    Integer generateRandomId() {
        Random random = new Random();
        return random.nextInt();
    }

    /**
     * Gives a binaurally fitted result the same group id as its already-seen partner, or a new
     * random one. Example: A (serial 111, contra 222) is discovered first and gets random id 42.
     * Later B (serial 222, contra 111) scans the results, finds that A's contra equals B's serial,
     * and takes 42. Results without a contra serial keep their own id untouched.
     */
    void consolidateDoverDevice(DiscoveryResult result) {
        if (isBinauralFittedDoverDevice(result)) {
            for (SDKDiscoveredDevice sdkDevice : results.keySet()) {
                DiscoveryResultImpl resolvedResult = results.get(sdkDevice);
                if (isBinauralFittedDoverDevice(resolvedResult)) {
                    // Only results that already carry a group id can seed a partner.
                    if (resolvedResult.getBinauralGroupId() != null) {
                        if (resolvedResult.getContraSerialNumber().equals(result.getSerialNumber())) {
                            // found target
                            result.setBinauralGroupId(resolvedResult.getBinauralGroupId());
                            generatedBinauralGroupIds.put(result.getSerialNumber(), result.getBinauralGroupId());
                            return;
                        }
                    }
                }
            }
            // No partner found yet, so this device starts a new group that a later partner can
            // join.
            result.setBinauralGroupId(generateRandomId());
            generatedBinauralGroupIds.put(result.getSerialNumber(), result.getBinauralGroupId());
        }
    }

    /**
     * Copies the id recorded during discovery for the same serial number. Without a record, the id
     * taken from the discovered device stays as it is.
     */
    void consolidateDoverDevice(PairedDeviceInfo deviceInfo) {
        if (isBinauralFittedDoverDevice(deviceInfo)) {
            Integer existingGroupId = generatedBinauralGroupIds.get(deviceInfo.getSerialNumber());
            if (existingGroupId != null) {
                deviceInfo.setBinauralGroupId(existingGroupId);
            }
        }

    }

    @Override
    public String getApiVersion() {
        // Fixed version string of this API, independent of the bridge.
        return "1.11.0";
    }

    /**
     * A null logger detaches the delegate. Otherwise, each analytics event is forwarded to the
     * given logger with the name and bundle unchanged.
     */
    @Override
    public void setAnalyticsLogger(Logger logger) {
        this.logger = logger;
        if (logger == null) {
            analyticsLogger.setLogger(null);
        } else {
            analyticsLogger.setLogger(new AnalyticsLoggerImpl.Logger() {
                @Override
                public void logEvent(String name, Bundle parameters) {
                    logger.logEvent(name, parameters);
                }
            });
        }
    }

    /**
     * Receives every bridge event and turns it into state changes plus client callbacks. Except
     * for `runOnSdkThread`, each handler asserts it is on the main handler's thread.
     */
    class Callback extends SDKCallback {

        @Override
        public void runOnSdkThread(final SDKRunnable run) {
            // Posts bridge work to `mainHandler`, so work the bridge schedules runs on the thread
            // that the other handlers assert.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    run.run();
                }
            });
        }

        @Override
        public void onDeviceDiscovered(SDKDiscoveredDevice device) {
            assertMainThread();
            // An event arriving after `stopDiscovery` has cleared the callback raises
            // `AssertionError`.
            assertDiscoveryRunning();
            DiscoveryResultImpl result = new DiscoveryResultImpl(device);
            // Consolidates before inserting, so the new result cannot match itself while searching
            // `results`.
            consolidateDoverDevice(result);
            results.put(device, result);
            try {
                // Client exceptions are caught and logged, so they do not propagate back into the
                // bridge.
                discoveryCallback.onDeviceDiscovered(result);
            } catch (Throwable t) {
                Log.e("Sdk", t.toString());
            }
        }

        @Override
        public void onDeviceButtonPressed(SDKDiscoveredDevice device) {
            assertMainThread();
            assertDiscoveryRunning();
            try {
                // Passes whatever `results` holds for the device; this is null for a device that
                // was never reported as discovered.
                discoveryCallback.onDeviceButtonPressed(results.get(device));
            } catch (Throwable t) {
                Log.e("Sdk", t.toString());
            }

        }

        @Override
        public void onDeviceDisappeared(SDKDiscoveredDevice device) {
            assertMainThread();
            assertDiscoveryRunning();
            DiscoveryResultImpl result = results.get(device);
            results.remove(device);
            // Drops the group-id record so this serial no longer gives an id to a paired device in
            // `consolidateDoverDevice`.
            generatedBinauralGroupIds.remove(result.getSerialNumber());
            try {
                discoveryCallback.onDeviceDisappeared(result);
            } catch (Throwable t) {
                Log.e("Sdk", t.toString());
            }
        }

        /***
         * Callback from API that pairing is now complete. The stored callback will be called.
         * @param deviceHandle result from bridge
         */
        @Override
        public void onPairingCompleted(final SDKDiscoveredDevice discoveredDevice, String deviceHandle) {
            Log.i("Sdk", "onPairingCompleted");
            assertMainThread();
            // Removes the entry before notifying, so `isPairingInProcess` already reflects
            // completion when the client callback runs.
            PairingCallback callback = pendingPairings.get(discoveredDevice);
            pendingPairings.remove(discoveredDevice);

            // Iterates over a copy because removing from `pairedDevices` inside a for-each over
            // the list itself would throw `ConcurrentModificationException`. Any old entry with
            // the same serial or the same handle is dropped, so pairing a device again replaces
            // its entry instead of duplicating it.
            for (PairedDeviceInfoImpl pairedDeviceToBeReplaced : new ArrayList<>(pairedDevices)) {
                if (pairedDeviceToBeReplaced.getSerialNumber().equals(discoveredDevice.getSerialNumber())
                        || pairedDeviceToBeReplaced.getSerializedPairedDeviceHandle().equals(deviceHandle)) {
                    Log.d("Sdk", "Removing old paired device entry");
                    pairedDevices.remove(pairedDeviceToBeReplaced);
                }
            }

            // Builds the stored record from the discovered device. The side int goes through
            // `getSide`, and the fitting type through `getFittingType`, which throws for values
            // outside 0 to 3.
            PairedDeviceInfoImpl pairedDeviceInfo = new PairedDeviceInfoImpl(SdkApiImpl.getSide(discoveredDevice.getSide()),
                    discoveredDevice.getBluetoothName(),
                    discoveredDevice.getProductId(),
                    discoveredDevice.getDeviceLabel(),
                    discoveredDevice.getSerialNumber(),
                    discoveredDevice.getContraSerialNumber(),
                    discoveredDevice.getBinauralGroupId(),
                    getFittingType(discoveredDevice.getFittingType()),
                    discoveredDevice.getMainBrand(),
                    discoveredDevice.getPrivateLabel(),
                    discoveredDevice.getDeviceOptions(),
                    deviceHandle);
            // Takes over the group id recorded during discovery, so both sides of a pair keep
            // matching ids after pairing.
            consolidateDoverDevice(pairedDeviceInfo);
            pairedDevices.add(pairedDeviceInfo);
            // Persists before calling back, so the stored list already contains the new device
            // when the client is told of success.
            settings.storeSettings(pairedDevices);
            try {
                callback.onPairingSuccess(pairedDeviceInfo);
            } catch (Throwable t) {
                Log.e("Sdk", t.toString());
            }
        }

        @Override
        public void onPairingFailed(SDKDiscoveredDevice result, SDKPairingFailedReason reason) {
            assertMainThread();
            PairingCallback pairingCallback = pendingPairings.get(result);
            // Removed before the client callback runs, which allows a new pairing attempt from
            // inside `onPairingFailed`.
            pendingPairings.remove(result);

            try {
                pairingCallback.onPairingFailed(getPairingFailedReason(reason));
            } catch (Throwable t) {
                Log.e("Sdk", t.toString());
            }
        }

        /**
         * Unlike the other reason mappers, unlisted values fall back to Unknown instead of
         * throwing.
         */
        PairingFailedReason getPairingFailedReason(SDKPairingFailedReason reason) {
            switch (reason) {
                case ABORTED:
                    return PairingFailedReason.Aborted;
                case CONNECTION_FAILED:
                    return PairingFailedReason.ConnectionFailed;
                case OPERATION_TIMEOUT:
                    return PairingFailedReason.OperationTimeout;
                case REMOTE_NOT_PAIRABLE:
                    return PairingFailedReason.RemoteNotPairable;
                case REMOTE_PAIRING_LOST:
                    return PairingFailedReason.RemotePairingLost;
                case DEVICE_STATE_TEST_IN_PROGRESS:
                    return PairingFailedReason.DeviceStateTestInProgress;
            }
            return PairingFailedReason.Unknown;
        }

        @Override
        public void onConnectCompleted(String deviceHandle, SDKConnectionFailureReason reason) {
            assertMainThread();
            // Logs the reason's ordinal, not its name.
            Log.i("Sdk", "onConnectCompleted: " + deviceHandle + ", reason: " + reason.ordinal());
            // Converts the reason and passes it to the channel for this handle; see
            // `getDeviceChannelOrThrow` for what happens when none exists.
            getDeviceChannelOrThrow(deviceHandle).onConnectCompleted(getConnectionFailureReason(reason));
        }

        @Override
        public void onDisconnected(String deviceHandle, SDKDisconnectReason reason) {
            assertMainThread();
            Log.i("Sdk", "onDisconnected");
            // Forwards the disconnect reason to the same channel that received the connect result.
            getDeviceChannelOrThrow(deviceHandle).
                    onConnectionClosed(getDisconnectReason(reason));
        }

        @Override
        public void onPacketReceived(String deviceHandle, byte[] data) {
            assertMainThread();
            // Packet bytes are handed to the channel as received.
            getDeviceChannelOrThrow(deviceHandle).onPacketReceived(data);
        }
    }

    /**
     * Non-null exactly while discovery is running; `isDiscoveryRunning` reads only this field.
     */
    private DiscoveryCallback discoveryCallback;
    /**
     * Discovery results keyed by the bridge's device object. Filled by `onDeviceDiscovered` and
     * emptied by `stopDiscovery`.
     */
    private Map<SDKDiscoveredDevice, DiscoveryResultImpl> results = new HashMap<SDKDiscoveredDevice, DiscoveryResultImpl>();
    /**
     * Client callbacks for pairings started but not finished. A non-empty map means a pairing is
     * in process.
     */
    private Map<SDKDiscoveredDevice, PairingCallback> pendingPairings = new HashMap<SDKDiscoveredDevice, PairingCallback>();
    /**
     * Paired devices mirrored to `Settings` after every change.
     */
    private List<PairedDeviceInfoImpl> pairedDevices = new ArrayList<>();
    /**
     * At most one channel per paired device; `createDeviceChannelAccess` rejects a second one.
     */
    private Map<PairedDeviceInfoImpl, DeviceChannelAccessImpl> deviceChannels = new HashMap<>();
    /**
     * Live remote controls, removed through `onRemoteControlDisposed`.
     */
    private Set<RemoteControlImpl> remoteControls = new HashSet<>();

    /**
     * Group ids by serial number, produced in discovery and read when a pairing completes.
     */
    private Map<String, Integer> generatedBinauralGroupIds = new HashMap<>();

    /**
     * Throws `AssertionError` (an `Error`), not an `IllegalStateException`.
     */
    private void assertDiscoveryRunning() {
        if (!isDiscoveryRunning()) {
            throw new AssertionError();
        }
    }

    /**
     * Checks that the current thread is the thread of the handler's looper.
     */
    void assertMainThread() {
        if (!mainHandler.getLooper().isCurrentThread()) {
            throw new AssertionError();
        }
    }

    /**
     * Refuses to start while discovery, pairing, any channel or any remote control is active. Then
     * it clears stale group ids and sets the callback before starting the bridge, so that early
     * events pass `assertDiscoveryRunning`.
     */
    @Override
    public void startDiscovery(DiscoveryCallback discoveryCallback) {
        assertMainThread();
        if (discoveryCallback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        if (isDiscoveryRunning()) {
            throw new IllegalStateException("already scanning");
        }
        if (isPairingInProcess()) {
            throw new IllegalStateException("Pairing is in process");
        }
        if (!deviceChannels.isEmpty()) {
            throw new IllegalStateException("All device channels must be disposed");
        }
        if (!remoteControls.isEmpty()) {
            throw new IllegalStateException("All remote controls must be disposed");
        }
        this.generatedBinauralGroupIds.clear();
        this.discoveryCallback = discoveryCallback;
        bridge.startDiscovery();
    }

    @Override
    public boolean isDiscoveryRunning() {
        assertMainThread();
        return discoveryCallback != null;
    }

    /**
     * Checks are taken in order. Equal serials are never a pair. If both results carry group ids,
     * they must match and not be 0. Otherwise, if both carry contra serials, A's contra must equal
     * B's serial; only that direction is tested. Example: with no ids, A (111, contra 222) and B
     * (222, contra 111) give true.
     */
    @Override
    public boolean isBinauralSystem(DiscoveryResult resultA, DiscoveryResult resultB) {
        if (resultA == null) {
            throw new IllegalArgumentException("resultA is null");
        } else if (resultB == null) {
            throw new IllegalArgumentException("resultB is null");
        } else if (resultA.getSerialNumber().equals(resultB.getSerialNumber())) {
            return false;

        } else if (resultA.getBinauralGroupId() != null && resultB.getBinauralGroupId() != null) {
            // A shared group id of 0 does not count as a binaural system.
            return resultA.getBinauralGroupId().equals(resultB.getBinauralGroupId()) && !resultA.getBinauralGroupId().equals(0);
        } else if (resultA.getContraSerialNumber() != null && resultB.getContraSerialNumber() != null) {
            return resultA.getContraSerialNumber().equals(resultB.getSerialNumber());
        }
        return false;
    }

    /**
     * Same rules as the overload for discovery results, applied to paired devices.
     */
    @Override
    public boolean isBinauralSystem(PairedDeviceInfo deviceA, PairedDeviceInfo deviceB) {
        if (deviceA == null) {
            throw new IllegalArgumentException("deviceA is null");
        } else if (deviceB == null) {
            throw new IllegalArgumentException("deviceB is null");
        } else if (deviceA.getSerialNumber().equals(deviceB.getSerialNumber())) {
            return false;

        } else if (deviceA.getBinauralGroupId() != null && deviceB.getBinauralGroupId() != null) {
            return deviceA.getBinauralGroupId().equals(deviceB.getBinauralGroupId()) && !deviceA.getBinauralGroupId().equals(0);
        } else if (deviceA.getContraSerialNumber() != null && deviceB.getContraSerialNumber() != null) {
            return deviceA.getContraSerialNumber().equals(deviceB.getSerialNumber());
        }
        return false;
    }

    /**
     * Clears the callback and the results, but keeps `generatedBinauralGroupIds`, so a pairing
     * started after stopping can still copy a discovered group id.
     */
    @Override
    public void stopDiscovery() {
        assertMainThread();
        if (!isDiscoveryRunning()) {
            throw new IllegalStateException("not scanning");
        }
        discoveryCallback = null;
        results.clear();
        bridge.stopDiscovery();
    }

    /**
     * Requires discovery to be stopped and no channels or remote controls to exist.
     */
    @Override
    public void startPairing(DiscoveryResult discoveryResult, PairingCallback callback) {
        assertMainThread();
        if (isDiscoveryRunning()) {
            throw new IllegalStateException("still scanning. Plase stop scan before pairing");
        }
        if (!deviceChannels.isEmpty()) {
            throw new IllegalStateException("All device channels must be disposed");
        }
        if (!remoteControls.isEmpty()) {
            throw new IllegalStateException("All remote controls must be disposed");
        }
        if (discoveryResult == null) {
            throw new IllegalArgumentException("result is null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        // The cast requires a result created by this class; any other `DiscoveryResult`
        // implementation throws `ClassCastException`.
        SDKDiscoveredDevice sdkDiscoveryResult = ((DiscoveryResultImpl)discoveryResult).device;
        // Only the same device is rejected here, so several different devices can have pairings
        // pending at once.
        if (pendingPairings.containsKey(sdkDiscoveryResult)) {
            throw new IllegalStateException("paring is already in progress");
        }
        // Registers the callback before asking the bridge, so `onPairingCompleted` or
        // `onPairingFailed` can find it.
        pendingPairings.put(sdkDiscoveryResult, callback);
        bridge.pair(sdkDiscoveryResult);
    }

    @Override
    public boolean isPairingInProcess() {
        return !pendingPairings.isEmpty();
    }

    /**
     * The bridge is told to abort without a callback, so clients hear `onPairingAborted` from here
     * instead of `onPairingFailed`. The map is copied and cleared before the callbacks run. One
     * "Aborted" analytics event is logged per device.
     */
    @Override
    public void abortPairing() {
        if (!isPairingInProcess()) {
            throw new IllegalStateException("No pairing in process");
        }
        bridge.abortCurrentPairingWithoutCallback();

        ArrayList<PairingCallback> pairingCallbacks = new ArrayList<>(pendingPairings.values());
        Set<SDKDiscoveredDevice> devices = new HashSet<>(pendingPairings.keySet());
        pendingPairings.clear();
        for (PairingCallback cb : pairingCallbacks) {
            cb.onPairingAborted();
        }

        for (SDKDiscoveredDevice device : devices) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Status", "Aborted");
            getLogger().logEvent("da_pairing", parameters);
        }

    }

    @Override
    public void removePairing(PairedDeviceInfo device) {

        // Looks the device up with `equals` in the list and in the channel map.
        if (!pairedDevices.contains(device)) {
            throw new IllegalArgumentException("device is not paired");
        }
        if (deviceChannels.containsKey(device)) {
            throw new IllegalStateException("The device still has a device channel");
        }
        // Forgets the group id, persists the shorter list, then logs a "Removed" event.
        generatedBinauralGroupIds.remove(device.getSerialNumber());
        pairedDevices.remove(device);
        settings.storeSettings(pairedDevices);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("Status", "Removed");
        getLogger().logEvent("da_pairing", parameters);
    }

    /**
     * Requires every channel to be disposed. One "Removed" event is logged per paired device
     * before the list is cleared and persisted as empty.
     */
    @Override
    public void removeAllPairings() {
        if (!deviceChannels.isEmpty()) {
            throw new IllegalStateException("All device channels must be disposed");
        }
        for (PairedDeviceInfo device : pairedDevices) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Status", "Removed");
            getLogger().logEvent("da_pairing", parameters);
        }
        generatedBinauralGroupIds.clear();
        pairedDevices.clear();
        settings.storeSettings(pairedDevices);
    }

    @Override
    public List<PairedDeviceInfo> getPairedDevices() {
        // Returns a new list, so callers cannot change the stored list; the device objects inside
        // are shared.
        return new ArrayList<>(pairedDevices);
    }

    /**
     * Compares by reference (`==`), so only the exact object held by a remote control counts as in
     * use.
     */
    void checkDeviceUnusedForRC(PairedDeviceInfo device) {
        for (RemoteControl rc : remoteControls) {
            PairedDeviceInfo leftDevice = rc.getDeviceInfo(HDSide.Left);
            PairedDeviceInfo rightDevice = rc.getDeviceInfo(HDSide.Right);
            if (leftDevice == device || rightDevice == device) {
                throw new IllegalStateException("Device has a remote control interface allocated: " + device.getSerialNumber());
            }
        }

    }

    /**
     * Needs a listener, no pairing or discovery in progress, and at least one device. Each given
     * device must be paired, on its named side, and not used by another remote control. When both
     * are given, they must form a binaural system.
     */
    @Override
    public RemoteControl createRemoteControl(RemoteControl.Listener listener, @Nullable PairedDeviceInfo leftDevice, @Nullable PairedDeviceInfo rightDevice) {

        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        if (isPairingInProcess()) {
            throw new IllegalStateException("Cannot connect while a pairing is in process");
        }
        if (isDiscoveryRunning()) {
            throw new IllegalStateException("Cannot connect while discovery is running");
        }

        if (leftDevice == null && rightDevice == null) {
            throw new IllegalArgumentException("Both devices cannot be null");
        }

        if (leftDevice != null) {
            if (!pairedDevices.contains(leftDevice)) {
                throw new IllegalArgumentException("Device not paired: " + leftDevice.getSerialNumber());
            }
            if (leftDevice.getSide() != HDSide.Left) {
                throw new IllegalArgumentException("Device not left: " + leftDevice.getSerialNumber());
            }
            checkDeviceUnusedForRC(leftDevice);

        }
        if (rightDevice != null) {
            if (!pairedDevices.contains(rightDevice)) {
                throw new IllegalArgumentException("Device not paired: " + rightDevice.getSerialNumber());
            }
            if (rightDevice.getSide() != HDSide.Right) {
                throw new IllegalArgumentException("Device not right: " + rightDevice.getSerialNumber());
            }
            checkDeviceUnusedForRC(rightDevice);
        }
        if (leftDevice != null && rightDevice != null && !isBinauralSystem(leftDevice, rightDevice)) {
            throw new IllegalArgumentException("Device do not form a binaural pair");
        }

        // The casts require paired devices created by this class, such as those returned by
        // `getPairedDevices`.
        RemoteControlImpl remoteControl = new RemoteControlImpl(this, listener, (PairedDeviceInfoImpl)leftDevice, (PairedDeviceInfoImpl)rightDevice);
        remoteControls.add(remoteControl);
        return remoteControl;
    }

    /**
     * Needs a listener, no pairing or discovery in progress, and a paired handle that has no open
     * channel yet. The new channel is stored under its device and returned from the map.
     */
    @Override
    public DeviceChannelAccess createDeviceChannelAccess(DeviceChannelAccess.Listener listener, String serializedPairedDeviceHandle) {
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        if (isPairingInProcess()) {
            throw new IllegalStateException("Cannot connect while a pairing is in process");
        }
        if (isDiscoveryRunning()) {
            throw new IllegalStateException("Cannot connect while discovery is running");
        }
        PairedDeviceInfoImpl deviceInfo = getPairedDeviceOrNull(serializedPairedDeviceHandle);
        if (deviceInfo == null) {
            throw new IllegalArgumentException("Device not paired: " + serializedPairedDeviceHandle);
        }

        if (deviceChannels.containsKey(deviceInfo)) {
            throw new IllegalStateException("Device channel was already created: " + serializedPairedDeviceHandle);
        }
        Log.d("SDK", "Creating device channel access to " + deviceInfo.getSerialNumber());
        deviceChannels.put(deviceInfo, new DeviceChannelAccessImpl(this, deviceInfo, listener));
        return deviceChannels.get(deviceInfo);
    }

    /**
     * Removes the channel keyed by its device info. This frees the device for a new channel and,
     * once the map is empty, allows discovery and pairing again.
     */
    void onDeviceChannelAccessDisposed(DeviceChannelAccess deviceChannel) {
        Log.d("SDK", "Disposing device channel access to " + deviceChannel.getDeviceInfo().getSerialNumber());
        deviceChannels.remove(deviceChannel.getDeviceInfo());
    }

    /**
     * Removing the remote control frees its devices for `checkDeviceUnusedForRC` and allows
     * discovery and pairing once the set is empty.
     */
    void onRemoteControlDisposed(RemoteControlImpl rc) {
        Log.d("SDK", "Disposing remote control");
        remoteControls.remove(rc);
    }

}
