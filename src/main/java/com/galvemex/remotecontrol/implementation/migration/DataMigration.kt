/*
 * Moves a single key between sub-stores. A migration is built as
 * key.fromLargeBinary(from).toSameType(to), which reads and writes large binaries and leaves the
 * value unconverted. migrate reads the value from the source sub-store, removes it, then writes
 * the converted value under the same key in the target.
 */
package com.galvemex.remotecontrol.implementation.migration

import com.galvemex.remotecontrol.DataStore

/**
 * Moves the value of one key from a sub-store of one data store to a sub-store of another,
 * converting it on the way; a key with no value is left as it is.
 */
class DataMigration<F, T>(
    private val key: String,
    private val fromSubstore: String,
    private val toSubstore: String,
    private val read: DataStore.(String) -> F?,
    private val write: DataStore.(String, T) -> Unit,
    private val convert: (F) -> T
) {
    /** The value of [key] in [from], to be moved; [write] stores a value of its type. */
    class Source<F>(
        private val key: String,
        private val from: String,
        private val read: DataStore.(String) -> F?,
        private val write: DataStore.(String, F) -> Unit
    ) {
        fun toSameType(toSubstore: String) = DataMigration(key, from, toSubstore, read, write) { it }
    }

    /** True when a value was moved. */
    fun migrate(fromDataStore: DataStore, toDataStore: DataStore): Boolean {
        val source = fromDataStore.getSubStore(fromSubstore)
        val value = source.read(key) ?: return false
        // Removal comes before the write, so with the same sub-store on both sides the value ends
        // where it began.
        source.remove(key)
        toDataStore.getSubStore(toSubstore).write(key, convert(value))
        return true
    }

    companion object {
        /**
         * The default of null makes an absent key read as null, so migrate reports false and
         * changes nothing.
         */
        fun String.fromLargeBinary(from: String) = Source(this, from, { getLargeBinary(it, null) }, DataStore::setLargeBinary)

        fun ByteArray.decode() = String(this, Charsets.UTF_8)
    }
}
