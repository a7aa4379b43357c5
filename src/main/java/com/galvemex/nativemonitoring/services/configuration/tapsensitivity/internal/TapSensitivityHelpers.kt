/*
 * Reads and writes a device's tap sensitivity object. The read returns the raw object, and the
 * tapSensitivity property unwraps it. The write wraps a value in its box and object and returns
 * the device's Result.
 */
package com.galvemex.nativemonitoring.services.configuration.tapsensitivity.internal

import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.TapSensitivityBox
import com.galvemex.communicationtypes.generated.TapSensitivityDeviceObject
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest
import com.galvemex.nativemonitoring.services.configuration.tapsensitivity.TapSensitivity

/**
 * Casts, so using it on any object other than the tap sensitivity one throws ClassCastException.
 */
internal val DeviceObject.tapSensitivity: TapSensitivity
    get() = (this as TapSensitivityDeviceObject).content.tapSensitivity

internal suspend fun readTapSensitivityBlock(device: MonitoringDevice): Result<DeviceObject> =
    device.read(SamReadRequest(DeviceObjectId.TAP_SENSITIVITY))

internal suspend fun writeTapSensitivityBlock(tapSensitivity: TapSensitivity, device: MonitoringDevice): Result<Unit> =
    device.write(SamWriteRequest(TapSensitivityDeviceObject(TapSensitivityBox(tapSensitivity))))
