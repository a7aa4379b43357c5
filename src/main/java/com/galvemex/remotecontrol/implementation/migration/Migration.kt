package com.galvemex.remotecontrol.implementation.migration

import com.galvemex.remotecontrol.implementation.remotecontrol.DataStoreImpl
import com.galvemex.remotecontrol.interfacemodel.versioning.SemanticVersion

/**
 * A migration has one specific toVersion, and is responsible for knowing on itself, if it should be applied or not.
 * If the migrations are linearly applied without skipping, the only check for applicability is the threshold.
 */
abstract class Migration<in T>(val threshold: SemanticVersion) {
    /**
     * Applies only when the threshold lies in the half-open range (from, to]; with threshold
     * 2.0.0, from 1.5.0 to 2.0.0 applies, but from 2.0.0 does not, which prevents running twice.
     */
    fun applicable(from: SemanticVersion, to: SemanticVersion): Boolean =
        from < threshold && to >= threshold

    abstract fun migrate(input: T): Boolean

    fun migrateIfApplicable(
        from: SemanticVersion,
        to: SemanticVersion,
        input: T
    ): Boolean = applicable(from, to) && migrate(input)

    companion object {
        fun debugPrintForDataStore(store: DataStoreImpl) {
        }
    }
}
