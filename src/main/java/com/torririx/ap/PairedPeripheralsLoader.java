package com.torririx.ap;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.torririx.ap.serialization.OperationSerializer;
import com.torririx.ap.utils.ConstantsUtils;
import com.torririx.ap.utils.PeripheralAddressUtils;
import com.torririx.ore.Logger;
import com.torririx.ore.SpanHandler;
import com.torririx.ore.models.SpanOperationName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Module in charge of loading already connected peripherals once the A1P component starts.
 * A peripheral is loaded when a valid GATT connection has been set by the loader and
 * all the A1P-required services has been discovered.
 * The responsibility of the module is to correctly perform a GATT connection with all the bonded
 * devices and then perform a gracefull shutdown when GATT profile issues occur (connection failures,
 * service unavailable...).
 * The loader performs its connection by scheduling a task into his own connection serializer
 * (loaderConnectionSerializer) so connection errors and such won't affect "normal flow" ones.
 *
 * This class is NOT thread safe and thus is expected to handle all of his response
 * flavours (i.e. complete loading) in well-sequenced order
 * (wait for all the steps associated to a peripheral completion).
 */
public class PairedPeripheralsLoader {

    private final String TAG = "PairedPeripheralsLoader";

    /**
     * Serializer to be used to connect to paired devices.
     */
    private OperationSerializer loaderConnectionSerializer;
    private ExecutorService executorService;
    private OperationSerializer gattOperationsSerializer;
    /**
     * Target count; loading completes when evaluatedPeripheralsCount reaches it.
     */
    private int pairedPeripheralsCount = 0;
    private volatile int evaluatedPeripheralsCount = 0;
    private List<BluetoothGatt> correctlyLoadedPeripherals = new CopyOnWriteArrayList<>();
    private List<BluetoothGatt> pendingPeripherals = new CopyOnWriteArrayList<>();
    /**
     * Replaced on every reset, so a caller holding an earlier future does not see later loads.
     */
    private CompletableFuture<List<BluetoothGatt>> loadedPeripheralsFuture = new CompletableFuture<>();
    private BluetoothAdapter adapter;
    private APBluetoothGattCallback sharedCallback;
    private Context context;
    private List<Timer> singleConnectionDeadlineChecker =  new CopyOnWriteArrayList<>();
    /**
     * Snapshot of bonded devices, used by isBondedGatt for matching by address.
     */
    private Set<BluetoothDevice> currentBondedDevices = new HashSet<>();

    /*
    Used to evaluate how much time a BluetoothGatt took to be loaded
     */
    private Map<BluetoothGatt, Long> peripheralsConnectionStartNanoTime = new HashMap<>();
    private SpanHandler spanHandler = SpanHandler.getInstance();

    public PairedPeripheralsLoader(ExecutorService mainExecutorService,
                                   OperationSerializer gattOperationSerializer,
                                   Context applicationContext) {
        // A dedicated serializer, so loader connections run one at a time and apart from normal
        // GATT operations.
        this.loaderConnectionSerializer = new OperationSerializer("Connections Loader");
        this.executorService = mainExecutorService;
        this.context = applicationContext;
        this.gattOperationsSerializer = gattOperationSerializer;
    }

    /**
     * Loads all the paired devices for the application
     *
     * @param adapter        A reference to the bluetooth adapter
     * @param loadingGattCallback Shared loading callback to load paired devices
     */
    public CompletableFuture<List<BluetoothGatt>> startLoadOfPairedPeripherals(BluetoothAdapter adapter, APBluetoothGattCallback loadingGattCallback) {
        this.resetInternalState();
        this.sharedCallback = loadingGattCallback;
        this.adapter = adapter;
        // Read again in loadPeripherals, so the list is also available to isBondedGatt before the
        // loading task starts.
        this.currentBondedDevices = adapter.getBondedDevices();
        this.executorService.submit(this::loadPeripherals);
        return this.loadedPeripheralsFuture;
    }

    /**
     * Schedule the loading of paired peripherals
     */
    private void loadPeripherals() {

        this.currentBondedDevices = adapter.getBondedDevices();
        pairedPeripheralsCount = currentBondedDevices.size();
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("paired_peripherals", pairedPeripheralsCount);
        Logger.getInstance().i(TAG, "Found " + pairedPeripheralsCount + " paired peripherals.", metadata);

        // With zero bonded devices the future completes here, and the loop below has nothing to
        // run.
        if (pairedPeripheralsCount == 0) {
            Logger.getInstance().i(TAG, "There are not paired peripherals. Skipping...");
            loadedPeripheralsFuture.complete(new ArrayList<>(correctlyLoadedPeripherals));
        }

        for (BluetoothDevice bluetoothDevice : currentBondedDevices) {

            // If the paired device is connected we already discovered the services for it.
            UUID deviceUUID = PeripheralAddressUtils.deviceAddressToUuid(bluetoothDevice.getAddress());
            // Counts as already loaded only when a non-null connected GATT exists; an entry that
            // is only in connecting falls to the connect branch.
            if ((SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().containsKey(deviceUUID)
                    || SharedDiscoveredPeripherals.getInstance().getConnectingPeripherals().containsKey(deviceUUID))
                    && SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().get(deviceUUID) != null) {

                Logger.getInstance().i(TAG, "Paired device already connected to A1P.");

                BluetoothGatt connectedGatt = SharedDiscoveredPeripherals.getInstance().getConnectedPeripherals().get(deviceUUID);
                correctlyLoadedPeripherals.add(connectedGatt);

                // Already-connected devices are counted at once, so the task can finish without
                // any new connection.
                this.incrementEvaluatedPeripherals();
                evaluateTaskCompletion();
            } else {

                this.loaderConnectionSerializer.scheduleOperation(() -> {
                    spanHandler.startOperation(SpanOperationName.LOADER_CONNECTION);
                    /*
                     * Connect to all the paired devices
                     */
                    Logger.getInstance().i(TAG, "Start connection with paired device: " +
                            bluetoothDevice.getAddress()
                            + " major device class: " + bluetoothDevice.getBluetoothClass().getMajorDeviceClass()
                            + " general device class: " + bluetoothDevice.getBluetoothClass().getDeviceClass());

                    // Connect using the loader's callback (LE transport, 1M and 2M PHY).
                    BluetoothGatt loadingGatt = bluetoothDevice.connectGatt(context, false, sharedCallback,
                            2, 3);
                    peripheralsConnectionStartNanoTime.put(loadingGatt, System.nanoTime());

                    // Store the peripheral in the shared structure,
                    // this will ensure all the calls to "getGatt" will successfully return this instance.
                    SharedDiscoveredPeripherals.getInstance().getConnectingPeripherals().put(deviceUUID, loadingGatt);
                    this.pendingPeripherals.add(loadingGatt);

                    /*
                    Add a deadline task to abort the connection of a peripheral in case of hanging
                     */
                    Timer singleConnectionTimeout = new Timer();
                    // Each connection gets its own Timer thread; only pending GATTs are acted on
                    // when it fires.
                    singleConnectionTimeout .schedule(new SingleConnectionTimerTask(loadingGatt),
                            ConstantsUtils.getSingleConnectionTimeoutMs().intValue());
                    this.singleConnectionDeadlineChecker.add(singleConnectionTimeout);
                }, " Connecting to paired device: " + bluetoothDevice.getAddress());
            }
        }
    }

    /**
     * Invoked upon the end of any connection to a paired peripheral
     * the loader wants to connect to
     * Used to inform the internal serializer that the connection state has been queried and
     * further connections can take place
     */
    public synchronized void onConnectionStateUpdated(boolean successful) {
        // Closes the loader connection span and releases the loader serializer for the next
        // device.
        spanHandler.onLoaderConnectionCompleted(false, null);
        Logger.getInstance().d(TAG, "Paired peripheral connection operation completed. Success: " + successful);
        this.loaderConnectionSerializer.onOperationCompleted(true);
        // On success the GATT serializer is released elsewhere, after characteristic discovery, so
        // releasing it here too would complete that operation twice.
        if (!successful) {
            /*
            Inform the gatt operations serializer only if the operation failed
            onCharacteristicsDiscovered was never invoked, so the loading operation
            should be considered as completed right now
             */
            this.gattOperationsSerializer.onOperationCompleted(true);
        }
    }

    /**
     * Gets the list of GATT peripherals that were correctly loaded
     *
     * @return list of paired devices on which the loader operated successfully
     */
    public synchronized List<BluetoothGatt> getCorrectlyLoadedPeripherals() {
        return this.correctlyLoadedPeripherals;
    }

    /**
     * Close the connection for all the peripherals that are still pending.
     * When an error occurs or some timeout is reached,
     * all the objects waiting for a connection will be ignored and their connect request canceled
     */
    public synchronized void shutdownPendingPeripherals() {
        this.pendingPeripherals.forEach(
                p -> {
                    p.disconnect();
                    p.close();
                }
        );
    }

    /**
     * Disconnects and dismiss the not-needed peripherals from GATT.
     * The loader's internal state will be reset after the call.
     *
     * @param neededPeripherals the peripherals to keep
     */
    public synchronized void disposeUselessPeripherals(List<BluetoothGatt> neededPeripherals) {
        // Drops the needed GATTs from this list first, so only the rest are disconnected and
        // closed.
        this.correctlyLoadedPeripherals.removeAll(neededPeripherals);
        for(BluetoothGatt gatt: correctlyLoadedPeripherals) {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
        this.resetInternalState();
    }

    /**
     * Clears timing and timer lists without cancelling the timers themselves.
     */
    private void resetInternalState() {
        Logger.getInstance().i(TAG, "Resetting internal state of the loader");
        loadedPeripheralsFuture = new CompletableFuture<>();
        correctlyLoadedPeripherals.clear();
        pendingPeripherals.clear();
        evaluatedPeripheralsCount = 0;
        pairedPeripheralsCount = 0;
        peripheralsConnectionStartNanoTime.clear();
        singleConnectionDeadlineChecker.clear();
    }

    /**
     * Shutdowns the connection loader
     */
    public void shutdownLoader() {
        this.loaderConnectionSerializer.shutdownSerializer();
        this.resetInternalState();
    }

    public synchronized void incrementEvaluatedPeripherals() {
        Logger.getInstance().d(TAG, "Loader completed evaluation of a peripheral. Was evaluating the: "
                + this.evaluatedPeripheralsCount + " one.");
        this.evaluatedPeripheralsCount++;
    }

    public synchronized  void removeFromPendingPeripherals(BluetoothGatt gatt) {
        this.pendingPeripherals.remove(gatt);
    }

    public synchronized void evaluateTaskCompletion() {
        // Equality check: an extra increment past the total never completes the future.
        if (this.evaluatedPeripheralsCount == this.pairedPeripheralsCount) {
            Logger.getInstance().i(TAG, "Loader task completed.");
            loaderConnectionSerializer.shutdownSerializer();
            sharedCallback.setIsLoading(false);
            loadedPeripheralsFuture.complete(new ArrayList<>(correctlyLoadedPeripherals));
        } else {
            Logger.getInstance().i(TAG, "Evaluating completion of loading: " + this.evaluatedPeripheralsCount
                    + " evaluated devices out of " + this.pairedPeripheralsCount + " total devices");
        }
    }

    public synchronized void addCorrectlyLoadedPeripheral(BluetoothGatt loaderGatt) {
        Long taskDuration = getElapsedTimeInMS(loaderGatt);
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("loader_connection_time", taskDuration);
        Logger.getInstance().i(TAG, "Loading of: " + loaderGatt.getDevice().getAddress()
                + " ended after : " + taskDuration + " ms", metadata);
        correctlyLoadedPeripherals.add(loaderGatt);

        SharedDiscoveredPeripherals.getInstance().getConnectingPeripherals().remove(PeripheralAddressUtils.deviceAddressToUuid(loaderGatt.getDevice().getAddress()));
        // Now the loader can continue with the next device
        onConnectionStateUpdated(true);
    }

    private Long getElapsedTimeInMS(BluetoothGatt loaderGatt) {
        Long taskDuration = null;
        // The start time is removed once read, so a second call for the same GATT returns null.
        if (peripheralsConnectionStartNanoTime.containsKey(loaderGatt)) {
            final Long startNanoTime = peripheralsConnectionStartNanoTime.get(loaderGatt);
            if (startNanoTime != null) {
                taskDuration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanoTime);
            }
            peripheralsConnectionStartNanoTime.remove(loaderGatt);
        }

        return taskDuration;
    }

    public synchronized boolean isPendingGatt(BluetoothGatt gatt) {
        return this.pendingPeripherals.contains(gatt);
    }

    public synchronized boolean isBondedGatt(BluetoothGatt gatt) {
        String bondedAddress = gatt.getDevice().getAddress();
        return this.currentBondedDevices.stream().anyMatch(d -> d.getAddress().equals(bondedAddress));
    }

    public OperationSerializer getGattOperationsSerializer() {
        return this.gattOperationsSerializer;
    }

    private class SingleConnectionTimerTask extends TimerTask {

        private BluetoothGatt forGatt;

        private SingleConnectionTimerTask(BluetoothGatt forGatt) {
            this.forGatt = forGatt;
            Logger.getInstance().v(TAG,"Timer task for single connection created");
        }


        @Override
        public void run() {
            Logger.getInstance().i(TAG, "Evaluating status after " + ConstantsUtils.getSingleConnectionTimeoutMs() + " ms deadline");

            // Runs on the Timer thread; the abort decision is moved onto the GATT serializer so it
            // does not overlap with an in-flight load of the same device.
            if (pendingPeripherals.contains(forGatt)) {

                gattOperationsSerializer.scheduleOperation(() -> {
                    // The load may finish between the timer firing and this operation running; a
                    // GATT already in the loaded list is kept.
                    if(correctlyLoadedPeripherals.contains(forGatt)) {
                        /*
                        All is ok, the loading of the target peripheral didn't time out
                        */
                        Logger.getInstance().i(TAG, "The device: " + forGatt.getDevice().getAddress() + " has been loaded right before the abort of his connection. Abort canceled.");
                        gattOperationsSerializer.onOperationCompleted(true);
                    } else {
                        /*
                        Non-graceful connection shutdown, the device didn't connected on time
                        */
                        Long taskDuration = getElapsedTimeInMS(forGatt);
                        Logger.getInstance().i(TAG, "The device: " + forGatt.getDevice().getAddress() + " was still in a pending connection. Aborting...");

                        Logger.getInstance().d(TAG, "Connection to: " + forGatt.getDevice().getAddress() + " aborted after: " + taskDuration + " ms");

                        forGatt.disconnect();
                        forGatt.close();

                        // The cleanup order is close, unregister, count as evaluated, check
                        // completion, then release both serializers as a failed connection.
                        SharedDiscoveredPeripherals.getInstance().getConnectingPeripherals().remove(PeripheralAddressUtils.deviceAddressToUuid(forGatt.getDevice().getAddress()));
                        removeFromPendingPeripherals(forGatt);
                        incrementEvaluatedPeripherals();
                        evaluateTaskCompletion();
                        onConnectionStateUpdated(false);
                    }
                }, "Evaluating abort of the connection.");
            }
        }
    }

}
