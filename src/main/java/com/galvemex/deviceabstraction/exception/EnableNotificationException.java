/*
 * Unchecked exception whose only state is the message given to it.
 */
package com.galvemex.deviceabstraction.exception;

public class EnableNotificationException extends RuntimeException {
    public EnableNotificationException(String message) {
        super(message);
    }
}
