/*
 * Splits product ids at their last hyphen into hardware type and version, and joins them back the
 * same way.
 */
package com.galvemex.firmwareupdate.helpers

/**
 * A product id names the hardware type and the firmware version, joined by its last '-':
 * "P90R-2.3.1" is type "P90R" with version "2.3.1".
 */
internal object ProductIdParser {

    data class ProductId(val hardwareType: String, val version: String) {
        /**
         * Rejoins with a single '-', so "A-B-1" parses to type "A-B" and version "1" and prints
         * back as "A-B-1".
         */
        override fun toString() = "$hardwareType-$version"
    }

    /**
     * Null when [productId] has no type or no version.
     */
    fun parseProductId(productId: String): ProductId? {
        // With no '-', the empty default makes both halves empty, so "abc" gives null; a leading
        // or trailing '-' empties one half.
        val hardwareType = productId.substringBeforeLast('-', "")
        val version = productId.substringAfterLast('-', "")
        return if (hardwareType.isEmpty() || version.isEmpty()) null else ProductId(hardwareType, version)
    }
}
