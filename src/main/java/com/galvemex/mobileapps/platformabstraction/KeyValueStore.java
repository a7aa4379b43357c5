/*
 * An abstract key-value store for booleans, strings and dates, with key checks, removal, clearing
 * and a list of all keys.
 */
package com.galvemex.mobileapps.platformabstraction;

import java.util.ArrayList;
import java.util.Date;

public abstract class KeyValueStore {
    public abstract boolean hasKey(String key);

    public abstract void removeKey(String key);

    public abstract void clear();

    /**
     * The retrieve calls take a defaultValue for a missing key; for example, retrieveBool(key,
     * false) gives false when the key is absent.
     */
    public abstract boolean retrieveBool(String key, boolean defaultValue);

    /**
     * Each store call returns a boolean that tells the caller whether the write was accepted.
     */
    public abstract boolean storeBool(String key, boolean value);

    public abstract String retrieveString(String key, String defaultValue);

    public abstract boolean storeString(String key, String value);

    public abstract Date retrieveDate(String key, Date defaultValue);

    public abstract boolean storeDate(String key, Date date);

    public abstract ArrayList<String> getAllKeys();
}
