/*
 * Message-only RuntimeException; no cause is chained through its constructor.
 */
package com.galvemex.deviceabstraction.exception;

public class ReadValueException extends RuntimeException {
    public ReadValueException(String message) {
        super(message);
    }
}
