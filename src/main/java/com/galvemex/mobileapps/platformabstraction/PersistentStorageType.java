/*
 * Two storage kinds, app data and cache data, both marked as kept out of backup.
 */
package com.galvemex.mobileapps.platformabstraction;

public enum PersistentStorageType {
    APP_DATA_NO_BACKUP, CACHE_DATA_NO_BACKUP
}
