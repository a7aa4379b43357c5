/*
 * Fetches a product's info-data item through the compatibility decorator and parses it into
 * compatibility versions. The result is null in three cases: the repository lacks the item, fails
 * to give it, or the parser rejects it.
 */
package com.galvemex.mobilesdk.common.internal.infodata

import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.mobilesdk.services.common.ProductId

/** Reads what the SDK needs from the products' information data. */
internal interface InfoDataProvider {
    /** Null when the product's information has no compatibility definition. */
    fun getCompatibilityDefinition(productId: ProductId): CompatibilityDefinition?
}

internal class InfoDataProviderImpl(
    private val logger: Logger,
    private val infoRepository: InfoRepositoryForwardCompatibilityDecorator
) : InfoDataProvider {
    override fun getCompatibilityDefinition(productId: ProductId): CompatibilityDefinition? {
        // The hardware type and firmware version act as product name and software version, and no
        // country is passed.
        val xml = infoRepository.getInfoItem(
            productId.hardwareType, productId.firmwareVersion.toString(), INFO_DATA_KEY, null
        ) ?: return null
        return try {
            InfoDataXmlParser.extractCompatibilityDefinition(xml)
        } catch (e: Exception) {
            logger.error(getTAG(), "Invalid info data of $productId: $e")
            null
        }
    }

    private companion object {
        const val INFO_DATA_KEY = "InfoData"
    }
}
