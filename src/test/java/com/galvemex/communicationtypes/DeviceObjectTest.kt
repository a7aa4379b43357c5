/*
 * Tests the generated device-object types: serializing by object id in both byte orders, reading a
 * slice of an array object through an ElementSelector, the byte layout of several generated
 * classes, the Q8.3 fixed-point converter with its interleaved packing, and the errors for short
 * input, unknown ids and misused selectors. The expected byte arrays are written out by hand, so
 * each assertion pins down field order, width and endianness at the same time.
 */
package com.galvemex.communicationtypes

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.deviceobject.ArrayDeviceObject
import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.*
import com.galvemex.communicationtypes.semantictypes.InterleavedQ8_3Array20
import com.galvemex.communicationtypes.semantictypes.qformat.Q8_3FormatDescriptor
import com.galvemex.communicationtypes.semantictypes.qformat.QFormatConverter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DeviceObjectTest {
    /**
     * Builds a boxed Array<Byte>, the type serialize returns; each Int is cut to its low byte, so
     * 0xA0 becomes -96.
     */
    private fun bytes(vararg v: Int) = v.map { it.toByte() }.toTypedArray()

    @Test
    fun singularObjectRoundTripsByItsIdInBothByteOrders() {
        // 0xA0B0C0D0 is beyond Int range, so that field takes a Long; the distinct bytes in the
        // wide fields make the two byte orders give different output, which the check after the
        // loop relies on.
        val status = FallDetectionInfoStatusDeviceObject(RollingLogStatus(0x01020304, 0xA0B0C0D0, 8, 1))
        val written = ByteOrder.values().map { order ->
            val bytes = status.serialize(order)
            assertEquals(status.id.serializedByteCount, bytes.size)
            // deserialize is called on the id, not on a class, so it has to pick the right
            // DeviceObject subclass from the id alone.
            assertEquals(status, status.id.deserialize<DeviceObject>(bytes, byteOrder = order))
            bytes.toList()
        }
        assertNotEquals(written[0], written[1])
        val opaque = BatteryStateDeviceObject(BatteryStateBox(bytes(0x5A)))
        assertEquals(opaque, DeviceObjectId.BATTERY_STATE.deserialize<DeviceObject>(opaque.serialize()))
    }

    @Test
    fun arraySliceDeserializesToTheSelectedElements() {
        // Values 101/60, 102/120 and 103/180 make each element distinguishable after slicing.
        val infos = (1..3).map { FallDetectionInfo(100L + it, 60 * it, FallDetectionEvent.FALL_DETECTED) }
        val all = FallDetectionInfoTableDeviceObject(infos.toTypedArray()).serialize()
        // For an array id, serializedByteCount is one element's size, so elements 1 and 2 lie from
        // byte size up to 3 * size.
        val size = DeviceObjectId.FALL_DETECTION_INFO_TABLE.serializedByteCount
        val slice = all.copyOfRange(size, 3 * size) // what the device returns for elements 1 and 2
        // Start 1 and two elements match the slice, so the result equals infos without its first
        // entry.
        val read = DeviceObjectId.FALL_DETECTION_INFO_TABLE.deserialize<ArrayDeviceObject>(slice, ElementSelector(1, 2))
        assertArrayEquals(infos.drop(1).toTypedArray(), read.content)
    }

    @Test
    fun existingGeneratedClassesSerializeToTheirFields() {
        val config = NotificationConfiguration(
            NotificationPreference.OFF, NotificationPreference.BEEP, NotificationPreference.VOICE, NotificationPreference.BEEP,
            NotificationPreference.OFF, NotificationPreference.VOICE, NotificationPreference.BEEP
        )
        // Each preference takes one byte, OFF 0, BEEP 1, VOICE 2, in the order of the seven
        // fields.
        assertArrayEquals(bytes(0, 1, 2, 1, 0, 2, 1), NotificationConfigurationDeviceObject(config).serialize())
        val pack = LanguagePackInfoDeviceObject(LanguagePackInfo(LanguagePackStatus.VALIDATING, arrayOf(7, 9))).serialize()
        // Status VALIDATING is 2, the two entries follow, and 62 zero bytes pad the list to 64
        // entries, 65 bytes in all.
        assertArrayEquals(bytes(2, 7, 9, *IntArray(62)), pack)
        val info = FallDetectionInfo(0x01020304, 0x050607, FallDetectionEvent.FALL_CANCELLED)
        // The default order is little-endian: 0x01020304 becomes 4, 3, 2, 1, and 0x050607 takes
        // three bytes 7, 6, 5, so that field is 24 bits wide; FALL_CANCELLED is 1.
        assertArrayEquals(bytes(4, 3, 2, 1, 7, 6, 5, 1), info.serialize())
        assertArrayEquals(bytes(1, 2, 3, 4, 5, 6, 7, 1), info.serialize(ByteOrder.BIG_ENDIAN))
        val play = PlayNotificationAction(NotificationEvent.DETECTION, PlayNotificationType.VOICE)
        assertArrayEquals(bytes(13, 2), PlayNotificationActionDeviceObject(play).serialize())
        assertEquals(play, DeviceObjectId.PLAY_NOTIFICATION_ACTION.deserialize<PlayNotificationActionDeviceObject>(bytes(13, 2)).content)
        assertArrayEquals(bytes(), StopNotificationActionDeviceObject(Void()).serialize())
    }

    @Test
    fun q8_3ConvertsPositiveNegativeAndLimitValuesBothWays() {
        // Q8.3 here is 12 bits with 3 fractional, so one step is 0.125 and the range is -2048/8 to
        // 2047/8; 1.5 gives 12 = 1.5 × 8.
        val q = QFormatConverter(Q8_3FormatDescriptor())
        assertEquals(255.875, q.maxLimit, 0.0)
        assertEquals(-256.0, q.minLimit, 0.0)
        assertEquals(12, q.doubleToQ(1.5))
        assertEquals(-1, q.doubleToQ(-0.125))
        assertEquals(-0.125, q.qToDouble(0xFFF), 0.0) // 12-bit raw value is sign-extended
        // 0x800 is the 12-bit pattern for -2048, and -2048 / 8 = -256.
        assertEquals(-256.0, q.qToDouble(0x800), 0.0)
        assertEquals(255.875, q.qToDouble(q.doubleToQ(255.875)), 0.0)

        val values = arrayOf(255.875, -256.0, 1.5, -0.125) + Array(16) { 0.0 }
        val packed = InterleavedQ8_3Array20(values)
        // The first raw element packs 255.875 (0x7FF) in its top 12 bits and -256.0 (0x800) in the
        // bottom 12, so each raw element carries a pair of values.
        assertEquals(0x7FF800, packed.rawValue[0].rawValue)
        assertArrayEquals(values, InterleavedQ8_3Array20(packed.rawValue).values)
        // 256.0 is above maxLimit 255.875, so construction rejects it.
        assertThrows(IllegalArgumentException::class.java) { InterleavedQ8_3Array20(Array(20) { 256.0 }) }
    }

    @Test
    fun tooFewBytesUnknownIdsAndWrongSelectorsFail() {
        // Reading runs out after all 9 bytes with one more still requested, so this object needs
        // at least 10.
        val tooFew = assertThrows(Exception::class.java) { DeviceObjectId.FALL_DETECTION_INFO_STATUS.deserialize<DeviceObject>(Array(9) { 0 }) }
        assertEquals("Failed to get bytes, reason: 1 requested, 0 left", tooFew.message)
        assertThrows(Exception::class.java) { DeviceObjectId.BATTERY_STATE.deserialize<DeviceObject>(bytes()) }
        assertThrows(Exception::class.java) {
            DeviceObjectId.FALL_DETECTION_INFO_TABLE.deserialize<DeviceObject>(Array(15) { 0 }, ElementSelector(0, 2))
        }
        // 0 is not the value of any id, so fromValue throws rather than returning null.
        assertThrows(NoSuchElementException::class.java) { DeviceObjectId.fromValue(0) }
        // Seven bytes is the right length, but 3 is no preference value, so the enum lookup
        // throws.
        assertThrows(NoSuchElementException::class.java) { DeviceObjectId.NOTIFICATION_CONFIGURATION.deserialize<DeviceObject>(Array(7) { 3 }) }
        val singular = assertThrows(Exception::class.java) { DeviceObjectId.TAP_SENSITIVITY.deserialize<DeviceObject>(bytes(1), ElementSelector(0, 1)) }
        assertEquals("Failed to deserialize, reason: DeviceObjectId is singular, but selector was passed", singular.message)
        assertThrows(Exception::class.java) { DeviceObjectId.FALL_DETECTION_INFO_TABLE.deserialize<DeviceObject>(Array(8) { 0 }) }
    }
}
