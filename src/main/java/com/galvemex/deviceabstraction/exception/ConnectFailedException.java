/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.galvemex.deviceabstraction.exception;

public class ConnectFailedException extends RuntimeException {
    public ConnectFailedException(String message) {
        super(message);
    }
}
