package com.torririx.ap.utils;

import android.bluetooth.BluetoothDevice;

import com.torririx.ap.SharedDiscoveredPeripherals;
import com.torririx.ap.models.BleModels;
import com.torririx.ore.Logger;

import java.util.Collection;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Utility class providing various helper methods for BLE-related operations.
 */
public class Utils {

    private static final byte[] HEX_ARRAY = "0123456789ABCDEF".getBytes();
    private static final String TAG = "Utils";

    private Utils() {
        // Private constructor to prevent this class from being instantiated.
    }

    /**
     * Converts a byte array to a hexadecimal string representation.
     *
     * @param bytes The byte array to be converted.
     * @return The hexadecimal string representation of the byte array.
     */
    public static String bytesToHex(byte[] bytes) {
        // Null and empty input both give an empty string; otherwise each byte is followed by a
        // space, including the last.
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes)
            builder.append(String.format("%02X ", b));
        return builder.toString();
    }

    /**
     * Converts a collection to a string representation.
     *
     * @param collection The collection to be converted.
     * @param <T> The type of elements in the collection.
     * @return The string representation of the collection.
     */
    public static <T> String collectionToString(Collection<T> collection) {
        return collection.stream()
                .map(T::toString)
                .collect(Collectors.joining("\n"));
    }

    /**
     * Updates the device address to UUID mapping in SharedDiscoveredPeripherals.
     *
     * @param scannedDevice The BluetoothDevice to be mapped.
     * @return The UUID representation of the device address.
     */
    public static BleModels.UUID updateDevicesMapping(BluetoothDevice scannedDevice) {
        String str_address_device = scannedDevice.getAddress();
        // Computed again for each lookup below; only deterministic when the address has six parts,
        // otherwise each call returns a different random UUID.
        UUID uuid_device = PeripheralAddressUtils.deviceAddressToUuid(str_address_device);
        BleModels.UUID found_uuid;

        // The first UUID stored for an address is kept and returned on later scans.
        if(!SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().containsKey(str_address_device)) {
            // Generate a BleModels.UUID object from the device address
            BleModels.UUID BLE_UUID = BleModels.UUID.newBuilder().setUuid(PeripheralAddressUtils.deviceAddressToUuid(str_address_device).toString()).build();

            // add the address and uuid to the address to UUID mapping
            SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().put(str_address_device, BLE_UUID);
            found_uuid = BLE_UUID;
        }else{
            found_uuid = SharedDiscoveredPeripherals.getInstance().getDeviceAddressToUUID().get(str_address_device);
        }

        // Stores the device when absent or mapped to null, so an existing device entry is never
        // replaced.
        if(!SharedDiscoveredPeripherals.getInstance().getScannedDevices().containsKey(uuid_device) ||
                SharedDiscoveredPeripherals.getInstance().getScannedDevices().get(uuid_device) == null){
            SharedDiscoveredPeripherals.getInstance().getScannedDevices().put(PeripheralAddressUtils.deviceAddressToUuid(str_address_device),
                    scannedDevice);
        }

        return found_uuid;
    }

    /**
     * Updates the device mapping in SharedDiscoveredPeripherals with the provided device and UUID.
     *
     * @param scannedDevice The BluetoothDevice to be mapped.
     * @param BLEFoundUuid The UUID of the device.
     * @return The BLEPeripheral representation of the device.
     */
    public static BleModels.BLEPeripheral updateDevicesMapping(BluetoothDevice scannedDevice, BleModels.UUID BLEFoundUuid) {
        String peripheralName = scannedDevice.getName();
        UUID uuid_device = PeripheralAddressUtils.deviceAddressToUuid(scannedDevice.getAddress());

        // Generate a BleModels.BLEPeripheral object from the scanned device
        BleModels.BLEPeripheral BLEPeripheral = BleModels.BLEPeripheral.newBuilder()
                .setName(peripheralName!=null ? peripheralName : "NoName")
                .setUuid(BLEFoundUuid).build();

        Logger.getInstance().d(TAG, scannedDevice.getAddress() +" : "+ BLEFoundUuid.getUuid());

        // The first peripheral recorded under a UUID is kept; a later name change is returned but
        // not stored.
        if(!SharedDiscoveredPeripherals.getInstance().getScannedPeripherals().containsKey(uuid_device)) {
            // Add the device to the set of scanned devices
            SharedDiscoveredPeripherals.getInstance().getScannedPeripherals().put(uuid_device, BLEPeripheral);
        }

        return BLEPeripheral;
    }

    /**
     * Converts a BleModels.UUID object to a standard UUID.
     *
     * @param bleuuid The BleModels.UUID to be converted.
     * @return The standard UUID representation of the BleModels.UUID object.
     */
    public static UUID toStandardUUID(BleModels.UUID bleuuid){
        UUID standardUUID = null;
        try {
            // Returns null when the string is not a valid UUID, so callers must check for null.
            standardUUID = UUID.fromString(bleuuid.getUuid());
        }catch (IllegalArgumentException exception){
            Logger.getInstance().w(TAG, "Unable to instantiate an UUID from: "+bleuuid.getUuid());
        }
        return standardUUID;
    }
}
