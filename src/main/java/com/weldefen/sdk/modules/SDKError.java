/*
 * Unchecked exception that the controller throws and that listeners receive. It carries an
 * ErrorCode and a message, which getMessage returns in place of the superclass message.
 */
package com.weldefen.sdk.modules;

public class SDKError extends RuntimeException{
    private ErrorCode errorCode;
    /**
     * The superclass constructor never receives this text, so its own message stays null;
     * getMessage is overridden to return this field instead.
     */
    private String message;

    public SDKError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorCode getErrorCode(){
        return errorCode;
    }

    @Override
    public String getMessage(){
        return message;
    }

    public enum ErrorCode {
        OPERATION_NOT_SUPPORTED,
        DEVICE_NOT_SUPPORTED,
        HEARING_AIDS_OUT_OF_SYNC,
        INVALID_STATE,
        INVALID_ARGUMENT,
        SDK_NOT_ACTIVATED,
        NO_LICENSE,
        BLUETOOTH_ERROR,
        BLUETOOTH_NOT_AVAILABLE,
        PAIRING_ERROR,
        UNKNOWN_ERROR;
    }
}
