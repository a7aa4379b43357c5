/*
 * Checks several rules of the health library one at a time. These are how
 * ConstraintRollingLogsReader trims a log to a boot cycle, when HeartRateRanges counts as zero,
 * how ReconstructedTime truncates to calendar units, how HealthMigration reports a failing step,
 * and when analytics logging is allowed. Each test builds its inputs in place. Only the readout
 * helper reaches into HealthLogReadoutTest, for a service.
 */
package com.galvemex.health

import com.galvemex.health.analytics.HealthAnalyticsConsent
import com.galvemex.health.analytics.hasLoggingConsent
import com.galvemex.health.component.exception.HealthMigrationException
import com.galvemex.health.component.migration.HealthMigration
import com.galvemex.health.component.service.sync.ConstraintRollingLogsReader
import com.galvemex.health.device.samaccess.SamReadRequestPointer
import com.galvemex.health.model.TimeUnit
import com.galvemex.health.model.log.HeartRate
import com.galvemex.health.model.log.HeartRateRange
import com.galvemex.health.model.log.HeartRateRanges
import com.galvemex.health.model.log.ReconstructedTime
import com.galvemex.health.model.log.truncate
import com.galvemex.health.storage.reader.DataStorage
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class HealthRulesTest {
    /**
     * A log entry reduced to its boot cycle, plus a value that tells same-cycle entries apart in
     * the results.
     */
    private data class Entry(val bootCycleId: Long, val value: Int)

    /** Reads a log of [entries] numbered from 0, in batches of [size], keeping the entries of boot cycle 6. */
    private fun readout(entries: List<Entry>, size: Int, isCurrentBootCycle: Boolean) = runBlocking {
        /**
         * Building HealthLogReadoutTest runs its init, so the service sits over a filled fake; the
         * reader is built with 6, the same cycle the constraint matches.
         */
        ConstraintRollingLogsReader(HealthLogReadoutTest().service, 6).bootCycleConstraintReadout(
            contexts = listOf(SamReadRequestPointer(0, entries.size)),
            size = size,
            isCurrentBootCycle = isCurrentBootCycle,
            readingOperation = { entries.subList(it.startIndex, it.startIndex + it.count) },
            constraintCondition = { it.bootCycleId == 6L },
        )
    }

    @Test
    fun bootCycleConstraintReadoutKeepsTheNewestEntriesDownToTheOldestMatch() {
        // Cycles 5, 6 and 7 stand for an older cycle, the constraint's cycle and a newer one.
        val older = Entry(5, 1)
        val match = Entry(6, 2)
        val newer = Entry(7, 3)
        // Equal entries of the constraint's boot cycle in one batch are all kept.
        assertEquals(listOf(match, match, newer), readout(listOf(older, match, match, newer), size = 4, isCurrentBootCycle = false))
        // Newer batches without a match are kept for an earlier boot cycle, dropped for the current one.
        assertEquals(listOf(match, newer, newer), readout(listOf(older, match, newer, newer), size = 2, isCurrentBootCycle = false))
        // The four entries split into two batches of two; for the current boot cycle the later
        // batch, which has no match, is dropped, and the older entry is dropped in every case.
        assertEquals(listOf(match), readout(listOf(older, match, newer, newer), size = 2, isCurrentBootCycle = true))
    }

    @Test
    fun heartRateRangesAreZeroOnlyWhenEveryRangeIsAndHaveNoArithmetic() {
        val zero = HeartRateRange(0, 0)
        assertTrue(HeartRateRanges(emptyMap()).isZeroValue())
        // A zero range for every mode counts as zero, just like an empty map.
        assertTrue(HeartRateRanges(HeartRate.MeasurementMode.entries.associateWith { zero }).isZeroValue())
        val ranges = HeartRateRanges(mapOf(HeartRate.MeasurementMode.PERIODIC to zero, HeartRate.MeasurementMode.EXERCISE to HeartRateRange(0, 140)))
        // One non-zero range, here EXERCISE from 0 to 140, makes the whole set non-zero.
        assertFalse(ranges.isZeroValue())
        // Ranges support neither addition nor a double value; both throw.
        assertThrows(UnsupportedOperationException::class.java) { ranges.plus(ranges) }
        assertThrows(UnsupportedOperationException::class.java) { ranges.getDoubleValue() }
    }

    @Test
    fun reconstructedTimeTruncatesBothEndsInTheGivenZone() {
        // The two ends straddle midnight UTC, 23:45:30 on 18 March and 00:15 on 19 March, so they
        // truncate to different days.
        val time = ReconstructedTime(Instant.parse("2026-03-18T23:45:30Z"), Instant.parse("2026-03-19T00:15:00Z"), ReconstructedTime.Accuracy.ESTIMATED)
        assertEquals(
            ReconstructedTime(Instant.parse("2026-03-18T00:00:00Z"), Instant.parse("2026-03-19T00:00:00Z"), ReconstructedTime.Accuracy.ESTIMATED),
            time.truncate(TimeUnit.DAY),
        )
        // In Zurich (UTC+1) both ends fall on 19 March; the week starts on Monday 16 March.
        val zurich = ZoneId.of("Europe/Zurich")
        // 23:45:30 UTC on 18 March is 00:45:30 on 19 March in Zurich, and that local midnight is
        // 23:00 UTC the day before.
        assertEquals(Instant.parse("2026-03-18T23:00:00Z"), time.truncate(TimeUnit.DAY, zurich).start)
        // The end, 01:15 local on Thursday 19 March, goes back to Monday 16 March 00:00 local,
        // which is 15 March 23:00 UTC.
        assertEquals(Instant.parse("2026-03-15T23:00:00Z"), time.truncate(TimeUnit.WEEK, zurich).end)
        // Without a start the end is still truncated, here to the first instant of the year.
        assertEquals(Instant.parse("2026-01-01T00:00:00Z"), time.copy(start = null).truncate(TimeUnit.YEAR).end)
        // A null start stays null after truncation.
        assertEquals(null, time.copy(start = null).truncate(TimeUnit.MONTH).start)
    }

    @Test
    fun healthMigrationWrapsAFailureWithItsVersions() {
        // Kept so the test can check that this exact instance becomes the cause.
        val failure = IllegalStateException("table missing")
        // Migrates from version 2 to 3; migrate fails at once without touching storage.
        val migration = object : HealthMigration(2, 3) {
            override suspend fun migrate(dataStorage: DataStorage) = throw failure
        }
        // execute gets a proxy DataStorage that answers every call with null, which is enough
        // because migrate never calls it.
        val error = assertThrows(HealthMigrationException::class.java) { runBlocking { migration.execute(java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DataStorage::class.java)) { _, _, _ -> null } as DataStorage) } }
        // The exception records both ends of the failed step.
        assertEquals(2 to 3, error.startMigrationVersion to error.endMigrationVersion)
        assertSame(failure, error.cause)
    }

    @Test
    fun loggingNeedsTheHealthConsent() {
        // No consents at all means no logging.
        assertFalse(emptyList<HealthAnalyticsConsent>().hasLoggingConsent())
        // The health consent alone is enough.
        assertTrue(listOf(HealthAnalyticsConsent.MYPHONAK_HEALTH).hasLoggingConsent())
    }
}
