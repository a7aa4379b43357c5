/*
 * Names the two hearing device sides; the JSON form of each is its value string.
 */
package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The distinct sides of HearingDevices. */
@Serializable
enum class ComponentsHearingDeviceSide010(val value: String) {
    @SerialName("Left")
    Left("Left"),

    @SerialName("Right")
    Right("Right");
}
