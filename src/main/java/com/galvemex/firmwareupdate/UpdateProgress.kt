/*
 * Read-only interfaces: the callback gets an UpdateProgress holding one DeviceUpdateProgress per
 * device. Each device names its stage both as an UpdateStage and as a number counted against its
 * own numberOfStages.
 */
package com.galvemex.firmwareupdate

import com.galvemex.firmwareupdate.model.UpdateStage

/**
 * The progress of an update over all its devices: the stages done (one count per device and
 * stage), how many there are, and the mean progress of the devices (0 to 1).
 */
interface UpdateProgress {
    val devicesProgress: List<DeviceUpdateProgress>
    val lastChange: DeviceUpdateProgress
    val currentStage: Int
    val numberOfStages: Int
    val totalProgress: Float
}

/**
 * The progress of one device: the stage it reached, its number among the stages and its
 * cumulative progress (0 to 1, by the stages' weights).
 */
interface DeviceUpdateProgress {
    val serialNumber: String
    val currentStage: UpdateStage
    val currentStageNumber: Int
    val numberOfStages: Int
    val progress: Float
}
