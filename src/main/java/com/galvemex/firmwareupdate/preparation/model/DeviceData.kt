package com.galvemex.firmwareupdate.preparation.model

/**
 * What is read from a device before its update, for the backend to carry over into the new
 * firmware: tuning data by memory address, files by id and usage logging by object name.
 */
class DeviceData(
    val identificationData: ByteArray,
    val fittingTuningData: Map<UInt, UByteArray>,
    val fittingData: ByteArray,
    val extractFileData: Map<Int, ByteArray>,
    val usageLoggingData: Map<String, ByteArray>,
    val userAdjustmentFileData: ByteArray?,
)
