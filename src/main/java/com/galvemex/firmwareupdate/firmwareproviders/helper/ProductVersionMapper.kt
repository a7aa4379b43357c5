/*
 * Looks up the highest firmware version a product may be updated to, which serves as the upper
 * bound of the availability check.
 */
package com.galvemex.firmwareupdate.firmwareproviders.helper

import com.galvemex.firmwareupdate.InfoAccess
import com.galvemex.firmwareupdate.errors.productNotSupportedError
import com.galvemex.firmwareupdate.firmwaredevice.Descriptor

/**
 * The highest firmware version the app can update a product to: the info database's
 * "MaxSupportedHiVersion" item of the device's product and version. A product without it is not
 * supported (productNotSupportedError).
 */
internal class ProductVersionMapper(private val infoAccess: InfoAccess) {
    /**
     * A null version, a missing item and a blank item all throw; a found value is returned
     * trimmed, so " 2.1 " gives "2.1".
     */
    fun maxSupportedHiVersion(descriptor: Descriptor): String =
        descriptor.version
            ?.let { infoAccess.getInfoItem(descriptor.deviceType, it, MAX_SUPPORTED_HI_VERSION, null) }
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: throw productNotSupportedError

    private companion object {
        const val MAX_SUPPORTED_HI_VERSION = "MaxSupportedHiVersion"
    }
}
