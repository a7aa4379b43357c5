/*
 * Maps the device's binary payloads to Kotlin values and back. Each structure's serialize writes
 * its fields into a StreamSerializableStream in declaration order, and its companion's
 * deserializeFrom reads them back from a fresh stream in the same order, so the two must change
 * together. Unsigned fields are held in wider signed types, a 32-bit field in a Long and an 8-bit
 * one in a Short, so their full unsigned range fits. The one-byte Box types wrap an enum: they
 * write its value as an Enum8 and map the byte read back through createFromValue.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.controller.internal.Enum8
import com.galvemex.communicationtypes.controller.internal.StreamSerializableStream
import com.galvemex.communicationtypes.controller.internal.UInt32
import com.galvemex.communicationtypes.controller.internal.UInt8
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The payloads whose fields the SDK reads. Their sizes are those of serializedByteCount; the field
// layout within them and the enum values are this project's choice (the device's are not in the tree).

@Serializable
enum class FallDetectionEvent(val value: Short) {
    /**
     * The serial names are the numeric values as text, so JSON encoding writes "0" or "1" rather
     * than the constant names.
     */
    @SerialName("0") FALL_DETECTED(0),
    @SerialName("1") FALL_CANCELLED(1);

    companion object {
        /**
         * Scans entries for the matching value; first throws NoSuchElementException for a value no
         * constant has, e.g. 2, so an unknown byte fails the decode instead of yielding a default.
         */
        fun createFromValue(value: Short): FallDetectionEvent = entries.first { it.value == value }
    }
}

@Serializable
enum class UsageLoggingState(val value: Short) {
    @SerialName("0") RUNNING(0),
    @SerialName("1") SUSPENDED(1);

    companion object {
        fun createFromValue(value: Short): UsageLoggingState = entries.first { it.value == value }
    }
}

@Serializable
enum class TapSensitivity(val value: Short) {
    @SerialName("0") LOW(0),
    @SerialName("1") MEDIUM(1),
    @SerialName("2") HIGH(2);

    companion object {
        /**
         * Only 0, 1 and 2 map here; 3 throws NoSuchElementException, which then surfaces from
         * TapSensitivityBox.deserializeFrom.
         */
        fun createFromValue(value: Short): TapSensitivity = entries.first { it.value == value }
    }
}

@Serializable
enum class TMicSignalStatus(val value: Short) {
    @SerialName("0") OK(0),
    @SerialName("1") NOT_OK(1);

    companion object {
        fun createFromValue(value: Short): TMicSignalStatus = entries.first { it.value == value }
    }
}

/** State of a rolling log: the sequence numbers of its oldest and newest entries. 10 bytes. */
@Serializable
data class RollingLogStatus(val oldestSeqNumber: Long, val newestSeqNumber: Long, val entrySize: Short, val state: Short) : StructureType {
    /**
     * serialize has no default byte order while deserializeFrom defaults to LITTLE_ENDIAN, so a
     * round trip needs the same order passed on both sides.
     */
    override fun serialize(byteOrder: ByteOrder): Array<Byte> {
        val stream = StreamSerializableStream(byteOrder = byteOrder)
        stream.serialize(UInt32(oldestSeqNumber))
        stream.serialize(UInt32(newestSeqNumber))
        stream.serialize(UInt8(entrySize))
        // state is written as an Enum8 straight from the raw Short and is not checked against any
        // enum here.
        stream.serialize(Enum8(state))
        return stream.bytes
    }

    companion object {
        const val SERIALIZED_BYTE_COUNT = 10

        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): RollingLogStatus {
            val stream = StreamSerializableStream(bytes, byteOrder)
            // Kotlin evaluates arguments left to right, so the four reads consume the stream in
            // field order: oldest, newest, entry size, state.
            return RollingLogStatus(
                UInt32.deserializeFrom(stream).get(), UInt32.deserializeFrom(stream).get(),
                UInt8.deserializeFrom(stream).get(), Enum8.deserializeFrom(stream).get()
            )
        }
    }
}

/** One interval of interval logging: its boot cycle, start time since boot and duration. 9 bytes. */
@Serializable
data class IntervalLoggingTime(val bootCycleId: Long, val startTime: Long, val duration: Short) : StructureType {
    override fun serialize(byteOrder: ByteOrder): Array<Byte> {
        val stream = StreamSerializableStream(byteOrder = byteOrder)
        stream.serialize(UInt32(bootCycleId))
        stream.serialize(UInt32(startTime))
        stream.serialize(UInt8(duration))
        return stream.bytes
    }

    companion object {
        /**
         * deserializeArrayFrom slices its input by this value, so it must match the bytes
         * serialize writes or every record after the first is misaligned.
         */
        const val SERIALIZED_BYTE_COUNT = 9

        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): IntervalLoggingTime {
            val stream = StreamSerializableStream(bytes, byteOrder)
            return IntervalLoggingTime(UInt32.deserializeFrom(stream).get(), UInt32.deserializeFrom(stream).get(), UInt8.deserializeFrom(stream).get())
        }

        /**
         * Reads count records back to back: each iteration takes the next SERIALIZED_BYTE_COUNT
         * bytes from one shared stream and decodes them on their own, so count 3 consumes bytes
         * 0–8, 9–17 and 18–26; count 0 returns an empty array without reading.
         */
        fun deserializeArrayFrom(bytes: Array<Byte>, count: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Array<IntervalLoggingTime> {
            val stream = StreamSerializableStream(bytes, byteOrder)
            return Array(count) { deserializeFrom(stream.getBytes(SERIALIZED_BYTE_COUNT), byteOrder) }
        }
    }
}

/** Result of the device's self test. 3 bytes. */
@Serializable
data class SelfTestInfo(val result: Short, val failedTestCount: Short, val errorCode: Short) : StructureType {
    /**
     * Writes result, failedTestCount and errorCode in that order; deserializeFrom reads the same
     * order, result as an Enum8 and the other two as UInt8.
     */
    override fun serialize(byteOrder: ByteOrder): Array<Byte> {
        val stream = StreamSerializableStream(byteOrder = byteOrder)
        stream.serialize(Enum8(result))
        stream.serialize(UInt8(failedTestCount))
        stream.serialize(UInt8(errorCode))
        return stream.bytes
    }

    companion object {
        const val SERIALIZED_BYTE_COUNT = 3

        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): SelfTestInfo {
            val stream = StreamSerializableStream(bytes, byteOrder)
            return SelfTestInfo(Enum8.deserializeFrom(stream).get(), UInt8.deserializeFrom(stream).get(), UInt8.deserializeFrom(stream).get())
        }
    }
}

@Serializable
data class UsageLoggingStateBox(val usageLoggingState: UsageLoggingState) : StructureType {
    /**
     * The box is a single Enum8 byte, so serialize delegates to it directly instead of building a
     * stream.
     */
    override fun serialize(byteOrder: ByteOrder) = Enum8(usageLoggingState.value).serialize(byteOrder)

    companion object {
        const val SERIALIZED_BYTE_COUNT = 1

        // A byte that matches no UsageLoggingState, e.g. 2, makes createFromValue throw
        // NoSuchElementException.
        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN) =
            UsageLoggingStateBox(UsageLoggingState.createFromValue(Enum8.deserializeFrom(StreamSerializableStream(bytes, byteOrder)).get()))
    }
}

@Serializable
data class TapSensitivityBox(val tapSensitivity: TapSensitivity) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Enum8(tapSensitivity.value).serialize(byteOrder)

    companion object {
        const val SERIALIZED_BYTE_COUNT = 1

        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN) =
            TapSensitivityBox(TapSensitivity.createFromValue(Enum8.deserializeFrom(StreamSerializableStream(bytes, byteOrder)).get()))
    }
}

@Serializable
data class TMicSignalStatusBox(val tMicSignalStatus: TMicSignalStatus) : StructureType {
    override fun serialize(byteOrder: ByteOrder) = Enum8(tMicSignalStatus.value).serialize(byteOrder)

    companion object {
        const val SERIALIZED_BYTE_COUNT = 1

        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN) =
            TMicSignalStatusBox(TMicSignalStatus.createFromValue(Enum8.deserializeFrom(StreamSerializableStream(bytes, byteOrder)).get()))
    }
}
