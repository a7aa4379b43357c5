/*
 * Translates mobilecore device, object and failure types into their remotecontrol counterparts
 * through stateless extension functions, so they can be called in any order and from any thread
 * that holds the input. The device descriptor conversion copies scalar fields and delegates brand,
 * private label, fitting side and CROS identification to the enum mappers further down. The
 * read-result conversion runs each object through a toRCObjectMessage overload and maps the
 * optional failure reason. Each enum mapper is a `when` expression with no else branch. Kotlin
 * therefore rejects the file if a mobilecore constant is left unmapped. Notifications without
 * content become messages with an empty payload, while responses pass their content through
 * unchanged.
 */
package com.galvemex.mobilesdk.services.remotecontrol.mobilecore

import com.galvemex.mobilecore.CommunicationFailureReason as MCCommunicationFailureReason
import com.galvemex.mobilecore.DeviceCrosIdentification as MCDeviceCrosIdentification
import com.galvemex.mobilecore.DeviceDescriptor as MCDeviceDescriptor
import com.galvemex.mobilecore.DeviceMainBrand as MCDeviceMainBrand
import com.galvemex.mobilecore.DevicePrivateLabel as MCDevicePrivateLabel
import com.galvemex.mobilecore.HDSide as MCHDSide
import com.galvemex.mobilecore.ObjectNotification as MCObjectNotification
import com.galvemex.mobilecore.ObjectReader as MCObjectReader
import com.galvemex.mobilecore.ObjectResponse as MCObjectResponse
import com.galvemex.remotecontrol.ArrayContext as RCArrayContext
import com.galvemex.remotecontrol.CommunicationFailure as RCCommunicationFailure
import com.galvemex.remotecontrol.CrosSide as RCSideDescriptor
import com.galvemex.remotecontrol.CrosSideBox as RCCrosSide
import com.galvemex.remotecontrol.DeviceDescriptor as RCDeviceDescriptor
import com.galvemex.remotecontrol.DeviceMainBrand as RCDeviceMainBrand
import com.galvemex.remotecontrol.DevicePrivateLabel as RCDevicePrivateLabel
import com.galvemex.remotecontrol.ObjectMessage as RCObjectMessage
import com.galvemex.remotecontrol.ReadObjectsResponse as RCReadObjectsResponse
import com.galvemex.remotecontrol.Side as RCSide

/**
 * Converts this com.galvemex.mobilecore.DeviceDescriptor to a com.galvemex.remotecontrol.DeviceDescriptor
 */
internal fun MCDeviceDescriptor.toRcDeviceDescriptor(): RCDeviceDescriptor =
    RCDeviceDescriptor(
        mainBrand = mainBrand.toRCDeviceMainBrand(),
        productId = productId,
        baseProductId = baseProductId,
        privateLabel = privateLabel.toRCDevicePrivateLabel(),
        deviceSerialNumber = serialNumber,
        contraSerialNumber = contraSerialNumber,
        binauralGroupId = binauralGroupId,
        accessIdMajorVersion = samMajorVersion,
        accessIdMinorVersion = samMinorVersion,
        fittingSide = fittingSide.toRCSide(),
        crosIdentification = crosIdentification.toRCCrosSide()
    )

/**
 * Converts this com.galvemex.mobilecore.ObjectResponse to a com.galvemex.remotecontrol.ObjectMessage
 */
internal fun MCObjectResponse.toRCObjectMessage(): RCObjectMessage = RCObjectMessage(
    objectId = this.id.id,
    context = this.context?.let { RCArrayContext(it.offset, it.count) },
    serializedObjectPayload = this.content.content
)

/**
 * Converts this com.galvemex.mobilecore.ObjectNotification to a com.galvemex.remotecontrol.ObjectMessage
 */
internal fun MCObjectNotification.toRCObjectMessage(): RCObjectMessage = RCObjectMessage(
    objectId = this.id.id,
    context = this.context?.let { RCArrayContext(it.offset, it.count) },
    serializedObjectPayload = this.content?.content ?: byteArrayOf()
)

/**
 * Converts this com.galvemex.mobilecore.ObjectReader.ReadResult to a galvemex.remotecontrol.ReadObjectsResponse
 */
internal fun MCObjectReader.ReadResult.toRCReadObjectResponse(): RCReadObjectsResponse {
    // Each element of response becomes one message in the same order, so an empty response yields
    // an empty list. A null failure reason stays null rather than being mapped to a constant, and
    // objects and a failure reason are carried side by side without one suppressing the other.
    return RCReadObjectsResponse(
        objects = response.map { it.toRCObjectMessage() },
        communicationFailureReason = communicationFailureReason?.toRCCommunicationFailure()
    )
}

/**
 * Converts this com.galvemex.mobilecore.CommunicationFailureReason to
 * a com.galvemex.remotecontrol.CommunicationFailure.
 */
internal fun MCCommunicationFailureReason.toRCCommunicationFailure(): RCCommunicationFailure {
    // Maps all nine mobilecore reasons one-to-one by name. Callers see the remotecontrol constants
    // only, so renaming a target here changes what every read response reports.
    return when (this) {
        MCCommunicationFailureReason.NotConnected -> RCCommunicationFailure.NOT_CONNECTED
        MCCommunicationFailureReason.CommunicationFailed -> RCCommunicationFailure.COMMUNICATION_FAILED
        MCCommunicationFailureReason.DeviceBatteryLow -> RCCommunicationFailure.DEVICE_BATTERY_LOW
        MCCommunicationFailureReason.DeviceLogicError -> RCCommunicationFailure.DEVICE_LOGIC_ERROR
        // The target constant is spelled INVALID_DEVICELOCK_STATE without an underscore between
        // DEVICE and LOCK, so code searching for the remotecontrol name must use that spelling.
        MCCommunicationFailureReason.InvalidDeviceLockState -> RCCommunicationFailure.INVALID_DEVICELOCK_STATE
        MCCommunicationFailureReason.PersistentAccessIdCheckFailed -> RCCommunicationFailure.PERSISTENT_ACCESS_ID_CHECK_FAILED
        MCCommunicationFailureReason.VolatileAccessIdCheckFailed -> RCCommunicationFailure.VOLATILE_ACCESS_ID_CHECK_FAILED
        // The combined check failure keeps its own constant instead of collapsing into either the
        // persistent or the volatile case.
        MCCommunicationFailureReason.PersistentAndVolatileAccessIdCheckFailed -> RCCommunicationFailure.PERSISTENT_AND_VOLATILE_ACCESS_ID_CHECK_FAILED
        MCCommunicationFailureReason.OperationFailed -> RCCommunicationFailure.OPERATION_FAILED
    }
}

/**
 * Converts this com.galvemex.mobilecore.DevicePrivateLabel to
 * a com.galvemex.remotecontrol.DevicePrivateLabel.
 */
internal fun MCDevicePrivateLabel.toRCDevicePrivateLabel(): RCDevicePrivateLabel {
    // Sixteen labels map by name into the upper-snake-case remotecontrol constants, for example
    // CostcoKirkland becoming COSTCO_KIRKLAND.
    return when (this) {
        // No and Unknown are separate source constants and stay separate targets, so consumers can
        // still tell them apart.
        MCDevicePrivateLabel.No -> RCDevicePrivateLabel.NO
        MCDevicePrivateLabel.NHS -> RCDevicePrivateLabel.NHS
        MCDevicePrivateLabel.Lapperre -> RCDevicePrivateLabel.LAPPERRE
        MCDevicePrivateLabel.SpecSaver -> RCDevicePrivateLabel.SPEC_SAVER
        MCDevicePrivateLabel.UnitronGenericPL -> RCDevicePrivateLabel.UNITRON_GENERIC_PL
        MCDevicePrivateLabel.Costco -> RCDevicePrivateLabel.COSTCO
        MCDevicePrivateLabel.Argosy -> RCDevicePrivateLabel.ARGOSY
        MCDevicePrivateLabel.Istok -> RCDevicePrivateLabel.ISTOK
        MCDevicePrivateLabel.Balance -> RCDevicePrivateLabel.BALANCE
        MCDevicePrivateLabel.Selectic -> RCDevicePrivateLabel.SELECTIC
        MCDevicePrivateLabel.NovaSense -> RCDevicePrivateLabel.NOVA_SENSE
        MCDevicePrivateLabel.Amplifon -> RCDevicePrivateLabel.AMPLIFON
        MCDevicePrivateLabel.CostcoKirkland -> RCDevicePrivateLabel.COSTCO_KIRKLAND
        MCDevicePrivateLabel.Relate -> RCDevicePrivateLabel.RELATE
        MCDevicePrivateLabel.MiracleEar -> RCDevicePrivateLabel.MIRACLE_EAR
        MCDevicePrivateLabel.Unknown -> RCDevicePrivateLabel.UNKNOWN
    }
}

/**
 * Converts this com.galvemex.mobilecore.DeviceMainBrand to
 * a galvemex.remotecontrol.DeviceMainBrand.
 */
internal fun MCDeviceMainBrand.toRCDeviceMainBrand(): RCDeviceMainBrand {
    // Undefined and Unknown are distinct constants on both sides and are never merged, so a
    // descriptor keeps whichever one mobilecore reported.
    return when (this) {
        MCDeviceMainBrand.Undefined -> RCDeviceMainBrand.UNDEFINED
        MCDeviceMainBrand.Phonak -> RCDeviceMainBrand.PHONAK
        MCDeviceMainBrand.Unitron -> RCDeviceMainBrand.UNITRON
        // Multi-word names gain underscores, so AdvancedBionics becomes ADVANCED_BIONICS.
        MCDeviceMainBrand.AdvancedBionics -> RCDeviceMainBrand.ADVANCED_BIONICS
        MCDeviceMainBrand.Hansaton -> RCDeviceMainBrand.HANSATON
        MCDeviceMainBrand.Sennheiser -> RCDeviceMainBrand.SENNHEISER
        MCDeviceMainBrand.Vista -> RCDeviceMainBrand.VISTA
        MCDeviceMainBrand.Unknown -> RCDeviceMainBrand.UNKNOWN
    }
}

/**
 * Converts this com.galvemex.mobilecore.DeviceCrosIdentification to
 * a com.galvemex.remotecontrol.CrosSideBox, or null for a non-CROS device.
 */
internal fun MCDeviceCrosIdentification.toRCCrosSide(): RCCrosSide? {
    // The result is nullable, and NoCros yields null, which makes
    // RCDeviceDescriptor.crosIdentification null for a non-CROS device rather than holding a third
    // side value.
    return when (this) {
        MCDeviceCrosIdentification.NoCros -> null
        // Receiver and transmitter roles are each wrapped in a new CrosSideBox carrying the RX or
        // TX descriptor.
        MCDeviceCrosIdentification.CrosRx -> RCCrosSide(RCSideDescriptor.RX)
        MCDeviceCrosIdentification.CrosTx -> RCCrosSide(RCSideDescriptor.TX)
    }
}

/**
 * Converts this com.galvemex.mobilecore.HDSide to
 * a galvemex.remotecontrol.Side.
 */
internal fun MCHDSide.toRCSide(): RCSide {
    // Only Left and Right exist, so every converted descriptor gets a concrete fitting side with
    // no fallback value.
    return when (this) {
        MCHDSide.Left -> RCSide.LEFT
        MCHDSide.Right -> RCSide.RIGHT
    }
}
