/*
 * Serializable data-lake record describing a paired device: its serial, binaural group, side,
 * system and fitting type, hardware and firmware strings, and two brand enums. Every enum constant
 * has a @SerialName equal to its name and to its value property, so the JSON string, the Kotlin
 * name and the value always agree. No field has a default, so each key must be present when
 * decoding. Only contextId is @Contextual, and it needs a UUID serializer in the coding Json's
 * module.
 */
package com.galvemex.datalake.client.models

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The context of one paired hearing device: identity, fitting and brand, keyed by its context id. */
@Serializable
data class SchemasMobileSdkHearingDeviceContext011(
    @SerialName("ContextId")
    @Contextual
    val contextId: UUID,
    @SerialName("Serial")
    val serial: String,
    @SerialName("BinauralGroupId")
    val binauralGroupId: Long,
    @SerialName("Side")
    val side: Side,
    @SerialName("HearingSystemType")
    val hearingSystemType: HearingSystemType,
    @SerialName("DeviceFittingType")
    val deviceFittingType: DeviceFittingType,
    @SerialName("HardwareType")
    val hardwareType: String,
    @SerialName("FirmwareVersion")
    val firmwareVersion: String,
    @SerialName("HiDistributor")
    val hiDistributor: HiDistributor,
    @SerialName("HiPrivateLabel")
    val hiPrivateLabel: HiPrivateLabel,
    @SerialName("SchemaId")
    val schemaId: SchemaId,
) {
    /**
     * Only two sides exist; no constant stands for an unknown side, so a record must carry Left or
     * Right.
     */
    @Serializable
    enum class Side(val value: String) {
        @SerialName("Left") Left("Left"),
        @SerialName("Right") Right("Right");
    }

    /**
     * Three system types; binauralGroupId is a separate Long, and nothing here ties its value to
     * this type.
     */
    @Serializable
    enum class HearingSystemType(val value: String) {
        @SerialName("Bimodal") Bimodal("Bimodal"),
        @SerialName("Binaural") Binaural("Binaural"),
        @SerialName("Monaural") Monaural("Monaural");
    }

    /**
     * Unknown is an ordinary listed constant: only the literal string Unknown decodes to it, and
     * an unlisted string is not mapped to it.
     */
    @Serializable
    enum class DeviceFittingType(val value: String) {
        @SerialName("Customer") Customer("Customer"),
        @SerialName("Default") Default("Default"),
        @SerialName("Locked") Locked("Locked"),
        @SerialName("Unknown") Unknown("Unknown");
    }

    /**
     * The no-value constant here is spelled None, while HiPrivateLabel uses No, and the two lists
     * have different members. A value therefore can't be carried from one enum to the other by
     * name alone.
     */
    @Serializable
    enum class HiDistributor(val value: String) {
        @SerialName("AdvancedBionics") AdvancedBionics("AdvancedBionics"),
        @SerialName("None") None("None"),
        @SerialName("Phonak") Phonak("Phonak"),
        @SerialName("Unitron") Unitron("Unitron"),
        @SerialName("Kind") Kind("Kind"),
        @SerialName("Lapperre") Lapperre("Lapperre"),
        @SerialName("NHS") NHS("NHS"),
        @SerialName("Quebec") Quebec("Quebec"),
        @SerialName("SpecSaver") SpecSaver("SpecSaver"),
        @SerialName("Via") Via("Via"),
        @SerialName("LapperreBrand") LapperreBrand("LapperreBrand"),
        @SerialName("UnitronGenericPL") UnitronGenericPL("UnitronGenericPL"),
        @SerialName("Costco") Costco("Costco"),
        @SerialName("ArgosyBrand") ArgosyBrand("ArgosyBrand"),
        @SerialName("Istok") Istok("Istok"),
        @SerialName("Balance") Balance("Balance"),
        @SerialName("VA") VA("VA"),
        @SerialName("AudioNova") AudioNova("AudioNova"),
        @SerialName("Amplifon") Amplifon("Amplifon"),
        @SerialName("UHCH") UHCH("UHCH"),
        @SerialName("MiracleEar") MiracleEar("MiracleEar"),
        @SerialName("Unknown") Unknown("Unknown");
    }

    @Serializable
    enum class HiPrivateLabel(val value: String) {
        @SerialName("Amplifon") Amplifon("Amplifon"),
        @SerialName("No") No("No"),
        @SerialName("NHS") NHS("NHS"),
        @SerialName("Lapperre") Lapperre("Lapperre"),
        @SerialName("SpecSaver") SpecSaver("SpecSaver"),
        @SerialName("UnitronGenericPL") UnitronGenericPL("UnitronGenericPL"),
        @SerialName("Costco") Costco("Costco"),
        @SerialName("Argosy") Argosy("Argosy"),
        @SerialName("Istok") Istok("Istok"),
        @SerialName("Balance") Balance("Balance"),
        @SerialName("Selectic") Selectic("Selectic"),
        @SerialName("NovaSense") NovaSense("NovaSense"),
        @SerialName("CostcoKirkland") CostcoKirkland("CostcoKirkland"),
        @SerialName("MiracleEar") MiracleEar("MiracleEar"),
        @SerialName("Relate") Relate("Relate"),
        @SerialName("Unknown") Unknown("Unknown");
    }

    /**
     * The only accepted SchemaId string for this record.
     */
    @Serializable
    enum class SchemaId(val value: String) {
        @SerialName("MobileSdk/HearingDeviceContext/0.1.1") MobileSdkSlashHearingDeviceContextSlash0Period1Period1("MobileSdk/HearingDeviceContext/0.1.1");
    }
}
