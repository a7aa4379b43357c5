/*
 * RuntimeException subclass taking just a message; its type alone distinguishes it.
 */
package com.galvemex.deviceabstraction.exception;

public class InsufficientAuthenticationException extends RuntimeException {
    public InsufficientAuthenticationException(String message) {
        super(message);
    }
}
