/*
 * An abstract byte store addressed by string keys, obtained per storage type and topic; each call
 * takes a PersistentStorageError that reports failure.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class PersistentStorage {
    public abstract boolean hasElement(String key, PersistentStorageError error);

    public abstract void deleteElement(String key, PersistentStorageError error);

    public abstract byte[] readElement(String key, PersistentStorageError error);

    public abstract void writeElement(String key, byte[] data, PersistentStorageError error);
}
