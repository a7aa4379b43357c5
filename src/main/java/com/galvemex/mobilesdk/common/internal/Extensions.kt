/*
 * Helpers shared by the SDK's internals: log tags and log strings, checks on whether live services
 * already use some paired devices, and conversions from the core library's device types and enums
 * to the SDK's own. A service map entry counts only while its weak reference still holds a service
 * that is not disposed. isUsingSubsetOfDevices drops the entry whose key equals the given set. For
 * example, with services on {A, B} and {A}, asking about {A, B} is true only through a live {A}
 * service. An anonymous class has an empty simple name, so getTAG falls back to the full JVM name.
 */
package com.galvemex.mobilesdk.common.internal

import android.os.Bundle
import com.galvemex.mobilecore.Device as MobileCoreDevice
import com.galvemex.mobilecore.DeviceCrosIdentification
import com.galvemex.mobilecore.DeviceDescriptor
import com.galvemex.mobilecore.DeviceDistributor
import com.galvemex.mobilecore.DeviceFittingType
import com.galvemex.mobilecore.DeviceHearingSystemType
import com.galvemex.mobilecore.DeviceMainBrand
import com.galvemex.mobilecore.DevicePrivateLabel
import com.galvemex.mobilecore.DiscoveredDevice as MobileCoreDiscoveredDevice
import com.galvemex.mobilecore.HDSide
import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.services.common.CrosIdentification
import com.galvemex.mobilesdk.services.common.Distributor
import com.galvemex.mobilesdk.services.common.FittingType
import com.galvemex.mobilesdk.services.common.HearingSystemType
import com.galvemex.mobilesdk.services.common.MainBrand
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.PrivateLabel
import com.galvemex.remotesupport.common.dto.DevicePrivateLabel as RemoteSupportPrivateLabel
import java.lang.ref.WeakReference
import java.util.zip.CRC32

/** The log tag of an object: its class name. */
internal fun getTAG(any: Any): String = any.javaClass.simpleName.ifEmpty { any.javaClass.name }

/**
 * The extension and the plain getTAG would both compile to getTAG(Object) on the JVM, so this name
 * keeps the two apart.
 */
@JvmName("getTAGOf")
internal fun Any.getTAG(): String = getTAG(this)

/**
 * The getter of TAG would also compile to getTAG(Object), so it gets its own JVM name. Every read
 * computes the tag again.
 */
internal val Any.TAG: String
    @JvmName("tagOf") get() = getTAG(this)

/** True if a live (not disposed) service uses any of the devices. */
internal fun <T : Disposable> isUsingAnyOfDevices(
    services: Map<Set<PairedDevice>, WeakReference<T>>,
    devices: Set<PairedDevice>
): Boolean = services.any { (serviceDevices, service) ->
    service.get()?.disposed == false && serviceDevices.any { it in devices }
}

/** True if a live service runs on another set that shares devices with this one. */
internal fun <T : Disposable> Map<Set<PairedDevice>, WeakReference<T>>.isUsingSubsetOfDevices(
    devices: Set<PairedDevice>
): Boolean = filterKeys { it != devices }.let { isUsingAnyOfDevices(it, devices) }

/**
 * Joins the serial numbers with the default ", " separator, for example "123, 456". An empty set
 * gives an empty string.
 */
internal fun Set<PairedDevice>.joinBySerialNumber(): String = joinToString { it.serialNumber }

/**
 * Every value is turned to text through toString, so a null value becomes "null". Bundle.get is
 * deprecated, hence the suppression.
 */
internal fun Bundle.toMap(): Map<String, String> = keySet().associateWith { @Suppress("DEPRECATION") get(it).toString() }

/** Both devices of a binaural pair carry the same group bytes, so they get the same id. */
private fun DeviceDescriptor.binauralGroupIdValue(): UInt? =
    binauralGroupId?.let { CRC32().apply { update(it) }.value.toUInt() }

/**
 * Discovered and paired core devices use the same descriptor checksum, so a device keeps its group
 * id from discovery to pairing. The id is null when the descriptor has no group id.
 */
internal fun MobileCoreDevice.generateBinauralGroupId(): UInt? = descriptor.binauralGroupIdValue()

internal fun MobileCoreDiscoveredDevice.generateBinauralGroupId(): UInt? = descriptor.binauralGroupIdValue()

/**
 * Gives the log form "<bluetooth name> (<serial number>)". The overload below gives the same form
 * for a core device.
 */
internal fun getLogString(device: PairedDevice): String = "${device.bluetoothName} (${device.serialNumber})"

internal fun getLogString(device: MobileCoreDevice): String = "${device.bluetoothName} (${device.descriptor.serialNumber})"

/**
 * The when is exhaustive, so a new brand in the core enum fails to compile until it is mapped
 * here.
 */
internal fun DeviceMainBrand.toMainBrand(): MainBrand = when (this) {
    DeviceMainBrand.Undefined -> MainBrand.UNDEFINED
    DeviceMainBrand.Phonak -> MainBrand.PHONAK
    DeviceMainBrand.Unitron -> MainBrand.UNITRON
    DeviceMainBrand.AdvancedBionics -> MainBrand.ADVANCED_BIONICS
    DeviceMainBrand.Hansaton -> MainBrand.HANSATON
    DeviceMainBrand.Sennheiser -> MainBrand.SENNHEISER
    DeviceMainBrand.Vista -> MainBrand.VISTA
    DeviceMainBrand.Unknown -> MainBrand.UNKNOWN
}

/** The core's labels and distributors carry the SDK's names in camel case. */
internal fun DevicePrivateLabel.toPrivateLabel(): PrivateLabel = PrivateLabel.valueOf(name.toConstantName())

/** The remote-support library names the labels as the SDK does. */
internal fun PrivateLabel.toDevicePrivateLabel(): RemoteSupportPrivateLabel = RemoteSupportPrivateLabel.valueOf(name)

/**
 * Enum valueOf throws IllegalArgumentException when the converted name matches no SDK constant,
 * and the same holds for toPrivateLabel above.
 */
internal fun DeviceDistributor.toDistributor(): Distributor = Distributor.valueOf(name.toConstantName())

/**
 * Leaves an all-capitals name unchanged. Otherwise it puts an underscore wherever a lower-case
 * letter is followed by a capital, then upper-cases the result, so "SomeLabelName" becomes
 * "SOME_LABEL_NAME".
 */
private fun String.toConstantName() =
    if (all { it.isUpperCase() }) this else replace(Regex("(?<=[a-z])(?=[A-Z])"), "_").uppercase()

internal fun DeviceFittingType.toFittingType(): FittingType = when (this) {
    DeviceFittingType.Unknown -> FittingType.UNKNOWN
    DeviceFittingType.Default -> FittingType.DEFAULT
    DeviceFittingType.Customer -> FittingType.CUSTOMER
    DeviceFittingType.Locked -> FittingType.LOCKED
}

internal fun HDSide.toSide(): Side = when (this) {
    HDSide.Left -> Side.LEFT
    HDSide.Right -> Side.RIGHT
}

/** An unknown type is binaural when the descriptor names a contra device. */
internal fun toHearingSystemType(type: DeviceHearingSystemType, descriptor: DeviceDescriptor): HearingSystemType =
    when (type) {
        DeviceHearingSystemType.Monaural -> HearingSystemType.MONAURAL
        DeviceHearingSystemType.Binaural -> HearingSystemType.BINAURAL
        DeviceHearingSystemType.BimodalHi -> HearingSystemType.BIMODAL
        // The core did not state the type. A descriptor that names a contra serial number means a
        // pair; a null or empty one means a single device.
        DeviceHearingSystemType.Unknown ->
            if (descriptor.contraSerialNumber.isNullOrEmpty()) HearingSystemType.MONAURAL else HearingSystemType.BINAURAL
    }

internal fun toCrosIdentification(crosIdentification: DeviceCrosIdentification): CrosIdentification =
    when (crosIdentification) {
        DeviceCrosIdentification.NoCros -> CrosIdentification.NO_CROS
        DeviceCrosIdentification.CrosRx -> CrosIdentification.CROS_RX
        DeviceCrosIdentification.CrosTx -> CrosIdentification.CROS_TX
    }
