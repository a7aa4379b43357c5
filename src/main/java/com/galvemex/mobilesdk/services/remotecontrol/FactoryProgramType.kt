package com.galvemex.mobilesdk.services.remotecontrol

/**
 * Enumeration of factory program types.
 */
enum class FactoryProgramType {
    /**
     * Factory types take their display text from ProgramType.Factory, not from this enum.
     */
    RESTAURANT,
    MUSIC,
    TV,
    DNN_NOISE_REDUCTION,
}
