/*
 * Holds one beamformer label with its strength for JSON exchange. Strength is a BigDecimal marked
 * Contextual, so decoding depends on a serializer for it being registered in the Json instance's
 * serializers module.
 */
package com.galvemex.datalake.client.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * FW-specific key value pair of beamformer strength and label identifier
 */


@Serializable

data class ComponentsFswBfStrengthLabelPair010 (
        @SerialName(value = "BfLabel") val bfLabel: BfLabel,
        @Contextual @SerialName(value = "Strength") val strength: BigDecimal
) {
        /**
         * Beamformer label identifier
         *
         * Values: Omni,Rez,Static,Adaptiv,UltraZoom,SmartDirectional,PartialStatic,LocBF,None
         */
        @Serializable
    enum class BfLabel(val value: kotlin.String){

        /**
         * Each SerialName equals the entry's value string, so the JSON text and value agree. A
         * label not listed here fails decoding, because ignoreUnknownKeys skips unknown keys, not
         * unknown enum values.
         */
        @SerialName(value = "Omni") Omni("Omni"),
        @SerialName(value = "Rez") Rez("Rez"),
        @SerialName(value = "Static") Static("Static"),
        @SerialName(value = "Adaptiv") Adaptiv("Adaptiv"),
        @SerialName(value = "UltraZoom") UltraZoom("UltraZoom"),
        @SerialName(value = "SmartDirectional") SmartDirectional("SmartDirectional"),
        @SerialName(value = "PartialStatic") PartialStatic("PartialStatic"),
        @SerialName(value = "LocBF") LocBF("LocBF"),
        /**
         * None is an ordinary label decoded from the text "None". Since bfLabel is non-nullable, a
         * JSON null does not map here.
         */
        @SerialName(value = "None") None("None");

    }

}
