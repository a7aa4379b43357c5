/*
 * Runs each block through Room's runInTransaction, which commits when the block returns and rolls
 * back when it throws.
 */
package com.galvemex.health.db.transaction

import androidx.room.RoomDatabase
import java.util.concurrent.Callable

class TransactionExecutorImpl(private val database: RoomDatabase) : TransactionExecutor {

    override fun <T> execute(block: () -> T): T = database.runInTransaction(Callable(block))
}
