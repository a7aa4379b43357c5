/*
 * Bridges the SamAccess interface onto a MobileCore Device. Reads turn each request into an object
 * request, run one batched device read at a mapped priority and collect the returned objects per
 * request. Writes turn requests into object messages and hand them to the device in one call.
 * Subscriptions register a device observer and feed its callbacks into a Flow until the collector
 * stops. Read failures come back as a failed Result instead of being thrown, except for coroutine
 * cancellation.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.health.device.samaccess.SamAccess
import com.galvemex.health.device.samaccess.SamAccessException
import com.galvemex.health.device.samaccess.SamAccessExceptionReason
import com.galvemex.health.device.samaccess.SamAccessPriority
import com.galvemex.health.device.samaccess.SamReadRequest
import com.galvemex.health.device.samaccess.SamWriteRequest
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.ObjectAccessPriority
import com.galvemex.mobilecore.ObjectNotifier
import com.galvemex.mobilesdk.services.health.DeviceReadException
import com.galvemex.mobilesdk.services.health.getDeviceResponseObject
import com.galvemex.mobilesdk.services.health.suspendReadObjects
import com.galvemex.mobilesdk.services.health.toDeviceObject
import com.galvemex.mobilesdk.services.health.toObjectId
import com.galvemex.mobilesdk.services.health.toObjectMessage
import com.galvemex.mobilesdk.services.health.toObjectRequest
import com.galvemex.mobilesdk.services.health.toSamAccessException
import com.galvemex.mobilesdk.services.health.writeDeviceObjects

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** SamAccess specific implementation build on top of the MobileCore's device abstraction. */
internal class HealthSamAccess(private val mcDevice: Device) : SamAccess {

    /**
     * Sends a single request through the batch path and keeps only the first object from its list.
     */
    override suspend fun readObject(
        samReadRequest: SamReadRequest,
        priority: SamAccessPriority,
    ): Result<DeviceObject> = readObjects(listOf(samReadRequest), priority).map { it.first() }

    override suspend fun readObjects(
        samReadRequests: List<SamReadRequest>,
        priority: SamAccessPriority,
    ) = if (samReadRequests.isEmpty()) {
        // An empty request list succeeds at once without calling the device.
        Result.success(emptyList())
    } else {
        val objectRequests = samReadRequests.map { it.toObjectRequest() }
        try {
            val objectResults = mcDevice.suspendReadObjects(objectRequests, priority.toObjectAccessPriority())
            // Each request looks up its own deviceObjectId in the combined results, and the
            // per-request lists are flattened in request order: requests A and B giving [a1] and
            // [b1, b2] yield [a1, b1, b2].
            Result.success(samReadRequests.map { objectResults.getDeviceResponseObject(it.deviceObjectId) }.flatten())
        } catch (e: DeviceReadException) {
            // Convert device read exception to SamAccess related exception
            Result.failure(e.toSamAccessException())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels; this catch must come before
            // the Throwable catch, which would otherwise swallow it.
            throw e
        } catch (t: Throwable) {
            // Any other failure is returned as a failure rather than rethrown.
            Result.failure(t)
        }
    }

    override suspend fun writeObject(samWriteRequest: SamWriteRequest) = writeObjects(listOf(samWriteRequest))

    override suspend fun writeObjects(samWriteRequests: List<SamWriteRequest>) =
        samWriteRequests.map { sam ->
            when (sam) {
                is SamWriteRequest.Singular -> sam.toObjectMessage()
            }
        }.let { messages ->
            if (messages.isNotEmpty()) {
                mcDevice.writeDeviceObjects(messages)
            } else {
                // Unlike reads, an empty write list is a BadRequest failure, and the device is
                // never called.
                Result.failure(
                    SamAccessException.BadRequestException(SamAccessExceptionReason.BadRequest.Common(
                        "Unable to perform writing objects due to an empty write request list."))
                )
            }
        }

    override suspend fun subscribeToObject(deviceObjectId: DeviceObjectId): Flow<DeviceObject> = callbackFlow {
        // Messages whose conversion returns null are skipped. trySend does not suspend inside the
        // callback, and its outcome is ignored, so a value that cannot be sent is dropped.
        val observer = ObjectNotifier.ObjectObserver { _, objectMessages ->
            objectMessages.forEach { objectMessage ->
                objectMessage.toDeviceObject()?.let { trySend(it).isSuccess }
            }
        }
        mcDevice.registerObserver(setOf(deviceObjectId.toObjectId()), observer)
        // Keeps the flow open until collection ends, then unregisters the same observer instance
        // that was registered.
        awaitClose { mcDevice.unregisterObserver(observer) }
    }

    private fun SamAccessPriority.toObjectAccessPriority() = when (this) {
        SamAccessPriority.BACKGROUND -> ObjectAccessPriority.Background
        SamAccessPriority.HIGH_PRIORITY -> ObjectAccessPriority.HighPriority
    }
}
