/*
 * Write command identifiers, each held as an unsigned byte value.
 */
package com.galvemex.firmwareupdate.model

enum class HPWriteCommandId(val value: UByte) {
    IDENTIFICATION(0xBEu),
    BOOT_SELECTION(0xBCu)
}
