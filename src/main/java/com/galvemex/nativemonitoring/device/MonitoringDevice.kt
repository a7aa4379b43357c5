/*
 * Declares the suspending, Result-based device contract the native monitoring component works
 * with. Connection and supported objects and files are StateFlows that features collect. Objects
 * are read and written singly or in batches, shared client data moves as raw bytes, and
 * subscriptions deliver object updates as a Flow.
 */
package com.galvemex.nativemonitoring.device

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.nativemonitoring.device.fileaccess.FileName
import com.galvemex.nativemonitoring.device.samaccess.ObjectInformation
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

/** A hearing device as the host hands it to the monitoring component. */
interface MonitoringDevice {
    val bluetoothName: String
    val descriptor: MonitoringDeviceDescriptor
    val connectionState: StateFlow<DeviceConnectionState>
    val contextId: StateFlow<UUID>
    /** The objects the device's product offers; empty until known. */
    val supportedDeviceObjects: StateFlow<Map<DeviceObjectId, ObjectInformation>>
    /**
     * Features check their required file names against this list.
     */
    val supportedDeviceFiles: StateFlow<List<FileName>>

    /**
     * Reads run at BACKGROUND priority unless a caller asks for HIGH_PRIORITY.
     */
    suspend fun read(samReadRequest: SamReadRequest, objectAccessPriority: ObjectAccessPriority = ObjectAccessPriority.BACKGROUND): Result<DeviceObject>
    suspend fun read(samReadRequests: List<SamReadRequest>, objectAccessPriority: ObjectAccessPriority = ObjectAccessPriority.BACKGROUND): Result<List<DeviceObject>>
    suspend fun write(samWriteRequest: SamWriteRequest): Result<Unit>
    suspend fun write(samWriteRequests: List<SamWriteRequest>): Result<Unit>
    suspend fun readSharedClientData(): Result<ByteArray>
    suspend fun writeSharedClientData(data: ByteArray): Result<Unit>
    suspend fun subscribe(deviceObjectIds: Set<DeviceObjectId>): Flow<List<DeviceObject>>
}

/**
 * Only the serial number is used, for log lines and shared client data parsing.
 */
interface MonitoringDeviceDescriptor {
    val serialNumber: String
}

enum class DeviceConnectionState { CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED }

enum class ObjectAccessPriority { BACKGROUND, HIGH_PRIORITY }
