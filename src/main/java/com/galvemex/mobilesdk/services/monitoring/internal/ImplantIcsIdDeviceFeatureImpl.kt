/*
 * Wires the implant ICS ID read into MonitoringDeviceFeatureImpl and maps the MO result to the
 * public ImplantIcsId.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.monitoring.MOFeature
import java.lang.ref.WeakReference
import com.galvemex.mobilesdk.services.monitoring.ImplantIcsId
import com.galvemex.monitoring.MOImplantIcsId

/**
 * Passes icsIdArray and icsId by position, so reordering ImplantIcsId's constructor parameters
 * would swap them silently if their types matched.
 */
internal fun MOImplantIcsId.toImplantIcsId(): ImplantIcsId {
    return ImplantIcsId(
        this.icsIdArray,
        this.icsId
    )
}

internal class ImplantIcsIdDeviceFeatureImpl(
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoring: Monitoring,
    monitoringService: MonitoringServiceImpl,
) : MonitoringDeviceFeatureImpl<ImplantIcsId>(monitoringService.devices.value, monitoringDelegate, monitoringService,
    "readImplantIcsId", MOFeature.IMPLANT_ICS_ID, { readImplantIcsIdCallbacks },
    { monitoring.readImplantIcsId(monitoringService.serialNumbers()) })
