package com.galvemex.mobilesdk.services.monitoring

/**
 * This feature represents the configuration of the implant.
 *
 * @param implantGround the type of the implant ground configuration.
 * @param intelliLinkEnabled true if intelli link is enabled, false if not. Note that intelli link status is only readable on implant devices with cochlear hardware.
 *
 */
data class ImplantConfiguration(
    val implantGround: ImplantGroundType,
    val intelliLinkEnabled: Boolean,
)
