/*
 * Defines the callback-based bridge through which the monitoring engine reaches the host's
 * devices, each addressed by serial number. Every operation takes an onDeviceDisconnected callback
 * that receives the serial number and a reason, so any call can report an unreachable device.
 * Results arrive through the last callback rather than as return values.
 */
package com.galvemex.monitoring.monitoringDevice

import com.galvemex.monitoring.MOObjectAccessPriority
import com.galvemex.monitoring.MOObjectMessage
import com.galvemex.monitoring.MOReadObjectRequest

/**
 * The devices the monitoring engine works on, as the host gives them. A serial number that matches
 * no device is reported through onDeviceDisconnected(serialNumber, reason).
 */
interface MonitoringDevice {
    /**
     * Success arrives through onDeviceConnected, and failure through onDeviceDisconnected.
     */
    fun connectDevice(
        serialNumber: String,
        onDeviceConnected: ((String) -> Unit),
        onDeviceDisconnected: ((String, String) -> Unit)
    )

    fun disconnectDevice(serialNumber: String, onDeviceDisconnected: ((String, String) -> Unit))

    /** results gets the objects read; an empty list when the read failed. */
    fun readObject(
        serialNumber: String,
        requests: MutableList<MOReadObjectRequest>,
        priority: MOObjectAccessPriority,
        onDeviceDisconnected: ((String, String) -> Unit),
        results: (data: ArrayList<MOObjectMessage>) -> Unit
    )

    /** error gets true when the write failed. */
    fun writeObject(
        serialNumber: String,
        requests: MutableList<MOObjectMessage>,
        onDeviceDisconnected: ((String, String) -> Unit),
        error: (failed: Boolean) -> Unit
    )

    /**
     * The shared client data file arrives as raw bytes through onFileDataRead.
     */
    fun readSharedClientData(
        serialNumber: String,
        onDeviceDisconnected: ((String, String) -> Unit),
        onFileDataRead: ((data: ByteArray) -> Unit)
    )

    /**
     * Writes fileContent as the shared client data, and error reports whether the write failed.
     */
    fun writeSharedClientData(
        serialNumber: String,
        fileContent: ByteArray,
        onDeviceDisconnected: ((String, String) -> Unit),
        error: ((failed: Boolean) -> Unit)
    )

    /** Calls onTimeElapsed once, after the host's timer delay. */
    fun startTimer(sequenceNumber: Int, onTimeElapsed: () -> Unit)
}
