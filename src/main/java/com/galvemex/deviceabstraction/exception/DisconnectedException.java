/*
 * Unchecked exception with a message and no cause or extra fields.
 */
package com.galvemex.deviceabstraction.exception;

public class DisconnectedException extends RuntimeException {
    public DisconnectedException(String message) {
        super(message);
    }
}
