/*
 * Defines the payloads read by health features as unsigned fields of fixed byte widths. Each data
 * class serializes by passing its fields, in declaration order, to its companion's write. The
 * companion, an UnsignedFields, reads them back by slicing the bytes at those same widths and
 * handing the values to create. Both directions rely on the widths list, the order of write's
 * arguments and the indexes used in create all agreeing; reordering one without the others
 * silently mixes up fields. ChargingState maps its one-byte wire value to an enum.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.controller.internal.Enum8
import com.galvemex.communicationtypes.controller.internal.StreamSerializableStream
import com.galvemex.communicationtypes.controller.internal.toBytes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The payloads whose fields the health SDK reads (rolling logs, boot cycle, fitting, phone ear side).
// Their sizes are those of serializedByteCount; the field layout within them and the enum values are
// this project's choice (the device's are not in the tree).

/**
 * Companion of a payload made of unsigned fields of the given byte widths, one after another: it
 * reads the fields' values in order and builds the payload from them, and writes values back.
 */
abstract class UnsignedFields<T : StructureType>(private vararg val widths: Int, private val create: (List<Long>) -> T) {
    /**
     * Example: ChargingPeriodsTime's widths 4, 4, 2 and 1 sum to 11, the number of bytes each
     * element takes in an array.
     */
    val SERIALIZED_BYTE_COUNT = widths.sum()

    /**
     * Reads the widths in order from the front. Input shorter than their sum throws from getBytes,
     * and any bytes after it are ignored. Example: FittingId over hex 10 00 00 00 02,
     * little-endian, gives time 16 and index 2.
     */
    fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): T {
        val stream = StreamSerializableStream(bytes, byteOrder)
        return create(widths.map { stream.read(it) })
    }

    /**
     * Value i is written at width i and truncated to its low bytes, so 300 at width 1 becomes 44.
     * Fewer values than widths throws an index error, and extra values are dropped.
     */
    fun write(byteOrder: ByteOrder, vararg values: Number): Array<Byte> =
        widths.indices.flatMap { toBytes(values[it].toLong(), widths[it], byteOrder).asList() }.toTypedArray()
}

/** Reads [count] elements of SERIALIZED_BYTE_COUNT bytes each. */
inline fun <reified T : StructureType> UnsignedFields<T>.deserializeArrayFrom(
    bytes: Array<Byte>, count: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Array<T> {
    val stream = StreamSerializableStream(bytes, byteOrder)
    // Each element gets its own slice, so the inner read starts at offset 0 of that slice.
    // Example: 3 UsagePeriodsTime of 10 bytes each are read at offsets 0, 10 and 20 and need 30
    // bytes.
    return Array(count) { deserializeFrom(stream.getBytes(SERIALIZED_BYTE_COUNT), byteOrder) }
}

/**
 * The SerialName strings are what kotlinx.serialization writes for each entry; value is what goes
 * on the wire.
 */
@Serializable
enum class ChargingState(val value: Short) {
    @SerialName("0") NOT_CHARGING(0),
    @SerialName("1") CHARGING(1),
    @SerialName("2") FULLY_CHARGED(2);

    companion object {
        /**
         * A value with no entry, such as 3, makes first throw NoSuchElementException.
         */
        fun createFromValue(value: Short): ChargingState = entries.first { it.value == value }
    }
}

@Serializable
data class ChargingStateBox(val chargingState: ChargingState) : StructureType {
    /**
     * Written as the state's value in one byte through Enum8.
     */
    override fun serialize(byteOrder: ByteOrder) = Enum8(chargingState.value).serialize(byteOrder)

    companion object {
        const val SERIALIZED_BYTE_COUNT = 1

        // Only the first byte is read. An unknown value throws in createFromValue, and an empty
        // array throws in getBytes.
        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN) =
            ChargingStateBox(ChargingState.createFromValue(Enum8.deserializeFrom(StreamSerializableStream(bytes, byteOrder)).get()))
    }
}

@Serializable
data class BootCycleId(val bootCycleId: Long) : StructureType {
    /**
     * Example: BootCycleId(1) gives 01 00 00 00 little-endian and 00 00 00 01 big-endian.
     */
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, bootCycleId)
    companion object : UnsignedFields<BootCycleId>(4, create = { BootCycleId(it[0]) })
}

@Serializable
data class TimeInSeconds(val seconds: Long) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, seconds)
    /**
     * Reads as 0 to 4294967295; on write, values outside that range keep only their low 32 bits.
     */
    companion object : UnsignedFields<TimeInSeconds>(4, create = { TimeInSeconds(it[0]) })
}

/** The fitting's unix time (seconds) and its index within that time. */
@Serializable
data class FittingId(val fittingTime: Long, val fittingIndex: Short) : StructureType {
    /**
     * Example: FittingId(16, 2) writes five bytes, hex 10 00 00 00 02 in little-endian order.
     */
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, fittingTime, fittingIndex)
    /**
     * fittingIndex fits in one byte, so reads give 0 to 255 and writing 256 stores 0.
     */
    companion object : UnsignedFields<FittingId>(4, 1, create = { FittingId(it[0], it[1].toShort()) })
}

/** Whether this device is worn on the side where the phone is held (non-zero) or not (zero). */
@Serializable
data class PhoneEarSide(val phoneEarSide: Short) : StructureType {
    /**
     * Any non-zero byte counts, so 1 and 255 both give true.
     */
    fun isPhoneEarSide(): Boolean = phoneEarSide != 0.toShort()
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, phoneEarSide)
    /**
     * Read from a single byte, so phoneEarSide ranges from 0 to 255.
     */
    companion object : UnsignedFields<PhoneEarSide>(1, create = { PhoneEarSide(it[0].toShort()) })
}

@Serializable
data class ChargingPeriodsTime(val bootCycleId: Long, val startTime: Long, val duration: Int, val state: ChargingState) : StructureType {
    /**
     * The state goes last as its one-byte value, after the fields of 4, 4 and 2 bytes.
     */
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, bootCycleId, startTime, duration, state.value)
    /**
     * A last byte with no ChargingState entry makes the whole element fail to read.
     */
    companion object : UnsignedFields<ChargingPeriodsTime>(4, 4, 2, 1, create = {
        ChargingPeriodsTime(it[0], it[1], it[2].toInt(), ChargingState.createFromValue(it[3].toShort()))
    })
}

@Serializable
data class UsagePeriodsTime(val bootCycleId: Long, val startTime: Long, val duration: Int) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, bootCycleId, startTime, duration)
    /**
     * Ten bytes: boot cycle and start time take 4 each and duration takes 2, so duration ranges
     * from 0 to 65535.
     */
    companion object : UnsignedFields<UsagePeriodsTime>(4, 4, 2, create = { UsagePeriodsTime(it[0], it[1], it[2].toInt()) })
}

@Serializable
data class UsagePeriodsUnixTimeOfBoot(val unixTimeOfBoot: Long) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, unixTimeOfBoot)
    companion object : UnsignedFields<UsagePeriodsUnixTimeOfBoot>(4, create = { UsagePeriodsUnixTimeOfBoot(it[0]) })
}

@Serializable
data class DoubleTapStats(val accumulatedLatency: Long, val count: Int) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, accumulatedLatency, count)
    /**
     * Six bytes: accumulatedLatency takes 4, and count holds 0 to 65535.
     */
    companion object : UnsignedFields<DoubleTapStats>(4, 2, create = { DoubleTapStats(it[0], it[1].toInt()) })
}

@Serializable
data class UsagePeriodsExerciseMinutes(
    val moderateAutomatic: Int, val moderateManual: Int, val vigorousAutomatic: Int, val vigorousManual: Int
) : StructureType {
    override fun serialize(byteOrder: ByteOrder) =
        Companion.write(byteOrder, moderateAutomatic, moderateManual, vigorousAutomatic, vigorousManual)
    /**
     * Four 2-byte fields, 8 bytes in all, written in the order of the constructor.
     */
    companion object : UnsignedFields<UsagePeriodsExerciseMinutes>(2, 2, 2, 2, create = {
        UsagePeriodsExerciseMinutes(it[0].toInt(), it[1].toInt(), it[2].toInt(), it[3].toInt())
    })
}

@Serializable
data class IntervalLoggingActivityTime(
    val noActivity: Int, val lowActivity: Int, val mediumActivity: Int, val highActivity: Int,
    val offBodyDetection: Int, val recumbentPosition: Int, val uprightPosition: Int
) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(
        byteOrder, noActivity, lowActivity, mediumActivity, highActivity, offBodyDetection, recumbentPosition, uprightPosition
    )
    /**
     * Seven 2-byte fields make 14 bytes, and create indexes v in the constructor's order.
     */
    companion object : UnsignedFields<IntervalLoggingActivityTime>(2, 2, 2, 2, 2, 2, 2, create = { v ->
        IntervalLoggingActivityTime(v[0].toInt(), v[1].toInt(), v[2].toInt(), v[3].toInt(), v[4].toInt(), v[5].toInt(), v[6].toInt())
    })
}

@Serializable
data class IntervalLoggingAmbientClassification(
    val speechInQuiet: Short, val quiet: Short, val speechInNoise: Short, val noise: Short,
    val reverberantSpeech: Short, val inCar: Short, val music: Short, val inputLevel: Short
) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(
        byteOrder, speechInQuiet, quiet, speechInNoise, noise, reverberantSpeech, inCar, music, inputLevel
    )
    /**
     * Eight 1-byte fields make 8 bytes, and each value read, from 0 to 255, becomes a Short.
     */
    companion object : UnsignedFields<IntervalLoggingAmbientClassification>(1, 1, 1, 1, 1, 1, 1, 1, create = { v ->
        val s = v.map { it.toShort() }
        IntervalLoggingAmbientClassification(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7])
    })
}

@Serializable
data class IntervalLoggingStreamingUsageV2(
    val mediaStreamer: Int, val btA2dp: Int, val btHfpPhone: Int, val btHfpVoiceAssistance: Int,
    val rogerSchool: Int, val rogerAdult: Int, val airstreamMic: Int
) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(
        byteOrder, mediaStreamer, btA2dp, btHfpPhone, btHfpVoiceAssistance, rogerSchool, rogerAdult, airstreamMic
    )
    /**
     * Seven 2-byte fields, 14 bytes, in the same order as write's arguments.
     */
    companion object : UnsignedFields<IntervalLoggingStreamingUsageV2>(2, 2, 2, 2, 2, 2, 2, create = { v ->
        IntervalLoggingStreamingUsageV2(v[0].toInt(), v[1].toInt(), v[2].toInt(), v[3].toInt(), v[4].toInt(), v[5].toInt(), v[6].toInt())
    })
}

@Serializable
data class IntervalLoggingStepCount(val lowActivity: Int, val mediumActivity: Int, val highActivity: Int) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, lowActivity, mediumActivity, highActivity)
    /**
     * Six bytes, as three 2-byte counts.
     */
    companion object : UnsignedFields<IntervalLoggingStepCount>(2, 2, 2, create = {
        IntervalLoggingStepCount(it[0].toInt(), it[1].toInt(), it[2].toInt())
    })
}

@Serializable
data class IntervalLoggingRunningDistance(val runningDistance: Int) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, runningDistance)
    /**
     * Two bytes, so writing 70000 stores 4464, its low 16 bits.
     */
    companion object : UnsignedFields<IntervalLoggingRunningDistance>(2, create = { IntervalLoggingRunningDistance(it[0].toInt()) })
}

@Serializable
data class IntervalLoggingWalkingDistance(val walkingDistance: Int) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, walkingDistance)
    /**
     * Same 2-byte layout as the running distance, so the two differ only by type.
     */
    companion object : UnsignedFields<IntervalLoggingWalkingDistance>(2, create = { IntervalLoggingWalkingDistance(it[0].toInt()) })
}

@Serializable
data class IntervalLoggingEnergyExpenditure(
    val normal: Int, val resting: Int, val exerciseMinutesAutomatic: Int, val exerciseMinutesManual: Int
) : StructureType {
    override fun serialize(byteOrder: ByteOrder) =
        Companion.write(byteOrder, normal, resting, exerciseMinutesAutomatic, exerciseMinutesManual)
    /**
     * Eight bytes in four 2-byte fields, written in constructor order.
     */
    companion object : UnsignedFields<IntervalLoggingEnergyExpenditure>(2, 2, 2, 2, create = {
        IntervalLoggingEnergyExpenditure(it[0].toInt(), it[1].toInt(), it[2].toInt(), it[3].toInt())
    })
}

/** One heart-rate measurement: boot cycle, start time since boot (3 bytes), rate, quality and mode. */
@Serializable
data class HeartRateMeasurementsTable(
    val bootCycleId: Long, val startTime: Int, val heartRate: Short, val qualityFactor: Short, val measurementMode: Short
) : StructureType {
    override fun serialize(byteOrder: ByteOrder) =
        Companion.write(byteOrder, bootCycleId, startTime, heartRate, qualityFactor, measurementMode)
    /**
     * Widths 4, 3, 1, 1 and 1 make 10 bytes, and startTime's 3 bytes hold up to 16777215.
     */
    companion object : UnsignedFields<HeartRateMeasurementsTable>(4, 3, 1, 1, 1, create = {
        HeartRateMeasurementsTable(it[0], it[1].toInt(), it[2].toShort(), it[3].toShort(), it[4].toShort())
    })
}

@Serializable
data class HeartRateMeasurementsTemperatureTable(val temperatureBte: Int, val temperatureIte: Int) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, temperatureBte, temperatureIte)
    /**
     * Four bytes as two 2-byte readings, each from 0 to 65535.
     */
    companion object : UnsignedFields<HeartRateMeasurementsTemperatureTable>(2, 2, create = {
        HeartRateMeasurementsTemperatureTable(it[0].toInt(), it[1].toInt())
    })
}

/** The steps counted at low, medium and high activity since the current interval began. */
@Serializable
data class LiveStepCount(val lowActivity: Long, val mediumActivity: Long, val highActivity: Long) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, lowActivity, mediumActivity, highActivity)
    /**
     * Three 4-byte counts make 12 bytes; they are kept as Long so that values above the Int range
     * survive.
     */
    companion object : UnsignedFields<LiveStepCount>(4, 4, 4, create = { LiveStepCount(it[0], it[1], it[2]) })
}

/** The metres walked since the current interval began. */
@Serializable
data class LiveWalkingDistance(val walkingDistance: Long) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Companion.write(byteOrder, walkingDistance)
    /**
     * Four bytes, read as 0 to 4294967295.
     */
    companion object : UnsignedFields<LiveWalkingDistance>(4, create = { LiveWalkingDistance(it[0]) })
}
