/*
 * Defines the storage migrations of the domain repository, each tied to a threshold version. The
 * two moves share DomainRepositoryMigration and differ only in their source and target sub-store
 * names. The third clears the known keys of the remote control's own sub-store in the store it is
 * given.
 */
package com.galvemex.remotecontrol.implementation.migration.migrations

import android.content.Context
import com.galvemex.remotecontrol.BinauralOptionalDeviceSerial
import com.galvemex.remotecontrol.DataStore
import com.galvemex.remotecontrol.StorageKeys
import com.galvemex.remotecontrol.implementation.migration.DataMigration.Companion.decode
import com.galvemex.remotecontrol.implementation.migration.DataMigration.Companion.fromLargeBinary
import com.galvemex.remotecontrol.implementation.migration.Migration
import com.galvemex.remotecontrol.implementation.remotecontrol.DataStoreImpl
import com.galvemex.remotecontrol.interfacemodel.versioning.SemanticVersion

/**
 * Moves the domain state, the entries of both devices and the entries under the devices' legacy
 * names (the values of their entries) from the domain repository sub-store [from] to [to] within
 * the remote control's data store.
 */
abstract class DomainRepositoryMigration(threshold: SemanticVersion, private val from: String, private val to: String) :
    Migration<Pair<Context, BinauralOptionalDeviceSerial>>(threshold) {

    override fun migrate(input: Pair<Context, BinauralOptionalDeviceSerial>): Boolean {
        // The store is built from the context, and source and target are both sub-stores of it, so
        // this one store is passed as both sides.
        val dataStore = DataStoreImpl(input.first)
        val serials = listOfNotNull(input.second.leftValue, input.second.rightValue)
        // Legacy names are read before anything moves, because the next line moves the serial
        // entries that hold them out of the source sub-store. A serial entry holding the UTF-8
        // bytes of a name adds that name as one more key to move.
        val legacyNames = serials.mapNotNull { dataStore.getSubStore(from).getLargeBinary(it, null)?.decode() }
        (listOf(StorageKeys.LATEST_DOMAIN_STATE_ID.key, StorageKeys.LATEST_DOMAIN_STATE.key) + serials + legacyNames).forEach { it.fromLargeBinary(from = from).toSameType(toSubstore = to).migrate(dataStore, dataStore) }
        return true
    }
}

/** Version 20.0.0 moved the legacy domain repository under the SDK's name. */
object LegacyStorageToSdkStorageMigration :
    DomainRepositoryMigration(SemanticVersion(20, 0, 0), "-DomainRepository", "MobileSdk-DomainRepository")

/** Version 27.0.0 gave the remote control a domain repository of its own. */
object SdkStorageToOwnStorageMigration :
    DomainRepositoryMigration(SemanticVersion(27, 0, 0), "MobileSdk-DomainRepository", "RemoteControl-DomainRepository")

/**
 * Version 27.6.3 drops the domain state kept for a CROS pair, which older versions stored without
 * the CROS side; the core builds it anew.
 */
object DeleteCacheAndAppDataMigration : Migration<DataStore>(SemanticVersion(27, 6, 3)) {
    override fun migrate(input: DataStore): Boolean {
        // Only the keys listed in StorageKeys are removed; entries stored under serial numbers or
        // legacy names stay.
        StorageKeys.entries.forEach { input.getSubStore("RemoteControl-DomainRepository").remove(it.key) }
        return true
    }
}
