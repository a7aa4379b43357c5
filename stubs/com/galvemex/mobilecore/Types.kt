// Stand-in for the value types, enums and observer interfaces of the maker's device core library
// (com.galvemex.mobilecore, a native core behind a Kotlin API; not to be had): the members the SDK calls.
@file:OptIn(ExperimentalUnsignedTypes::class)

package com.galvemex.mobilecore

import android.os.Bundle

enum class DeviceMainBrand { Undefined, Phonak, Unitron, AdvancedBionics, Hansaton, Sennheiser, Vista, Unknown }

enum class DevicePrivateLabel {
    No, NHS, Lapperre, SpecSaver, UnitronGenericPL, Costco, Argosy, Istok, Balance, Selectic, NovaSense, Amplifon,
    CostcoKirkland, Relate, MiracleEar, Unknown
}

enum class DeviceDistributor {
    None, Phonak, Unitron, Kind, Lapperre, NHS, Quebec, SpecSaver, Via, LapperreBrand, UnitronGenericPL, Costco,
    ArgosyBrand, Istok, Balance, VA, AudioNova, AdvancedBionics, Amplifon, UHCH, MiracleEar, Unknown
}

enum class DeviceFittingType { Unknown, Default, Customer, Locked }

/** Unknown leaves monaural or binaural to the descriptor (a contra serial number means binaural). */
enum class DeviceHearingSystemType { Unknown, Monaural, Binaural, BimodalHi }

enum class DeviceCrosIdentification { NoCros, CrosRx, CrosTx }

enum class HDSide { Left, Right }

enum class DeviceUpdateState {
    Undefined, Complete, Initialize, WriteConnectivityApp, WriteMainApp, WriteHighLevelFiles, Cleanup,
    SetBootSelectionToConnectivityApp, SetBootSelectionToMainApp, SelectAndBootToMainApp,
    SelectAndBootToConnectivityApp, WriteMainAppAndHighLevelFiles, WriteMarconiConfig
}

enum class ConnectionFailureReason {
    Failed, Cancelled, InvalidState, IncompatibleProtocol, PairingLost, RemotePairingLost, ExclusiveConnection,
    BluetoothAdapterTurnedOff, InsufficientAppPermissions, DeviceHearingSystemTypeCiBimodalHi
}

enum class CommunicationFailureReason {
    NotConnected, CommunicationFailed, DeviceBatteryLow, DeviceLogicError, InvalidDeviceLockState,
    PersistentAccessIdCheckFailed, VolatileAccessIdCheckFailed, PersistentAndVolatileAccessIdCheckFailed, OperationFailed
}

enum class PairingFailureReason {
    Aborted, ConnectionFailed, DeviceStateTestInProgress, OperationTimeout, RemoteNotPairable, RemotePairingLost,
    DeviceHearingSystemTypeCiBimodalHi, Unknown
}

enum class DisconnectReason { RemoteTerminated, LocalTerminated, Overruled }

enum class ConnectionState { Disconnected, Connecting, Connected, Disconnecting }

enum class ObjectAccessPriority { Background, HighPriority }

enum class MemoryType { NVM }

/** The device's files; a file can also be read by its [id]. */
enum class FileName(val id: Int) { FittingBlob(1), UserAdjustmentBlob(2), SharedClientData(3) }

data class DeviceDescriptor(
    val serialNumber: String,
    val contraSerialNumber: String?,
    val binauralGroupId: ByteArray?,
    val productId: String,
    val baseProductId: String,
    val mainBrand: DeviceMainBrand,
    val privateLabel: DevicePrivateLabel,
    val distributor: DeviceDistributor,
    val fittingType: DeviceFittingType,
    val fittingSide: HDSide,
    val hearingSystemType: DeviceHearingSystemType,
    val crosIdentification: DeviceCrosIdentification,
    val deviceLabel: String,
    val samMajorVersion: Int,
    val samMinorVersion: Int,
    val updateState: DeviceUpdateState,
)

/** A device seen while discovering: what it advertises. */
class DiscoveredDevice internal constructor(val bluetoothName: String, val descriptor: DeviceDescriptor)

data class ObjectId(val id: Int)
data class ArrayContext(val offset: Int, val count: Int)
class ObjectPayload(val content: ByteArray)
data class ObjectRequest(val objectId: ObjectId, val context: ArrayContext?)
data class ObjectMessage(val id: ObjectId, val context: ArrayContext?, val content: ObjectPayload)
data class ObjectResponse(val id: ObjectId, val context: ArrayContext?, val content: ObjectPayload)
data class ObjectNotification(val id: ObjectId, val context: ArrayContext?, val content: ObjectPayload?)
data class FileReadResult(val data: ByteArray, val communicationFailureReason: CommunicationFailureReason?)
class MemoryBuffer(val address: UInt, val data: UByteArray)
class HpRequest(val hpCommandId: UByte, val payload: UByteArray, val responseLength: UInt)

/** What one connection asks for; the stand-in keeps it with the client. */
data class OpenOptions(
    val connectionMode: ConnectionMode,
    val connectionTimeoutMs: Int,
    val intervalTimeMs: Int,
    val deferredMode: Boolean,
    val connectionObject: ConnectionObject?,
    val disconnectClientAfterLastRequest: Boolean,
    val useCachedFileDataForUnchangedDataVersion: Boolean,
    val useCachedObjectDataForUnchangedObjectVersion: Boolean,
) {
    enum class ConnectionMode { Standard, Background, HighThroughput }
    enum class ConfidentialityLevel {
        NotConfidential, DeviceIdentifiableInformation, PersonallyIdentifiableInformation, HealthData, CryptoSecretOrIp
    }
    enum class IntegrityLevel {
        NothingCritical, NonPersistentDenialOfService, PersistentDenialOfService, CorruptionOfCamParameters,
        BreachOfMedicalSafety, SubversionOfSecurityMechanisms
    }
    data class ConnectionObject(
        val priority: Int,
        val minimumConnectionIntervalMs: Short,
        val maximumConnectionIntervalMs: Short,
        val confidentialityLevel: ConfidentialityLevel,
        val integrityLevel: IntegrityLevel,
    )
}

interface ConnectionManager {
    interface ConnectionObserver {
        fun onConnecting(device: Device, clientHandle: Int)
        fun onConnected(device: Device, clientHandle: Int)
        fun onConnectionFailed(device: Device, clientHandle: Int, reason: ConnectionFailureReason)
        fun onDisconnecting(device: Device, clientHandle: Int)
        fun onDisconnected(device: Device, clientHandle: Int, reason: DisconnectReason)
        fun onOpenOptionsChanged(device: Device, clientHandle: Int, openOptions: OpenOptions)
    }
}

interface ObjectReader {
    class ReadResult(val response: List<ObjectResponse>, val communicationFailureReason: CommunicationFailureReason?)
}

interface ObjectNotifier {
    fun interface ObjectObserver {
        fun onObjectChanged(device: Device, objects: List<ObjectNotification>)
    }
}

interface FittingChannel {
    fun interface PacketReceivedObserver {
        fun onPacketReceived(device: Device, data: ByteArray)
    }
}

interface HpAccess {
    enum class AckType { ACK, NACK }
    class HpResponse(val hpCommandId: UByte, val ack: AckType, val payload: UByteArray)
    class HpResult(val hpResponses: List<HpResponse>, val communicationFailureReason: CommunicationFailureReason?)
}

interface MemoryReader {
    class MemoryReadRequest(val address: UInt, val length: UInt)
    class ReadResult(val data: List<MemoryBuffer>, val communicationFailureReason: CommunicationFailureReason?)
}

interface LogService {
    fun error(source: String?, message: String?)
    fun warning(source: String?, message: String?)
    fun info(source: String?, message: String?)
    fun debug(source: String?, message: String?)
}

/** The product information the core looks up; the host hands it to [MobileCoreController.configure]. */
interface InfoRepository {
    fun getInfoItem(productName: String, softwareVersion: String, key: String, country: String?): String?
}

/** Hands the core's analytics events to its observers. */
class AnalyticsLoggerService internal constructor() {
    fun interface Observer {
        fun onAnalyticsLogger(event: String, params: Bundle)
    }

    private val observers = mutableListOf<Observer>()

    fun registerObserver(observer: Observer) {
        observers.add(observer)
    }

    internal fun log(event: String, vararg params: Pair<String, String>) {
        val bundle = Bundle().apply { params.forEach { putString(it.first, it.second) } }
        observers.toList().forEach { it.onAnalyticsLogger(event, bundle) }
    }
}
