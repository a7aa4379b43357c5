/*
 * Converts between the mobile core's object requests, responses and messages and the monitoring
 * component's read and write requests, device objects, descriptors, priorities, errors and states.
 * Reads become ObjectRequests keyed by object id with an optional array window. Responses are
 * deserialized back into device objects by their id. Writes serialize a device object into the
 * payload of an ObjectMessage.
 */
package com.galvemex.mobilesdk.services.common.internal.compmonitoring

import com.galvemex.communicationtypes.deviceobject.ArrayDeviceObject
import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.deserialize
import com.galvemex.mobilecore.ArrayContext
import com.galvemex.mobilecore.CommunicationFailureReason
import com.galvemex.mobilecore.DeviceDescriptor
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage
import com.galvemex.mobilecore.ObjectPayload
import com.galvemex.mobilecore.ObjectRequest
import com.galvemex.mobilecore.ObjectResponse
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.nativemonitoring.common.MonitoringError
import com.galvemex.nativemonitoring.device.DeviceConnectionState
import com.galvemex.nativemonitoring.device.MonitoringDeviceDescriptor
import com.galvemex.nativemonitoring.device.ObjectAccessPriority
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest

/**
 * Being a data class, two descriptors with the same serial number compare equal.
 */
internal data class MonitoringDeviceDescriptorImpl(override val serialNumber: String) : MonitoringDeviceDescriptor

internal fun DeviceDescriptor.toDeviceDescriptor() = MonitoringDeviceDescriptorImpl(serialNumber)

/**
 * A single read is wrapped in a list, so it takes the same form as a batch of reads.
 */
internal fun SamReadRequest.toObjectRequestList() = listOf(toObjectRequest())

internal fun List<SamReadRequest>.toObjectRequestList() = map { it.toObjectRequest() }

/**
 * No element selector gives no ArrayContext, so the whole object is read; a selector with start 4
 * and count 2 becomes ArrayContext(4, 2).
 */
private fun SamReadRequest.toObjectRequest() =
    ObjectRequest(ObjectId(deviceObjectId.value), elementSelector?.let { ArrayContext(it.startIndex, it.count) })

internal fun ObjectAccessPriority.toMcObjectAccessPriority() = when (this) {
    ObjectAccessPriority.BACKGROUND -> com.galvemex.mobilecore.ObjectAccessPriority.Background
    ObjectAccessPriority.HIGH_PRIORITY -> com.galvemex.mobilecore.ObjectAccessPriority.HighPriority
}

/**
 * Only a device logic error means the device cannot do the request; every other failure reason is
 * reported as not connected, with the reason's name as the message.
 */
internal fun CommunicationFailureReason.toMonitoringError(): MonitoringError = when (this) {
    CommunicationFailureReason.DeviceLogicError -> MonitoringError.NotSupported(name)
    else -> MonitoringError.NotConnected(name)
}

/**
 * single() throws unless exactly one response came back, so this fits only a read of one object.
 */
internal fun List<ObjectResponse>.toDeviceObject(): DeviceObject = single().toDeviceObject()

internal fun List<ObjectResponse>.toDeviceObjects(): List<DeviceObject> = map { it.toDeviceObject() }

/**
 * When the response carries an offset and count, they become the element selector, so a part of an
 * array deserializes at its place.
 */
private fun ObjectResponse.toDeviceObject(): DeviceObject =
    DeviceObjectId.fromValue(id.id).deserialize(content.content.toTypedArray(), context?.let { ElementSelector(it.offset, it.count) })

internal fun SamWriteRequest.toObjectMessages() = listOf(toObjectMessage())

internal fun List<SamWriteRequest>.toObjectMessages() = map { it.toObjectMessage() }

private fun SamWriteRequest.toObjectMessage(): ObjectMessage {
    val bytes = deviceObject.serialize().toByteArray()
    // With a start index, the context spans the written array's length: start 3 with 5 elements
    // gives ArrayContext(3, 5). A non-array object gives count 0.
    val context = startIndex?.let { ArrayContext(it, (deviceObject as? ArrayDeviceObject)?.content?.size ?: 0) }
    return ObjectMessage(ObjectId(deviceObject.id.value), context, ObjectPayload(bytes))
}

/**
 * Every state other than running, starting and stopping counts as disconnected.
 */
internal fun DeviceState.toMonitoringDeviceState() = when (this) {
    DeviceState.RUNNING -> DeviceConnectionState.CONNECTED
    DeviceState.STARTING -> DeviceConnectionState.CONNECTING
    DeviceState.STOPPING -> DeviceConnectionState.DISCONNECTING
    else -> DeviceConnectionState.DISCONNECTED
}
