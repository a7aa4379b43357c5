/*
 * Lets the core library read product information through the SDK's decorator.
 */
package com.galvemex.mobilesdk.services.common.internal

import com.galvemex.mobilecore.InfoRepository
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator

/** Gives the host's product information to MobileCore. */
internal class InfoRepositoryWrapper(
    private val decorator: InfoRepositoryForwardCompatibilityDecorator
) : InfoRepository {
    /**
     * Passes every argument unchanged. An exception from the host's repository reaches the core as
     * null.
     */
    override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?): String? =
        decorator.getInfoItem(productName, softwareVersion, key, country)
}
