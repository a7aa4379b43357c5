/*
 * Extension functions that convert remotecontrol object requests and messages into their
 * mobilecore equivalents; RCDeviceImpl uses them for object reads and writes.
 */
package com.galvemex.mobilesdk.services.remotecontrol.mobilecore

import com.galvemex.mobilecore.ArrayContext as MCArrayContext
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage as MCObjectMessage
import com.galvemex.mobilecore.ObjectPayload as MCObjectPayload
import com.galvemex.mobilecore.ObjectRequest
import com.galvemex.remotecontrol.ObjectMessage
import com.galvemex.remotecontrol.ReadObjectRequest

/**
 * A null context becomes a null array context; otherwise startOffset and count are copied
 * unchanged.
 */
internal fun ReadObjectRequest.toMCObjectRequest() = ObjectRequest(ObjectId(objectId), context?.let { MCArrayContext(it.startOffset, it.count) })

/**
 * Follows the same context rule, and wraps the serialized payload bytes in MCObjectPayload.
 */
internal fun ObjectMessage.toMCObjectMessage(): MCObjectMessage = MCObjectMessage(ObjectId(objectId), context?.let { MCArrayContext(it.startOffset, it.count) }, MCObjectPayload(serializedObjectPayload))
