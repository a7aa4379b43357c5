/*
 * Lists the local firmware error kinds, each with a distinct integer code from 10 to 16.
 */
package com.galvemex.firmwareupdate.firmwareproviders.local

enum class LocalFirmwareErrorCode(val code: Int) {
    NO_FIRMWARE_FOUND(10),
    INFO_FILE_MISSING(11),
    INFO_FILE_CORRUPT(12),
    IMAGE_FILE_MISSING(13),
    IMAGE_FILE_CORRUPT(14),
    PRODUCT_NOT_FOUND(15),
    VERSION_NOT_FOUND(16)
}
