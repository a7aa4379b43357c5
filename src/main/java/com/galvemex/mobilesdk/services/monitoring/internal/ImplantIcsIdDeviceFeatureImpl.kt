package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.services.monitoring.ImplantIcsId
import com.galvemex.monitoring.MOImplantIcsId

/**
 * Passes icsIdArray and icsId through unchanged, in that constructor order.
 */
internal fun MOImplantIcsId.toImplantIcsId(): ImplantIcsId {
    return ImplantIcsId(
        this.icsIdArray,
        this.icsId
    )
}
