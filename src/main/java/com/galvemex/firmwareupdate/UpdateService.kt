/*
 * Drives the device-side write of one update as a fixed chain of steps. Each step runs through
 * step(), which retries once after reconnecting and reports the stage only on success. Before a
 * write or boot, the coming phase is recorded in the device's update-state byte. boot() selects
 * the next application, reboots, reconnects and records the level in bootLevel for later retries.
 * The final descriptor check confirms the new version.
 */
package com.galvemex.firmwareupdate

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.SetUsageLoggingStateActionDeviceObject
import com.galvemex.communicationtypes.generated.UsageLoggingState
import com.galvemex.communicationtypes.generated.UsageLoggingStateBox
import com.galvemex.communicationtypes.generated.deserialize
import com.galvemex.firmwareupdate.connection.ConnectionManager
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.errors.toFirmwareUpdateError
import com.galvemex.firmwareupdate.extensions.serialNumber
import com.galvemex.firmwareupdate.firmwaredevice.ConnectionBootLevel
import com.galvemex.firmwareupdate.firmwaredevice.ConnectivityLevel
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.model.DeviceUpdateState
import com.galvemex.firmwareupdate.model.HPWriteCommandId
import com.galvemex.firmwareupdate.model.UpdateStage
import com.galvemex.firmwareupdate.model.devicememory.MemoryBlob
import com.galvemex.firmwareupdate.preparation.model.DeviceData
import com.galvemex.firmwareupdate.update.model.BootSelection
import com.galvemex.firmwareupdate.update.model.FirmwareImage

/**
 * Writes a downloaded firmware image to a connected device, walking the write stages of
 * [UpdateStage] in their order and reporting each one done. The device's update state (a byte at
 * [UPDATE_STATE_ADDRESS] of its memory, the [DeviceUpdateState] code) tells where an interrupted
 * update stood; each boot selection is followed by a reboot and a new connection at the level the
 * selected application offers.
 *
 * A step that fails is tried once more after a new connection; a device that can't be connected
 * again ends the update with its connection failure.
 */
internal class UpdateService(private val connectionManager: ConnectionManager) {

    companion object {
        /**
         * One byte is written at this address for each update-state change.
         */
        const val UPDATE_STATE_ADDRESS: UInt = 0x000FF000u
        /**
         * Bytes per writeMemory call. Example: a 600-byte section at address A goes as 256 bytes
         * at A, 256 at A+256 and 88 at A+512.
         */
        private const val MEMORY_CHUNK_SIZE = 256
    }

    /**
     * @throws FirmwareUpdateError when a step fails.
     */
    suspend fun update(
        device: FirmwareUpdateDevice,
        image: ByteArray,
        deviceData: DeviceData,
        newVersion: String,
        report: (UpdateStage) -> Unit,
    ) {
        // Only an IllegalArgumentException from parsing becomes a Generic error. Parsing happens
        // before anything is written, so a bad image leaves the device untouched by this method.
        val firmware = try {
            FirmwareImage.parse(image)
        } catch (e: IllegalArgumentException) {
            throw FirmwareUpdateError.Generic("Invalid firmware image: ${e.message}", device.serialNumber)
        }
        // The level a retry reconnects at: fully booted until the first boot() completes, then the
        // level of the latest successful boot.
        var bootLevel: ConnectionBootLevel = ConnectionManager.FULLY_BOOTED

        // Only FirmwareUpdateError triggers the retry, and orThrow turns every failed device
        // Result into one. The retry itself is unguarded, so a second failure or a failed
        // reconnect propagates. The whole action reruns, so a retried write resends every chunk of
        // that kind from the start.
        suspend fun step(stage: UpdateStage, action: suspend () -> Unit) {
            try {
                action()
            } catch (e: FirmwareUpdateError) {
                connectionManager.connect(device, bootLevel).orThrow(device)
                action()
            }
            report(stage)
        }

        // Writes one MemoryBlob holding the state's code as a single byte.
        suspend fun setUpdateState(state: DeviceUpdateState) =
            device.writeMemory(listOf(MemoryBlob(UPDATE_STATE_ADDRESS, ubyteArrayOf(state.value.toUByte())))).orThrow(device)

        // bootLevel changes only after the reconnect succeeds, so if the reboot or reconnect
        // fails, the step's retry reconnects at the previous level.
        suspend fun boot(selection: BootSelection, level: ConnectionBootLevel) {
            device.writeHp(HPWriteCommandId.BOOT_SELECTION, ubyteArrayOf(selection.code)).orThrow(device)
            device.reboot().orThrow(device)
            connectionManager.connect(device, level).orThrow(device)
            bootLevel = level
        }

        // An image with no sections of a kind writes nothing, and an empty section yields no
        // chunks.
        suspend fun write(kind: FirmwareImage.Kind) = firmware.sectionsOf(kind).forEach { section ->
            section.data.indices.step(MEMORY_CHUNK_SIZE).forEach { offset ->
                val chunk = section.data.copyOfRange(offset, minOf(offset + MEMORY_CHUNK_SIZE, section.data.size))
                device.writeMemory(listOf(MemoryBlob(section.address + offset.toUInt(), chunk.toUByteArray()))).orThrow(device)
            }
        }

        // WRITE_STARTED is reported before any step, outside the retry.
        report(UpdateStage.WRITE_STARTED)
        step(UpdateStage.SET_UPDATE_STATE_INITIALIZE) { setUpdateState(DeviceUpdateState.INITIALIZE) }
        // Unlike the later boot steps, this one writes no update state first; the device still
        // holds INITIALIZE.
        step(UpdateStage.SET_BOOT_SELECTION_OLD_MAIN_CONNECTIVITY_LEVEL) {
            boot(BootSelection.OLD_MAIN_APP_CONNECTIVITY_LEVEL, ConnectivityLevel)
        }
        step(UpdateStage.SET_UPDATE_STATE_WRITE_CONNECTIVITY_APP) { setUpdateState(DeviceUpdateState.WRITE_CONNECTIVITY_APP) }
        step(UpdateStage.WRITE_MEMORY_CONNECTIVITY_APP) { write(FirmwareImage.Kind.CONNECTIVITY_APP) }
        // The state is written before the boot, so the device holds it across the reboot; a retry
        // repeats both.
        step(UpdateStage.SET_BOOT_SELECTION_CONNECTIVITY_APP) {
            setUpdateState(DeviceUpdateState.SET_BOOT_SELECTION_TO_CONNECTIVITY_APP)
            boot(BootSelection.CONNECTIVITY_APP, ConnectivityLevel)
        }
        step(UpdateStage.SET_UPDATE_STATE_WRITE_MAIN_APP) { setUpdateState(DeviceUpdateState.WRITE_MAIN_APP) }
        step(UpdateStage.WRITE_MEMORY_MAIN_APP) { write(FirmwareImage.Kind.MAIN_APP) }
        step(UpdateStage.SET_BOOT_SELECTION_FINAL_MAIN_APP_CONNECTIVITY_LEVEL) {
            setUpdateState(DeviceUpdateState.SET_BOOT_SELECTION_TO_MAIN_APP)
            boot(BootSelection.MAIN_APP_CONNECTIVITY_LEVEL, ConnectivityLevel)
        }
        step(UpdateStage.SET_UPDATE_STATE_WRITE_HIGH_LEVEL_FILES) { setUpdateState(DeviceUpdateState.WRITE_HIGH_LEVEL_FILES) }
        step(UpdateStage.WRITE_MEMORY_HIGH_LEVEL_FILES) { write(FirmwareImage.Kind.HIGH_LEVEL_FILES) }
        // The final boot returns to FULLY_BOOTED, so any retry after it reconnects fully booted.
        step(UpdateStage.SET_BOOT_SELECTION_FINAL_MAIN_APP_FULLY_BOOTED) {
            boot(BootSelection.MAIN_APP_FULLY_BOOTED, ConnectionManager.FULLY_BOOTED)
        }
        // The usage logging read before the update goes back, then logging runs again.
        step(UpdateStage.WRITE_USAGE_LOGGING) {
            // Each saved entry is rebuilt from its DeviceObjectId name and bytes; an empty list
            // sends nothing.
            val objects = deviceData.usageLoggingData.map { (name, bytes) ->
                DeviceObjectId.valueOf(name).deserialize<DeviceObject>(bytes.toTypedArray())
            }
            if (objects.isNotEmpty()) device.writeSam(objects).orThrow(device)
        }
        // The restart is sent only when usage-logging data was read, matching the step before.
        step(UpdateStage.WRITE_USAGE_LOGGING_TO_RESET) {
            if (deviceData.usageLoggingData.isNotEmpty()) {
                device.writeSam(listOf(SetUsageLoggingStateActionDeviceObject(UsageLoggingStateBox(UsageLoggingState.RUNNING))))
                    .orThrow(device)
            }
        }
        // COMPLETE is written last, after the usage logging.
        step(UpdateStage.SET_UPDATE_STATE_COMPLETE) { setUpdateState(DeviceUpdateState.COMPLETE) }
        val descriptor = device.descriptor
        // The descriptor is checked outside step(), so a mismatch is not retried. It needs both a
        // completed state and the exact newVersion string.
        if (!descriptor.updateState.isCompletedState || descriptor.version != newVersion) {
            throw FirmwareUpdateError.Generic(
                "The device reports ${descriptor.version} (${descriptor.updateState}) after the update to $newVersion",
                device.serialNumber,
            )
        }
        // The two final stages are reported together, and only after the check has passed.
        report(UpdateStage.UPDATE_CHECK_FINAL_STATE)
        report(UpdateStage.WRITE_FINISHED)
    }

    /**
     * Unwraps a Result, or throws its failure mapped to a FirmwareUpdateError tagged with the
     * device's serial number, which is the type step() retries on.
     */
    private fun <T> Result<T>.orThrow(device: FirmwareUpdateDevice): T = getOrElse {
        throw it.toFirmwareUpdateError(device.serialNumber)
    }
}
