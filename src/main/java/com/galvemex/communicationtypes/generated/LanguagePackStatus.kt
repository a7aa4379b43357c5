package com.galvemex.communicationtypes.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status of a language pack.
 * @property INVALID Language pack not valid
 * @property VALID Language pack valid
 * @property VALIDATING Language pack validation in progress
 */
@Serializable
public enum class LanguagePackStatus(public val `value`: Short) {
  /**
   * Serialized as the code string, not the constant name.
   */
  @SerialName("0")
  INVALID(0),
  @SerialName("1")
  VALID(1),
  @SerialName("2")
  VALIDATING(2);

  public companion object {
    /**
     * Throws NoSuchElementException for a value outside 0..2, so one unknown entry fails all of
     * createFromValues.
     */
    public fun createFromValue(`value`: Short): LanguagePackStatus =
        values().first { it.`value` == `value` }

    public fun createFromValues(`values`: Array<Short>): Array<LanguagePackStatus> =
        values.map { createFromValue(`it`) }.toTypedArray()
  }
}
