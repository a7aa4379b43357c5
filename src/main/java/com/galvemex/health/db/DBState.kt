package com.galvemex.health.db

/**
 * What DBUtils finds at the health database's path.
 */
enum class DBState {
    /** No database file yet. */
    NOT_EXISTS,

    /** The file opens with the key from [getDbPassword]. */
    OK_ENCRYPTED,

    /** The file opens as plain SQLite. */
    OK_NOT_ENCRYPTED,

    /** The file opens neither way. */
    UNKNOWN
}
