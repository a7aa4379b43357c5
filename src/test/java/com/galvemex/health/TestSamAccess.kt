/*
 * Stands in for a device's SamAccess using three maps the tests fill: singular objects, tables
 * stored from their first sequence number, and ids whose reads fail. Every read goes through
 * serialize and deserialize, so results have the same shape as device reads. Writes and
 * subscriptions throw.
 */
package com.galvemex.health

import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.generated.*
import com.galvemex.health.device.samaccess.*
import kotlinx.coroutines.flow.Flow

/** A hearing device's objects: singular payloads, and rolling-log tables from their first sequence number. */
internal class TestSamAccess : SamAccess {
    val objects = mutableMapOf<DeviceObjectId, StructureType>()
    /**
     * Entries sit in sequence order, so a table first numbered 8 holds sequence 10 at index 2.
     */
    val tables = mutableMapOf<DeviceObjectId, Pair<Int, List<StructureType>>>()
    val failing = mutableSetOf<DeviceObjectId>()

    override suspend fun readObject(samReadRequest: SamReadRequest, priority: SamAccessPriority): Result<DeviceObject> {
        val id = samReadRequest.deviceObjectId
        if (id in failing) return Result.failure(SamAccessException.BadRequestException(SamAccessExceptionReason.BadRequest.Common("$id unreadable")))
        // A request without a pointer is a singular object; an id found in neither map makes
        // getValue throw instead of returning a failure.
        val pointer = samReadRequest.pointer ?: return Result.success(id.deserialize(objects.getValue(id).serialize()))
        val (first, entries) = tables.getValue(id)
        // Shifts the pointer's sequence numbers to list indices and concatenates the serialized
        // entries; a range outside the table throws from subList.
        val bytes = entries.subList(pointer.startIndex - first, pointer.startIndex - first + pointer.count).flatMap { it.serialize().asList() }
        return Result.success(id.deserialize(bytes.toTypedArray(), ElementSelector(pointer.startIndex, pointer.count)))
    }

    /**
     * Reads in order and stops at the first failure, which runCatching returns as the result of
     * the whole batch.
     */
    override suspend fun readObjects(samReadRequests: List<SamReadRequest>, priority: SamAccessPriority) =
        runCatching { samReadRequests.map { readObject(it, priority).getOrThrow() } }
    override suspend fun writeObject(samWriteRequest: SamWriteRequest) = throw UnsupportedOperationException()
    override suspend fun writeObjects(samWriteRequests: List<SamWriteRequest>) = throw UnsupportedOperationException()
    override suspend fun subscribeToObject(deviceObjectId: DeviceObjectId): Flow<DeviceObject> = throw UnsupportedOperationException()
}
