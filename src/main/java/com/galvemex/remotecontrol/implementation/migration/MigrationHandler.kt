/*
 * Runs the storage migrations once per app version and then records that version in the DataStore.
 * Each migration decides for itself through its threshold: it runs only when the stored version is
 * below the threshold and the target is at or above it. The three storage migrations run in a
 * fixed order, and the cache deletion runs only when both paired sides report a
 * crosIdentification.
 */
package com.galvemex.remotecontrol.implementation.migration

import android.content.Context

import com.galvemex.remotecontrol.DataStore
import com.galvemex.remotecontrol.implementation.StorageHandler
import com.galvemex.remotecontrol.implementation.migration.migrations.DeleteCacheAndAppDataMigration
import com.galvemex.remotecontrol.implementation.migration.migrations.LegacyStorageToSdkStorageMigration
import com.galvemex.remotecontrol.implementation.migration.migrations.SdkStorageToOwnStorageMigration
import com.galvemex.remotecontrol.implementation.migration.migrations.UnPrefixedStorageToLegacyStorageMigration
import com.galvemex.remotecontrol.interfacemodel.common.SideRelated
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice.RCDevice
import com.galvemex.remotecontrol.interfacemodel.versioning.SemanticVersion
import com.galvemex.remotecontrol.interfacemodel.versioning.getSemVer
import com.galvemex.remotecontrol.interfacemodel.versioning.setSemVer

/**
 * Abstraction and interface to manage migrations and trigger them explicitly.
 * Sets the migrated version right away after running the migrations.
 */
class MigrationHandler(private val context: Context) {

    /**
     * This is the target version that every migration is compared against, and it is what gets
     * written back after a run.
     */
    private val toVersion by lazy { SemanticVersion.from("27.6.3") }

    fun handle(
        dataStore: DataStore,
        pairedDevices: SideRelated.Individual<RCDevice?>
    ) {

        // If the store is not configured for at least one side, the method returns early without
        // migrating, and the version is not bumped either.
        if (dataStore.configuredFor?.let { StorageHandler.atLeastOneSideSet(it) } != true) return

        // A missing key yields 0.0.0. For example, a threshold of 27.6.3 passes 0.0.0 < 27.6.3 and
        // 27.6.3 >= 27.6.3, so every applicable migration runs on a first install.
        val fromVersion = dataStore.getSemVer(
            "MIGRATED_REMOTE_CONTROL_VERSION",
            SemanticVersion(0, 0, 0)
        )

        // run migrations, guarded with applicable() against double-executions
        UnPrefixedStorageToLegacyStorageMigration.migrateIfApplicable(
            fromVersion,
            toVersion,
            context to dataStore.configuredFor
        )
        // The order matters, because each storage migration works on the layout left behind by the
        // previous one.
        LegacyStorageToSdkStorageMigration.migrateIfApplicable(
            fromVersion,
            toVersion,
            context to dataStore.configuredFor
        )
        SdkStorageToOwnStorageMigration.migrateIfApplicable(
            fromVersion,
            toVersion,
            context to dataStore.configuredFor
        )

        // The deletion is considered only when both the left and right paired devices exist and
        // expose a crosIdentification.
        if (pairedDevices.lvalue?.deviceDescriptor?.crosIdentification != null &&
            pairedDevices.rvalue?.deviceDescriptor?.crosIdentification != null
        ) {
            DeleteCacheAndAppDataMigration.migrateIfApplicable(fromVersion, toVersion, dataStore)
        }

        // The bump happens whatever the migrations returned, so a migration that reported false is
        // not retried on the next call.
        bumpMigratedVersion(dataStore)
    }

    private fun bumpMigratedVersion(dataStore: DataStore) {
        dataStore.setSemVer("MIGRATED_REMOTE_CONTROL_VERSION", toVersion)
    }
}
