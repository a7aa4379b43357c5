package com.galvemex.datalake.client.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Details of the firmware update of the Hearing Device in use. */
@Serializable
data class ComponentsFswHearingDeviceFWUpdate010(
    /** HiType on which the update has been applied. */
    @SerialName("HiType")
    public val hiType: String,

    /** Version of the HiFirmware before update. */
    @SerialName("HiVersionInitial")
    public val hiVersionInitial: String,

    /** Version of the HiFirmware after the update. */
    @SerialName("HiVersionTarget")
    public val hiVersionTarget: String,

    /** Status indicating if the task completed successfully. */
    @SerialName("Completed")
    public val completed: Boolean,

    @SerialName("HearingSystemType")
    public val hearingSystemType: HearingSystemType? = null,

    /** Duration of the update. */
    @SerialName("Duration")
    public val duration: String? = null
) {
    /**
     * Each constant's SerialName fixes its JSON name, so renaming a constant does not change the
     * wire format. The value property carries the same string for code that needs it without the
     * serializer.
     */
    @Serializable
    public enum class HearingSystemType(public val value: String) {
        /**
         * Must stay equal to the value argument below, or JSON and value will disagree.
         */
        @SerialName("Monaural")
        Monaural("Monaural"),

        @SerialName("Binaural")
        Binaural("Binaural");
    }
}
