package com.galvemex.firmwareupdate

import com.galvemex.firmwareupdate.model.UpdateStage
import kotlin.math.max

/**
 * Holds information about the overall update progress of the update stage process.
 */
internal data class UpdateProgressImpl(

    /**
     * The progress for each device that participates in the update.
     */
    override val devicesProgress: List<DeviceUpdateProgress>,

    /**
     * The progress for the device that last reported a change.
     */
    override val lastChange: DeviceUpdateProgress

) : UpdateProgress {
    /**
     * At least 1, so an empty device list gives a totalProgress of 0 instead of dividing by zero.
     */
    private val devicesUpdate = max(1, devicesProgress.size)

    override val currentStage = devicesProgress
        .map { it.currentStageNumber }
        .sum()

    /**
     * Each device runs through every UpdateStage, e.g. 2 devices and 4 stages give 8 stages.
     */
    override val numberOfStages =
        devicesProgress.size * UpdateStage.values().size

    /**
     * Mean progress over devices, e.g. 0.5 and 1.0 give 0.75.
     */
    override val totalProgress =
        devicesProgress.sumByDouble {
            it.progress.toDouble()
        }.toFloat() / devicesUpdate

    internal fun updateDeviceProgress(
        progress: DeviceUpdateProgress
    ): UpdateProgressImpl {
        // Replaces the entry with the same serial number, so each device appears once; the updated
        // device moves to the end of the list.
        val updatedProgress = devicesProgress
            .filter { it.serialNumber != progress.serialNumber }.plus(
                progress
            )
        return copy(updatedProgress, progress)
    }
}
