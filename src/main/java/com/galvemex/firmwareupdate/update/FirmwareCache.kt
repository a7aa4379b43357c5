/*
 * Keeps one firmware image per serial number in SharedPreferences, stored under two keys: one for
 * the product id and one for the image.
 */
package com.galvemex.firmwareupdate.update

import android.content.SharedPreferences

/**
 * Keeps each device's downloaded firmware image (Base64) with the product id it is for, so an
 * update that is tried again does not download it again.
 */
internal class FirmwareCache(private val storage: SharedPreferences) {

    /**
     * Returns the image only when the stored product id equals the one asked for, so an image
     * cached for another product reads as null.
     */
    fun get(serialNumber: String, productId: String): String? =
        storage.getString(imageKey(serialNumber), null)
            ?.takeIf { storage.getString(productKey(serialNumber), null) == productId }

    fun put(serialNumber: String, productId: String, image: String) {
        // Both keys are written through one editor, and apply() saves them asynchronously. A new
        // put replaces the previous product id and image.
        storage.edit().putString(productKey(serialNumber), productId).putString(imageKey(serialNumber), image).apply()
    }

    fun remove(serialNumber: String) {
        storage.edit().remove(productKey(serialNumber)).remove(imageKey(serialNumber)).apply()
    }

    /**
     * Each key starts with the serial number, so every device gets its own pair of entries.
     */
    private fun productKey(serialNumber: String) = "$serialNumber;firmware_cache_product"

    private fun imageKey(serialNumber: String) = "$serialNumber;firmware_cache_image"
}
