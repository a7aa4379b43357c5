/*
 * Adapts a paired mobile-core device to the firmware update device interface. Each HP command,
 * file read, NVM memory access and SAM object access becomes one mobile-core call, and its outcome
 * becomes a Result. Most failures are wrapped as FirmwareUpdateError.Generic with the device
 * serial number. Callback-based calls are turned into suspend functions with suspendCoroutine or a
 * callbackFlow. requestConnection, releaseConnection and the connection callbacks share a
 * connection handle field and a state flow, and cleanUpConnection resets both.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import com.galvemex.communicationtypes.controller.ByteSerializable
import com.galvemex.communicationtypes.deviceobject.ArrayDeviceObject
import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.deserialize
import com.galvemex.firmwareupdate.connection.ConnectionFailureReason
import com.galvemex.firmwareupdate.connection.MobileCoreConfidentialityLevel
import com.galvemex.firmwareupdate.connection.MobileCoreIntegrityLevel
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.firmwaredevice.ConnectionBootLevel
import com.galvemex.firmwareupdate.firmwaredevice.ConnectionState
import com.galvemex.firmwareupdate.firmwaredevice.Descriptor
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.firmwaredevice.FullyBootedLevel
import com.galvemex.firmwareupdate.model.HPReadCommandId
import com.galvemex.firmwareupdate.model.HPWriteCommandId
import com.galvemex.firmwareupdate.model.devicememory.MemoryBlob
import com.galvemex.firmwareupdate.model.devicememory.ReadMemoryRequest
import com.galvemex.mobilecore.ArrayContext
import com.galvemex.mobilecore.ConnectionFailureReason as MobileCoreConnectionFailureReason
import com.galvemex.mobilecore.DisconnectReason
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.HpAccess
import com.galvemex.mobilecore.HpRequest
import com.galvemex.mobilecore.MemoryBuffer
import com.galvemex.mobilecore.MemoryReader
import com.galvemex.mobilecore.MemoryType
import com.galvemex.mobilecore.ObjectAccessPriority
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage
import com.galvemex.mobilecore.ObjectPayload
import com.galvemex.mobilecore.ObjectRequest
import com.galvemex.mobilecore.OpenOptions
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.firmwareupdate.MobileCoreConnectionCallbackAdapter
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first

/**
 * Needs a PairedDevice whose mcDevice is non-null; every operation goes straight to that
 * mobile-core device.
 */
internal class FirmwareUpdateDeviceImpl(device: PairedDevice) : FirmwareUpdateDevice {

    private companion object {
        /**
         * Sentinel for "no open connection"; releaseConnection skips the mobile-core release while
         * the handle equals it.
         */
        const val INVALID_CONNECTION_HANDLER = -1
    }

    /**
     * The !! throws NullPointerException at construction if the paired device carries no
     * mobile-core device.
     */
    private val mcDevice: Device = device.mcDevice!!
    private val _connectionState = MutableStateFlow<ConnectionState>(ConnectionState.DISCONNECTED)
    override val connectionState: StateFlow<ConnectionState> = _connectionState
    override val contextId: UUID = device.contextId.value
    /**
     * A getter, so every error message reads the serial number from the device's current
     * descriptor.
     */
    private val serialNumber: String get() = mcDevice.descriptor.serialNumber
    /**
     * Set by requestConnection and reset by cleanUpConnection, which may run from the caller or
     * from the connection callbacks.
     */
    private var connectionHandler = INVALID_CONNECTION_HANDLER

    /**
     * A new descriptor wrapper is built on every access.
     */
    override val descriptor: Descriptor
        get() = FirmwareUpdateDeviceDescriptor(mcDevice)

    override suspend fun readHp(command: HPReadCommandId): Result<UByteArray> {
        // A read sends one request with an empty payload, so at most one response is expected
        // back.
        val request = HpRequest(hpCommandId = command.value, payload = UByteArray(0), 124u)
        val result = mcDevice.sendHpRequests(listOf(request))

        // A communication failure takes precedence, and its enum name becomes the error message.
        // Only when there is none are the responses inspected.
        return result.communicationFailureReason?.let { reason ->
            Result.failure<UByteArray>(FirmwareUpdateError.Generic(reason.name, serialNumber))
        } ?: run {
            // The return inside the elvis exits readHp itself, not just the run block, when the
            // response list is empty.
            val response = result.hpResponses.firstOrNull()
                ?: return Result.failure(
                    FirmwareUpdateError.Generic(
                        "HP read returns no response when one is expected.",
                        serialNumber
                    )
                )

            // The ack is compared by enum name, not by identity. Any non-ACK value becomes a
            // failure whose message shows the ack and the command id as an unsigned byte.
            if (response.ack.name == HpAccess.AckType.ACK.name) {
                Result.success(response.payload)
            } else {
                Result.failure(
                    FirmwareUpdateError.Generic(
                        "Invalid acknowledgement: ${response.ack} received for HP Command: ${response.hpCommandId.toUByte()}",
                        serialNumber
                    )
                )
            }
        }
    }

    override suspend fun writeHp(command: HPWriteCommandId, data: UByteArray): Result<Unit> {
        // Same flow as readHp, but the request carries the caller's data and success yields Unit,
        // not a payload.
        val request = HpRequest(hpCommandId = command.value, payload = data.toUByteArray(), 0u)
        val result = mcDevice.sendHpRequests(listOf(request))

        return result.communicationFailureReason?.let { reason ->
            Result.failure<Unit>(FirmwareUpdateError.Generic(reason.name, serialNumber))
        } ?: run {
            // An empty response list is reported as a failure even though the transport succeeded.
            val response = result.hpResponses.firstOrNull()
                ?: return Result.failure(
                    FirmwareUpdateError.Generic(
                        "HP read returns no response when one is expected.",
                        serialNumber
                    )
                )

            // Only an ACK counts as success; any other ack fails with the command id in the
            // message.
            if (response.ack.name != HpAccess.AckType.ACK.name) {
                Result.failure(
                    FirmwareUpdateError.Generic(
                        "Invalid acknowledgement: ${response.ack} received for HP Command: ${response.hpCommandId.toUByte()}",
                        serialNumber
                    )
                )
            } else {
                Result.success(Unit)
            }
        }
    }

    override suspend fun readFile(id: Int): Result<UByteArray> {
        // The mobile-core call returns a data/reason pair; a non-null reason means failure, and
        // the data is then ignored.
        val (data, reason) = mcDevice.readFile(id)

        return reason?.let {
            Result.failure<UByteArray>(FirmwareUpdateError.Generic(it.name, serialNumber))
        } ?: Result.success(data.copyOf().asUByteArray())
    }

    override suspend fun readMemory(requests: List<ReadMemoryRequest>): Result<List<MemoryBlob>> {
        // Requests map one-to-one to mobile-core read requests, always against NVM memory.
        val request = requests.map { MemoryReader.MemoryReadRequest(it.address, it.length) }
        val readResult = mcDevice.readMemory(MemoryType.NVM, request)

        // On success, each returned chunk becomes a MemoryBlob with its own address, in the order
        // the mobile-core result lists them.
        return readResult.communicationFailureReason?.let { reason ->
            Result.failure<List<MemoryBlob>>(FirmwareUpdateError.Generic(reason.name, serialNumber))
        } ?: Result.success(readResult.data.map { MemoryBlob(it.address, it.data) })
    }

    /**
     * The write completes through a callback, so suspendCoroutine bridges it. The callback must
     * fire exactly once, because resuming a continuation twice throws IllegalStateException.
     */
    override suspend fun writeMemory(requests: List<MemoryBlob>): Result<Unit> = suspendCoroutine { continuation ->
        val memoryBlobs = requests.map { MemoryBuffer(it.address, it.data.toUByteArray()) }
        mcDevice.writeMemory(MemoryType.NVM, memoryBlobs) { reason ->
            reason?.let {
                // A null reason means the write succeeded; otherwise the reason's name becomes the
                // error message.
                continuation.resume(Result.failure(FirmwareUpdateError.Generic(reason.name, serialNumber)))
            } ?: continuation.resume(Result.success(Unit))
        }
    }

    override suspend fun readSam(deviceObjectId: DeviceObjectId): Result<DeviceObject> {
        // One object request with no context, so the whole object is read.
        val requests = listOf(
            ObjectRequest(
                objectId = ObjectId(deviceObjectId.value),
                null
            )
        )

        // Reads at high priority; the callback resumes the coroutine with exactly one of three
        // outcomes.
        return suspendCoroutine { continuation ->
            mcDevice.readAsync(requests, ObjectAccessPriority.HighPriority) { samReadResult ->
                samReadResult.communicationFailureReason?.let { reason ->
                    continuation.resume(Result.failure(FirmwareUpdateError.Generic(reason.name, serialNumber)))
                } ?: run {
                    // Only the first response is used. It is deserialized through the requested
                    // id, so the result type follows deserializeObjectId, not the response.
                    samReadResult.response.firstOrNull()?.let { response ->
                        continuation.resume(
                            Result.success(
                                deviceObjectId.deserialize(response.content.content.toTypedArray())
                            )
                        )
                    } ?: continuation.resume(
                        Result.failure(
                            FirmwareUpdateError.Generic(
                                "SAM read returns no response when one is expected.",
                                serialNumber
                            )
                        )
                    )
                }
            }
        }
    }

    override suspend fun writeSam(deviceObjects: List<DeviceObject>): Result<Unit> {
        // Array objects get an ArrayContext from index 0 spanning their full content size; other
        // objects get no context.
        val objectMessages = deviceObjects.map { deviceObject ->
            ObjectMessage(
                ObjectId(deviceObject.id.value),
                if (deviceObject is ArrayDeviceObject) ArrayContext(0, deviceObject.content.size) else null,
                ObjectPayload((deviceObject as ByteSerializable).serialize().toByteArray())
            )
        }

        // A null return from write means success. A failure here is a plain Exception carrying the
        // reason name, not a FirmwareUpdateError.
        return mcDevice.write(objectMessages)?.let { reason ->
            Result.failure<Unit>(Exception(reason.name))
        } ?: Result.success(Unit)
    }

    // Completes with the first outcome the connection observer reports.
    override suspend fun requestConnection(
        connectionBootLevel: ConnectionBootLevel,
        isExclusive: Boolean
    ): Result<Unit> = callbackFlow<Result<Unit>> {
        // The isActive checks make callbacks arriving after first() has cancelled the producer do
        // nothing, so only the first outcome is sent.
        val connectionObserver = object : MobileCoreConnectionCallbackAdapter() {
            override fun onConnected(device: Device, clientHandle: Int) {
                if (isActive) {
                    // The state is set before the value is sent, so connectionState already reads
                    // CONNECTED when requestConnection returns.
                    _connectionState.value = ConnectionState.CONNECTED
                    trySend(Result.success(Unit))
                }
            }

            override fun onConnectionFailed(
                device: Device,
                clientHandle: Int,
                reason: MobileCoreConnectionFailureReason
            ) {
                if (isActive) {
                    // Clears the stored handle and marks the device DISCONNECTED before reporting
                    // the mapped mobile-core reason.
                    cleanUpConnection(clientHandle)
                    trySend(Result.failure(FirmwareUpdateError.ConnectionFailure(reason.toConnectionFailureReason(), serialNumber)))
                }
            }

            override fun onDisconnected(device: Device, clientHandle: Int, reason: DisconnectReason) {
                if (isActive) {
                    cleanUpConnection(clientHandle)
                    // A disconnect during the request is always reported as FAILED, whatever
                    // DisconnectReason the callback received.
                    trySend(Result.failure(FirmwareUpdateError.ConnectionFailure(ConnectionFailureReason.FAILED, serialNumber)))
                }
            }
        }

        // Stores the handle that releaseConnection later passes back to mobile core.
        connectionHandler = mcDevice.requestConnection(
            openOptions = connectionBootLevel.getOpenOptions(isExclusive),
            connectionObserver
        )

        // Keeps the flow open until first() receives a value and cancels it; the empty block
        // unregisters nothing.
        awaitClose { }
    }.first()

    override suspend fun releaseConnection(): Result<Unit> {
        // Calling it with no open handle is a no-op, and the result is success either way.
        if (connectionHandler != INVALID_CONNECTION_HANDLER) {
            cleanUpConnection(connectionHandler)
        }
        return Result.success(Unit)
    }

    override suspend fun reboot(): Result<Unit> {
        // The reboot call's outcome is not inspected, so this always reports success.
        mcDevice.reboot()
        return Result.success(Unit)
    }

    // Without a connection object (not fully booted), everything is processed.
    private fun ConnectionBootLevel.getOpenOptions(isExclusive: Boolean): OpenOptions {
        val connectionObject = this.toConnectionObject()
        // isExclusive fills two consecutive parameters. The fourth argument is true exactly when
        // the boot level produced no connection object.
        return OpenOptions(
            OpenOptions.ConnectionMode.HighThroughput,
            20,
            11,
            connectionObject == null,
            connectionObject,
            isExclusive,
            isExclusive,
            false
        )
    }

    /**
     * Shared by releaseConnection and both failure callbacks. It releases the handle, then resets
     * the handle field and the state flow so a new request starts clean.
     */
    private fun cleanUpConnection(connectionHandle: Int) {
        mcDevice.releaseConnection(connectionHandle, 0L)
        connectionHandler = INVALID_CONNECTION_HANDLER
        _connectionState.value = ConnectionState.DISCONNECTED
    }

    /**
     * Only a FullyBootedLevel yields a connection object, carrying its confidentiality and
     * integrity levels; any other boot level yields null.
     */
    private fun ConnectionBootLevel.toConnectionObject() =
        (this as? FullyBootedLevel)?.let {
            OpenOptions.ConnectionObject(
                0,
                10,
                10,
                it.confidentialityLevel.toOpenOptionsConfidentialityLevel(),
                it.integrityLevel.toOpenOptionsIntegrityLevel()
            )
        }

    /**
     * Maps each level to its OpenOptions counterpart. Used as an expression with no else, so a new
     * level fails to compile until it is mapped.
     */
    private fun MobileCoreConfidentialityLevel.toOpenOptionsConfidentialityLevel() =
        when (this) {
            MobileCoreConfidentialityLevel.NOT_CONFIDENTIAL -> OpenOptions.ConfidentialityLevel.NotConfidential
            MobileCoreConfidentialityLevel.DEVICE_IDENTIFIABLE_INFORMATION -> OpenOptions.ConfidentialityLevel.DeviceIdentifiableInformation
            MobileCoreConfidentialityLevel.PERSONALLY_IDENTIFIABLE_INFORMATION -> OpenOptions.ConfidentialityLevel.PersonallyIdentifiableInformation
            MobileCoreConfidentialityLevel.HEALTH_DATA -> OpenOptions.ConfidentialityLevel.HealthData
            MobileCoreConfidentialityLevel.CRYPTO_SECRET_OR_IP -> OpenOptions.ConfidentialityLevel.CryptoSecretOrIp
        }

    /**
     * Maps each integrity level to its OpenOptions counterpart. Like the confidentiality mapping,
     * it has no else branch, so a new level fails to compile until it is mapped.
     */
    private fun MobileCoreIntegrityLevel.toOpenOptionsIntegrityLevel() =
        when (this) {
            MobileCoreIntegrityLevel.NOTHING_CRITICAL -> OpenOptions.IntegrityLevel.NothingCritical
            MobileCoreIntegrityLevel.NON_PERSISTENT_DENIAL_OF_SERVICE -> OpenOptions.IntegrityLevel.NonPersistentDenialOfService
            MobileCoreIntegrityLevel.PERSISTENT_DENIAL_OF_SERVICE -> OpenOptions.IntegrityLevel.PersistentDenialOfService
            MobileCoreIntegrityLevel.CORRUPTION_OF_CAM_PARAMETERS -> OpenOptions.IntegrityLevel.CorruptionOfCamParameters
            MobileCoreIntegrityLevel.BREACH_OF_MEDICAL_SAFETY -> OpenOptions.IntegrityLevel.BreachOfMedicalSafety
            MobileCoreIntegrityLevel.SUBVERSION_OF_SECURITY_MECHANISMS -> OpenOptions.IntegrityLevel.SubversionOfSecurityMechanisms
        }

    /**
     * Not private, unlike the other converters. It maps each mobile-core failure reason to the
     * firmware update reason of the same meaning, with no else branch.
     */
    fun MobileCoreConnectionFailureReason.toConnectionFailureReason(): ConnectionFailureReason {
        return when (this) {
            MobileCoreConnectionFailureReason.Failed -> ConnectionFailureReason.FAILED
            MobileCoreConnectionFailureReason.Cancelled -> ConnectionFailureReason.CANCELLED
            MobileCoreConnectionFailureReason.InvalidState -> ConnectionFailureReason.INVALID_STATE
            MobileCoreConnectionFailureReason.IncompatibleProtocol -> ConnectionFailureReason.INCOMPATIBLE_PROTOCOL
            MobileCoreConnectionFailureReason.PairingLost -> ConnectionFailureReason.PAIRING_LOST
            MobileCoreConnectionFailureReason.RemotePairingLost -> ConnectionFailureReason.REMOTE_PAIRING_LOST
            MobileCoreConnectionFailureReason.ExclusiveConnection -> ConnectionFailureReason.EXCLUSIVE_CONNECTION
            MobileCoreConnectionFailureReason.BluetoothAdapterTurnedOff -> ConnectionFailureReason.BLUETOOTH_ADAPTER_TURNED_OFF
            MobileCoreConnectionFailureReason.InsufficientAppPermissions -> ConnectionFailureReason.INSUFFICIENT_APP_PERMISSIONS
            MobileCoreConnectionFailureReason.DeviceHearingSystemTypeCiBimodalHi -> ConnectionFailureReason.DEVICE_HEARING_SYSTEM_TYPE_CI_BIMODAL_HI
        }
    }
}
