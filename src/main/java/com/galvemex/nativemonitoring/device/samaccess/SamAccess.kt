package com.galvemex.nativemonitoring.device.samaccess

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.DeviceObjectId

/** A read of one object; [elementSelector] picks elements of an array object. */
data class SamReadRequest(val deviceObjectId: DeviceObjectId, val elementSelector: ElementSelector? = null)

/** A write of one object; an array object is written from [startIndex] on. */
data class SamWriteRequest(val deviceObject: DeviceObject, val startIndex: Int? = null)

/** What the product tells of one of its objects. */
data class ObjectInformation(val deviceObjectId: DeviceObjectId)
