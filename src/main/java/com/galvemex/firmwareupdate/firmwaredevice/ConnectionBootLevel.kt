/*
 * The level a connection boots a device into, passed to FirmwareUpdateDevice.requestConnection.
 * FullyBootedLevel carries the confidentiality and integrity levels the connection asks for.
 */
package com.galvemex.firmwareupdate.firmwaredevice

import com.galvemex.firmwareupdate.connection.MobileCoreConfidentialityLevel
import com.galvemex.firmwareupdate.connection.MobileCoreIntegrityLevel
import com.galvemex.firmwareupdate.helpers.BackendConfidentialityLevel
import com.galvemex.firmwareupdate.helpers.BackendIntegrityLevel

/**
 * The firmware level a connection boots the device into: its connectivity application only
 * ([ConnectivityLevel]) or fully ([FullyBootedLevel]).
 */
sealed class ConnectionBootLevel

/**
 * Built either from mobile-core levels directly, as ConnectionManager.FULLY_BOOTED is, or from
 * backend level codes through the internal constructor.
 */
class FullyBootedLevel(
    val confidentialityLevel: MobileCoreConfidentialityLevel,
    val integrityLevel: MobileCoreIntegrityLevel,
) : ConnectionBootLevel() {
    /**
     * From the backend's level codes; an unknown code throws ConversionError.NothingToConvert.
     */
    internal constructor(backendConfidentialityLevel: Int, backendIntegrityLevel: Int) : this(
        BackendConfidentialityLevel.toMobileCoreConfidentialityLevel(backendConfidentialityLevel),
        BackendIntegrityLevel.toMobileCoreIntegrityLevel(backendIntegrityLevel),
    )
}
