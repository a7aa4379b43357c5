/*
 * Lets the health component look up product information items through the host's info repository.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.health.features.HealthInfoAccess
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator

/** The health component's access to the host's product information. */
internal class InfoDbGlueHealth(private val infoRepository: InfoRepositoryForwardCompatibilityDecorator) : HealthInfoAccess {
    /**
     * The fourth argument is always null; the lookup passes only product key, version and key.
     */
    override fun getInfoItem(productKey: String, productVersion: String, key: String) =
        infoRepository.getInfoItem(productKey, productVersion, key, null)
}
