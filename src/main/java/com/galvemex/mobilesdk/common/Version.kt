/*
 * Wraps the text as given and prints it unchanged; equality compares the text, so "2.1" differs
 * from "2.1.0".
 */
package com.galvemex.mobilesdk.common

/** A dotted version number such as "11.0.3.1697". */
data class Version(val value: String) {
    override fun toString() = value
}
