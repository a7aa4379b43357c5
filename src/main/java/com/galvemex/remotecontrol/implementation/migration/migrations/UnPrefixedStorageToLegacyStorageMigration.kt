/*
 * Moves large-binary entries from the "DomainRepository" sub-store into the "-DomainRepository"
 * sub-store of the device-independent data store, as the migration for version 15.0.0. migrate
 * opens the store from the Context and asks getFileMigrations for a list of entry migrations.
 * getFileMigrations first reads two stored names, keyed by the left and right serials, and then
 * builds the list. migrate then runs each entry migration against that one store and prints the
 * store for debugging.
 */
package com.galvemex.remotecontrol.implementation.migration.migrations

import android.content.Context
import com.galvemex.remotecontrol.BinauralOptionalDeviceSerial
import com.galvemex.remotecontrol.DataStore
import com.galvemex.remotecontrol.StorageKeys
import com.galvemex.remotecontrol.implementation.migration.DataMigration
import com.galvemex.remotecontrol.implementation.migration.DataMigration.Companion.decode
import com.galvemex.remotecontrol.implementation.migration.DataMigration.Companion.fromLargeBinary
import com.galvemex.remotecontrol.implementation.migration.Migration
import com.galvemex.remotecontrol.implementation.remotecontrol.DataStoreImpl
import com.galvemex.remotecontrol.interfacemodel.versioning.SemanticVersion

/**
 * Migration (version 15.0.0) that moves un-prefixed storage entries to the legacy storage scheme.
 */
object UnPrefixedStorageToLegacyStorageMigration : Migration<Pair<Context, BinauralOptionalDeviceSerial>>(
    SemanticVersion(
        15,
        0,
        0
    )
) {

    override fun migrate(input: Pair<Context, BinauralOptionalDeviceSerial>): Boolean {
        // This one store is passed as both source and target, so entries move between sub-stores
        // inside it rather than to a different store.
        val unPrefixedDataStore = DataStoreImpl(input.first)

        val migrations = getFileMigrations(unPrefixedDataStore, input.second)

        // Entry migrations run in list order, and the two legacy names were already read before
        // any of them ran.
        migrations.forEach { migration ->
            migration.migrate(unPrefixedDataStore, unPrefixedDataStore)
        }

        Migration.debugPrintForDataStore(unPrefixedDataStore)
        // Any results of the individual entry migrations are not checked, so this migration always
        // reports success.
        return true
    }

    private fun getFileMigrations(fromDataStore: DataStore, deviceSerialNumbers: BinauralOptionalDeviceSerial): List<DataMigration<*, *>> {
        // A missing serial falls back to the empty-string key, and a missing entry yields an empty
        // byte array before decoding.
        val leftOldName = fromDataStore.getSubStore("DomainRepository").getLargeBinary(deviceSerialNumbers.leftValue ?: "", byteArrayOf()).decode()
        val rightOldName = fromDataStore.getSubStore("DomainRepository").getLargeBinary(deviceSerialNumbers.rightValue ?: "", byteArrayOf()).decode()

        // Six entries are listed: two app-level keys, the left and right serial keys, and the two
        // decoded legacy names.
        return mutableListOf(
            // app
            StorageKeys.LATEST_DOMAIN_STATE_ID.key.fromLargeBinary(from = "DomainRepository")
                .toSameType(toSubstore = "-DomainRepository"),
            StorageKeys.LATEST_DOMAIN_STATE.key.fromLargeBinary(from = "DomainRepository")
                .toSameType(toSubstore = "-DomainRepository"),
            // left
            (deviceSerialNumbers.leftValue ?: "").fromLargeBinary(from = "DomainRepository")
                .toSameType(toSubstore = "-DomainRepository"),
            // right
            (deviceSerialNumbers.rightValue ?: "").fromLargeBinary(from = "DomainRepository")
                .toSameType(toSubstore = "-DomainRepository"),
            //legacy left name
            (leftOldName).fromLargeBinary(from = "DomainRepository")
                .toSameType(toSubstore = "-DomainRepository"),
            //legacy right name
            (rightOldName).fromLargeBinary(from = "DomainRepository")
                .toSameType(toSubstore = "-DomainRepository")
        )
    }
}
