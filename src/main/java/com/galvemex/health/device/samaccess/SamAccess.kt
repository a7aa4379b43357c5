/*
 * Declares the interface a host implements to read, write and subscribe to device objects, along
 * with the request types it takes. Reads and writes report failure through Result. The exception
 * types below carry a typed reason: either a bad request or a communication failure.
 */
package com.galvemex.health.device.samaccess

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import kotlinx.coroutines.flow.Flow

/** Access to a device's objects (the host implements it over its device core). */
interface SamAccess {
    /**
     * The readers in DeviceDataService always pass BACKGROUND here.
     */
    suspend fun readObject(samReadRequest: SamReadRequest, priority: SamAccessPriority): Result<DeviceObject>
    /**
     * One Result covers the whole batch: it holds either every object or a single failure.
     */
    suspend fun readObjects(samReadRequests: List<SamReadRequest>, priority: SamAccessPriority): Result<List<DeviceObject>>
    suspend fun writeObject(samWriteRequest: SamWriteRequest): Result<Unit>
    suspend fun writeObjects(samWriteRequests: List<SamWriteRequest>): Result<Unit>
    suspend fun subscribeToObject(deviceObjectId: DeviceObjectId): Flow<DeviceObject>
}

enum class SamAccessPriority { BACKGROUND, HIGH_PRIORITY }

/** Reads the object [deviceObjectId]; for a table, the elements [pointer] selects. */
data class SamReadRequest(val deviceObjectId: DeviceObjectId, val pointer: SamReadRequestPointer? = null)

/** [count] elements of a table from [startIndex] (for rolling logs, the sequence number). */
data class SamReadRequestPointer(val startIndex: Int, val count: Int)

/**
 * Singular, wrapping one whole object, is the only kind of write request.
 */
sealed class SamWriteRequest {
    data class Singular(val deviceObject: DeviceObject) : SamWriteRequest()
}

sealed class SamAccessExceptionReason {
    sealed class BadRequest : SamAccessExceptionReason() {
        data class Common(val message: String) : BadRequest()
    }

    /** The device could not be reached or did not answer. */
    data class CommunicationFailure(val message: String) : SamAccessExceptionReason()
}

/**
 * The exception message is the reason's toString; because the reasons are data classes, it
 * includes their message field.
 */
sealed class SamAccessException(val reason: SamAccessExceptionReason) : Exception(reason.toString()) {
    class BadRequestException(reason: SamAccessExceptionReason.BadRequest) : SamAccessException(reason)
    class CommunicationFailureException(reason: SamAccessExceptionReason.CommunicationFailure) : SamAccessException(reason)
}
