// Stand-in for the entry point and services of the maker's device core library
// (com.galvemex.mobilecore; native, not to be had): the controller the SDK configures, its discovery,
// pairing and device serializer, over one simulated binaural pair in memory (SimulatedPair).
// Logging and analytics go to the LogService and the observers of the configured controller.
package com.galvemex.mobilecore

import android.content.Context
import android.os.Handler
import java.util.Timer
import java.util.UUID
import kotlin.concurrent.timerTask
import kotlin.random.Random

class MobileCoreController private constructor(
    internal val context: Context,
    internal val handler: Handler,
    internal val infoRepository: InfoRepository,
    internal val logService: LogService,
    internal val configuration: MobileCoreConfiguration,
) {
    class MobileCoreConfiguration(val developmentHdSupport: Boolean, val blockBimodalDevices: Boolean)

    val analyticsLoggerService = AnalyticsLoggerService()
    val deviceSerializer = DeviceSerializer()
    val deviceDiscoveryService = DeviceDiscoveryService(this)
    val pairingService = PairingService(this)

    companion object {
        internal var instance: MobileCoreController? = null

        val sharedInstance: MobileCoreController
            get() = instance ?: throw IllegalStateException("MobileCore is not configured.")

        fun configure(
            context: Context,
            handler: Handler,
            infoRepository: InfoRepository,
            logService: LogService,
            configuration: MobileCoreConfiguration
        ) {
            check(instance == null) { "MobileCore is already configured." }
            instance = MobileCoreController(context, handler, infoRepository, logService, configuration)
            logService.info(TAG, "MobileCore configured.")
        }

        /** Stops discovery and closes every connection without telling the clients. */
        fun dispose() {
            instance?.deviceDiscoveryService?.stopDiscovery()
            SimulatedPair.devices.forEach { it.closeConnections() }
            instance?.logService?.info(TAG, "MobileCore disposed.")
            instance = null
        }

        internal const val TAG = "MobileCore"
    }
}

/** Turns a paired device into its handle and back; only a device still paired comes back. */
class DeviceSerializer internal constructor() {
    fun serialize(device: Device): String = device.pairedDeviceHandle

    fun deserialize(serializedDevice: String): Device? =
        SimulatedPair.devices.firstOrNull { it.isPaired && it.pairedDeviceHandle == serializedDevice }
}

/** Scans in rounds on its own thread: each round reports every device in range on the handler, until discovery stops. */
class DeviceDiscoveryService internal constructor(private val core: MobileCoreController) {
    fun interface DiscoveryObserver {
        fun onDeviceDiscovered(device: DiscoveredDevice)
    }

    private var observer: DiscoveryObserver? = null
    private var scanner: Timer? = null

    val isDiscovering: Boolean get() = observer != null

    fun startDiscovery(observer: DiscoveryObserver) {
        stopDiscovery()
        this.observer = observer
        core.logService.info(MobileCoreController.TAG, "Discovery started.")
        scanner = Timer("MobileCore discovery", true).apply {
            schedule(timerTask { core.handler.post { scanRound(observer) } }, 0, SCAN_ROUND_MS)
        }
    }

    private fun scanRound(observer: DiscoveryObserver) {
        if (this.observer !== observer) return
        SimulatedPair.devices.filter { it.inRange }
            .forEach { observer.onDeviceDiscovered(DiscoveredDevice(it.bluetoothName, it.descriptor)) }
    }

    fun stopDiscovery() {
        if (observer != null) core.logService.info(MobileCoreController.TAG, "Discovery stopped.")
        scanner?.cancel()
        scanner = null
        observer = null
    }

    private companion object {
        const val SCAN_ROUND_MS = 50L
    }
}

class PairingService internal constructor(private val core: MobileCoreController) {
    /** The paired device, or the reason pairing failed. */
    class PairingResult(val device: Device?, val failureReason: PairingFailureReason?)

    fun pair(device: DiscoveredDevice, completion: (PairingResult) -> Unit) {
        val target = SimulatedPair.devices.firstOrNull { it.descriptor.serialNumber == device.descriptor.serialNumber }
        core.handler.post {
            val reason = when {
                target == null || !target.inRange -> PairingFailureReason.ConnectionFailed
                core.configuration.blockBimodalDevices &&
                    target.descriptor.hearingSystemType == DeviceHearingSystemType.BimodalHi ->
                    PairingFailureReason.DeviceHearingSystemTypeCiBimodalHi
                !target.pairable -> PairingFailureReason.RemoteNotPairable
                else -> null
            }
            if (target != null && reason == null) {
                target.pairingKey = UUID.randomUUID().toString()
                core.analyticsLoggerService.log("DevicePaired", "serialNumber" to target.descriptor.serialNumber)
            } else {
                core.logService.warning(MobileCoreController.TAG, "Pairing ${device.descriptor.serialNumber} failed: $reason")
            }
            completion(PairingResult(target?.takeIf { reason == null }, reason))
        }
    }

    /** Forgets the pairing; the device ends its connections. */
    fun unpair(device: Device) {
        device.pairingKey = null
        device.dropConnections()
        core.analyticsLoggerService.log("DeviceUnpaired", "serialNumber" to device.descriptor.serialNumber)
    }
}

/**
 * The one simulated binaural pair every core service works on. [reset] gives a new pair (new
 * serial numbers and binaural group, nothing paired); tests change a device's state directly.
 */
object SimulatedPair {
    lateinit var left: Device
        private set
    lateinit var right: Device
        private set
    val devices: List<Device> get() = listOf(left, right)

    private var generation = 0

    init {
        reset()
    }

    fun reset() {
        generation++
        val groupId = Random.nextBytes(6)
        left = device(HDSide.Left, "SIM$generation-L", "SIM$generation-R", groupId)
        right = device(HDSide.Right, "SIM$generation-R", "SIM$generation-L", groupId)
    }

    private fun device(side: HDSide, serialNumber: String, contraSerialNumber: String, groupId: ByteArray) = Device(
        DeviceDescriptor(
            serialNumber = serialNumber,
            contraSerialNumber = contraSerialNumber,
            binauralGroupId = groupId,
            productId = "SIMHI-2.1.0",
            baseProductId = "SIMHI-2.0.0",
            mainBrand = DeviceMainBrand.Phonak,
            privateLabel = DevicePrivateLabel.No,
            distributor = DeviceDistributor.Phonak,
            fittingType = DeviceFittingType.Customer,
            fittingSide = side,
            hearingSystemType = DeviceHearingSystemType.Binaural,
            crosIdentification = DeviceCrosIdentification.NoCros,
            deviceLabel = "Simulated ${side.name.lowercase()}",
            samMajorVersion = 1,
            samMinorVersion = 0,
            updateState = DeviceUpdateState.Complete,
        ),
        "Simulated HI ${side.name.first()}"
    ).apply {
        // Its identification, and booted into its main application fully (boot selection 3).
        hpData[0u] = serialNumber.encodeToByteArray().toUByteArray()
        hpData[Device.BOOT_INFO] = ubyteArrayOf(3u)
    }
}
