package com.galvemex.mobilesdk.services.monitoring

/**
 * Ground configuration of the implant, as reported in ImplantConfiguration.implantGround.
 */
enum class ImplantGroundType {
    /**
     * Return electrode of Cochlear Implant is combined with case ground.
     */
    CASE,
    /**
     * Return electrode of Cochlear Implant is on Neuro Zti.
     */
    RING,
}
