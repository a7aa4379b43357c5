package com.torririx.ap.utils;

import com.torririx.ore.Logger;

import java.util.Random;
import java.util.UUID;

/**
 * These utility methods allow for conversion between device addresses and UUIDs.
 */
public class PeripheralAddressUtils {

    private static final String TAG = "PeripheralAddressUtils";
    /**
     * Appended after the address bytes so that the resulting string has the five-group UUID shape.
     */
    private static String FIXED_UUID_END = "-254e-8b93-6a9da9773ef9";

    private PeripheralAddressUtils() {
        // Private constructor to prevent this class from being instantiated.
    }

    /**
     * Converts a device address (six ':'-separated bytes) to a UUID.
     * The first four bytes are written in reverse order, followed by '-', the sixth and fifth bytes
     * and a fixed UUID end.
     * Returns a random UUID if the address is not in this format. A second method is used if an error occurs.
     *
     * @param address the address in the classical format
     * @return a deterministic UUID compatible with the SDK
     */
    public static UUID deviceAddressToUuid(String address) {
        try {
            // Anything other than exactly six ':'-separated parts gets a random UUID, so the
            // result is then not deterministic and cannot be mapped back.
            if (address == null || !address.contains(":") || address.split(":").length != 6)
                return UUID.randomUUID();
            else {
                String uuid = "";
                String[] components = address.split(":");
                // Example: "AA:BB:CC:DD:EE:FF" yields "DDCCBBAA-FFEE" followed by FIXED_UUID_END.
                for (int i = 3; i >= 0; i--) {
                    uuid = uuid.concat(components[i]);
                }

                uuid = uuid.concat("-").concat(components[5]).concat(components[4]).concat(FIXED_UUID_END);

                return UUID.fromString(uuid);
            }
        } catch (Exception e) {
            Logger.getInstance().w(TAG,"Error while translating address to UUID. The fallback method will be used.");
            // Reached when UUID.fromString rejects the built string, e.g. parts that are not two
            // hex digits.
            return deviceAddressToUuidCustom(address);
        }
    }

    /**
     * Fallback conversion used when the address cannot be converted by deviceAddressToUuid.
     *
     * @param address the address to convert to UUID
     * @return a UUID built from the address bytes and a random part
     */
    private static UUID deviceAddressToUuidCustom(String address) {
        long mac_address_byte = 0;
        // Assumes "XX:" groups of three characters; an address whose length is not a multiple of
        // three minus one makes charAt(i + 1) throw.
        for (int i = 0; i < address.length(); i = i + 3) {
            int j1 = Character.digit(address.charAt(i), 16);
            int j2 = Character.digit(address.charAt(i + 1), 16);

            // Combines two hex digits into one byte; an invalid digit gives -1 from
            // Character.digit and corrupts that byte.
            int j3 = (byte) ((j1 << 4) + j2) & 0xFF;

            mac_address_byte = mac_address_byte << 8;
            mac_address_byte = mac_address_byte + j3;
        }

        // The low half is random, so repeated calls for the same address give different UUIDs.
        long pidLong = new Random().nextLong();
        return new UUID(mac_address_byte, pidLong);
    }

    /**
     * Fallback conversion used when uuidToAddress fails. It usually provides a different address
     * than the one that created the UUID.
     *
     * @param uuid the UUID created from an address
     * @return an address built from the UUID
     */
    private static String uuidToAddressCustom(UUID uuid) {
        String[] components = uuid.toString().split("-");
        // Keeps only the last four hex digits of the first group, so together with the next two
        // groups six bytes are produced.
        components[0] = (String) components[0].subSequence(4, 8);

        String address = "";
        for (int i = 0; i < 3; i++) {
            address = address.concat(":").concat(components[i].substring(0, 2)).concat(":").concat(components[i].substring(2, 4));
        }

        // Drops the leading ':' added by the first loop iteration.
        return address.replaceFirst(":", "").toUpperCase();
    }

    /**
     * Converts a UUID built by deviceAddressToUuid back into the device address.
     *
     * @param uuid the UUID constructed from the address
     * @return the mapped MAC address, or an empty string if the UUID is null
     */
    public static String uuidToAddress(UUID uuid) {
        String address = "";
        if (uuid == null) return address;
        try {

            String[] components = uuid.toString().split("-");

            // Walks the first group backwards two characters at a time, reversing the byte order
            // written by deviceAddressToUuid; i equal to 0 is skipped.
            for (int i = 8; i >= 0; i -= 2) {
                if (i != 0) {
                    address = address.concat(components[0].substring(i - 2, i)).concat(":");
                }
            }

            // Swaps the two bytes of the second group back to fifth then sixth position, e.g.
            // "FFEE" gives "EE:FF".
            address = address.concat(components[1].substring(2, 4)).concat(":").concat(components[1].substring(0, 2));

            return address.toUpperCase();
        } catch (Exception e) {
            Logger.getInstance().w(TAG,"Error while translating UUID to address. The fallback method will be used.");
            return uuidToAddressCustom(uuid);
        }
    }

}
