/*
 * Adapts a core Device to the MonitoringDevice interface by turning its callback-based and
 * direct-return calls into suspending functions that return Result values. Construction starts two
 * background fetches from the info repository that fill the supported-object and supported-file
 * state flows. It also registers an observer that mirrors the external context id into a state
 * flow. Each read, write and shared-data call suspends the caller, launches work in the instance's
 * own dispatcher and SupervisorJob scope, and resumes with either the mapped data or a failure
 * built from the communication failure reason.
 */
package com.galvemex.mobilesdk.services.common.internal.compmonitoring

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.mobilecore.Device
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.services.common.ProductId
import com.galvemex.mobilesdk.services.monitoring.internal.serialNumber
import com.galvemex.nativemonitoring.device.DeviceConnectionState
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.ObjectAccessPriority
import com.galvemex.nativemonitoring.device.fileaccess.FileName
import com.galvemex.nativemonitoring.device.samaccess.ObjectInformation
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest
import com.galvemex.nativemonitoring.requiredinterface.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import java.util.UUID
import kotlin.coroutines.CoroutineContext

internal class NativeMonitoringDeviceImpl(
    dispatcher: CoroutineDispatcher,
    private val device: Device,
    observableContextId: Observable<UUID>,
    private val infoAccessRepository: MonitoringInfoAccessRepository,
    private val logger: Logger,
) : MonitoringDevice, CoroutineScope {
    /**
     * SupervisorJob keeps one failed launched coroutine from cancelling the fetches or other
     * requests that share this scope.
     */
    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()
    override val bluetoothName: String = device.bluetoothName
    override val descriptor: MonitoringDeviceDescriptorImpl = device.descriptor.toDeviceDescriptor()
    override val connectionState = MutableStateFlow(DeviceConnectionState.DISCONNECTED)
    override val contextId: StateFlow<UUID>
        get() = contextIdStateFlow.asStateFlow()

    /**
     * Seeded with the observable's current value so contextId has a value before any change is
     * observed; the public contextId exposes it read-only.
     */
    private val contextIdStateFlow = MutableStateFlow<UUID>(observableContextId.value)
    /**
     * Both supported-info flows start empty and stay empty until the matching repository call
     * succeeds, so collectors should expect an initial empty value.
     */
    override var supportedDeviceObjects = MutableStateFlow<Map<DeviceObjectId, ObjectInformation>>(emptyMap())
    override val supportedDeviceFiles = MutableStateFlow<List<FileName>>(emptyList())

    private var contextIdToken: ObserverToken? = null

    init {
        // Everything in this block shares one catch: if ProductId rejects the descriptor's product
        // id, neither fetch is launched and the context-id observer is never registered, so the
        // supported flows stay empty and contextId keeps its initial value.
        try {
            val productId = ProductId(device.descriptor.productId)
            fetchSupportedDeviceObjects(productId, device.baseProductVersion)
            fetchSupportedFileNames(productId, device.baseProductVersion)

            // tryEmit on a MutableStateFlow does not suspend, so each new context id from the
            // observable replaces the previous one.
            contextIdToken = observableContextId.register {
                contextIdStateFlow.tryEmit(it)
            }
        } catch (e: Throwable) {
            log("Invalid productId: ${e.message}")
        }
    }

    /**
     * The caller returns at once and the result arrives later through supportedDeviceObjects; a
     * failure is only logged and leaves the previous value in place.
     */
    private fun fetchSupportedDeviceObjects(productId: ProductId, baseProductVersion: String) {
        launch {
            infoAccessRepository.getSupportedObjects(productId, baseProductVersion)
                .onSuccess {
                    supportedDeviceObjects.tryEmit(it)
                }
                .onFailure { log("fetchSupportedDeviceObjects error: $it") }
        }
    }

    /**
     * Same pattern as the object fetch, filling supportedDeviceFiles instead.
     */
    private fun fetchSupportedFileNames(productId: ProductId, baseProductVersion: String) {
        launch {
            infoAccessRepository.getSupportedDeviceFiles(productId, baseProductVersion)
                .onSuccess {
                    supportedDeviceFiles.tryEmit(it)
                }
                .onFailure { log("fetchSupportedFileNames error: $it") }
        }
    }

    /**
     * Bridges the callback-based readAsync to a suspend call: the caller stays suspended until the
     * callback resumes the continuation. A non-null communicationFailureReason takes precedence;
     * otherwise the response is converted, and a conversion exception becomes a failed Result
     * rather than escaping from the callback.
     */
    override suspend fun read(
        samReadRequest: SamReadRequest,
        objectAccessPriority: ObjectAccessPriority,
    ): Result<DeviceObject> =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(coroutineContext).launch {
                log("read $samReadRequest from ${device.serialNumber()}")
                // The request runs in a coroutine of this object's own scope, so the read itself
                // is not a child of the caller's job.
                device.readAsync(
                    samReadRequest.toObjectRequestList(),
                    objectAccessPriority.toMcObjectAccessPriority(),
                ) { readResult ->
                    readResult.communicationFailureReason?.let { reason ->
                        log("readAsync error ${reason.name}")
                        // The empty onCancellation lambda means a result arriving after the caller
                        // was cancelled is dropped without further action.
                        continuation.resume(Result.failure(reason.toMonitoringError())) {}
                    } ?: continuation.resume(getResultOrError { readResult.response.toDeviceObject() }) {}
                }
            }
        }

    /**
     * List form of read: all requests go to one readAsync call and the response is converted to a
     * list of objects, with the same failure handling as the single read.
     */
    override suspend fun read(
        samReadRequests: List<SamReadRequest>,
        objectAccessPriority: ObjectAccessPriority,
    ): Result<List<DeviceObject>> =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(coroutineContext).launch {
                log("read $samReadRequests from ${device.serialNumber()}")
                device.readAsync(
                    samReadRequests.toObjectRequestList(),
                    objectAccessPriority.toMcObjectAccessPriority(),
                ) { readResult ->
                    readResult.communicationFailureReason?.let { reason ->
                        log("readAsync error ${reason.name}")
                        continuation.resume(Result.failure(reason.toMonitoringError())) {}
                    } ?: continuation.resume(getResultOrError { readResult.response.toDeviceObjects() }) {}
                }
            }
        }

    /**
     * Wraps any Throwable from action in Result.failure; for example, a response that makes
     * toDeviceObject throw yields a failed Result instead of an exception inside the device
     * callback.
     */
    private fun <T> getResultOrError(action: () -> T): Result<T> =
        try {
            Result.success(action())
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /**
     * Unlike read, device.write returns its outcome directly: a null reason means success, and a
     * non-null one becomes a mapped failure.
     */
    override suspend fun write(samWriteRequest: SamWriteRequest): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(coroutineContext).launch {
                log("write $samWriteRequest to ${device.serialNumber()}")
                val reason = device.write(samWriteRequest.toObjectMessages())
                if (reason != null) {
                    log("write error ${reason.name}")
                    continuation.resume(Result.failure(reason.toMonitoringError())) {}
                } else {
                    log("write $samWriteRequest success")
                    continuation.resume(Result.success(Unit)) {}
                }
            }
        }

    /**
     * All requests are flattened into one message list and sent in a single device.write call, so
     * the whole batch reports one Result.
     */
    override suspend fun write(samWriteRequests: List<SamWriteRequest>): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            CoroutineScope(coroutineContext).launch {
                log("write $samWriteRequests to ${device.serialNumber()}")
                val reason = device.write(samWriteRequests.toObjectMessages())
                if (reason != null) {
                    log("write error: ${reason.name}")
                    continuation.resume(Result.failure(reason.toMonitoringError())) {}
                } else {
                    log("write $samWriteRequests success")
                    continuation.resume(Result.success(Unit)) {}
                }
            }
        }

    /**
     * Reads the SharedClientData file; the communication failure reason is checked first, and
     * message.data is returned only when that reason is null.
     */
    override suspend fun readSharedClientData(): Result<ByteArray> = suspendCancellableCoroutine { continuation ->
        CoroutineScope(coroutineContext).launch {
            log("readSharedClientData from ${device.serialNumber()}")

            val message = device.readFile(com.galvemex.mobilecore.FileName.SharedClientData)

            message.communicationFailureReason?.let { reason ->
                log("readSharedClientData error: ${reason.name}")
                continuation.resume(Result.failure(reason.toMonitoringError())) {}
            } ?: run {
                log("readSharedClientData success")
                continuation.resume(Result.success(message.data)) {}
            }
        }
    }

    /**
     * Returns flowOf() with no values, which completes immediately without emitting.
     */
    override suspend fun subscribe(deviceObjectIds: Set<DeviceObjectId>): Flow<List<DeviceObject>> {
        return flowOf()
    }

    /**
     * Writes data to the SharedClientData file; as with write, a null reason from writeFile counts
     * as success.
     */
    override suspend fun writeSharedClientData(data: ByteArray): Result<Unit> = suspendCancellableCoroutine { continuation ->
        CoroutineScope(coroutineContext).launch {
            log("writeSharedClientData to ${device.serialNumber()}")

            device.writeFile(com.galvemex.mobilecore.FileName.SharedClientData, data).let { reason ->
                reason?.let {
                    log("writeSharedClientData error: ${it.name}")
                    continuation.resume(Result.failure(it.toMonitoringError())) {}
                } ?: run {
                    log("writeSharedClientData success")
                    continuation.resume(Result.success(Unit)) {}
                }
            }
        }
    }

    /**
     * Every log line goes out at debug level under the tag from getTAG().
     */
    internal fun log(message: String) = logger.debug(getTAG(), message)
}
