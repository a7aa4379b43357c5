/*
 * Release severity, read by Gson from "Normal" or "High" via SerializedName.
 */
package com.galvemex.firmwareupdate.model.firmwareavailability

import com.google.gson.annotations.SerializedName

internal enum class ReleaseSeverity(internal val value: String) {
    @SerializedName("Normal") NORMAL("Normal"),
    @SerializedName("High") HIGH("High");
}
