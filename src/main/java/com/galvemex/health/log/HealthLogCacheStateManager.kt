package com.galvemex.health.log

import com.galvemex.health.MetricType
import com.galvemex.health.common.DateInterval
import com.galvemex.health.db.entity.HealthLogCacheStateEntity
import com.galvemex.health.model.DeviceInfo
import com.galvemex.health.storage.repository.HealthLogCacheStateRepository
import com.galvemex.health.storage.toStoredText
import java.time.Instant
import java.util.Date
import java.util.UUID

/** Records which parts of time the stored logs of each metric cover, per device and source. */
class HealthLogCacheStateManager(private val repository: HealthLogCacheStateRepository) {
    /** The device must have its row in storage. */
    fun addCoveredInterval(device: DeviceInfo, metricType: MetricType, start: Instant, end: Instant, source: HealthLogSource) =
        repository.insert(
            HealthLogCacheStateEntity(
                UUID.randomUUID().toString(), start.toStoredText(), end.toStoredText(), metricType.name, source.name, device.serialNumber
            )
        )

    /** The covered parts that overlap [interval], cut to it. */
    fun getMetadata(metricType: MetricType, interval: DateInterval): HealthLogMetadata {
        val from = interval.start.toInstant()
        val to = interval.end.toInstant()
        return HealthLogMetadata(
            repository.getStates(metricType.name).mapNotNull { state ->
                val start = maxOf(Instant.parse(state.start), from)
                val end = minOf(Instant.parse(state.end), to)
                if (start < end) DeviceInfo(state.deviceId) to (DateInterval(Date.from(start), Date.from(end)) to HealthLogSource.valueOf(state.source)) else null
            }.groupBy({ it.first }, { it.second })
        )
    }

    /** Cuts [start] to [end] out of the covered parts of every metric and device. */
    fun removeCoveredInterval(start: Instant, end: Instant) {
        val states = MetricType.entries.flatMap { repository.getStates(it.name) }
        repository.deleteAll()
        states.forEach { state ->
            val (stateStart, stateEnd) = Instant.parse(state.start) to Instant.parse(state.end)
            listOf(stateStart to minOf(stateEnd, start), maxOf(stateStart, end) to stateEnd)
                .filter { (from, to) -> from < to }
                .forEach { (from, to) -> repository.insert(state.copy(id = UUID.randomUUID().toString(), start = from.toStoredText(), end = to.toStoredText())) }
        }
    }

    fun clear() = repository.deleteAll()
}
