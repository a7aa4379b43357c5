/*
 * Opens and closes the update's exclusive device connections, retrying a failed connect every 100
 * ms until the configured timeout has run out. ConnectionManager drives the device's own release
 * and request calls. It logs through ConnectionManagerLogger, which writes a debug line for each
 * attempt and an error line only for the final failure. No state is kept between calls; each
 * connect measures its own deadline.
 */
package com.galvemex.firmwareupdate.connection

import com.galvemex.firmwareupdate.LogService
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.extensions.serialNumber
import com.galvemex.firmwareupdate.firmwaredevice.ConnectionBootLevel
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.firmwaredevice.FullyBootedLevel
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.delay

/**
 * Opens the firmware update's exclusive connections to the devices. A device that does not answer
 * (it is rebooting, or out of range) is asked again until [scanForDevicesTimeOutMillis] has passed;
 * then the last failure is the result.
 */
internal class ConnectionManager(
    private val scanForDevicesTimeOutMillis: Duration,
    private val connectionLogger: ConnectionManagerLogger,
) {
    /**
     * The deadline is checked only after a failed attempt, so at least one request is always made,
     * and a zero timeout means exactly one. A success returns at once with the device's own
     * result.
     */
    suspend fun connect(device: FirmwareUpdateDevice, bootLevel: ConnectionBootLevel = FULLY_BOOTED): Result<Unit> {
        val deadline = TimeSource.Monotonic.markNow() + scanForDevicesTimeOutMillis
        while (true) {
            connectionLogger.logConnecting(device.serialNumber, bootLevel)
            // A connection left open (a device that rebooted) is let go before the new one.
            device.releaseConnection()
            val result = device.requestConnection(bootLevel, isExclusive = true)
            // exceptionOrNull is null on success, so this returns the successful result; a failure
            // falls through with its error.
            val error = result.exceptionOrNull() ?: return result
            if (deadline.hasPassedNow()) {
                connectionLogger.logFailure(device.serialNumber, error)
                return result
            }
            delay(RETRY_INTERVAL)
        }
    }

    suspend fun release(device: FirmwareUpdateDevice) {
        device.releaseConnection()
    }

    companion object {
        /** The level of a fully booted device: the update reads fitting data and writes firmware. */
        val FULLY_BOOTED = FullyBootedLevel(
            MobileCoreConfidentialityLevel.PERSONALLY_IDENTIFIABLE_INFORMATION,
            MobileCoreIntegrityLevel.PERSISTENT_DENIAL_OF_SERVICE,
        )
        private val RETRY_INTERVAL = Duration.parse("100ms")
    }
}

internal class ConnectionManagerLogger(private val logService: LogService) {
    fun logConnecting(serialNumber: String, bootLevel: ConnectionBootLevel) {
        logService.d(TAG, "Connecting $serialNumber (${bootLevel.javaClass.simpleName})")
    }

    fun logFailure(serialNumber: String, error: Throwable) {
        // A FirmwareUpdateError logs only its message; any other throwable logs its toString,
        // which includes the class name.
        logService.e(TAG, "Connection to $serialNumber failed: ${(error as? FirmwareUpdateError)?.message ?: error}")
    }

    private companion object {
        const val TAG = "ConnectionManager"
    }
}
