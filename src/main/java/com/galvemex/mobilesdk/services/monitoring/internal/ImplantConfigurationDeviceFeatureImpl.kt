/*
 * Exposes the implant configuration read as a monitoring device feature and converts the MO result
 * into the public ImplantConfiguration. The feature class only passes its arguments to
 * MonitoringDeviceFeatureImpl: an operation name, the IMPLANT_CONFIGURATION feature, a lambda
 * yielding readImplantConfigurationCallbacks, and a lambda that issues the read.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.monitoring.MOFeature
import java.lang.ref.WeakReference
import android.annotation.SuppressLint
import com.galvemex.mobilesdk.services.monitoring.ImplantConfiguration
import com.galvemex.mobilesdk.services.monitoring.ImplantGroundType
import com.galvemex.monitoring.MOImplantConfiguration
import com.galvemex.monitoring.MOImplantGroundType

/**
 * intelliLinkEnabled is copied as reported; only the ground type is mapped.
 */
internal fun MOImplantConfiguration.toImplantConfiguration(): ImplantConfiguration {
    return ImplantConfiguration(
        implantGround = this.implantGround.toImplantGroundType(),
        intelliLinkEnabled = this.intelliLinkEnabled,
    )
}

@SuppressLint("SwitchIntDef")
private fun MOImplantGroundType.toImplantGroundType(): ImplantGroundType {
    return when (this) {
        MOImplantGroundType.CASE -> ImplantGroundType.CASE
        MOImplantGroundType.RING -> ImplantGroundType.RING
    }
}

/**
 * The read lambda calls serialNumbers() each time it runs, while devices.value is read only once,
 * when the instance is built.
 */
internal class ImplantConfigurationDeviceFeatureImpl(
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoring: Monitoring,
    monitoringService: MonitoringServiceImpl,
) : MonitoringDeviceFeatureImpl<ImplantConfiguration>(monitoringService.devices.value, monitoringDelegate, monitoringService,
    "readImplantConfiguration", MOFeature.IMPLANT_CONFIGURATION, { readImplantConfigurationCallbacks },
    { monitoring.readImplantConfiguration(monitoringService.serialNumbers()) })
