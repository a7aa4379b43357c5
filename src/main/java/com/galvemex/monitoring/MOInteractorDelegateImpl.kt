/*
 * Translates MOInteractorDelegate requests into calls on a MonitoringDevice, and sends each result
 * back through the callbacks given at construction. The device reports read and write results as
 * only a payload or a success flag, so each lambda here captures the serial number and adds it
 * before invoking the outer callback. onDeviceDisconnected is passed to every device operation
 * except the timer, and serves as their failure path.
 */
package com.galvemex.monitoring

import com.galvemex.monitoring.monitoringDevice.MonitoringDevice

internal class MOInteractorDelegateImpl(
    private val monitoringDevice: MonitoringDevice,
    private val onDeviceConnected: (serialNumber: String) -> Unit,
    private val onDeviceDisconnected: (serialNumber: String, error: String) -> Unit,
    private val onSamObjectRead: (serialNumber: String, messages: ArrayList<MOObjectMessage>) -> Unit,
    private val onSamObjectWritten: (serialNumber: String, success: Boolean) -> Unit,
    private val onSharedClientDataRead: (serialNumber: String, messages: ByteArray) -> Unit,
    private val onSharedClientDataWritten: (serialNumber: String, success: Boolean) -> Unit,
    private val onTimeElapsed: (sequenceNumber: Int) -> Unit
) : MOInteractorDelegate() {
    /**
     * The connect and disconnect results go straight to the outer callbacks, since those already
     * take the serial number.
     */
    override fun connectMonitoringDevice(serialNumber: String) {
        monitoringDevice.connectDevice(
            serialNumber,
            onDeviceConnected,
            onDeviceDisconnected
        )
    }

    override fun disconnectMonitoringDevice(serialNumber: String) {
        monitoringDevice.disconnectDevice(
            serialNumber,
            onDeviceDisconnected
        )
    }

    override fun readSamObjectsOfDevice(
        serialNumber: String,
        requests: ArrayList<MOReadObjectRequest>,
        priority: MOObjectAccessPriority
    ) {
        // Requests and priority pass through unchanged; the returned message list reaches
        // onSamObjectRead paired with this call's serialNumber.
        monitoringDevice.readObject(
            serialNumber,
            requests,
            priority,
            onDeviceDisconnected
        ) { messages: ArrayList<MOObjectMessage> ->
            onSamObjectRead.invoke(
                serialNumber,
                messages
            )
        }
    }

    override fun writeSamObjectsOfDevice(
        serialNumber: String,
        messages: ArrayList<MOObjectMessage>
    ) {
        monitoringDevice.writeObject(
            serialNumber,
            messages,
            onDeviceDisconnected
        ) { success: Boolean ->
            onSamObjectWritten.invoke(
                serialNumber,
                success
            )
        }
    }

    /**
     * Only shared client data can be read; FITTINGBLOB throws IllegalArgumentException at once,
     * before any device call.
     */
    override fun readFileOfDevice(serialNumber: String, filename: MOFileName) {
        when (filename) {
            MOFileName.SHAREDCLIENTDATA -> {
                monitoringDevice.readSharedClientData(
                    serialNumber,
                    onDeviceDisconnected
                ) { data: ByteArray ->
                    onSharedClientDataRead.invoke(
                        serialNumber,
                        data
                    )
                }
            }

            MOFileName.FITTINGBLOB -> throw IllegalArgumentException("Reading fitting blob data is not supported.")
        }
    }

    override fun writeFileOfDevice(
        serialNumber: String,
        filename: MOFileName,
        fileContent: ByteArray
    ) {
        // As with reading, only SHAREDCLIENTDATA reaches the device, and the write's success flag
        // is paired with serialNumber for onSharedClientDataWritten.
        when (filename) {
            MOFileName.SHAREDCLIENTDATA -> {
                monitoringDevice.writeSharedClientData(
                    serialNumber,
                    fileContent,
                    onDeviceDisconnected
                ) { success: Boolean ->
                    onSharedClientDataWritten.invoke(
                        serialNumber,
                        success
                    )
                }
            }

            MOFileName.FITTINGBLOB -> throw IllegalArgumentException("Writing fitting blob data is not supported.")
        }
    }

    /**
     * The lambda ignores anything the device passes and reports the captured sequenceNumber. For
     * example, a timer started with 7 calls onTimeElapsed(7), which lets overlapping timers be
     * told apart.
     */
    override fun startTimer(sequenceNumber: Int) {
        monitoringDevice.startTimer(
            sequenceNumber
        ) { onTimeElapsed.invoke(sequenceNumber) }
    }
}
