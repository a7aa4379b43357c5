/*
 * An abstract source of new UUIDs, returned as strings.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class UuidFactory {
    public abstract String generateUuid();
}
