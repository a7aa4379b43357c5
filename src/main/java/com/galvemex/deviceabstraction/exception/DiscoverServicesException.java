/*
 * Message-only unchecked exception; it adds nothing to RuntimeException besides its type.
 */
package com.galvemex.deviceabstraction.exception;

public class DiscoverServicesException extends RuntimeException {
    public DiscoverServicesException(String message) {
        super(message);
    }
}
