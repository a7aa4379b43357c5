/*
 * NONE is the success value; KEY_NOT_FOUND and DEVICE_ACCESS_FAILED name the failures.
 */
package com.galvemex.mobileapps.platformabstraction;

public enum PersistentStorageErrorType {
    KEY_NOT_FOUND, DEVICE_ACCESS_FAILED, NONE
}
