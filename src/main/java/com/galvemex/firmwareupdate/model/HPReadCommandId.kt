/*
 * Read command identifiers, each held as an unsigned byte value.
 */
package com.galvemex.firmwareupdate.model

enum class HPReadCommandId(val value: UByte) {
    IDENTIFICATION(0u),
    BOOTINFO(0x56u)
}
