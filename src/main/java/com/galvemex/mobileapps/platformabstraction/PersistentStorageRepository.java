/*
 * Hands out a PersistentStorage for a storage type and a topic string.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class PersistentStorageRepository {
    public abstract PersistentStorage getStorage(PersistentStorageType type, String topic);
}
