/*
 * Wraps a MobileCore device as a paired Device. Every property reads the current mcDevice through
 * the to* mappers and falls back to the cached copies only when that read yields null. The
 * internal constructor fills the caches from the device. Later, update swaps in a new device,
 * refreshes the caches and writes new values into the two observables. contextId is a type-5 UUID
 * built from the SHA-1 hex of eight descriptor-based attributes, so the same attributes always
 * give the same id, while equality and hashing use only serialNumber.
 */
package com.galvemex.mobilesdk.services.common

import android.os.Handler
import com.galvemex.mobilecore.Device as MobileCoreDevice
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
import java.security.MessageDigest
import java.util.UUID

/**
 * Implementation of the Device interface for paired devices.
 *
 * PairedDevice instances represent hearing devices that are paired with
 * the current smartphone.
 *
 * This implementation keeps all properties of the MobileCore
 * implementation in sync, falling back to cached values.
 *
 * The observables (CrosIdentification and context ID) are
 * notified explicitly when the device is updated.
 *
 * Exceptions thrown by MobileCore are not handled and percolated up
 * to the client directly.
 */
class PairedDevice : Device {
    /* Any access to property values will be redirected to the internal mcDevice
       stored here. */
    internal var mcDevice: MobileCoreDevice? = null
        /**
         * Only the internal constructor and update assign it. It is still null while the private
         * constructor runs, because the delegating constructor sets it afterwards.
         */
        private set

    /**
     * A null result from generateBinauralGroupId also falls through to the cached value, not only
     * a missing mcDevice.
     */
    override val binauralGroupId: UInt?
        get() = mcDevice?.generateBinauralGroupId() ?: _binauralGroupId
    override val bluetoothName: String
        get() = mcDevice?.bluetoothName ?: _bluetoothName
    /**
     * Always returns the one Observable created in the constructor; update changes its value
     * instead of replacing it, so subscribers stay attached.
     */
    override val crosIdentification: Observable<CrosIdentification>
        get() = _crosIdentification
    override val hearingSystemType: HearingSystemType
        get() = mcDevice?.let { toHearingSystemType(it.descriptor.hearingSystemType, it.descriptor) } ?: _hearingSystemType
    override val mainBrand: MainBrand
        get() = mcDevice?.descriptor?.mainBrand?.toMainBrand() ?: _mainBrand
    override val deviceLabel: String
        get() = mcDevice?.descriptor?.deviceLabel ?: _deviceLabel
    override val privateLabel: PrivateLabel
        get() = mcDevice?.descriptor?.privateLabel?.toPrivateLabel() ?: _privateLabel
    override val distributor: Distributor
        get() = mcDevice?.descriptor?.distributor?.toDistributor() ?: _distributor
    override val fittingType: FittingType
        get() = mcDevice?.descriptor?.fittingType?.toFittingType() ?: _fittingType
    override val productId: ProductId
        get() = mcDevice?.let { ProductId(it.descriptor.productId) } ?: _productId
    override val serialNumber: String
        get() = mcDevice?.descriptor?.serialNumber ?: _serialNumber
    override val side: Side
        get() = mcDevice?.descriptor?.fittingSide?.toSide() ?: _side

    // The following properties are used to cache values
    private var _binauralGroupId: UInt?
    private var _bluetoothName: String
    private var _hearingSystemType: HearingSystemType
    private var _crosIdentification: Observable<CrosIdentification> // Special case, see above
    private var _mainBrand: MainBrand
    private var _deviceLabel: String
    private var _privateLabel: PrivateLabel
    private var _distributor: Distributor
    private var _fittingType: FittingType
    private var _productId: ProductId
    /**
     * A val, so update never refreshes it; the serialNumber getter still reads the live descriptor
     * whenever mcDevice is set.
     */
    private val _serialNumber: String
    private var _side: Side
    private val _logger: Logger
    private val _handler: Handler

    /**
     * Same pattern as _crosIdentification: a single Observable instance whose value update
     * rewrites.
     */
    private var _contextId: Observable<UUID>

    val contextId: Observable<UUID>
        get() = _contextId

    /**
     * Private because callers must supply a MobileCore device; the internal constructor maps one
     * into these arguments.
     */
    private constructor(
        binauralGroupId: UInt?,
        bluetoothName: String,
        hearingSystemType: HearingSystemType,
        crosIdentification: CrosIdentification,
        mainBrand: MainBrand,
        deviceLabel: String,
        privateLabel: PrivateLabel,
        distributor: Distributor,
        fittingType: FittingType,
        productId: ProductId,
        serialNumber: String,
        side: Side,
        logger: Logger,
        handler: Handler
    ) {
        this._binauralGroupId = binauralGroupId
        this._bluetoothName = bluetoothName
        this._hearingSystemType = hearingSystemType
        // Both observables are built with the client's handler and logger, which this instance
        // keeps for its whole lifetime.
        this._crosIdentification = Observable(crosIdentification, handler, logger)
        this._mainBrand = mainBrand
        this._deviceLabel = deviceLabel
        this._privateLabel = privateLabel
        this._distributor = distributor
        this._fittingType = fittingType
        this._productId = productId
        this._serialNumber = serialNumber
        this._side = side
        this._logger = logger
        this._handler = handler

        // Runs after all caches are assigned because it reads them. bluetoothName, deviceLabel and
        // mainBrand are not hashed, so they never influence contextId.
        val contextInfo = getSHA1(
            serialNumber = _serialNumber,
            binauralGroupId = _binauralGroupId,
            side = _side,
            hearingSystemType = _hearingSystemType,
            fittingType = _fittingType,
            productId = _productId.toString(),
            distributor = _distributor,
            privateLabel = _privateLabel
        )
        // Uses the generator's default namespace, so identical attribute text gives an identical
        // UUID across instances and runs.
        this._contextId = Observable(Uuid5Generator.Companion.generate(name = contextInfo), handler, logger)
    }

    /**
     * Creates a new paired device based on a mobilecore.Device.
     *
     * @param mcDevice A low-level device instance
     * @param logger A logger instance from the client
     * @param handler A handler for running client provided code
     */
    internal constructor(mcDevice: MobileCoreDevice, logger: Logger, handler: Handler) : this(
        binauralGroupId = mcDevice.generateBinauralGroupId(),
        bluetoothName = mcDevice.bluetoothName,
        hearingSystemType = toHearingSystemType(mcDevice.descriptor.hearingSystemType, mcDevice.descriptor),
        crosIdentification = toCrosIdentification(mcDevice.descriptor.crosIdentification),
        mainBrand = mcDevice.descriptor.mainBrand.toMainBrand(),
        deviceLabel = mcDevice.descriptor.deviceLabel,
        privateLabel = mcDevice.descriptor.privateLabel.toPrivateLabel(),
        distributor = mcDevice.descriptor.distributor.toDistributor(),
        fittingType = mcDevice.descriptor.fittingType.toFittingType(),
        productId = ProductId(mcDevice.descriptor.productId),
        serialNumber = mcDevice.descriptor.serialNumber,
        side = mcDevice.descriptor.fittingSide.toSide(),
        logger = logger,
        handler = handler
    ) {
        this.mcDevice = mcDevice
    }

    /** Updates the PairedDevice with a new internal mobilecore.Device.
     *
     * @param mcDevice The new mobilecore.Device instance
     */
    fun update(mcDevice: MobileCoreDevice) {
        // Update the stored mcDevice instance and all cached values
        this.mcDevice = mcDevice
        this._binauralGroupId = mcDevice.generateBinauralGroupId()
        this._bluetoothName = mcDevice.bluetoothName
        this._hearingSystemType = toHearingSystemType(mcDevice.descriptor.hearingSystemType, mcDevice.descriptor)
        this._mainBrand = mcDevice.descriptor.mainBrand.toMainBrand()
        this._deviceLabel = mcDevice.descriptor.deviceLabel
        this._privateLabel = mcDevice.descriptor.privateLabel.toPrivateLabel()
        this._distributor = mcDevice.descriptor.distributor.toDistributor()
        this._fittingType = mcDevice.descriptor.fittingType.toFittingType()
        this._productId = ProductId(mcDevice.descriptor.productId)
        this._side = mcDevice.descriptor.fittingSide.toSide()
        // The observables are written last, after mcDevice and every cache hold the new device, so
        // code they notify reads consistent values.
        this._crosIdentification.value = toCrosIdentification(mcDevice.descriptor.crosIdentification)
        // Recomputed from the device itself with the same eight attributes as the constructor, so
        // an unchanged descriptor reproduces the same UUID.
        this._contextId.value = Uuid5Generator.Companion.generate(name = getSHA1(mcDevice))
    }

    /**
     * Matches equals: both use only serialNumber, so two instances for the same hearing device are
     * equal whatever their other attributes.
     */
    override fun hashCode(): Int {
        return serialNumber.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // serialNumber here is the getter, so the comparison uses each instance's current
        // descriptor when mcDevice is set.
        return (other is PairedDevice && this.serialNumber == other.serialNumber)
    }

    companion object {
        /**
         * Hashes the UTF-8 bytes of ContextInfo's toString, so any change to that text format
         * changes every derived contextId. The result is 40 lowercase hex characters from the
         * 20-byte SHA-1 digest.
         */
        private fun getSHA1(
            serialNumber: String,
            binauralGroupId: UInt?,
            side: Side,
            hearingSystemType: HearingSystemType,
            fittingType: FittingType,
            productId: String,
            distributor: Distributor,
            privateLabel: PrivateLabel
        ): String {
            // Combine all info into an exact representation
            val displayInfo = ContextInfo(
                serialNumber = serialNumber,
                binauralGroupId = binauralGroupId,
                side = side,
                hearingSystemType = hearingSystemType,
                fittingType = fittingType,
                productId = productId,
                distributor = distributor,
                privateLabel = privateLabel
            )

            // Generate a SHA1 hash over it
            val digest = MessageDigest.getInstance("SHA-1")
            return digest.digest(displayInfo.toString().toByteArray()).toHexString()
        }

        /**
         * Must map each attribute exactly as the internal constructor does, otherwise update would
         * produce a different contextId for an unchanged device.
         */
        private fun getSHA1(mcDevice: MobileCoreDevice): String {
            return getSHA1(
                serialNumber = mcDevice.descriptor.serialNumber,
                binauralGroupId = mcDevice.generateBinauralGroupId(),
                side = mcDevice.descriptor.fittingSide.toSide(),
                hearingSystemType = toHearingSystemType(mcDevice.descriptor.hearingSystemType, mcDevice.descriptor),
                fittingType = mcDevice.descriptor.fittingType.toFittingType(),
                productId = ProductId(mcDevice.descriptor.productId).toString(),
                distributor = mcDevice.descriptor.distributor.toDistributor(),
                privateLabel = mcDevice.descriptor.privateLabel.toPrivateLabel()
            )
        }

        /**
         * Two lowercase hex digits per byte; Formatter treats a negative Byte as unsigned, so -85
         * becomes "ab" and 5 becomes "05".
         */
        private fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }
    }
}
