/*
 * Availability values whose SerializedName lets Gson map the JSON strings "NotAvailable",
 * "Available" and "Scheduled"; value repeats the same string.
 */
package com.galvemex.firmwareupdate.model.firmwareavailability

import com.google.gson.annotations.SerializedName

internal enum class Availability(val value: String) {
    @SerializedName("NotAvailable") NOT_AVAILABLE("NotAvailable"),
    @SerializedName("Available") AVAILABLE("Available"),
    @SerializedName("Scheduled") SCHEDULED("Scheduled");
}
