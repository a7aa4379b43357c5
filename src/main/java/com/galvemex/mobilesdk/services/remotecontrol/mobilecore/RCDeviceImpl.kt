/*
 * Adapts a mobilecore Device to the RCDevice interface, converting each request and result between
 * the remotecontrol and mobilecore types. The device's callback-based calls for connection state
 * and object reads are wrapped in suspendCoroutine and then run under runBlocking, so isConnected
 * and readObjects block the calling thread until the device callback fires. Writes, file reads and
 * file writes call the device's direct methods instead, turning any communication failure reason
 * into its remotecontrol form. Observer registrations are tracked in a list of adapters, matched
 * by the identity of the wrapped object observer, so one adapter is reused across registrations
 * and dropped on unregistration.
 */
package com.galvemex.mobilesdk.services.remotecontrol.mobilecore

import android.util.Log

import com.galvemex.mobilecore.ConnectionState
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.FileName
import com.galvemex.mobilecore.ObjectAccessPriority
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectReader
import com.galvemex.mobilecore.ObjectRequest
import com.galvemex.remotecontrol.DeviceDescriptor
import com.galvemex.remotecontrol.FileReadResult
import com.galvemex.remotecontrol.FileWriteResult
import com.galvemex.remotecontrol.ObjectMessage
import com.galvemex.remotecontrol.ReadObjectRequest
import com.galvemex.remotecontrol.ReadObjectsResponse
import com.galvemex.remotecontrol.WriteObjectsResponse
import com.galvemex.remotecontrol.interfacemodel.common.RCObjectObserverAdapter
import com.galvemex.remotecontrol.interfacemodel.requiredinterfaces.rcdevice.RCDevice

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.runBlocking

/**
 * @suppress
 */
class RCDeviceImpl(private val mcDevice: Device) : RCDevice {

    /**
     * Both files are addressed from position 0: the fitting blob header spans 6 bytes and the UAB
     * header 16 bytes, while UAB reads and writes of any size also start at 0.
     */
    companion object {
        private val fittingBlobFileName = FileName.FittingBlob
        private val uabFileName = FileName.UserAdjustmentBlob
        private const val fittingBlobStartPosition = 0
        private const val fittingBlobHeaderLength = 6
        private const val uabStartPosition = 0
        private const val uabHeaderLength = 16
    }

    /**
     * Holds at most one adapter per distinct objectObserver instance. Registration appends to this
     * list, and unregistration replaces it with the adapters that remain.
     */
    private var mcNotifierObservers: MutableList<MCObjectNotifierObserverAdapter> = mutableListOf()

    /**
     * Converted once at construction. toString instead reads mcDevice.descriptor on every call.
     */
    override val deviceDescriptor: DeviceDescriptor = mcDevice.descriptor.toRcDeviceDescriptor()

    // Required Interfaces: Device

    private suspend fun clientConnectionState(clientHandle: Int): ConnectionState = suspendCoroutine { continuation ->
        mcDevice.getClientConnectionStateAsync(clientHandle) { continuation.resume(it) }
    }

    /**
     * The coroutine resumes only when the device invokes the callback; until then runBlocking
     * holds this thread, and if the callback never runs the call does not return. Any state other
     * than Connected yields false.
     */
    override fun isConnected(clientHandle: Int): Boolean = runBlocking {
        clientConnectionState(clientHandle) == ConnectionState.Connected
    }

    // Required Interfaces: Object Reader

    private suspend fun readObjectsAsync(requests: List<ObjectRequest>): ObjectReader.ReadResult = suspendCoroutine { continuation ->
        mcDevice.readAsync(requests, ObjectAccessPriority.HighPriority) { continuation.resume(it) }
    }

    /**
     * Requests are mapped in list order, read at high priority, and the combined result is
     * converted in one step. The call blocks just as isConnected does.
     */
    override fun readObjects(requests: ArrayList<ReadObjectRequest>): ReadObjectsResponse = runBlocking {
        val readObjectRequestsAsObjectRequests = requests.map { it.toMCObjectRequest() }
        readObjectsAsync(readObjectRequestsAsObjectRequests).toRCReadObjectResponse()
    }

    // MCObjectWriter

    override fun writeObjects(objectMessages: ArrayList<ObjectMessage>): WriteObjectsResponse {
        // The safe call keeps a null failure reason null in the response; only a non-null reason
        // is converted.
        val communicationFailureReason = mcDevice.write(objectMessages.map { it.toMCObjectMessage() })
        return WriteObjectsResponse(communicationFailureReason?.toRCCommunicationFailure())
    }

    // MCObjectNotifier

    override fun registerObjectNotifierObserver(rcObserver: RCObjectObserverAdapter, objectIds: ArrayList<Int>) {
        // Matching uses reference identity (===) on the inner objectObserver, so two different
        // RCObjectObserverAdapter wrappers around the same observer share one adapter.
        var observerAdapter = mcNotifierObservers.find { it.rcObserver.objectObserver === rcObserver.objectObserver }

        // observerAdapter not found - create new
        if (observerAdapter == null) {
            observerAdapter = MCObjectNotifierObserverAdapter(rcObserver)
            mcNotifierObservers.add(observerAdapter)
        }
        // Collecting into a HashSet drops duplicate IDs. On later calls for the same observer, the
        // existing adapter is registered again with the new ID set.
        mcDevice.registerObserver(objectIds.mapTo(HashSet()) { ObjectId(it) }, observerAdapter)
    }

    override fun unregisterObjectNotifierObserver(rcObserver: RCObjectObserverAdapter) {
        // first holds the adapters to keep, those wrapping other observers; second holds the ones
        // wrapping this observer, each of which is unregistered from the device. An observer that
        // is not known leaves the list unchanged.
        val splitted = mcNotifierObservers.partition { it.rcObserver.objectObserver !== rcObserver.objectObserver }
        splitted.second.forEach { mcDevice.unregisterObserver(it) }
        mcNotifierObservers = splitted.first.toMutableList()
    }

    // MCFileReader

    private fun readFile(fileName: FileName): FileReadResult {
        val result = mcDevice.readFile(fileName)
        // The failure reason is converted only when present; data is passed through as returned.
        return FileReadResult(result.data, result.communicationFailureReason?.toRCCommunicationFailure())
    }

    private fun readPartialFile(fileName: FileName, startPosition: Int, size: Int): FileReadResult {
        val result = mcDevice.readPartialFile(fileName, startPosition, size)
        return FileReadResult(result.data, result.communicationFailureReason?.toRCCommunicationFailure())
    }

    override fun readFittingBlob(): FileReadResult {
        try {
            // Any exception is logged under RCDevice's simple name and rethrown unchanged, so
            // callers still receive it. The other file methods below follow the same pattern.
            return readFile(fittingBlobFileName)
        } catch (ex: Exception) {
            Log.e(RCDevice::class.simpleName, "readFittingBlob() failed", ex)
            throw ex
        }
    }

    override fun readFittingBlobHeader(): FileReadResult {
        try {
            return readPartialFile(fittingBlobFileName, fittingBlobStartPosition, fittingBlobHeaderLength)
        } catch (ex: Exception) {
            Log.e(RCDevice::class.simpleName, "readFittingBlobHeader() failed", ex)
            throw ex
        }
    }

    override fun readUab(size: Int): FileReadResult {
        try {
            // size is passed through without checks, together with the fixed start position 0.
            return readPartialFile(uabFileName, uabStartPosition, size)
        } catch (ex: Exception) {
            Log.e(RCDevice::class.simpleName, "readUab($size) failed", ex)
            throw ex
        }
    }

    override fun readUabHeader(): FileReadResult {
        try {
            return readPartialFile(uabFileName, uabStartPosition, uabHeaderLength)
        } catch (ex: Exception) {
            Log.e(RCDevice::class.simpleName, "readUabHeader() failed", ex)
            throw ex
        }
    }

    // MCFileWriter

    private fun writeFileSlice(fileName: FileName, data: ByteArray, startPosition: Int, size: Int): FileWriteResult {
        val mcCommunicationFailureReason = mcDevice.writeFileSlice(fileName, data, startPosition, size)
        return FileWriteResult(mcCommunicationFailureReason?.toRCCommunicationFailure())
    }

    override fun writeUab(data: ByteArray, size: Int): FileWriteResult {
        try {
            // The slice always begins at position 0 of the UAB file, with size taken from the
            // caller.
            return writeFileSlice(uabFileName, data, uabStartPosition, size)
        } catch (ex: Exception) {
            Log.e(RCDevice::class.simpleName, "writeFileSlice(data, $size) failed", ex)
            throw ex
        }
    }

    // Other

    override fun toString(): String {
        return "RCDeviceImpl{" +
                "productId=" + mcDevice.descriptor.productId +
                ",serialNr=" + mcDevice.descriptor.serialNumber +
                ",binauralGroupId=" + mcDevice.descriptor.binauralGroupId +
                "}"
    }

}
