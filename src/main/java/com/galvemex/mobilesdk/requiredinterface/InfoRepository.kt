/*
 * Product information supplied by the host. The default implementation reads text files shipped in
 * the app's assets.
 */
package com.galvemex.mobilesdk.requiredinterface

import android.content.Context
import java.io.IOException

/** The product information of the hearing devices, by product, software version and key. */
interface InfoRepository {
    /** Null when the repository has no such item. */
    fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?): String?
}

/**
 * Reads the items from the host's assets, at "infodata/<product>/<software version>/<key>"; a
 * country-specific item ("<key>.<country>") comes first.
 */
class DefaultInfoRepository(private val context: Context) : InfoRepository {
    /**
     * With country "DE" and key "InfoData", tries "InfoData.DE" first and then "InfoData", and the
     * first that reads wins. With no country, only the plain key is tried.
     */
    override fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?): String? =
        listOfNotNull(country?.let { "$key.$it" }, key).firstNotNullOfOrNull { read("infodata/$productName/$softwareVersion/$it") }

    private fun read(path: String): String? = try {
        // An IOException, which a missing asset raises, means the item is absent. The file is read
        // as UTF-8.
        context.assets.open(path).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }
}
