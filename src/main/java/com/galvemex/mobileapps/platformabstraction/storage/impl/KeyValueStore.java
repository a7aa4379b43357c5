/*
 * Stores booleans, strings and dates in one SharedPreferences file and commits each write
 * synchronously. All writes go through a single editor created at construction. Dates are kept as
 * epoch milliseconds in a long entry. The store methods return commit's success flag, while
 * removeKey and clear discard it.
 */
package com.galvemex.mobileapps.platformabstraction.storage.impl;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class KeyValueStore extends com.galvemex.mobileapps.platformabstraction.KeyValueStore {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
        // Each method stages one change on this editor and commits it at once, so no edit stays
        // pending between calls.
        this.editor = this.preferences.edit();
    }

    @Override
    public boolean hasKey(String key) {
        return this.preferences.contains(key);
    }

    @Override
    public void removeKey(String key) {
        this.editor.remove(key).commit();
    }

    @Override
    public void clear() {
        this.editor.clear().commit();
    }

    @Override
    public boolean retrieveBool(String key, boolean defaultValue) throws ClassCastException {
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public boolean storeBool(String key, boolean value) {
        return this.editor.putBoolean(key, value).commit();
    }


    @Override
    public String retrieveString(String key, String defaultValue) throws ClassCastException {
        return this.preferences.getString(key, defaultValue);
    }

    @Override
    public boolean storeString(String key, String value) {
        return this.editor.putString(key, value).commit();
    }

    @Override
    public Date retrieveDate(String key, Date defaultValue) throws ClassCastException {
        // defaultValue must not be null, since its time is read even when the key exists; a key
        // holding a value that is not a long throws ClassCastException.
        long dateInMilliSeconds = this.preferences.getLong(key, defaultValue.getTime());
        return new Date(dateInMilliSeconds);
    }

    @Override
    public boolean storeDate(String key, Date date) {
        return this.editor.putLong(key, date.getTime()).commit();
    }

    @Override
    public ArrayList<String> getAllKeys() {
        Map<String, ?> allEntries = this.preferences.getAll();
        ArrayList<String> keys = new ArrayList<>();
        // Every key in the file is returned, whatever the type of its value.
        keys.addAll(allEntries.keySet());

        return keys;
    }
}
