/*
 * Message-only RuntimeException, so it passes through methods without throws clauses.
 */
package com.galvemex.deviceabstraction.exception;

public class ConnectTimeoutException extends RuntimeException {
    public ConnectTimeoutException(String message) {
        super(message);
    }
}
