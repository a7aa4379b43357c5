package com.galvemex.health.component.service.sync.state

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that maps each emitted list with [LastSyncDatesProviderImpl.mapLastSyncDates]
 * and forwards the result to [collector].
 */
class LastSyncDatesMapCollector<T>(
    private val collector: FlowCollector<Any>,
    private val provider: LastSyncDatesProviderImpl
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: the upstream flow must emit List<LastSyncDate>; another type fails here
        // with a ClassCastException rather than at construction.
        val mappedLastSyncDates = provider.mapLastSyncDates(value as List<LastSyncDate>)
        collector.emit(mappedLastSyncDates)
    }
}
