/*
 * Connects the monitoring interface to at most two paired core devices, a left and a right, chosen
 * by serial number. Each interface operation except startTimer posts its work to the handler,
 * looks up the device, reports an unknown serial through onDeviceDisconnected, and otherwise maps
 * the monitoring request types to core types before calling the device. storeDevicesForMonitoring
 * sets the paired devices, and every lookup fails until it has run. Connection handles returned by
 * requestConnection are kept per serial number in a map that is also passed to each connection
 * observer. They are released on disconnect or when the paired devices are replaced.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import android.os.Handler

import com.galvemex.mobilecore.ArrayContext
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.FileName
import com.galvemex.mobilecore.ObjectId
import com.galvemex.mobilecore.ObjectMessage
import com.galvemex.mobilecore.ObjectPayload
import com.galvemex.mobilecore.ObjectReader
import com.galvemex.mobilecore.ObjectRequest
import com.galvemex.mobilecore.OpenOptions
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.monitoring.MOArrayContext
import com.galvemex.monitoring.MODevice
import com.galvemex.monitoring.MOObjectAccessPriority
import com.galvemex.monitoring.MOObjectMessage
import com.galvemex.monitoring.MOReadObjectRequest
import com.galvemex.monitoring.monitoringDevice.MonitoringDevice

class MonitoringDeviceImpl(private val handler: Handler, private val logger: Logger) : MonitoringDevice {

    /**
     * Both slots are set only by storeDevicesForMonitoring, and getDevice matches serials against
     * just these two.
     */
    private var pairedDeviceLeft: Device? = null
    private var pairedDeviceRight: Device? = null
    /**
     * Maps a serial number to the client handle from requestConnection; the same map instance is
     * handed to every ConnectionObserverImpl, so code outside this class can reach it too.
     */
    private val clientHandles = mutableMapOf<String, Int>()

    override fun connectDevice(
        serialNumber: String,
        onDeviceConnected: ((String) -> Unit),
        onDeviceDisconnected: ((String, String) -> Unit)
    ) {
        // The work runs later on the handler's thread, so this call returns before the lookup or
        // connection happens, and the callbacks fire from that thread.
        handler.post {
            logger.debug(TAG, "connectDevice $serialNumber")
            val device = getDevice(serialNumber)
            if (device == null) {
                logger.debug(TAG, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                onDeviceDisconnected(serialNumber, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                return@post
            }
            // Priority 0 and equal minimum and maximum intervals of 10 ms ask for a fixed
            // connection interval.
            val connectionObject = OpenOptions.ConnectionObject(
                priority = 0,
                minimumConnectionIntervalMs = 10,
                maximumConnectionIntervalMs = 10,
                confidentialityLevel = OpenOptions.ConfidentialityLevel.HealthData,
                integrityLevel = OpenOptions.IntegrityLevel.PersistentDenialOfService
            )
            val openOptions = OpenOptions(
                connectionMode = OpenOptions.ConnectionMode.Standard,
                connectionTimeoutMs = 20,
                intervalTimeMs = 11,
                deferredMode = false,
                connectionObject = connectionObject,
                disconnectClientAfterLastRequest = false,
                useCachedFileDataForUnchangedDataVersion = false,
                useCachedObjectDataForUnchangedObjectVersion = false
            )

            val connectionObserver = ConnectionObserverImpl(handler, logger, clientHandles, onDeviceConnected, onDeviceDisconnected)
            // Storing by serial keeps one handle per device; a later connect for the same serial
            // replaces the stored handle.
            clientHandles[serialNumber] = device.requestConnection(openOptions, connectionObserver)
        }
    }

    override fun disconnectDevice(serialNumber: String, onDeviceDisconnected: ((String, String) -> Unit)) {
        handler.post {
            logger.debug(TAG, "disconnectDevice $serialNumber")
            val device = getDevice(serialNumber)
            if (device == null) {
                logger.debug(TAG, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                onDeviceDisconnected(serialNumber, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                return@post
            }
            // With no stored handle, because the device never connected or was already released,
            // nothing happens and no callback runs. Otherwise the release is delayed by
            // RELEASE_DELAY_MS (2000 ms) and the entry is removed, so a repeated call does
            // nothing.
            clientHandles[serialNumber]?.let {
                device.releaseConnection(it, RELEASE_DELAY_MS.toLong())
                clientHandles.remove(serialNumber)
            }
        }
    }

    override fun readObject(
        serialNumber: String,
        requests: MutableList<MOReadObjectRequest>,
        priority: MOObjectAccessPriority,
        onDeviceDisconnected: ((String, String) -> Unit),
        results: (data: ArrayList<MOObjectMessage>) -> Unit
    ) {
        handler.post {
            logger.debug(TAG, "readSamObjects $serialNumber $requests")
            val device = getDevice(serialNumber)
            if (device == null) {
                logger.debug(TAG, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                onDeviceDisconnected(serialNumber, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                return@post
            }
            // Each request becomes an ObjectRequest; a null context stays null, and otherwise
            // startOffset and count carry over unchanged, so (4, 2) becomes ArrayContext(4, 2).
            val operationData = requests.map { requestData ->
                ObjectRequest(
                    ObjectId(requestData.objectId),
                    requestData.context?.let {
                        ArrayContext(it.startOffset, it.count)
                    }
                )
            }

            // The completion posts back onto the handler so that results runs on the same thread
            // as the other callbacks.
            val objectRequestCompletionHandler: (ObjectReader.ReadResult) -> Unit = { it ->
                handler.post {
                    val resultList = arrayListOf<MOObjectMessage>()
                    // If any communicationFailureReason is present, the response is not read and
                    // results receives an empty list.
                    if (it.communicationFailureReason == null) {
                        // read is successful
                        resultList.addAll(it.response.map { objectMessage ->
                            MOObjectMessage(
                                objectMessage.id.id,
                                objectMessage.context?.let { context ->
                                    MOArrayContext(context.offset, context.count)
                                },
                                objectMessage.content.content
                            )
                        }
                        )
                    }
                    results(resultList)
                }
            }
            // readAsync returns at once; the results reach the caller only through the completion
            // above.
            device.readAsync(operationData, priority = priority.toObjectAccessPriority(), completion = objectRequestCompletionHandler)
        }
    }

    override fun writeObject(
        serialNumber: String,
        requests: MutableList<MOObjectMessage>,
        onDeviceDisconnected: ((String, String) -> Unit),
        error: (failed: Boolean) -> Unit
    ) {
        handler.post {
            logger.debug(TAG, "writeSamObjects $serialNumber $requests")
            val device = getDevice(serialNumber)
            if (device == null) {
                logger.debug(TAG, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                onDeviceDisconnected(serialNumber, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                return@post
            }
            // This mirrors the read mapping, with the serialized payload wrapped in ObjectPayload.
            val objectMessagesData = requests.map { messageData ->
                ObjectMessage(
                    ObjectId(messageData.objectId),
                    messageData.context?.let { ArrayContext(it.startOffset, it.count) },
                    ObjectPayload(messageData.serializedObjectPayload)
                )
            }
            logger.debug(TAG, "Ready to write : $objectMessagesData")
            // The write runs synchronously on the handler thread and returns null on success, or a
            // failure reason otherwise.
            val failureReason = device.write(objectMessagesData)
            if (failureReason != null) {
                logger.error(TAG, "CommunicationFailureReason: $failureReason")
            } else {
                logger.debug(TAG, "device.write($objectMessagesData) with SUCCESS!")
            }
            // error runs in both cases: true when a failure reason came back, false on success.
            error(failureReason != null)
        }
    }

    override fun readSharedClientData(
        serialNumber: String,
        onDeviceDisconnected: ((String, String) -> Unit),
        onFileDataRead: ((data: ByteArray) -> Unit)
    ) {
        handler.post {
            logger.debug(TAG, "readSharedClientData $serialNumber")
            val device = getDevice(serialNumber)
            if (device == null) {
                logger.debug(TAG, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                onDeviceDisconnected(serialNumber, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                return@post
            }
            // The file data is passed on as returned, with no failure check on this path.
            val result = device.readFile(FileName.SharedClientData)
            onFileDataRead(result.data)
        }
    }

    override fun writeSharedClientData(
        serialNumber: String,
        fileContent: ByteArray,
        onDeviceDisconnected: ((String, String) -> Unit),
        error: ((failed: Boolean) -> Unit)
    ) {
        handler.post {
            logger.debug(TAG, "writeSharedClientData $serialNumber")
            val device = getDevice(serialNumber)
            if (device == null) {
                logger.debug(TAG, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                onDeviceDisconnected(serialNumber, NOT_MATCHING_SERIALNUMBER_MESSAGE)
                return@post
            }
            // Like device.write, writeFile returns null on success, otherwise a reason whose name
            // is logged.
            val failureReason = device.writeFile(FileName.SharedClientData, fileContent)
            if (failureReason != null) {
                logger.error(TAG, "Error while writing to file: ${failureReason.name}")
            }
            error(failureReason != null)
        }
    }

    /**
     * No device lookup takes place and sequenceNumber is only logged; onTimeElapsed runs
     * TIMER_DELAY (200 ms) later on the handler thread.
     */
    override fun startTimer(sequenceNumber: Int, onTimeElapsed: () -> Unit) {
        logger.debug(TAG, "startTimer $sequenceNumber")
        handler.postDelayed({ onTimeElapsed() }, TIMER_DELAY.toLong())
    }

    /**
     * This is not posted, so it runs on the caller's thread. Passing null clears that side, and
     * the new devices are reported back converted to MODevice.
     */
    fun storeDevicesForMonitoring(pairedDeviceLeftNew: Device?, pairedDeviceRightNew: Device?, devicesToStore: (left: MODevice?, right: MODevice?) -> Unit) {
        logger.debug(
            TAG,
            "storeDevicesForMonitoring() pairedDeviceLeft: ${pairedDeviceLeft?.descriptor?.serialNumber} " +
                    "pairedDeviceLeftNew: ${pairedDeviceLeftNew?.descriptor?.serialNumber} " +
                    "pairedDeviceRight: ${pairedDeviceRight?.descriptor?.serialNumber} " +
                    "pairedDeviceRightNew: ${pairedDeviceRightNew?.descriptor?.serialNumber}"
        )
        // The release must come before the slots are overwritten, because afterwards the old
        // Device references are gone and their stored handles could not be released through them.
        pairedDeviceLeft?.run { releaseDevice(this) }
        pairedDeviceRight?.run { releaseDevice(this) }
        pairedDeviceLeft = pairedDeviceLeftNew
        pairedDeviceRight = pairedDeviceRightNew
        devicesToStore(
            pairedDeviceLeftNew?.toMODevice(),
            pairedDeviceRightNew?.toMODevice()
        )
    }

    /**
     * This performs the same delayed release as disconnectDevice, but without posting and without
     * a callback.
     */
    private fun releaseDevice(device: Device) {
        val serial = device.serialNumber()
        clientHandles[serial]?.let { clientHandle ->
            device.releaseConnection(clientHandle, RELEASE_DELAY_MS.toLong())
            clientHandles.remove(serial)
        }
    }

    /**
     * The branches are checked top-down, so if both slots share a serial the left device is
     * returned. An empty slot yields a null serial, which never equals the String argument, so
     * that branch is skipped.
     */
    private fun getDevice(serialNumber: String): Device? = when (serialNumber) {
        pairedDeviceLeft?.serialNumber() -> pairedDeviceLeft
        pairedDeviceRight?.serialNumber() -> pairedDeviceRight
        else -> null
    }

    companion object {
        private const val NOT_MATCHING_SERIALNUMBER_MESSAGE = "SerialNumber doesn't match any of the paired devices."
        private const val TIMER_DELAY = 200
        private const val RELEASE_DELAY_MS = 2000
    }
}
