package com.galvemex.firmwareupdate

import com.galvemex.firmwareupdate.model.UpdateStage

/**
 * Represents the progress of a specific device
 */
data class DeviceProgress(
    override val serialNumber: String,
    override val currentStage: UpdateStage,
    private val stageCompletion: Float = 1.0f,
) : DeviceUpdateProgress {

    /**
     * An integer that tracks which stage is currently being executed
     *
     * The stage number is used to track the progress of the installation.
     */
    override val currentStageNumber: Int = currentStage.value

    /**
     * Amount of stages this update process consist out of
     */
    override val numberOfStages: Int = UpdateStage.values().size

    /**
     * Cumulative progress of this process
     */
    override val progress: Float by lazy {
        // Adds the weights of all stages declared before currentStage to the current stage's
        // weight scaled by stageCompletion. With weights a, b and the second stage half done, this
        // gives a + 0.5 * b.
        val completedStages = UpdateStage.values().takeWhile { it != currentStage }
        (completedStages.sumOf { it.weight } + (currentStage.weight * stageCompletion)).toFloat()
    }
}
