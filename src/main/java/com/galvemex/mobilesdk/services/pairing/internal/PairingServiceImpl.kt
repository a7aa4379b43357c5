/*
 * Both calls run on the handler and check their preconditions in a fixed order. Every refusal is
 * answered with a failure before anything changes. A pairing sets pairingInProgress until the
 * pairing layer answers, so another pair call meanwhile fails; the answer becomes a stored
 * PairedDevice or a mapped failure reason. An unpairing removes the device from the pairing layer
 * and clears its remote control data for its side. It then drops the device from the storage and
 * runs the service instance cleanup.
 */
package com.galvemex.mobilesdk.services.pairing.internal

import com.galvemex.mobilecore.PairingFailureReason as MCPairingFailureReason
import com.galvemex.mobilecore.PairingService as MCPairingService
import com.galvemex.mobilesdk.common.InvalidArgumentReason
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.getLogString
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.DisposableServiceImpl
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.discovery.DiscoveredDevice
import com.galvemex.mobilesdk.services.pairing.PairingFailureReason
import com.galvemex.mobilesdk.services.pairing.PairingService
import com.galvemex.mobilesdk.services.remotecontrol.internal.RemoteControlFactory
import com.galvemex.mobilesdk.services.remotecontrol.mobilecore.RCDeviceImpl
import com.galvemex.remotecontrol.interfacemodel.common.SideRelated

/**
 * Pairs over MobileCore and keeps the paired devices in the storage. A device a service uses
 * is neither paired again nor unpaired; after an unpairing the services of devices no longer
 * paired are cleaned up, and the remote control's data of an unpaired device is cleared.
 */
internal class PairingServiceImpl(
    private val mcPairing: MCPairingService,
    private val pairedDeviceStorage: PairedDeviceStorage,
    private val rcFactory: RemoteControlFactory,
    requiredInterface: RequiredInterface,
    private val isAnyServiceUsing: (Set<PairedDevice>) -> Boolean,
    private val cleanupServicesInstances: () -> Unit
) : DisposableServiceImpl(requiredInterface.logger, requiredInterface.handler), PairingService {
    /**
     * The storage's observable itself, so every storage update shows here.
     */
    override val pairedDevices: Observable<Set<PairedDevice>> = pairedDeviceStorage.pairedDevices

    /**
     * Read and written only on the handler: set just before the pairing layer is asked, and
     * cleared first thing in its answer, on success or failure.
     */
    private var pairingInProgress = false

    override fun pair(device: DiscoveredDevice, result: (AsyncResult<PairedDevice, SMError>) -> Unit) = asyncCond(handler) {
        val mcDevice = device.mcDevice
        // Matched by serial number, since a discovered device is not a PairedDevice; null for a
        // device never paired.
        val pairedDevice = pairedDevices.value.firstOrNull { it.serialNumber == device.serialNumber }
        // The first matching case wins. Example: a disposed service with a pairing in progress
        // reports InvalidState, not PAIRING_IN_PROGRESS.
        val error = when {
            checkAndLogIfDisposed() -> SMError.InvalidRequest(InvalidRequestReason.InvalidState("The PairingService is disposed."))
            mcDevice == null -> SMError.PairingFailure(PairingFailureReason.DISCOVERED_DEVICE_INVALID)
            pairingInProgress -> SMError.PairingFailure(PairingFailureReason.PAIRING_IN_PROGRESS)
            // Only an already paired device can be in use, so a first pairing skips this check.
            pairedDevice != null && isAnyServiceUsing(setOf(pairedDevice)) ->
                SMError.InvalidArgument(InvalidArgumentReason.DeviceInUse("${device.serialNumber} is in use by a service."))
            else -> null
        }
        // The mcDevice == null test lets the compiler treat mcDevice as non-null below; whenever
        // it is null the when has already produced an error, so error!! holds.
        if (error != null || mcDevice == null) {
            logger.warning(getTAG(), "Cannot pair ${device.serialNumber}: $error")
            return@asyncCond result(AsyncResult.Failure(error!!))
        }
        logger.debug(getTAG(), "Pair ${device.bluetoothName} (${device.serialNumber}).")
        pairingInProgress = true
        // The answer is handled through asyncCond on the handler, where pairingInProgress and the
        // storage are touched.
        mcPairing.pair(mcDevice) { pairingResult ->
            asyncCond(handler) {
                pairingInProgress = false
                val paired = pairingResult.device
                if (paired != null) {
                    // The caller receives the device as the storage returns it after adding or
                    // updating, not the pairing layer's device.
                    result(AsyncResult.Success(pairedDeviceStorage.addOrUpdatePairedDevice(paired)))
                } else {
                    val reason = pairingResult.failureReason.toPairingFailureReason()
                    logger.warning(getTAG(), "Pairing ${device.serialNumber} failed: ${reason.description}")
                    result(AsyncResult.Failure(SMError.PairingFailure(reason)))
                }
            }
        }
    }

    override fun unpair(device: PairedDevice, result: (AsyncResult<Unit, SMError>) -> Unit) = asyncCond(handler) {
        // Checked in order. Example: a device no longer in the paired set that a service still
        // uses fails with DeviceInUse, not DeviceNotPaired.
        val error = when {
            checkAndLogIfDisposed() -> SMError.InvalidRequest(InvalidRequestReason.InvalidState("The PairingService is disposed."))
            isAnyServiceUsing(setOf(device)) ->
                SMError.InvalidArgument(InvalidArgumentReason.DeviceInUse("${device.serialNumber} is in use by a service."))
            // Compared by PairedDevice equality against the current set.
            device !in pairedDevices.value ->
                SMError.InvalidArgument(InvalidArgumentReason.DeviceNotPaired("${device.serialNumber} is not paired."))
            else -> null
        }
        if (error != null) {
            logger.warning(getTAG(), "Cannot unpair ${device.serialNumber}: $error")
            return@asyncCond result(AsyncResult.Failure(error))
        }
        logger.debug(getTAG(), "Unpair ${getLogString(device)}.")
        // Without an mcDevice the pairing layer and the remote control are skipped, but the device
        // is still removed from the storage.
        device.mcDevice?.let {
            mcPairing.unpair(it)
            val rcDevice = RCDeviceImpl(it)
            // The remote control device goes in the slot of the device's side and null in the
            // other; a device that is neither LEFT nor RIGHT leaves both slots null.
            rcFactory.getRemoteControl(setOf(device)).clearData(
                SideRelated.Individual(rcDevice.takeIf { device.side == Side.LEFT }, rcDevice.takeIf { device.side == Side.RIGHT })
            )
        }
        // Storage removal comes before cleanupServicesInstances, and success is answered only
        // after both.
        pairedDeviceStorage.removePairedDevice(device)
        cleanupServicesInstances()
        result(AsyncResult.Success(Unit))
    }

    /**
     * Unknown and a null reason both map to UNKNOWN; the when lists every constant, so a new
     * pairing layer reason stops compilation until mapped.
     */
    private fun MCPairingFailureReason?.toPairingFailureReason() = when (this) {
        MCPairingFailureReason.Aborted -> PairingFailureReason.ABORTED
        MCPairingFailureReason.ConnectionFailed -> PairingFailureReason.CONNECTION_FAILED
        MCPairingFailureReason.DeviceStateTestInProgress -> PairingFailureReason.DEVICE_STATE_TEST_IN_PROGRESS
        MCPairingFailureReason.OperationTimeout -> PairingFailureReason.OPERATION_TIMEOUT
        MCPairingFailureReason.RemoteNotPairable -> PairingFailureReason.REMOTE_NOT_PAIRABLE
        MCPairingFailureReason.RemotePairingLost -> PairingFailureReason.REMOTE_PAIRING_LOST
        MCPairingFailureReason.DeviceHearingSystemTypeCiBimodalHi -> PairingFailureReason.DEVICE_HEARING_SYSTEM_TYPE_CI_BIMODAL_HI
        MCPairingFailureReason.Unknown, null -> PairingFailureReason.UNKNOWN
    }
}
