package com.galvemex.health.component.exception

/** A health storage migration from [startMigrationVersion] to [endMigrationVersion] failed. */
class HealthMigrationException(
    val startMigrationVersion: Int,
    val endMigrationVersion: Int,
    cause: Throwable,
) : Exception("Health migration $startMigrationVersion -> $endMigrationVersion failed", cause)
