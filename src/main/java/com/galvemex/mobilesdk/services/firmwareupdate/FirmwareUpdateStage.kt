package com.galvemex.mobilesdk.services.firmwareupdate

/**
 * The different stages of the firmware update.
 */
enum class FirmwareUpdateStage(internal val value: Int) {
    /**
     * Values run from 1 to 27 with no gaps, matching declaration order. A stage added or reordered
     * must keep that match, or currentStep and numericProgress drift out of step with totalSteps.
     */
    CHECK_REQUIREMENTS_FINISHED_PREP(1),
    CHECK_AVAILABILITY_STARTED(2),
    CHECK_AVAILABILITY_FINISHED(3),
    READ_STARTED(4),
    READ_FINISHED(5),
    DOWNLOAD_PREPARATION_STARTED(6),
    DOWNLOAD_PREPARATION_FINISHED(7),
    DOWNLOAD_STARTED(8),
    DOWNLOAD_FINISHED(9),
    CHECK_REQUIREMENTS_FINISHED_UPDATE(10),
    WRITE_STARTED(11),
    SET_UPDATE_STATE_INITIALIZE(12),
    SET_BOOT_SELECTION_OLD_MAIN_CONNECTIVITY_LEVEL(13),
    SET_UPDATE_STATE_WRITE_CONNECTIVITY_APP(14),
    WRITE_MEMORY_CONNECTIVITY_APP(15),
    SET_BOOT_SELECTION_CONNECTIVITY_APP(16),
    SET_UPDATE_STATE_WRITE_MAIN_APP(17),
    WRITE_MEMORY_MAIN_APP(18),
    SET_BOOT_SELECTION_FINAL_MAIN_APP_CONNECTIVITY_LEVEL(19),
    SET_UPDATE_STATE_WRITE_HIGH_LEVEL_FILES(20),
    WRITE_MEMORY_HIGH_LEVEL_FILES(21),
    SET_BOOT_SELECTION_FINAL_MAIN_APP_FULLY_BOOTED(22),
    WRITE_USAGE_LOGGING(23),
    WRITE_USAGE_LOGGING_TO_RESET(24),
    SET_UPDATE_STATE_COMPLETE(25),
    UPDATE_CHECK_FINAL_STATE(26),
    WRITE_FINISHED(27);

    /**
     * Gets the current step.
     */
    val currentStep: Int
        get() = value

    /**
     * Gets the total steps in the firmware update.
     */
    val totalSteps: Int
        get() = values().size

    /**
     * Get the progress as a floating point number. This number is in the range [0, 1] and represents
     * the completed progress.
     */
    val numericProgress: Float
        get() = computeNumericProgress()

    /**
     * Because the first value is 1, progress never reaches 0. For example,
     * CHECK_REQUIREMENTS_FINISHED_PREP gives 1/27 ≈ 0.037 and WRITE_FINISHED gives 27/27 = 1.0.
     */
    private fun computeNumericProgress(): Float {
        return currentStep.toFloat() / totalSteps
    }
}
