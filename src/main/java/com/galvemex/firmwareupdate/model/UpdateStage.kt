/*
 * Ordered stages of the firmware update flow, each with a 1-based position and a weight. The
 * weights add up to exactly 1.0, for example 0.35 for WRITE_MEMORY_MAIN_APP, so each reads as a
 * share of the whole job.
 */
package com.galvemex.firmwareupdate.model

enum class UpdateStage(internal val value: Int, internal val weight: Double)  {
    CHECK_REQUIREMENTS_FINISHED_PREP(1, 3.0 / 100.0),
    CHECK_AVAILABILITY_STARTED(2, 0.0),
    CHECK_AVAILABILITY_FINISHED(3, 3.0 / 100.0),
    READ_STARTED(4, 0.0),
    READ_FINISHED(5, 3.0 / 100.0),
    DOWNLOAD_PREPARATION_STARTED(6, 1.0 / 100.0),
    DOWNLOAD_PREPARATION_FINISHED(7, 6.0 / 100.0),
    DOWNLOAD_STARTED(8, 1.0 / 100.0),
    DOWNLOAD_FINISHED(9, 4.0 / 100.0),
    CHECK_REQUIREMENTS_FINISHED_UPDATE(10, 3.0 / 100.0),
    WRITE_STARTED(11, 1.0 / 100.0),
    SET_UPDATE_STATE_INITIALIZE(12, 0.0),
    SET_BOOT_SELECTION_OLD_MAIN_CONNECTIVITY_LEVEL(13, 2.0 / 100.0),
    SET_UPDATE_STATE_WRITE_CONNECTIVITY_APP(14, 1.0 / 100.0),
    WRITE_MEMORY_CONNECTIVITY_APP(15, 9.0 / 100.0),
    SET_BOOT_SELECTION_CONNECTIVITY_APP(16, 1.0 / 100.0),
    SET_UPDATE_STATE_WRITE_MAIN_APP(17, 0.0),
    WRITE_MEMORY_MAIN_APP(18, 35.0 / 100.0),
    SET_BOOT_SELECTION_FINAL_MAIN_APP_CONNECTIVITY_LEVEL(19, 2.0 / 100.0),
    SET_UPDATE_STATE_WRITE_HIGH_LEVEL_FILES(20, 0.0),
    WRITE_MEMORY_HIGH_LEVEL_FILES(21, 15.0 / 100.0),
    SET_BOOT_SELECTION_FINAL_MAIN_APP_FULLY_BOOTED(22, 3.0 / 100.0),
    WRITE_USAGE_LOGGING(23, 3.0 / 100.0),
    WRITE_USAGE_LOGGING_TO_RESET(24, 3.0 / 100.0),
    SET_UPDATE_STATE_COMPLETE(25, 0.0),
    UPDATE_CHECK_FINAL_STATE(26, 0.0),
    WRITE_FINISHED(27, 1.0 / 100.0);

    /**
     * Divides the position by the entry count of 27, so CHECK_REQUIREMENTS_FINISHED_PREP gives
     * 1/27 ≈ 0.037 and WRITE_FINISHED exactly 1.0. An entry added without renumbering stops the
     * last stage from reaching 1.0. Being lazy, each entry computes the value once.
     */
    val numericProgress: Float by lazy {
        this.value.toFloat() / entries.count().toFloat()
    }
}
