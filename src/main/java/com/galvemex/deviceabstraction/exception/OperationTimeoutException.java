/*
 * Unchecked, message-only exception; catch it by type to tell it apart.
 */
package com.galvemex.deviceabstraction.exception;

public class OperationTimeoutException extends RuntimeException {
    public OperationTimeoutException(String message) {
        super(message);
    }
}
