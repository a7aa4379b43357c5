/*
 * Lists how a notification is presented (off, beep or voice), with Short codes 0 to 2 that also
 * serve as their serial names.
 */
package com.galvemex.communicationtypes.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class NotificationPreference(
    public val value: Short,
) {
    @SerialName("0")
    OFF(0),
    @SerialName("1")
    BEEP(1),
    @SerialName("2")
    VOICE(2),
    ;

    public companion object {
        /**
         * A code outside 0 to 2, such as 3, throws NoSuchElementException.
         */
        public fun createFromValue(`value`: Short): NotificationPreference =
            entries.first { it.value == value }

        public fun createFromValues(`values`: Array<Short>): Array<NotificationPreference> =
            values.map { createFromValue(`value` = it) }.toTypedArray()
    }
}
