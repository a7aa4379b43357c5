package com.torririx.ap.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.google.protobuf.ByteString;
import com.torririx.ap.models.BleModels;
import com.torririx.ore.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for translating BLE objects to protobuf messages.
 */
public class APTranslationUtils {

    private static final String TAG = "APTranslationUtils";

    private APTranslationUtils() {
        // Private constructor to prevent this class from being instantiated.
    }

    public static BleModels.ErrorMessage buildError(BleModels.BLEErrorCode errorCode) {
        return BleModels.ErrorMessage.newBuilder().setErrorCode(errorCode).build();
    }

    /**
     * Builds an error carrying internal details; the internal code is set only when code is
     * non-null, so a null code leaves that field unset rather than writing "null".
     */
    public static BleModels.ErrorMessage buildError(BleModels.BLEErrorCode errorCode, String details, Integer code) {
        BleModels.ErrorMessage.Builder errorBuilder = BleModels.ErrorMessage.newBuilder().setInternalMessage(details).setErrorCode(errorCode);

        if(code != null) {
            errorBuilder.setInternalCode(String.valueOf(code));
        }

        return errorBuilder.build();
    }

    public static BleModels.BLECharacteristic buildCharacteristic(BluetoothGattCharacteristic characteristic, boolean notifying) {
        // Reuses the plain translation and only overlays the notifying flag, so both overloads
        // always agree on UUIDs, value, properties and descriptors.
        return buildCharacteristic(characteristic).toBuilder().setIsNotifying(notifying).build();
    }

    /**
     * Builds a protobuf BLECharacteristic message from an Android BluetoothGattCharacteristic.
     *
     * @param characteristic The BluetoothGattCharacteristic to translate.
     * @return A BLECharacteristic message.
     */
    public static BleModels.BLECharacteristic buildCharacteristic(BluetoothGattCharacteristic characteristic) {
        BleModels.BLECharacteristic.Builder characteristicBuilder = BleModels.BLECharacteristic.newBuilder();

        // Set the service UUID
        characteristicBuilder.setServiceUUID(BleModels.UUID.newBuilder().setUuid(characteristic.getService().getUuid().toString())
                .build());

        // Set the characteristic UUID
        characteristicBuilder.setUuid(BleModels.UUID.newBuilder().setUuid(characteristic.getUuid().toString()).build());

        // Set the characteristic value
        if (characteristic.getValue() != null) {
            // The value is copied into the ByteString, so later changes to the characteristic's
            // array do not alter the built message; a null value leaves the field unset.
            ByteString bStr = ByteString.copyFrom(characteristic.getValue());
            characteristicBuilder.setValue(bStr);
        }

        Logger.getInstance().d(TAG, "Extracting properties of the characteristic with uuid: " +
                characteristic.getUuid()+" Get properties integer value: "+characteristic.getProperties());

        // Add properties
        List<BleModels.BLEProperty> properties = extractProperties(characteristic.getProperties());

        // Add descriptors
        List<BleModels.BLEDescriptor> descriptors = extractDescriptors(characteristic.getDescriptors());

        // Add properties to the characteristic builder
        characteristicBuilder.addAllProperties(properties);

        // Add descriptor to the characteristic builder
        characteristicBuilder.addAllDescriptors(descriptors);

        BleModels.BLECharacteristic bleCharacteristic = characteristicBuilder.build();

        return bleCharacteristic;
    }

    /**
     * Extracts a list of descriptors from a list of Android BluetoothGattDescriptors to a List of protobuf BLEDescriptors.
     *
     * @param bluetoothDescriptors The list of BluetoothGattDescriptors to translate.
     * @return A list of translated BLEDescriptors.
     */
    private static List<BleModels.BLEDescriptor> extractDescriptors(List<BluetoothGattDescriptor> bluetoothDescriptors) {

        // Create a new list for the descriptors.
        List<BleModels.BLEDescriptor> descriptors = new ArrayList<>();

        // Each descriptor is expected to report its owning characteristic; that UUID is written
        // into every entry so a descriptor can be matched back without its parent.
        for (BluetoothGattDescriptor descriptor : bluetoothDescriptors) {

            BleModels.BLEDescriptor.Builder descriptorBuilder = BleModels.BLEDescriptor.newBuilder()
                    .setUuid(BleModels.UUID.newBuilder().setUuid(descriptor.getUuid().toString()).build())
                    .setCharacteristicUUID(BleModels.UUID.newBuilder().setUuid(descriptor.getCharacteristic().getUuid().toString()).build());

            // Set the descriptor value
            if (descriptor.getValue() != null) {
                // Same null rule as the characteristic value: no value means the field stays
                // unset, not an empty byte string.
                ByteString bStr = ByteString.copyFrom(descriptor.getValue());
                descriptorBuilder.setValue(bStr);
            }

            descriptors.add(descriptorBuilder.build());
        }

        return descriptors;
    }

    /**
     * Extracts the properties from a characteristic property flag.
     *
     * @param flags The property flags to extract properties from.
     * @return A list of translated BLEProperties.
     */
    private static List<BleModels.BLEProperty> extractProperties(int flags) {
        // Create a new list for the properties.
        List<BleModels.BLEProperty> properties = new ArrayList<>();

        // Check each property flag and add the corresponding property to the list.
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_BROADCAST))
            properties.add(BleModels.BLEProperty.broadcast);
        // Properties are appended in this fixed order, not by bit value, so the output list order
        // is stable for a given flag set; zero flags give an empty list.
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS))
            properties.add(BleModels.BLEProperty.extendedProperties);
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_INDICATE))
            properties.add(BleModels.BLEProperty.indicate);
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_NOTIFY))
            properties.add(BleModels.BLEProperty.notify);
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_READ))
            properties.add(BleModels.BLEProperty.read);
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE))
            properties.add(BleModels.BLEProperty.authenticatedSignedWrites);
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_WRITE))
            properties.add(BleModels.BLEProperty.write);
        if (isSet(flags, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE))
            properties.add(BleModels.BLEProperty.writeNoResponse);

        return properties;
    }

    /**
     * Checks if a flag is set.
     *
     * @param value The value to check.
     * @param flag  The flag to check.
     * @return True if the flag is set, false otherwise.
     */
    public static boolean isSet(int value, int flag) {
        // True only when every bit of flag is present in value, so a multi-bit flag needs all its
        // bits; a zero flag always returns true.
        return (value & flag) == flag;
    }
}
