package com.torririx.ap.utils;

import com.torririx.ore.Logger;

/**
 * These utility methods are mainly intended to translate Android BLE error codes to a human-readable format.
 */
public class ErrorUtils {

    private final static String TAG = "ErrorUtils";

    private ErrorUtils() {
        // Private constructor to prevent this class from being instantiated.
    }

    /**
     * Translates the error code of an Android BLE operation into a human-readable format.
     *
     * @param errorCode The error code received from the Android system.
     * @param isLinkLossError A boolean indicating if the error comes from a connection update.
     * @return A human-readable description of the error code.
     */
    public static String androidBLEErrorToDescription(int errorCode, boolean isLinkLossError) {

        // Codes are matched as Android reports them; the same number can mean a GATT status or a
        // connection-state reason, which is why isLinkLossError selects the wording for 8, 19 and
        // 22.
        switch (errorCode) {
            case 2:
                return "Read not permitted";
            case 3:
                return "Write not permitted";
            case 5:
                return "Insufficient authentication: The attribute requires authentication before it can be read or written.";
            case 6:
                return "Request not supported";
            case 7:
                return "Invalid offset: Offset specified was past the end of the attribute.";
            case 8:
                // With isLinkLossError the code is read as a link-loss reason rather than a GATT
                // status.
                if (isLinkLossError) return "Connection timeout";
                else return "The attribute requires authorization before it can be read or written.";
            case 12:
                return "The Encryption Key Size used for encrypting this link is too short.";
            case 13:
                return "The attribute value length is invalid for the operation.";
            case 15:
                return "Insufficient encryption: The attribute requires encryption before it can be read or written.";
            case 18:
                return "Database out of sync: The server requests the client to rediscover the database.";
            case 19:
                if (isLinkLossError)
                    return "Remote user terminated connection: The remote device either terminated the connection or stopped broadcasting packets.";
                else return "Value not allowed: The attribute parameter value was not allowed.";
            case 22:
                if (isLinkLossError)
                    return "Connection terminated by local host : The local device either  terminated the connection, terminated synchronization with a broadcaster, or terminated broadcasting packets.";
                else{
                    // Code 22 outside a connection update has no specific meaning here, so a
                    // warning is logged and a generic text returned.
                    Logger.getInstance().w(TAG,"Unexpected GATT error, will return a generic description." +
                            " The error code is 22 (0x16) and is not coming from a connection update.");
                    return "0x16 - Generic GATT failure";
                }
            case 133:
                return "Application error from an higher layer (not related to GATT protocol)";
            case 143:
                return "Error due to congested connection";
            default:
                // Any code not listed, including 0, falls back to this generic text.
                return "Generic GATT failure. No exact error code provided by the system.";
        }
    }
}
