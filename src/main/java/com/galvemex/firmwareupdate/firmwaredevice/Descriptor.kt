/*
 * The identity and firmware state of a device, read from FirmwareUpdateDevice.descriptor.
 */
package com.galvemex.firmwareupdate.firmwaredevice

import com.galvemex.firmwareupdate.model.DeviceCrosIdentification
import com.galvemex.firmwareupdate.model.DeviceUpdateState

/**
 * What identifies a device and its firmware. [version] is null while the device can't tell it.
 */
interface Descriptor {
    val deviceType: String
    val distributor: String
    val mainBrandName: String
    val privateLabel: PrivateLabel
    val productId: String
    /**
     * Keys the analytics storage, the firmware cache and the serial number lists of errors.
     */
    val serialNumber: String
    /**
     * A null version makes the availability check throw productNotSupportedError.
     */
    val version: String?
    val crosIdentification: DeviceCrosIdentification
    val updateState: DeviceUpdateState
}

/**
 * The private label a device is sold under; the host app gives its own type.
 */
interface PrivateLabel
