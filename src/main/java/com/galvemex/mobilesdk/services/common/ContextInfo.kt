package com.galvemex.mobilesdk.services.common

import com.galvemex.mobilesdk.common.Side

/**
 * The information that defines a device.
 */
data class ContextInfo constructor(
    /**
     * Device serial number.
     */
    val serialNumber: String,
    /**
     * Identifier of a corresponding binaural group.
     */
    val binauralGroupId: UInt?,
    /**
     * Information about the hearing aid side
     */
    val side: Side,
    /**
     * Defines the number of hearing aids (can be monaural, binaural or bimodal).
     */
    val hearingSystemType: HearingSystemType,
    /**
     * Defines the fitting type of the hearing system.
     */
    val fittingType: FittingType,
    /**
     * Product ID of the device.
     */
    val productId: String,
    /**
     * Defines the distributor of the hearing system
     */
    val distributor: Distributor,
    /**
     * Defines the private label of the hearing system
     */
    val privateLabel: PrivateLabel
    ) {

    /**
     * The output is comma-joined, with underscores removed and lowercased, so HEARING values like
     * BIMODAL become "bimodal" and a null group id leaves an empty field.
     */
    override fun toString(): String {
        return listOf(
            serialNumber,
            binauralGroupId ?: "",
            side,
            hearingSystemType,
            fittingType,
            productId,
            distributor,
            privateLabel
        ).joinToString(",").replace("_", "").lowercase()
    }

    /**
     * All eight properties are compared, matching the fields that hashCode combines; keep the two
     * in step when adding a property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextInfo) return false

        if (serialNumber != other.serialNumber) return false
        if (binauralGroupId != other.binauralGroupId) return false
        if (side != other.side) return false
        if (hearingSystemType != other.hearingSystemType) return false
        if (fittingType != other.fittingType) return false
        if (productId != other.productId) return false
        if (distributor != other.distributor) return false
        if (privateLabel != other.privateLabel) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme with 0 for a null binaural group id, so equal instances always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = serialNumber.hashCode()
        result = 31 * result + (binauralGroupId?.hashCode() ?: 0)
        result = 31 * result + side.hashCode()
        result = 31 * result + hearingSystemType.hashCode()
        result = 31 * result + fittingType.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + distributor.hashCode()
        result = 31 * result + privateLabel.hashCode()
        return result
    }


}
