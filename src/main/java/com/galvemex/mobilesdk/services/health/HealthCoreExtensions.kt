/*
 * Converts between the health component's device-access types and the device core's. Read and
 * write requests become core object requests and messages, and responses and notifications are
 * deserialized back into device objects by their numeric id. The core's callback read is wrapped
 * as a suspending call. Core failure reasons travel as DeviceReadException, and
 * toSamAccessException sorts them into bad-request or communication failures. toDeviceDescriptor
 * builds the health component's view of a device from its core descriptor and product id.
 */
package com.galvemex.mobilesdk.services.health

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.deserialize
import com.galvemex.health.device.model.DeviceDescriptor
import com.galvemex.health.device.samaccess.SamAccessException
import com.galvemex.health.device.samaccess.SamAccessExceptionReason
import com.galvemex.health.device.samaccess.SamReadRequest
import com.galvemex.health.device.samaccess.SamWriteRequest
import com.galvemex.mobilecore.ArrayContext
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.DeviceCrosIdentification
import com.galvemex.mobilecore.HDSide
import com.galvemex.mobilecore.ObjectAccessPriority
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage
import com.galvemex.mobilecore.ObjectNotification
import com.galvemex.mobilecore.ObjectPayload
import com.galvemex.mobilecore.ObjectRequest
import com.galvemex.mobilecore.ObjectResponse
import com.galvemex.mobilesdk.services.common.ProductId
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// The health component's device access over the device core: requests, objects and descriptors.

internal fun DeviceObjectId.toObjectId() = ObjectId(value)

/**
 * A pointer, when present, limits the read to count array elements from startIndex; without one,
 * no array context is sent.
 */
internal fun SamReadRequest.toObjectRequest() =
    ObjectRequest(deviceObjectId.toObjectId(), pointer?.let { ArrayContext(it.startIndex, it.count) })

/**
 * The serialized object is the payload under its own id, and the array context is always null
 * here.
 */
internal fun SamWriteRequest.Singular.toObjectMessage() =
    ObjectMessage(deviceObject.id.toObjectId(), null, ObjectPayload(deviceObject.serialize().toByteArray()))

/**
 * The numeric id picks the generated deserializer. An array context becomes an element selector
 * with the same offset and count, so a sliced response is read as that slice.
 */
private fun toDeviceObject(id: ObjectId, context: ArrayContext?, bytes: ByteArray): DeviceObject =
    DeviceObjectId.fromValue(id.id).deserialize(bytes.toTypedArray(), context?.let { ElementSelector(it.offset, it.count) })

/** The changed object, or null when the notification carries no content. */
internal fun ObjectNotification.toDeviceObject(): DeviceObject? = content?.let { toDeviceObject(id, context, it.content) }

/** The responses for [id], as device objects. */
internal fun List<ObjectResponse>.getDeviceResponseObject(id: DeviceObjectId): List<DeviceObject> =
    filter { it.id.id == id.value }.map { toDeviceObject(it.id, it.context, it.content.content) }

/** Reads the objects; a failure throws [DeviceReadException]. */
internal suspend fun Device.suspendReadObjects(requests: List<ObjectRequest>, priority: ObjectAccessPriority): List<ObjectResponse> =
    suspendCancellableCoroutine { continuation ->
        readAsync(requests, priority) { result ->
            val reason = result.communicationFailureReason
            // A null failure reason resumes the caller with the response. Any reason makes the
            // suspended call throw DeviceReadException instead.
            if (reason == null) continuation.resume(result.response) else continuation.resumeWithException(DeviceReadException(reason))
        }
    }

/**
 * write returns a failure reason or null. A reason is wrapped and converted at once, so callers
 * get a SamAccessException as a failure value, not as a thrown exception.
 */
internal fun Device.writeDeviceObjects(messages: List<ObjectMessage>): Result<Unit> =
    write(messages)?.let { Result.failure(DeviceReadException(it).toSamAccessException()) } ?: Result.success(Unit)

/** A refused request is a bad request; any other failure is a failed communication. */
internal fun DeviceReadException.toSamAccessException(): SamAccessException = when (reason) {
    // The exception message, such as "Device communication failed: OperationFailed", becomes the
    // reason text in both branches.
    com.galvemex.mobilecore.CommunicationFailureReason.DeviceLogicError,
    com.galvemex.mobilecore.CommunicationFailureReason.OperationFailed ->
        SamAccessException.BadRequestException(SamAccessExceptionReason.BadRequest.Common(message.orEmpty()))
    else -> SamAccessException.CommunicationFailureException(SamAccessExceptionReason.CommunicationFailure(message.orEmpty()))
}

/**
 * Any fitting side other than Left is reported as RIGHT, and only a CrosTx identification sets
 * isCrosTx.
 */
internal fun Device.toDeviceDescriptor(): DeviceDescriptor {
    // The hardware type and firmware version read through ProductId become productKey and
    // productVersion.
    val productId = ProductId(descriptor.productId)
    return DeviceDescriptor(
        serialNumber = descriptor.serialNumber,
        side = if (descriptor.fittingSide == HDSide.Left) DeviceDescriptor.Side.LEFT else DeviceDescriptor.Side.RIGHT,
        productKey = productId.hardwareType,
        productVersion = productId.firmwareVersion.value,
        isCrosTx = descriptor.crosIdentification == DeviceCrosIdentification.CrosTx,
    )
}
