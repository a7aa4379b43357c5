package com.galvemex.mobilesdk.services.health

import com.galvemex.mobilecore.CommunicationFailureReason

/** The device core could not read or write a device's objects. */
class DeviceReadException(val reason: CommunicationFailureReason) : Exception("Device communication failed: $reason")
