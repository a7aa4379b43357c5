/*
 * Declares the analytics logging contract for a firmware update, taking the devices involved,
 * per-device values, stage changes and the overall result.
 */
package com.galvemex.firmwareupdate.datalogging

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.UpdateStage
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import com.galvemex.firmwareupdate.update.model.FirmwareItem

internal interface AnalyticsLoggerService {

    fun onUpdateStarted(devices: Set<FirmwareUpdateDevice>)

    fun handleNewFirmwareVersion(firmwareVersionItems: List<FirmwareItem>)

    /**
     * countryCode is nullable, so implementations must accept a missing code.
     */
    fun setCountryCode(serialNumber: String, countryCode: String?)

    fun handleBatteryInfo(batteryInfoMap: Map<String, HiBatteryInfo>)

    fun handleUpdateStage(serialNumber: String, stage: UpdateStage)

    /**
     * Receives the result type updateErrorResult produces, where an unsupported product already
     * counts as success.
     */
    fun handleUpdateResult(result: ResponseResult<Unit, FirmwareUpdateError>)

    fun logOutsideFirmwareUpdateIfNeeded(devices: Set<FirmwareUpdateDevice>)
}
