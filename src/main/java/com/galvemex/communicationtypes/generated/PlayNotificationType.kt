/*
 * Maps numeric notification sound codes to enum constants, both for serialization and by lookup.
 */
package com.galvemex.communicationtypes.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Types of notification sounds which can be played.
 */
@Serializable
public enum class PlayNotificationType(public val value: Short) {
    /**
     * Serialized names are the numeric codes as strings, so the encoded form carries "0" rather
     * than "CONFIGURED".
     */
    @SerialName("0")
    CONFIGURED(0),

    @SerialName("1")
    BEEP(1),

    @SerialName("2")
    VOICE(2),
    ;

    public companion object {
        public fun createFromValue(value: Short): PlayNotificationType {
            // Throws NoSuchElementException when no constant has this value, e.g. 3.
            return values().first { it.value == value }
        }

        public fun createFromValues(values: Array<Short>): Array<PlayNotificationType> {
            // One unknown value fails the whole conversion.
            return values.map { createFromValue(it) }.toTypedArray()
        }
    }
}
