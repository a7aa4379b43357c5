package com.galvemex.health.component.migration

import com.galvemex.health.component.exception.HealthMigrationException
import com.galvemex.health.storage.reader.DataStorage
import kotlin.coroutines.cancellation.CancellationException

/**
 * Abstract base class for health module migration implementations.
 *
 * This class defines the contract for migrations that handle data schema changes
 * in the health storage system. Subclasses should implement the specific migration
 * logic for their target version in the [migrate] method.
 *
 * Example usage:
 * ```kotlin
 * class MigrationToVersion2 : HealthMigration(startVersion = 1, endVersion = 2) {
 *     override suspend fun migrate(dataStorage: DataStorage) {
 *         // Migration logic here
 *     }
 * }
 * ```
 *
 * @property startVersion The starting version number for this migration
 * @property endVersion The target version number for this migration
 */
abstract class HealthMigration(
    val startVersion: Int,
    val endVersion: Int
) {
    /**
     * Executes the migration to update data storage from the start version to the end version.
     *
     * This method wraps the actual migration logic in [migrate] with error handling,
     * wrapping any exceptions in a [HealthMigrationException] with version information.
     * Subclasses should implement the migration logic in the [migrate] method rather than
     * overriding this method.
     *
     * @param dataStorage The [DataStorage] instance used to access and modify stored data
     * @throws HealthMigrationException if the migration fails, containing the start and end versions
     */
    suspend fun execute(dataStorage: DataStorage) {
        // Only Exception is caught, so Errors escape unwrapped. CancellationException is
        // rethrown as is, so coroutine cancellation during migrate propagates normally.
        try {
            migrate(dataStorage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The original failure is kept as the cause, and both version numbers are attached so
            // the failing step of a multi-step chain can be identified.
            throw HealthMigrationException(
                startMigrationVersion = startVersion,
                endMigrationVersion = endVersion,
                cause = e
            )
        }
    }

    /**
     * Performs the actual migration logic for this specific version.
     *
     * Subclasses must implement this method to define the migration behavior,
     * such as transforming data formats, adding new fields, or removing deprecated data.
     *
     * @param dataStorage The [DataStorage] instance used to access and modify stored data
     * @throws Exception if the migration fails for any reason
     */
    abstract suspend fun migrate(dataStorage: DataStorage)
}
