/*
 * Splits the id at its last dash when constructed. It refuses an id without a hardware type or
 * without a dotted numeric version.
 */
package com.galvemex.mobilesdk.services.common

import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.Version

/**
 * A product id "<hardware type>-<firmware version>", for example "SIMHI-2.1.0"; the version is the
 * dotted number after the last dash.
 *
 * @throws SMException with InvalidArgument when the id has no such form.
 */
class ProductId(private val id: String) {
    /**
     * With no dash the hardware type is empty, so "SIMHI" is refused. "SIM-HI-2.1" splits into
     * "SIM-HI" and "2.1".
     */
    val hardwareType: String = id.substringBeforeLast('-', "")
    val firmwareVersion: Version = Version(id.substringAfterLast('-', ""))

    init {
        // Both properties are declared above, so they are already set when this check runs. An id
        // such as "X-2.1." fails the pattern.
        if (hardwareType.isEmpty() || !firmwareVersion.value.matches(Regex("\\d+(\\.\\d+)*"))) {
            throw SMException(SMError.InvalidArgument(InvalidArgumentReason.InvalidDevice("Invalid product id: $id")))
        }
    }

    override fun toString() = id

    override fun equals(other: Any?) = other is ProductId && other.id == id

    override fun hashCode() = id.hashCode()
}
