/*
 * Adapts a core `Device` to the firmware update library's `Descriptor` interface, so that library
 * can read the instrument's type, brand, label, serial number, version, CROS role and update
 * state. Most properties are getters that read `device.descriptor` again on each access.
 * `crosIdentification` and `updateState` are computed once, when the object is built. Construction
 * itself throws `SMException` when the device reports an update state that has no library
 * counterpart.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import com.galvemex.firmwareupdate.firmwaredevice.Descriptor
import com.galvemex.firmwareupdate.model.DeviceCrosIdentification
import com.galvemex.firmwareupdate.model.DeviceUpdateState
import com.galvemex.mobilecore.Device
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.services.common.ProductId

internal class FirmwareUpdateDeviceDescriptor(val device: Device) : Descriptor {
    /**
     * Parsed once from the raw product id. `deviceType`, `productId` and `version` all read from
     * this single parse.
     */
    private val sdkProductId = ProductId(device.descriptor.productId)

    // logical product type
    override val deviceType: String
        get() = sdkProductId.hardwareType

    override val distributor: String
        get() = device.descriptor.distributor.name

    // main brand name
    override val mainBrandName: String
        get() = device.descriptor.mainBrand.name

    /**
     * The unqualified `PrivateLabel` resolves to a type in this package that wraps the core value.
     * It is a different type from the library's `PrivateLabel` named in the return type.
     */
    override val privateLabel: com.galvemex.firmwareupdate.firmwaredevice.PrivateLabel
        get() = PrivateLabel(device.descriptor.privateLabel)

    // the complete device product identifier
    override val productId: String
        get() = sdkProductId.toString()

    // HI serial number
    override val serialNumber: String
        get() = device.descriptor.serialNumber

    // HI firmware version
    override val version: String
        get() = sdkProductId.firmwareVersion.toString()

    /**
     * Stored at construction, so a later change to the device's CROS identification is not
     * reflected here.
     */
    override val crosIdentification: DeviceCrosIdentification =
        when (device.descriptor.crosIdentification) {
            com.galvemex.mobilecore.DeviceCrosIdentification.NoCros -> DeviceCrosIdentification.NO_CROS
            com.galvemex.mobilecore.DeviceCrosIdentification.CrosRx -> DeviceCrosIdentification.CROS_RX
            com.galvemex.mobilecore.DeviceCrosIdentification.CrosTx -> DeviceCrosIdentification.CROS_TX
        }

    /**
     * Also evaluated eagerly in the initializer. A descriptor in, for example,
     * `WriteMainAppAndHighLevelFiles` therefore makes the constructor throw, and no descriptor
     * object is created.
     */
    override val updateState: DeviceUpdateState = when (device.descriptor.updateState) {
        com.galvemex.mobilecore.DeviceUpdateState.Undefined -> DeviceUpdateState.UNDEFINED
        com.galvemex.mobilecore.DeviceUpdateState.Complete -> DeviceUpdateState.COMPLETE
        com.galvemex.mobilecore.DeviceUpdateState.Initialize -> DeviceUpdateState.INITIALIZE
        com.galvemex.mobilecore.DeviceUpdateState.WriteConnectivityApp -> DeviceUpdateState.WRITE_CONNECTIVITY_APP
        com.galvemex.mobilecore.DeviceUpdateState.WriteMainApp -> DeviceUpdateState.WRITE_MAIN_APP
        com.galvemex.mobilecore.DeviceUpdateState.WriteHighLevelFiles -> DeviceUpdateState.WRITE_HIGH_LEVEL_FILES
        com.galvemex.mobilecore.DeviceUpdateState.Cleanup -> DeviceUpdateState.CLEANUP
        com.galvemex.mobilecore.DeviceUpdateState.SetBootSelectionToConnectivityApp -> DeviceUpdateState.SET_BOOT_SELECTION_TO_CONNECTIVITY_APP
        com.galvemex.mobilecore.DeviceUpdateState.SetBootSelectionToMainApp -> DeviceUpdateState.SET_BOOT_SELECTION_TO_MAIN_APP
        // These four core states have no library equivalent and are reported as an `InternalError`
        // naming the state.
        com.galvemex.mobilecore.DeviceUpdateState.SelectAndBootToMainApp,
        com.galvemex.mobilecore.DeviceUpdateState.SelectAndBootToConnectivityApp,
        com.galvemex.mobilecore.DeviceUpdateState.WriteMainAppAndHighLevelFiles,
        com.galvemex.mobilecore.DeviceUpdateState.WriteMarconiConfig ->
            throw SMException(SMError.InternalError("Unsupported updateState ${device.descriptor.updateState}"))
    }
}
