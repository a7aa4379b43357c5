/*
 * Converts a paired hearing device into a SchemasMobileSdkHearingDeviceContext011 record and turns
 * that record into a text payload. hearingDeviceContext copies the device's identifiers and
 * version, and passes each SDK enum through one of the mapping functions below to get the schema's
 * matching enum. toPayload then serializes the finished record, keyed by its schema id. The two
 * steps run in that order because toPayload works on an already built record, and every mapper is
 * a plain one-to-one translation with no failure path.
 */
package com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext

import com.galvemex.datalake.client.models.SchemasMobileSdkHearingDeviceContext011

/**
 * Group id written when the paired device has no binaural group id. It is turned into a UInt and
 * then a Long, so such devices always report 0 in the payload.
 */
private const val DEFAULT_BINAURAL_GROUP_ID_MONAURAL_DEVICES = 0

/**
 * Builds the record field by field from the receiver. Identifiers pass through unchanged, the
 * enums go through the matching converters in this file, and the schema id is fixed, so every
 * record produced here carries the same schema id.
 */
internal fun com.galvemex.mobilesdk.services.common.PairedDevice.hearingDeviceContext(): SchemasMobileSdkHearingDeviceContext011 = SchemasMobileSdkHearingDeviceContext011(
    contextId = contextId.value,
    serial = serialNumber,
    binauralGroupId = (binauralGroupId ?: DEFAULT_BINAURAL_GROUP_ID_MONAURAL_DEVICES.toUInt()).toLong(),
    side = side.toHearingDeviceContextSide(),
    hearingSystemType = hearingSystemType.toHearingDeviceContextHearingSystemType(),
    deviceFittingType = fittingType.toHearingDeviceContextDeviceFittingType(),
    hardwareType = productId.hardwareType,
    firmwareVersion = productId.firmwareVersion.toString(),
    hiDistributor = distributor.toHearingDeviceContextHiDistributor(),
    hiPrivateLabel = privateLabel.toHearingDeviceContextHiPrivateLabel(),
    schemaId = SchemasMobileSdkHearingDeviceContext011.SchemaId.MobileSdkSlashHearingDeviceContextSlash0Period1Period1,
)

/**
 * Wraps the record in a one-element list under its own schemaId.value and encodes that map with
 * HearingDeviceContextJsonFormatter. The output is therefore a single top-level key whose value is
 * an array holding this one record, not the bare record.
 */
internal fun SchemasMobileSdkHearingDeviceContext011.toPayload(): String = HearingDeviceContextJsonFormatter.encodeToString(mapOf(schemaId.value to listOf(this)))

/**
 * Every mapper in this file is an expression `when` with no else branch. Adding a constant to the
 * source enum therefore stops compilation until a target value is chosen here, rather than
 * silently falling through.
 */
internal fun com.galvemex.mobilesdk.common.Side.toHearingDeviceContextSide(): SchemasMobileSdkHearingDeviceContext011.Side = when (this) {
    com.galvemex.mobilesdk.common.Side.LEFT -> SchemasMobileSdkHearingDeviceContext011.Side.Left
    com.galvemex.mobilesdk.common.Side.RIGHT -> SchemasMobileSdkHearingDeviceContext011.Side.Right
}

/**
 * Each of the three system types maps to the schema value of the same name.
 */
internal fun com.galvemex.mobilesdk.services.common.HearingSystemType.toHearingDeviceContextHearingSystemType(): SchemasMobileSdkHearingDeviceContext011.HearingSystemType = when (this) {
    com.galvemex.mobilesdk.services.common.HearingSystemType.BIMODAL -> SchemasMobileSdkHearingDeviceContext011.HearingSystemType.Bimodal
    com.galvemex.mobilesdk.services.common.HearingSystemType.BINAURAL -> SchemasMobileSdkHearingDeviceContext011.HearingSystemType.Binaural
    com.galvemex.mobilesdk.services.common.HearingSystemType.MONAURAL -> SchemasMobileSdkHearingDeviceContext011.HearingSystemType.Monaural
}

/**
 * UNKNOWN is carried over as the schema's Unknown value instead of being rejected, so devices with
 * an unknown fitting type still produce a record.
 */
internal fun com.galvemex.mobilesdk.services.common.FittingType.toHearingDeviceContextDeviceFittingType(): SchemasMobileSdkHearingDeviceContext011.DeviceFittingType = when (this) {
    com.galvemex.mobilesdk.services.common.FittingType.CUSTOMER -> SchemasMobileSdkHearingDeviceContext011.DeviceFittingType.Customer
    com.galvemex.mobilesdk.services.common.FittingType.DEFAULT -> SchemasMobileSdkHearingDeviceContext011.DeviceFittingType.Default
    com.galvemex.mobilesdk.services.common.FittingType.LOCKED -> SchemasMobileSdkHearingDeviceContext011.DeviceFittingType.Locked
    com.galvemex.mobilesdk.services.common.FittingType.UNKNOWN -> SchemasMobileSdkHearingDeviceContext011.DeviceFittingType.Unknown
}

/**
 * Covers all 22 listed distributors one to one. Related entries such as LAPPERRE and
 * LAPPERRE_BRAND, or UNITRON and UNITRON_GENERIC_PL, stay distinct in the schema rather than being
 * merged.
 */
internal fun com.galvemex.mobilesdk.services.common.Distributor.toHearingDeviceContextHiDistributor(): SchemasMobileSdkHearingDeviceContext011.HiDistributor = when (this) {
    com.galvemex.mobilesdk.services.common.Distributor.ADVANCED_BIONICS -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.AdvancedBionics
    com.galvemex.mobilesdk.services.common.Distributor.NONE -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.None
    com.galvemex.mobilesdk.services.common.Distributor.PHONAK -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Phonak
    com.galvemex.mobilesdk.services.common.Distributor.UNITRON -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Unitron
    com.galvemex.mobilesdk.services.common.Distributor.KIND -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Kind
    com.galvemex.mobilesdk.services.common.Distributor.LAPPERRE -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Lapperre
    com.galvemex.mobilesdk.services.common.Distributor.NHS -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.NHS
    com.galvemex.mobilesdk.services.common.Distributor.QUEBEC -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Quebec
    com.galvemex.mobilesdk.services.common.Distributor.SPEC_SAVER -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.SpecSaver
    com.galvemex.mobilesdk.services.common.Distributor.VIA -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Via
    com.galvemex.mobilesdk.services.common.Distributor.LAPPERRE_BRAND -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.LapperreBrand
    com.galvemex.mobilesdk.services.common.Distributor.UNITRON_GENERIC_PL -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.UnitronGenericPL
    com.galvemex.mobilesdk.services.common.Distributor.COSTCO -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Costco
    com.galvemex.mobilesdk.services.common.Distributor.ARGOSY_BRAND -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.ArgosyBrand
    com.galvemex.mobilesdk.services.common.Distributor.ISTOK -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Istok
    com.galvemex.mobilesdk.services.common.Distributor.BALANCE -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Balance
    com.galvemex.mobilesdk.services.common.Distributor.VA -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.VA
    com.galvemex.mobilesdk.services.common.Distributor.AUDIO_NOVA -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.AudioNova
    com.galvemex.mobilesdk.services.common.Distributor.AMPLIFON -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Amplifon
    com.galvemex.mobilesdk.services.common.Distributor.UHCH -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.UHCH
    com.galvemex.mobilesdk.services.common.Distributor.MIRACLE_EAR -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.MiracleEar
    com.galvemex.mobilesdk.services.common.Distributor.UNKNOWN -> SchemasMobileSdkHearingDeviceContext011.HiDistributor.Unknown
}

/**
 * Private labels use their own target enum, separate from the distributor mapping, even where the
 * names overlap. For example, NO maps to No here while Distributor.NONE maps to None, so the two
 * converters must not be swapped.
 */
internal fun com.galvemex.mobilesdk.services.common.PrivateLabel.toHearingDeviceContextHiPrivateLabel(): SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel = when (this) {
    com.galvemex.mobilesdk.services.common.PrivateLabel.AMPLIFON -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Amplifon
    com.galvemex.mobilesdk.services.common.PrivateLabel.NO -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.No
    com.galvemex.mobilesdk.services.common.PrivateLabel.NHS -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.NHS
    com.galvemex.mobilesdk.services.common.PrivateLabel.LAPPERRE -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Lapperre
    com.galvemex.mobilesdk.services.common.PrivateLabel.SPEC_SAVER -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.SpecSaver
    com.galvemex.mobilesdk.services.common.PrivateLabel.UNITRON_GENERIC_PL -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.UnitronGenericPL
    com.galvemex.mobilesdk.services.common.PrivateLabel.COSTCO -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Costco
    com.galvemex.mobilesdk.services.common.PrivateLabel.ARGOSY -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Argosy
    com.galvemex.mobilesdk.services.common.PrivateLabel.ISTOK -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Istok
    com.galvemex.mobilesdk.services.common.PrivateLabel.BALANCE -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Balance
    com.galvemex.mobilesdk.services.common.PrivateLabel.SELECTIC -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Selectic
    com.galvemex.mobilesdk.services.common.PrivateLabel.NOVA_SENSE -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.NovaSense
    com.galvemex.mobilesdk.services.common.PrivateLabel.COSTCO_KIRKLAND -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.CostcoKirkland
    com.galvemex.mobilesdk.services.common.PrivateLabel.MIRACLE_EAR -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.MiracleEar
    com.galvemex.mobilesdk.services.common.PrivateLabel.RELATE -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Relate
    com.galvemex.mobilesdk.services.common.PrivateLabel.UNKNOWN -> SchemasMobileSdkHearingDeviceContext011.HiPrivateLabel.Unknown
}
