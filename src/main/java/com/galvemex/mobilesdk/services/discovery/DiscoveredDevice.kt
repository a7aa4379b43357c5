package com.galvemex.mobilesdk.services.discovery

import android.os.Handler

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.common.internal.generateBinauralGroupId
import com.galvemex.mobilesdk.common.internal.toCrosIdentification
import com.galvemex.mobilesdk.common.internal.toDistributor
import com.galvemex.mobilesdk.common.internal.toFittingType
import com.galvemex.mobilesdk.common.internal.toHearingSystemType
import com.galvemex.mobilesdk.common.internal.toMainBrand
import com.galvemex.mobilesdk.common.internal.toPrivateLabel
import com.galvemex.mobilesdk.common.internal.toSide
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.CrosIdentification
import com.galvemex.mobilesdk.services.common.Device
import com.galvemex.mobilesdk.services.common.Distributor
import com.galvemex.mobilesdk.services.common.FittingType
import com.galvemex.mobilesdk.services.common.HearingSystemType
import com.galvemex.mobilesdk.services.common.MainBrand
import com.galvemex.mobilesdk.services.common.PrivateLabel
import com.galvemex.mobilesdk.services.common.ProductId

import kotlin.UInt

/**
 * Device found during discovery, with each field already mapped from the mobile core descriptor.
 * Being a data class, equality and hashCode cover every constructor property, logger and handler
 * included, but not mcDevice, which sits in the class body.
 */
data class DiscoveredDevice(
    /**
     * Product unique identifier of the binaural group.
     */
    override val binauralGroupId: UInt?,
    /**
     * Name of the Bluetooth device advertised during scanning.
     */
    override val bluetoothName: String,
    /**
     * Type of the hearing device.
     */
    override val hearingSystemType: HearingSystemType,
    /**
     * Lastly known CrosIdentification.
     */
    override val crosIdentification: Observable<CrosIdentification>,
    /**
     * Main brand of the hearing device.
     */
    override val mainBrand: MainBrand,
    /**
     * User given name set for the hearing device.
     */
    override val deviceLabel: String,
    /**
     * Private label brand of the hearing device.
     */
    override val privateLabel: PrivateLabel,
    /**
     * Distributor of the hearing device.
     */
    override val distributor: Distributor,
    /**
     * Fitting type of the hearing device.
     */
    override val fittingType: FittingType,
    /**
     * Product ID of the hearing device.
     */
    override val productId: ProductId,
    /**
     * Serial number uniquely identifies a hearing device.
     */
    override val serialNumber: String,
    /**
     *  Side for which the hearing device is configured.
     */
    override val side: Side,
    val logger: Logger,
    val handler: Handler
) : Device {

    /**
     * Builds the device from a mobile core discovery result. The values are read once, so later
     * changes to the source are not reflected here, except through updates pushed to
     * crosIdentification.
     */
    internal constructor(
        mcDiscoveredDevice: com.galvemex.mobilecore.DiscoveredDevice,
        logger: Logger,
        handler: Handler
    ) : this(
        binauralGroupId = mcDiscoveredDevice.generateBinauralGroupId(),
        bluetoothName = mcDiscoveredDevice.bluetoothName,
        hearingSystemType = toHearingSystemType(
            mcDiscoveredDevice.descriptor.hearingSystemType,
            mcDiscoveredDevice.descriptor
        ),
        crosIdentification = Observable(
            toCrosIdentification(mcDiscoveredDevice.descriptor.crosIdentification),
            handler,
            logger
        ),
        mainBrand = mcDiscoveredDevice.descriptor.mainBrand.toMainBrand(),
        deviceLabel = mcDiscoveredDevice.descriptor.deviceLabel,
        privateLabel = mcDiscoveredDevice.descriptor.privateLabel.toPrivateLabel(),
        distributor = mcDiscoveredDevice.descriptor.distributor.toDistributor(),
        fittingType = mcDiscoveredDevice.descriptor.fittingType.toFittingType(),
        productId = ProductId(mcDiscoveredDevice.descriptor.productId),
        serialNumber = mcDiscoveredDevice.descriptor.serialNumber,
        side = mcDiscoveredDevice.descriptor.fittingSide.toSide(),
        logger = logger,
        handler = handler
    ){
        // Keeps the source object for internal use. It is set only here; a device made with the
        // primary constructor keeps mcDevice as null.
        mcDevice = mcDiscoveredDevice
    }

    /**
     * Null unless this instance came from the internal constructor. Callers must handle null, and
     * copy() does not carry this value over.
     */
    internal var mcDevice: com.galvemex.mobilecore.DiscoveredDevice? = null
        private set
}
