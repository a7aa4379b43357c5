/*
 * Holds seven notification preferences for the hearing device and converts them to and from a
 * fixed binary layout. At construction, each preference's value is wrapped in an Enum8. serialize
 * writes those wrappers in declaration order through a StreamSerializableStream. deserializeFrom
 * reads seven values back in that same order and maps each through
 * NotificationPreference.createFromValue. deserializeArrayFrom splits a buffer into
 * SERIALIZED_BYTE_COUNT-sized records and decodes each one. Fields are matched by position only,
 * so the write order and the read order must stay identical.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.controller.internal.Enum8
import com.galvemex.communicationtypes.controller.internal.StreamSerializableStream
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/** Configures audio notifications of the hearing device. */
@Serializable
data class NotificationConfiguration(
    /** Notification preference for general operation. */
    val general: NotificationPreference,
    /** Notification preference for hearing device start-up. */
    val startup: NotificationPreference,
    /** Notification preference when hearing device trial mode. */
    val trial: NotificationPreference,
    /** Notification preference for volume control. */
    val volumeControl: NotificationPreference,
    /** Notification preference for program control. */
    val programControl: NotificationPreference,
    /** Notification preference for ringtones. */
    val ringtones: NotificationPreference,
    /** Notification preference for binaural connection. */
    val binauralConnection: NotificationPreference
): StructureType {
    /**
     * These Enum8 wrappers are built once from the public preferences when the object is created.
     * They are marked transient so kotlinx.serialization encodes only the constructor properties,
     * and they exist to feed serialize.
     */
    @Transient
    private val _general = Enum8(general.value.toShort())
    @Transient
    private val _startup = Enum8(startup.value.toShort())
    @Transient
    private val _trial = Enum8(trial.value.toShort())
    @Transient
    private val _volumeControl = Enum8(volumeControl.value.toShort())
    @Transient
    private val _programControl = Enum8(programControl.value.toShort())
    @Transient
    private val _ringtones = Enum8(ringtones.value.toShort())
    @Transient
    private val _binauralConnection = Enum8(binauralConnection.value.toShort())


    /**
     * Writes the seven wrappers in constructor order with the caller's byteOrder and returns
     * whatever the stream has accumulated.
     */
    override fun serialize(byteOrder: ByteOrder): Array<Byte> {
        val stream = StreamSerializableStream(byteOrder = byteOrder)
        stream.serialize(_general)
        stream.serialize(_startup)
        stream.serialize(_trial)
        stream.serialize(_volumeControl)
        stream.serialize(_programControl)
        stream.serialize(_ringtones)
        stream.serialize(_binauralConnection)
        return stream.bytes
    }

    companion object {
        /**
         * Size of one encoded record: seven fields at one byte each. deserializeArrayFrom uses it
         * as the stride between records, so it must change whenever a field is added or resized.
         */
        const val SERIALIZED_BYTE_COUNT = 7

        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): NotificationConfiguration {
            val stream = StreamSerializableStream(bytes, byteOrder)
            // The arguments are positional: each Enum8 read consumes the next field from the same
            // stream, so the first read becomes general and the seventh becomes
            // binauralConnection.
            return NotificationConfiguration(
                NotificationPreference.Companion.createFromValue(Enum8.deserializeFrom(stream).get()),
                NotificationPreference.Companion.createFromValue(Enum8.deserializeFrom(stream).get()),
                NotificationPreference.Companion.createFromValue(Enum8.deserializeFrom(stream).get()),
                NotificationPreference.Companion.createFromValue(Enum8.deserializeFrom(stream).get()),
                NotificationPreference.Companion.createFromValue(Enum8.deserializeFrom(stream).get()),
                NotificationPreference.Companion.createFromValue(Enum8.deserializeFrom(stream).get()),
                NotificationPreference.Companion.createFromValue(Enum8.deserializeFrom(stream).get())
            )
        }

        /**
         * Decodes count consecutive records from one shared stream, passing each
         * SERIALIZED_BYTE_COUNT slice to deserializeFrom with the same byteOrder. For example,
         * count 3 covers bytes 0–6, 7–13 and 14–20. A count of zero returns an empty array.
         */
        fun deserializeArrayFrom(bytes: Array<Byte>, count: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Array<NotificationConfiguration> {
            val result = mutableListOf<NotificationConfiguration>()
            val stream = StreamSerializableStream(bytes, byteOrder)
            for (item in 0 until count) {
                result.add(NotificationConfiguration.deserializeFrom(stream.getBytes(SERIALIZED_BYTE_COUNT), byteOrder = byteOrder))
            }
            return result.toTypedArray()
        }
    }

}
