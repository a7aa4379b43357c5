// Stand-in for the records, enums and callback interfaces of libRemoteControlJni's Java binding
// (the maker's native remote-control core, not to be had): the members the project calls.
package com.galvemex.remotecontrol

import com.galvemex.communicationtypes.generated.DeviceObjectId

enum class CommunicationFailure {
    NOT_CONNECTED, COMMUNICATION_FAILED, DEVICE_BATTERY_LOW, DEVICE_LOGIC_ERROR, INVALID_DEVICELOCK_STATE,
    PERSISTENT_ACCESS_ID_CHECK_FAILED, VOLATILE_ACCESS_ID_CHECK_FAILED, PERSISTENT_AND_VOLATILE_ACCESS_ID_CHECK_FAILED,
    OPERATION_FAILED
}

enum class DevicePrivateLabel {
    NO, NHS, LAPPERRE, SPEC_SAVER, UNITRON_GENERIC_PL, COSTCO, ARGOSY, ISTOK, BALANCE, SELECTIC, NOVA_SENSE, AMPLIFON,
    COSTCO_KIRKLAND, RELATE, MIRACLE_EAR, UNKNOWN
}

enum class DeviceMainBrand { UNDEFINED, PHONAK, UNITRON, ADVANCED_BIONICS, HANSATON, SENNHEISER, VISTA, UNKNOWN }

enum class Side { LEFT, RIGHT }

enum class CrosSide { RX, TX }

enum class LogSeverity { DEBUG, INFO, WARNING, ERROR }

enum class FittingStateErrorType { NONE, REQUEST_TIMEOUT, UNAUTHORIZED, REQUEST_FAILED, INTERNAL_ERROR }

/** The keys the core keeps its domain state under. */
enum class StorageKeys(val key: String) {
    LATEST_DOMAIN_STATE_ID("LatestDomainStateId"),
    LATEST_DOMAIN_STATE("LatestDomainState"),
}

enum class PresetKind { FITTED, FACTORY, CUSTOM }

/** The levels the tuning service controls: each one device object, and the object of its range. */
enum class TuningControl(val objectId: DeviceObjectId, val rangeObjectId: DeviceObjectId?) {
    VOLUME(DeviceObjectId.VOLUME, DeviceObjectId.VOLUME_RANGE),
    MUTE(DeviceObjectId.ACOUSTIC_MUTE, null),
    TINNITUS_NOISER(DeviceObjectId.T_NOISER_VOLUME, DeviceObjectId.T_NOISER_VOLUME_RANGE),
    CROS_BALANCE(DeviceObjectId.CROS_BALANCE, DeviceObjectId.CROS_BALANCE_RANGE),
    AMBIENT_BALANCE(DeviceObjectId.AMBIENT_BALANCE, DeviceObjectId.AMBIENT_BALANCE_RANGE),
}

data class DeviceDescriptor(
    val mainBrand: DeviceMainBrand,
    val productId: String,
    val baseProductId: String,
    val privateLabel: DevicePrivateLabel,
    val deviceSerialNumber: String,
    val contraSerialNumber: String?,
    val binauralGroupId: ByteArray?,
    val accessIdMajorVersion: Int,
    val accessIdMinorVersion: Int,
    val fittingSide: Side,
    val crosIdentification: CrosSideBox?,
)

data class CrosSideBox(val side: CrosSide)
data class ArrayContext(val startOffset: Int, val count: Int)
data class ReadObjectRequest(val objectId: Int, val context: ArrayContext?)
class ObjectMessage(val objectId: Int, val context: ArrayContext?, val serializedObjectPayload: ByteArray)
class ReadObjectsResponse(val objects: List<ObjectMessage>, val communicationFailureReason: CommunicationFailure?)
class WriteObjectsResponse(val communicationFailureReason: CommunicationFailure?)
class FileReadResult(val data: ByteArray, val communicationFailureReason: CommunicationFailure?)
class FileWriteResult(val communicationFailureReason: CommunicationFailure?)
data class BinauralOptionalDeviceSerial(val leftValue: String?, val rightValue: String?)

/** A preset as the core knows it; a custom preset is based on a fitted one. */
data class Preset(
    val id: Int,
    val name: String,
    val kind: PresetKind,
    val purpose: Int,
    val canBeDeleted: Boolean,
)

/** A preset to add as a custom preset based on the fitted preset [basePresetId]. */
data class PredefinedPresetRequest(val name: String, val basePresetId: Int)

/** A hearing device as the core reaches it; the app side implements it (DeviceGlue). */
interface Device {
    fun getDeviceDescriptor(): DeviceDescriptor
    fun isConnected(clientHandle: Int): Boolean
    fun readObjects(requests: ArrayList<ReadObjectRequest>): ReadObjectsResponse
    fun writeObjects(objects: ArrayList<ObjectMessage>): WriteObjectsResponse
    fun registerObjectNotifierObserver(objectIds: ArrayList<Int>, observer: ObjectNotifierObserver?)
    fun unregisterObjectNotifierObserver(observer: ObjectNotifierObserver?)
    fun readFittingBlob(): FileReadResult
    fun readFittingBlobHeader(): FileReadResult
    fun readUab(size: Int): FileReadResult
    fun readUabHeader(): FileReadResult
    fun writeUab(data: ByteArray, size: Int): FileWriteResult
}

interface ObjectNotifierObserver {
    fun onObjectChanged(device: Device, objectMessages: ArrayList<ObjectMessage>)
}

interface FittingStateError {
    fun setError(type: FittingStateErrorType, message: String)
}

interface FittingStateClient {
    fun getFittingState(
        hiTypeVersion: String,
        privateLabel: String,
        mainBrand: String,
        fittingBlob: ByteArray,
        error: FittingStateError?
    ): ByteArray
}

interface FittingStateClientFactory {
    fun createFittingStateClient(): FittingStateClient
}

interface CallCompletedCallback {
    fun completed()
}

interface PreemptiveCallCompletedCallback {
    fun completed()
    fun preempted()
}

fun interface AddPredefinedPresetsCallback {
    fun completed(addedPresetIds: ArrayList<Int>)
}

/** Names a fitted preset after its purpose (the program type). */
fun interface PresetPurposeLocalizationCallback {
    fun localizedPurpose(purpose: Int): String
}

interface AppLogger {
    fun log(severity: LogSeverity, tag: String, message: String)
}

/** Runs the core's notifications to the app side. */
interface Dispatcher {
    fun dispatch(task: Runnable)
}

/** Runs the core's device work one task after the other. */
interface SequentialDispatchQueueHandler {
    fun dispatch(task: Runnable)
}

/** Timers for the core; the remote control's core starts none. */
interface TimerFactory

/** Product information for the core; the remote control's core looks up none. */
interface InfoDbAccess
