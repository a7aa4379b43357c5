package com.galvemex.health.exception

import com.galvemex.health.component.service.sync.HealthError

/** A device could not be read or written; [healthError] is what the caller reports. */
class DeviceCommunicationException(val healthError: HealthError, cause: Throwable? = null) :
    Exception(healthError.toString(), cause)
