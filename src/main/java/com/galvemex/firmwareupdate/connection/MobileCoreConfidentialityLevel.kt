/*
 * Enumerates the confidentiality levels that data can carry.
 */
package com.galvemex.firmwareupdate.connection

enum class MobileCoreConfidentialityLevel {
    NOT_CONFIDENTIAL,
    DEVICE_IDENTIFIABLE_INFORMATION,
    PERSONALLY_IDENTIFIABLE_INFORMATION,
    HEALTH_DATA,
    CRYPTO_SECRET_OR_IP
}
