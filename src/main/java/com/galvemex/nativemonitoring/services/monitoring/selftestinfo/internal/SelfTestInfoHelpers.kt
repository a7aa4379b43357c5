/*
 * Names the self test info object as its feature's requirement and reads that object from a
 * device. Besides the read's own error, an object of another type ends in a ClassCastException
 * rather than a Result.
 */
package com.galvemex.nativemonitoring.services.monitoring.selftestinfo.internal

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.SelfTestInfoDeviceObject
import com.galvemex.nativemonitoring.common.internal.FeatureRequirements
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.device.samaccess.SamReadRequest
import com.galvemex.nativemonitoring.services.monitoring.selftestinfo.SelfTestInfo

internal object SelfTestInfoRequirements : FeatureRequirements {
    override val deviceObjectIds: List<DeviceObjectId> = listOf(DeviceObjectId.SELF_TEST_INFO)
}

/** Throws the read's error. */
internal suspend fun MonitoringDevice.readSelfTestInfo(): SelfTestInfo =
    (read(SamReadRequest(DeviceObjectId.SELF_TEST_INFO)).getOrThrow() as SelfTestInfoDeviceObject).content
