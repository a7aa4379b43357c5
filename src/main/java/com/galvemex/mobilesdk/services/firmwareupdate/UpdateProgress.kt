package com.galvemex.mobilesdk.services.firmwareupdate

/**
 * The progress of an update: the stage each device reached (by serial number), the device that
 * reported last, and the overall progress (0 to 1).
 */
class UpdateProgress(
    val devicesStage: Map<String, FirmwareUpdateStage>,
    val lastChangedDevice: String,
    val totalProgress: Float,
)
