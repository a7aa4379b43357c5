/*
 * Supplies the platform UUID factory with random version 4 UUIDs from java.util.UUID, returned as
 * strings.
 */
package com.galvemex.mobileapps.platformabstraction.uuid.impl

import com.galvemex.mobileapps.platformabstraction.UuidFactory as PlatformUuidFactory
import java.util.UUID

class UuidFactory : PlatformUuidFactory() {
    override fun generateUuid() = UUID.randomUUID().toString()
}
