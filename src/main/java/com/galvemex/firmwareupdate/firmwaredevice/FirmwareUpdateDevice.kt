/*
 * Host-implemented access to one hearing device: connection control, HP, file, memory and SAM
 * reads and writes, and reboot. ConnectionManager reads failures from the returned Result.
 */
package com.galvemex.firmwareupdate.firmwaredevice

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.firmwareupdate.model.HPReadCommandId
import com.galvemex.firmwareupdate.model.HPWriteCommandId
import com.galvemex.firmwareupdate.model.devicememory.MemoryBlob
import com.galvemex.firmwareupdate.model.devicememory.ReadMemoryRequest
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * A hearing device as the firmware update reaches it; the host app implements it over its device
 * connection.
 */
interface FirmwareUpdateDevice {
    val connectionState: StateFlow<ConnectionState>
    val contextId: UUID
    val descriptor: Descriptor

    suspend fun readHp(command: HPReadCommandId): Result<UByteArray>

    suspend fun writeHp(command: HPWriteCommandId, data: UByteArray): Result<Unit>

    suspend fun readFile(id: Int): Result<UByteArray>

    suspend fun readMemory(requests: List<ReadMemoryRequest>): Result<List<MemoryBlob>>

    suspend fun writeMemory(requests: List<MemoryBlob>): Result<Unit>

    suspend fun readSam(deviceObjectId: DeviceObjectId): Result<DeviceObject>

    suspend fun writeSam(deviceObjects: List<DeviceObject>): Result<Unit>

    /**
     * ConnectionManager always asks with isExclusive true and retries failed requests until its
     * timeout runs out.
     */
    suspend fun requestConnection(connectionBootLevel: ConnectionBootLevel, isExclusive: Boolean): Result<Unit>

    /**
     * Called before every connection request, even when no connection is open; ConnectionManager
     * ignores its result.
     */
    suspend fun releaseConnection(): Result<Unit>

    suspend fun reboot(): Result<Unit>
}
