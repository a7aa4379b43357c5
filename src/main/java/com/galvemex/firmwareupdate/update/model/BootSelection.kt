/*
 * Maps each boot target to the byte the update writes and the device's boot info reports. Only
 * MAIN_APP_FULLY_BOOTED (3) counts as operational.
 */
package com.galvemex.firmwareupdate.update.model

/**
 * What a device boots next, as the update selects it (HP command BOOT_SELECTION, one byte); a
 * device tells what it booted in its boot info (HP command BOOTINFO, the same byte).
 */
internal enum class BootSelection(val code: UByte) {
    OLD_MAIN_APP_CONNECTIVITY_LEVEL(0u),
    CONNECTIVITY_APP(1u),
    MAIN_APP_CONNECTIVITY_LEVEL(2u),
    MAIN_APP_FULLY_BOOTED(3u),
}
