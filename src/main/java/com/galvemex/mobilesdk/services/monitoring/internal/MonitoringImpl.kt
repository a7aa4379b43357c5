/*
 * Implements Monitoring by forwarding each call to one MonitoringBridge built at construction. The
 * constructor reads both weak references at once and throws IllegalArgumentException if either
 * object is already collected. After that, only the device reference is read again, when devices
 * are stored.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import android.os.Handler
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.monitoring.MonitoringBridge
import java.lang.ref.WeakReference

internal class MonitoringImpl(
    monitoringDelegateImpl: WeakReference<MonitoringDelegateImpl>,
    private val monitoringDeviceImpl: WeakReference<MonitoringDeviceImpl>,
    handler: Handler,
    infoDbGlueMonitoring: InfoDbGlueMonitoring
) : Monitoring {

    /**
     * Created in the initializer, so construction fails right away instead of leaving a bridge
     * with a missing delegate or device.
     */
    private val monitoringBridge = MonitoringBridge(
        requireNotNull(monitoringDelegateImpl.get()) { "monitoringDelegateImpl has been GC" },
        requireNotNull(monitoringDeviceImpl.get()) { "monitoringDeviceImpl has been GC" },
        infoDbGlueMonitoring,
        handler
    )

    override fun storeDevicesForMonitoring(devices: Pair<PairedDevice?, PairedDevice?>) {
        // If the device object has since been collected, the call is silently skipped and the
        // bridge receives no devices.
        monitoringDeviceImpl.get()?.let {
            // Either side of the pair may be null, and then null is passed for that side's
            // mcDevice. The bridge gets devices only when the device object invokes this callback
            // with its left and right results.
            it.storeDevicesForMonitoring(devices.first?.mcDevice, devices.second?.mcDevice) { leftDevice, rightDevice ->
                monitoringBridge.storeDevices(leftDevice, rightDevice)
            }
        }
    }

    override fun readAvailableFeatures() = monitoringBridge.readAvailableFeatures()

    override fun readBatteryState() = monitoringBridge.readBatterystate()

    override fun readBatteryRemainingUsageTime() = monitoringBridge.readBatteryRemainingUsageTime()

    override fun readWearingTime() = monitoringBridge.readWearingtime()

    override fun readRogerLicenseInfo() = monitoringBridge.readRogerLicenseInfo()

    override fun readImplantConfiguration(devices: ArrayList<String>) {
        monitoringBridge.readImplantConfiguration(devices)
    }

    override fun readImplantLockInfo(devices: ArrayList<String>) {
        monitoringBridge.readImplantLockInfo(devices)
    }

    override fun readImplantIcsId(devices: ArrayList<String>) {
        monitoringBridge.readImplantIcsId(devices)
    }

    override fun measureImplantImpedances(devices: ArrayList<String>) {
        monitoringBridge.measureImplantImpedances(devices)
    }

    override fun cancelImplantOperation() {
        monitoringBridge.cancelImplantOperation()
    }
}
