package com.galvemex.health.db.transaction

/**
 * Runs a block of database work as one transaction.
 */
interface TransactionExecutor {

    /**
     * Runs [block] in a transaction: its writes are kept only when it returns.
     */
    fun <T> execute(block: () -> T): T
}
