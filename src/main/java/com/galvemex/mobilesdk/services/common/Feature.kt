/*
 * Availability is observable, so callers can watch it change.
 */
package com.galvemex.mobilesdk.services.common

import com.galvemex.mobilesdk.common.Observable

/** A feature of a service that the devices may or may not offer. */
interface Feature {
    val available: Observable<Boolean>
}
