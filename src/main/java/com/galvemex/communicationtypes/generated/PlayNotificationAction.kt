/*
 * Converts a notification event and play type pair to and from bytes. Each enum value is wrapped
 * in an Enum8 when the object is built. serialize writes both wrappers to a
 * StreamSerializableStream, and the companion reads them back in the same order, rebuilding the
 * enums through createFromValue. deserializeArrayFrom splits a packed buffer into fixed-size
 * chunks.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.controller.internal.Enum8
import com.galvemex.communicationtypes.controller.internal.StreamSerializableStream
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Structure type pairing a notification event with the type of notification to play for it.
 */
@Serializable
data class PlayNotificationAction(
  val notificationEvent: NotificationEvent,
  val playType: PlayNotificationType
): StructureType {

  override fun serialize(byteOrder: ByteOrder): Array<Byte> {
    val stream = StreamSerializableStream(byteOrder = byteOrder)
    // The event is written before the play type, and deserializeFrom reads them in that order, so
    // reordering either side breaks the round trip.
    stream.serialize(_notificationEvent)
    stream.serialize(_playType)
    return stream.bytes
  }

  /**
   * Kept out of kotlinx serialization, since these wrappers are rebuilt from the constructor
   * values.
   */
  @Transient
  private val _notificationEvent = Enum8(notificationEvent.value)

  @Transient
  private val _playType = Enum8(playType.value)

  companion object {
    // Must equal the byte count serialize emits, because array decoding steps by this size.
    const val SERIALIZED_BYTE_COUNT = 2

    fun deserializeFrom(
      bytes: Array<Byte>,
      byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
    ): PlayNotificationAction {
      val stream = StreamSerializableStream(bytes, byteOrder)
      val notificationEvent =
            NotificationEvent.createFromValue(Enum8.deserializeFrom(stream).get())
      val playType =
            PlayNotificationType.createFromValue(Enum8.deserializeFrom(stream).get())
      return PlayNotificationAction(notificationEvent, playType)
    }

    fun deserializeArrayFrom(
      bytes: Array<Byte>,
      count: Int,
      byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
     ): Array<PlayNotificationAction> {
      val items = mutableListOf<PlayNotificationAction>()
      val stream = StreamSerializableStream(bytes, byteOrder)
      repeat(count) {
        // With a count of 3, three consecutive chunks of SERIALIZED_BYTE_COUNT bytes come from one
        // shared stream.
        items.add(deserializeFrom(stream.getBytes(SERIALIZED_BYTE_COUNT), byteOrder = byteOrder))
      }
      return items.toTypedArray()
    }
  }

}
