/*
 * Describes a log's unread sequence range and turns it into table pointers of bounded size.
 */
package com.galvemex.health.component.service.sync

import com.galvemex.health.device.samaccess.SamReadRequestPointer

/** The sequence numbers of a rolling log's entries to read, [oldest] to [newest] inclusive. */
data class SeqNumbers(val oldest: Int, val newest: Int) {
    fun hasUnreadLogs(): Boolean = oldest <= newest

    /** The whole range as one table pointer; none when there is nothing to read. */
    fun toArrayContext(): List<SamReadRequestPointer> =
        if (hasUnreadLogs()) listOf(SamReadRequestPointer(oldest, newest - oldest + 1)) else emptyList()
}

/** Splits each pointer into consecutive pointers of at most [size] elements, in order. */
internal fun normalizeRequests(contexts: List<SamReadRequestPointer>, size: Int): List<SamReadRequestPointer> =
    contexts.flatMap { context ->
        (0 until context.count step size).map { SamReadRequestPointer(context.startIndex + it, minOf(size, context.count - it)) }
    }
