/*
 * Holds the outcome of one PersistentStorage call as a type and a message, which the caller reads
 * after the call returns.
 */
package com.galvemex.mobileapps.platformabstraction;

/** Error-out parameter: starts as NONE, set by the storage on failure. */
public class PersistentStorageError {
    private PersistentStorageErrorType errorType = PersistentStorageErrorType.NONE;
    /**
     * Null until setError is called, so it is still null after a successful call.
     */
    private String errorMessage;

    /**
     * A later call replaces both the type and the message.
     */
    public void setError(PersistentStorageErrorType errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public PersistentStorageErrorType getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
