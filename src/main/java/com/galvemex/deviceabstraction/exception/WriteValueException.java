/*
 * Unchecked exception storing only its message, which it passes to RuntimeException.
 */
package com.galvemex.deviceabstraction.exception;

public class WriteValueException extends RuntimeException {
    public WriteValueException(String message) {
        super(message);
    }
}
