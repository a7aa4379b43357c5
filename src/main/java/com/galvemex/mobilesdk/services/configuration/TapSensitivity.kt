/*
 * Three tap sensitivity levels, declared in order LOW, MEDIUM, HIGH.
 */
package com.galvemex.mobilesdk.services.configuration

enum class TapSensitivity {
    LOW,

    MEDIUM,

    HIGH
}
