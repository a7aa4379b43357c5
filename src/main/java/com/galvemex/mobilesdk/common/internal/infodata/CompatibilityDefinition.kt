package com.galvemex.mobilesdk.common.internal.infodata

/** The compatibility versions of a product's information data. */
internal data class CompatibilityDefinition(
    val binauralHiCompatibilityVersion: Int,
    val hiConfigDowngradeCompatibilityVersion: Int?
)
