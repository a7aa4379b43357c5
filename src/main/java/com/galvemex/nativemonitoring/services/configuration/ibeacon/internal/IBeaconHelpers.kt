/*
 * Declares the device objects the iBeacon feature depends on, the removal action and the boot
 * cycle id. It also holds a helper that writes the removal action, carrying only a Void content,
 * and returns the device's Result unchanged.
 */
package com.galvemex.nativemonitoring.services.configuration.ibeacon.internal

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.RemoveBleAdvertisingContentUntilNextRebootActionDeviceObject
import com.galvemex.communicationtypes.generated.Void
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamWriteRequest

internal object IBeaconRequirements : FeatureRequirements {
    override val deviceObjectIds: List<DeviceObjectId> =
        listOf(DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION, DeviceObjectId.BOOT_CYCLE_ID)
}

/** The action that removes the iBeacon advertising until the device reboots. */
internal suspend fun MonitoringDevice.writeSingularSamWriteRequest(): Result<Unit> =
    write(SamWriteRequest(RemoveBleAdvertisingContentUntilNextRebootActionDeviceObject(Void())))
