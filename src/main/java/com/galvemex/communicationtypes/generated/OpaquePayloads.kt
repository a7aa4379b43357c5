/*
 * Gives every payload whose fields nothing interprets a raw byte form. Each class stores the exact
 * bytes it was read from, and its companion, an OpaquePayload.Type, fixes how many bytes that is.
 * deserializeFrom slices that many from the front of the input, deserializeArrayFrom repeats the
 * slice back to back, and serialize hands back a copy of the stored bytes, so reading then writing
 * returns the same bytes. A byte order is accepted everywhere but never changes anything, because
 * nothing is reordered.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.controller.StructureType
import com.galvemex.communicationtypes.controller.internal.StreamSerializableStream
import kotlinx.serialization.Serializable

/**
 * A payload whose fields nothing reads: it keeps its bytes as read, and its companion knows the
 * size from serializedByteCount. Only the first SERIALIZED_BYTE_COUNT bytes are taken; fewer fail.
 */
abstract class OpaquePayload : StructureType {
    /**
     * Kept exactly as received. The constructor accepts any length, so only deserializeFrom ties
     * the length to SERIALIZED_BYTE_COUNT.
     */
    abstract val bytes: Array<Byte>

    /**
     * Returns a copy, so a caller that changes the result leaves the payload intact; byteOrder is
     * unused.
     */
    override fun serialize(byteOrder: ByteOrder): Array<Byte> = bytes.copyOf()
    /**
     * Two payloads are equal only with the same class and the same bytes, so a BatteryStateBox and
     * a BatteryStateV2Box holding the same byte differ.
     */
    override fun equals(other: Any?) = other is OpaquePayload && other.javaClass == javaClass && other.bytes.contentEquals(bytes)
    /**
     * Based on content, matching equals; different classes with equal bytes share a hash but stay
     * unequal.
     */
    override fun hashCode() = bytes.contentHashCode()
    /**
     * Example: a VolumeRange over 1, 2 and 3 prints as VolumeRange(1, 2, 3).
     */
    override fun toString() = "${javaClass.simpleName}(${bytes.joinToString()})"

    /**
     * SERIALIZED_BYTE_COUNT is the exact slice each read takes, and create wraps that slice in the
     * concrete class.
     */
    abstract class Type<T : OpaquePayload>(val SERIALIZED_BYTE_COUNT: Int, private val create: (Array<Byte>) -> T) {
        /**
         * Example: a 30-byte input to TestStruct1 keeps bytes 0 to 21, and a 21-byte input throws
         * from getBytes.
         */
        fun deserializeFrom(bytes: Array<Byte>, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): T =
            create(StreamSerializableStream(bytes, byteOrder).getBytes(SERIALIZED_BYTE_COUNT))
    }
}

/** Reads [count] elements of SERIALIZED_BYTE_COUNT bytes each. */
inline fun <reified T : OpaquePayload> OpaquePayload.Type<T>.deserializeArrayFrom(
    bytes: Array<Byte>, count: Int, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Array<T> {
    val stream = StreamSerializableStream(bytes, byteOrder)
    // Slices follow one another, so element k starts at byte k times the count. Example: 3
    // EventLogEntry elements are read at offsets 0, 10 and 20 and need 30 bytes.
    return Array(count) { deserializeFrom(stream.getBytes(SERIALIZED_BYTE_COUNT), byteOrder) }
}

// One payload per name that the tables of DeviceObjectDeserializationExtension use, sized as serializedByteCount says.
@Serializable class TestNumeric(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TestNumeric>(2, ::TestNumeric) }
/**
 * 22 bytes, so an array of 4 needs 88.
 */
@Serializable class TestStruct1(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TestStruct1>(22, ::TestStruct1) }
/**
 * 60 bytes; an input of 59 or fewer makes deserializeFrom throw.
 */
@Serializable class TestStruct2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TestStruct2>(60, ::TestStruct2) }
/**
 * Same 2-byte size as TestNumeric, yet never equal to it.
 */
@Serializable class TestNumericQuantized(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TestNumericQuantized>(2, ::TestNumericQuantized) }
/**
 * 252 bytes, so element 2 of an array starts at byte 504.
 */
@Serializable class TestBlob252Bytes(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TestBlob252Bytes>(252, ::TestBlob252Bytes) }
/**
 * 251 bytes, so a 252-byte input loses its last byte.
 */
@Serializable class TestBlob251Bytes(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TestBlob251Bytes>(251, ::TestBlob251Bytes) }
/**
 * One byte, so an array of count n reads exactly n bytes.
 */
@Serializable class BatteryStateBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryStateBox>(1, ::BatteryStateBox) }
/**
 * One byte, like BatteryStateBox, but equals keeps the two apart.
 */
@Serializable class BatteryStateV2Box(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryStateV2Box>(1, ::BatteryStateV2Box) }
/**
 * One byte; an empty input throws.
 */
@Serializable class BatteryStateEstimate(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryStateEstimate>(1, ::BatteryStateEstimate) }
/**
 * One byte; any extra input bytes are ignored.
 */
@Serializable class BatteryStateOfCharge(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryStateOfCharge>(1, ::BatteryStateOfCharge) }
/**
 * Six bytes, so an array of 3 needs 18.
 */
@Serializable class BatteryStateOfHealth(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryStateOfHealth>(6, ::BatteryStateOfHealth) }
/**
 * Ten bytes, so a 6-byte BatteryStateOfHealth input is too short.
 */
@Serializable class BatteryStateOfHealthV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryStateOfHealthV2>(10, ::BatteryStateOfHealthV2) }
/**
 * Two bytes, kept in the order received.
 */
@Serializable class BatteryId(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryId>(2, ::BatteryId) }
/**
 * 29 bytes, so element 1 of an array starts at byte 29.
 */
@Serializable class BatteryGauge(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryGauge>(29, ::BatteryGauge) }
/**
 * Two bytes, and byteOrder does not swap them.
 */
@Serializable class RechargeableBatteryVoltage(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<RechargeableBatteryVoltage>(2, ::RechargeableBatteryVoltage) }
/**
 * Five bytes; an input of 4 bytes makes deserializeFrom throw.
 */
@Serializable class BatteryRemainingUsageTime(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryRemainingUsageTime>(5, ::BatteryRemainingUsageTime) }
/**
 * Size 0: any input, even an empty one, gives empty bytes, and an array of any count reads nothing
 * and holds equal elements.
 */
@Serializable class Void(override val bytes: Array<Byte> = emptyArray()) : OpaquePayload() { companion object : OpaquePayload.Type<Void>(0, ::Void) }
/**
 * One byte, printed as MinskyStateBox followed by that byte.
 */
@Serializable class MinskyStateBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<MinskyStateBox>(1, ::MinskyStateBox) }
/**
 * Five bytes, so an array of 2 is read at offsets 0 and 5.
 */
@Serializable class ReceiverIdData(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ReceiverIdData>(5, ::ReceiverIdData) }
/**
 * One byte, copied out unchanged by serialize.
 */
@Serializable class ReceiverActiveVent(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ReceiverActiveVent>(1, ::ReceiverActiveVent) }
/**
 * One byte, equal only to another instance of this class with the same byte.
 */
@Serializable class ReceiverSensorIdentificationBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ReceiverSensorIdentificationBox>(1, ::ReceiverSensorIdentificationBox) }
/**
 * One byte, so an array of 4 needs 4 bytes.
 */
@Serializable class AccelerometerSelfTestResult(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AccelerometerSelfTestResult>(1, ::AccelerometerSelfTestResult) }
/**
 * One byte; an empty input throws from getBytes.
 */
@Serializable class ImplantLockStateBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ImplantLockStateBox>(1, ::ImplantLockStateBox) }
/**
 * Five bytes, so a 7-byte input keeps bytes 0 to 4.
 */
@Serializable class ImplantLockInfo(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ImplantLockInfo>(5, ::ImplantLockInfo) }
/**
 * 22 bytes, the same size as TestStruct1 but a separate type.
 */
@Serializable class IcsId(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<IcsId>(22, ::IcsId) }
/**
 * Two bytes, returned as a copy by serialize.
 */
@Serializable class StartImplantConditioningAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<StartImplantConditioningAction>(2, ::StartImplantConditioningAction) }
/**
 * Two bytes, so an array of 5 needs 10.
 */
@Serializable class ImplantMeasurementInfo(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ImplantMeasurementInfo>(2, ::ImplantMeasurementInfo) }
/**
 * Seven bytes; an input of six or fewer throws.
 */
@Serializable class StartNriAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<StartNriAction>(7, ::StartNriAction) }
/**
 * Two bytes, kept as received whatever byteOrder is passed.
 */
@Serializable class ImplantTankVoltage(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ImplantTankVoltage>(2, ::ImplantTankVoltage) }
/**
 * One byte, so an array of 3 is read at offsets 0, 1 and 2.
 */
@Serializable class MuteAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<MuteAction>(1, ::MuteAction) }
/**
 * One byte; a MuteAction with the same byte still compares unequal to this.
 */
@Serializable class MuteState(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<MuteState>(1, ::MuteState) }
/**
 * One byte, held without interpretation.
 */
@Serializable class MuteFlagsBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<MuteFlagsBox>(1, ::MuteFlagsBox) }
/**
 * One byte; a longer input keeps only byte 0.
 */
@Serializable class VolumeObject(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<VolumeObject>(1, ::VolumeObject) }
/**
 * Three bytes, so an array of 2 needs 6.
 */
@Serializable class VolumeRange(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<VolumeRange>(3, ::VolumeRange) }
/**
 * Three bytes, the same size as VolumeRange.
 */
@Serializable class VolumeActionV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<VolumeActionV2>(3, ::VolumeActionV2) }
/**
 * One byte; an empty input throws.
 */
@Serializable class ProgressiveLevel(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ProgressiveLevel>(1, ::ProgressiveLevel) }
/**
 * Three bytes, so element 3 of an array starts at byte 9.
 */
@Serializable class ProgressiveLevelRange(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ProgressiveLevelRange>(3, ::ProgressiveLevelRange) }
/**
 * One byte, returned unchanged by serialize.
 */
@Serializable class ApplyProgressiveLevelAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ApplyProgressiveLevelAction>(1, ::ApplyProgressiveLevelAction) }
/**
 * Two bytes; a 1-byte input throws.
 */
@Serializable class SetProgressiveLevelAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetProgressiveLevelAction>(2, ::SetProgressiveLevelAction) }
/**
 * One byte, so an array of 10 needs 10 bytes.
 */
@Serializable class AttachedPowerSourceBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AttachedPowerSourceBox>(1, ::AttachedPowerSourceBox) }
/**
 * One byte, compared by content and class.
 */
@Serializable class StimulationControlBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<StimulationControlBox>(1, ::StimulationControlBox) }
/**
 * 108 bytes, so an array of 2 needs 216.
 */
@Serializable class BatteryMeasurementData(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BatteryMeasurementData>(108, ::BatteryMeasurementData) }
/**
 * One byte; extra input is ignored.
 */
@Serializable class AttachedHeadPieceBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AttachedHeadPieceBox>(1, ::AttachedHeadPieceBox) }
/**
 * Two bytes, so an array of 4 is read at offsets 0, 2, 4 and 6.
 */
@Serializable class ImplantConfiguration(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ImplantConfiguration>(2, ::ImplantConfiguration) }
/**
 * One byte, stored as the slice that getBytes returned.
 */
@Serializable class FittingSessionTypeBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<FittingSessionTypeBox>(1, ::FittingSessionTypeBox) }
/**
 * Four bytes, with their order kept as received.
 */
@Serializable class HeliosPifAddress(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HeliosPifAddress>(4, ::HeliosPifAddress) }
/**
 * One byte kept raw, unlike PhoneEarSide, which reads its byte as a number.
 */
@Serializable class PhoneEarSideConfig(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<PhoneEarSideConfig>(1, ::PhoneEarSideConfig) }
/**
 * Two bytes, so an array of 3 needs 6.
 */
@Serializable class VolumeOffsetAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<VolumeOffsetAction>(2, ::VolumeOffsetAction) }
/**
 * Two bytes, so a 3-byte input keeps the first 2.
 */
@Serializable class SetBeamformerStrengthOverrideEnableAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetBeamformerStrengthOverrideEnableAction>(2, ::SetBeamformerStrengthOverrideEnableAction) }
/**
 * Two bytes; the same bytes in another class still compare unequal.
 */
@Serializable class SetBinauralBeamformerEnableAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetBinauralBeamformerEnableAction>(2, ::SetBinauralBeamformerEnableAction) }
/**
 * One byte, so an array of 2 is read at offsets 0 and 1.
 */
@Serializable class BassTrebleAbsoluteStrength(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BassTrebleAbsoluteStrength>(1, ::BassTrebleAbsoluteStrength) }
/**
 * Two bytes; a single byte throws.
 */
@Serializable class SetRelativeStrengthAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetRelativeStrengthAction>(2, ::SetRelativeStrengthAction) }
/**
 * One byte, held as received.
 */
@Serializable class ActiveSituation(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ActiveSituation>(1, ::ActiveSituation) }
/**
 * Ten bytes, so an array of 3 needs 30.
 */
@Serializable class Connection(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<Connection>(10, ::Connection) }
/**
 * Two bytes, the same size as VolatileAccessId.
 */
@Serializable class PersistentAccessId(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<PersistentAccessId>(2, ::PersistentAccessId) }
/**
 * Two bytes; equals tells it apart from PersistentAccessId.
 */
@Serializable class VolatileAccessId(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<VolatileAccessId>(2, ::VolatileAccessId) }
/**
 * Two bytes, so an array of 2 needs 4.
 */
@Serializable class ServerLockAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ServerLockAction>(2, ::ServerLockAction) }
/**
 * Two bytes, kept in the order received.
 */
@Serializable class ServerLockStateDescriptor(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ServerLockStateDescriptor>(2, ::ServerLockStateDescriptor) }
/**
 * One byte; an empty input throws.
 */
@Serializable class ConfigTransactionActionBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ConfigTransactionActionBox>(1, ::ConfigTransactionActionBox) }
/**
 * Three bytes; a 2-byte input throws.
 */
@Serializable class ConfigTransactionStateDescriptor(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ConfigTransactionStateDescriptor>(3, ::ConfigTransactionStateDescriptor) }
/**
 * Five bytes, so an array of 4 needs 20.
 */
@Serializable class AtomicAccessAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AtomicAccessAction>(5, ::AtomicAccessAction) }
/**
 * Five bytes, the same size as AtomicAccessAction but a separate type.
 */
@Serializable class AtomicAccessStateDescriptor(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AtomicAccessStateDescriptor>(5, ::AtomicAccessStateDescriptor) }
/**
 * One byte, copied on each serialize.
 */
@Serializable class RebootModeTypeBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<RebootModeTypeBox>(1, ::RebootModeTypeBox) }
/**
 * Two bytes, so element 1 of an array starts at byte 2.
 */
@Serializable class FittingDeltaCycleId(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<FittingDeltaCycleId>(2, ::FittingDeltaCycleId) }
/**
 * One byte; a longer input keeps byte 0.
 */
@Serializable class ConfigurationTypeBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ConfigurationTypeBox>(1, ::ConfigurationTypeBox) }
/**
 * 16 bytes, so an array of 2 needs 32.
 */
@Serializable class ActivityTuningSecret(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ActivityTuningSecret>(16, ::ActivityTuningSecret) }
/**
 * 16 bytes; an input of 15 or fewer throws from getBytes.
 */
@Serializable class EncryptionKey(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<EncryptionKey>(16, ::EncryptionKey) }
/**
 * One byte, kept as received.
 */
@Serializable class ActiveScenarioContext(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ActiveScenarioContext>(1, ::ActiveScenarioContext) }
/**
 * 16 bytes, so an array of 3 is read at offsets 0, 16 and 32.
 */
@Serializable class ToggleSequence(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ToggleSequence>(16, ::ToggleSequence) }
/**
 * Four bytes, so a 2-byte ToggleActionV2 input is too short.
 */
@Serializable class ToggleAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ToggleAction>(4, ::ToggleAction) }
/**
 * Two bytes, so a 4-byte input keeps only the first 2.
 */
@Serializable class ToggleActionV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ToggleActionV2>(2, ::ToggleActionV2) }
/**
 * Four bytes, so an array of 2 needs 8.
 */
@Serializable class DirectActivationAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DirectActivationAction>(4, ::DirectActivationAction) }
/**
 * Two bytes, half the size of DirectActivationAction.
 */
@Serializable class DirectActivationActionV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DirectActivationActionV2>(2, ::DirectActivationActionV2) }
/**
 * One byte; an array of count 0 reads nothing.
 */
@Serializable class HomeScenarioContext(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HomeScenarioContext>(1, ::HomeScenarioContext) }
/**
 * Three bytes, so an array of 2 needs 6.
 */
@Serializable class HomeAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HomeAction>(3, ::HomeAction) }
/**
 * One byte, held without decoding.
 */
@Serializable class DataLoggingEnable(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingEnable>(1, ::DataLoggingEnable) }
/**
 * Two bytes; a single byte throws.
 */
@Serializable class DataLoggingAcclimatization(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingAcclimatization>(2, ::DataLoggingAcclimatization) }
/**
 * Four bytes, so element 2 of an array starts at byte 8.
 */
@Serializable class DataLoggingDevice(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingDevice>(4, ::DataLoggingDevice) }
/**
 * 11 bytes, so an array of 3 needs 33.
 */
@Serializable class DataLoggingUser(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingUser>(11, ::DataLoggingUser) }
/**
 * 20 bytes; an input of 19 or fewer throws.
 */
@Serializable class DataLoggingProgressiveLevel(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingProgressiveLevel>(20, ::DataLoggingProgressiveLevel) }
/**
 * Ten bytes, the same size as each EventLogEntry.
 */
@Serializable class EventLogStatus(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<EventLogStatus>(10, ::EventLogStatus) }
/**
 * Four bytes kept raw; byteOrder has no effect.
 */
@Serializable class UsageLoggingTotalUsageTime(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingTotalUsageTime>(4, ::UsageLoggingTotalUsageTime) }
/**
 * 11 bytes, so element 1 of an array starts at byte 11.
 */
@Serializable class UsageLoggingBaseline(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingBaseline>(11, ::UsageLoggingBaseline) }
/**
 * Two bytes, so an array of 5 needs 10.
 */
@Serializable class UsageLoggingAcclimatization(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingAcclimatization>(2, ::UsageLoggingAcclimatization) }
/**
 * Two bytes like the first version, yet never equal to it.
 */
@Serializable class UsageLoggingAcclimatizationV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingAcclimatizationV2>(2, ::UsageLoggingAcclimatizationV2) }
/**
 * Seven bytes, so an array of 2 needs 14.
 */
@Serializable class AutoAcclimatizationSetup(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AutoAcclimatizationSetup>(7, ::AutoAcclimatizationSetup) }
/**
 * 20 bytes, the same size as DataLoggingProgressiveLevel.
 */
@Serializable class UsageLoggingProgressiveLevel(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingProgressiveLevel>(20, ::UsageLoggingProgressiveLevel) }
/**
 * Two bytes, so a longer input keeps bytes 0 and 1.
 */
@Serializable class UsageLoggingTrialBootCount(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingTrialBootCount>(2, ::UsageLoggingTrialBootCount) }
/**
 * Four bytes; a 3-byte input throws.
 */
@Serializable class RollingLogsBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<RollingLogsBox>(4, ::RollingLogsBox) }
/**
 * Five bytes, so an array of 2 is read at offsets 0 and 5.
 */
@Serializable class RollingLogsModeSelection(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<RollingLogsModeSelection>(5, ::RollingLogsModeSelection) }
/**
 * Ten bytes kept raw, unlike the field-based ChargingPeriodsTime, which reads 11.
 */
@Serializable class ChargingPeriods(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ChargingPeriods>(10, ::ChargingPeriods) }
/**
 * Ten bytes, the same total as UsagePeriodsTime's widths 4, 4 and 2.
 */
@Serializable class UsagePeriods(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsagePeriods>(10, ::UsagePeriods) }
/**
 * Four bytes held raw, while UsagePeriodsUnixTimeOfBoot reads its 4 bytes as a number.
 */
@Serializable class UnixTimeOfBoot(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UnixTimeOfBoot>(4, ::UnixTimeOfBoot) }
/**
 * Six bytes, the same size as DoubleTapStats' widths 4 and 2.
 */
@Serializable class DoubleTapLatency(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DoubleTapLatency>(6, ::DoubleTapLatency) }
/**
 * Four bytes, so an array of 3 needs 12.
 */
@Serializable class ActiveVentSwitches(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ActiveVentSwitches>(4, ::ActiveVentSwitches) }
/**
 * Two bytes; a single byte throws.
 */
@Serializable class IntervalLoggingIntervalDuration(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<IntervalLoggingIntervalDuration>(2, ::IntervalLoggingIntervalDuration) }
/**
 * Ten bytes, so element 4 of an array starts at byte 40.
 */
@Serializable class IntervalLogging(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<IntervalLogging>(10, ::IntervalLogging) }
/**
 * 28 bytes, so an array of 2 needs 56.
 */
@Serializable class LiveStreamingUsage(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LiveStreamingUsage>(28, ::LiveStreamingUsage) }
/**
 * Eight bytes, as many as the eight 1-byte fields of IntervalLoggingAmbientClassification.
 */
@Serializable class LiveAmbientClassification(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LiveAmbientClassification>(8, ::LiveAmbientClassification) }
/**
 * 28 bytes; an input of 27 or fewer throws.
 */
@Serializable class LiveActivityTime(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LiveActivityTime>(28, ::LiveActivityTime) }
/**
 * Four bytes kept raw, while LiveWalkingDistance reads its 4 bytes as a number.
 */
@Serializable class LiveRunningDistance(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LiveRunningDistance>(4, ::LiveRunningDistance) }
/**
 * Two bytes, so an array of 3 needs 6.
 */
@Serializable class HeartRateStreamStartAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HeartRateStreamStartAction>(2, ::HeartRateStreamStartAction) }
/**
 * Two bytes, equal only to another HeartRateStreamData with the same bytes.
 */
@Serializable class HeartRateStreamData(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HeartRateStreamData>(2, ::HeartRateStreamData) }
/**
 * One byte; an empty input throws.
 */
@Serializable class ManualExerciseMinutesStartAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ManualExerciseMinutesStartAction>(1, ::ManualExerciseMinutesStartAction) }
/**
 * Eight bytes, so element 1 of an array starts at byte 8.
 */
@Serializable class LiveExerciseMinutes(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LiveExerciseMinutes>(8, ::LiveExerciseMinutes) }
/**
 * Six bytes, so an 8-byte V2 input would keep its first 6.
 */
@Serializable class LiveEnergyExpenditure(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LiveEnergyExpenditure>(6, ::LiveEnergyExpenditure) }
/**
 * Eight bytes; a 6-byte input throws.
 */
@Serializable class LiveEnergyExpenditureV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LiveEnergyExpenditureV2>(8, ::LiveEnergyExpenditureV2) }
/**
 * Ten bytes, the same size as EventLogStatus.
 */
@Serializable class ProgramTransitionLogStatus(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ProgramTransitionLogStatus>(10, ::ProgramTransitionLogStatus) }
/**
 * Two bytes, so an array of 4 needs 8.
 */
@Serializable class HeartRateThresholds(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HeartRateThresholds>(2, ::HeartRateThresholds) }
/**
 * Four bytes, so element 1 of an array starts at byte 4.
 */
@Serializable class HeartRateMeasurementDurationAndInterval(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HeartRateMeasurementDurationAndInterval>(4, ::HeartRateMeasurementDurationAndInterval) }
/**
 * Three bytes; a 2-byte input throws.
 */
@Serializable class HeartRateDspDemoInput(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HeartRateDspDemoInput>(3, ::HeartRateDspDemoInput) }
/**
 * Four bytes, so an array of 2 needs 8.
 */
@Serializable class ReceiverSensorSelfTestResultAccPpg(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ReceiverSensorSelfTestResultAccPpg>(4, ::ReceiverSensorSelfTestResultAccPpg) }
/**
 * 16 bytes, so an array of 3 needs 48.
 */
@Serializable class ReceiverSensorSelfTestResultPpgRaw(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ReceiverSensorSelfTestResultPpgRaw>(16, ::ReceiverSensorSelfTestResultPpgRaw) }
/**
 * Two bytes kept as received; byteOrder is ignored.
 */
@Serializable class BasalMetabolicRate(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BasalMetabolicRate>(2, ::BasalMetabolicRate) }
/**
 * 32 bytes, twice the 16 of SituationProportionState.
 */
@Serializable class ClassifierProportionState(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ClassifierProportionState>(32, ::ClassifierProportionState) }
/**
 * One byte, while FeatureActivityEx takes 6.
 */
@Serializable class FeatureActivity(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<FeatureActivity>(1, ::FeatureActivity) }
/**
 * Eight bytes; a 7-byte input throws.
 */
@Serializable class SetAutomatWorkingPointAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetAutomatWorkingPointAction>(8, ::SetAutomatWorkingPointAction) }
/**
 * One byte, so an array of 2 needs 2 bytes.
 */
@Serializable class DoubleTapDemoMode(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DoubleTapDemoMode>(1, ::DoubleTapDemoMode) }
/**
 * One byte, held raw.
 */
@Serializable class WirelessProtocolBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<WirelessProtocolBox>(1, ::WirelessProtocolBox) }
/**
 * One byte; a longer input keeps byte 0.
 */
@Serializable class BinauralConnectionStatus(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BinauralConnectionStatus>(1, ::BinauralConnectionStatus) }
/**
 * Two bytes, so an array of 2 is read at offsets 0 and 2.
 */
@Serializable class DoubleTapConfiguration(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DoubleTapConfiguration>(2, ::DoubleTapConfiguration) }
/**
 * One byte; an empty input throws.
 */
@Serializable class BinauralRoleBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BinauralRoleBox>(1, ::BinauralRoleBox) }
/**
 * 20 bytes, so element 2 of an array starts at byte 40.
 */
@Serializable class BinauralConfig(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BinauralConfig>(20, ::BinauralConfig) }
/**
 * Six bytes, twice the 3 of VolumeActionV2.
 */
@Serializable class VolumeAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<VolumeAction>(6, ::VolumeAction) }
/**
 * One byte, copied out by serialize.
 */
@Serializable class VolumeTypeBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<VolumeTypeBox>(1, ::VolumeTypeBox) }
/**
 * Five bytes, so a 2-byte V2 input is too short.
 */
@Serializable class MicAttenuationAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<MicAttenuationAction>(5, ::MicAttenuationAction) }
/**
 * Two bytes, so a 5-byte input keeps the first 2.
 */
@Serializable class MicAttenuationActionV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<MicAttenuationActionV2>(2, ::MicAttenuationActionV2) }
/**
 * Two bytes, so an array of 3 needs 6.
 */
@Serializable class ZoomControl(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ZoomControl>(2, ::ZoomControl) }
/**
 * Four bytes; a 3-byte input throws.
 */
@Serializable class ZoomDirectionAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ZoomDirectionAction>(4, ::ZoomDirectionAction) }
/**
 * Two bytes, half of ZoomDirectionAction's 4.
 */
@Serializable class ZoomDirectionActionV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ZoomDirectionActionV2>(2, ::ZoomDirectionActionV2) }
/**
 * One byte, kept raw.
 */
@Serializable class MicAttenuationState(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<MicAttenuationState>(1, ::MicAttenuationState) }
/**
 * Three bytes, so an array of 2 needs 6.
 */
@Serializable class DynamicServiceAcceptAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DynamicServiceAcceptAction>(3, ::DynamicServiceAcceptAction) }
/**
 * Two bytes; a single byte throws.
 */
@Serializable class DynamicServiceActionV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DynamicServiceActionV2>(2, ::DynamicServiceActionV2) }
/**
 * Three bytes like the accept action, yet never equal to it.
 */
@Serializable class DynamicServiceRejectAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DynamicServiceRejectAction>(3, ::DynamicServiceRejectAction) }
/**
 * 80 bytes, so an array of 2 needs 160.
 */
@Serializable class DeviceNames(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DeviceNames>(80, ::DeviceNames) }
/**
 * 82 bytes, so an 80-byte DeviceNames input throws here.
 */
@Serializable class DeviceNamesV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DeviceNamesV2>(82, ::DeviceNamesV2) }
/**
 * Nine bytes, so element 1 of an array starts at byte 9.
 */
@Serializable class BtClassicPairableModeAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtClassicPairableModeAction>(9, ::BtClassicPairableModeAction) }
/**
 * One byte; an empty input throws.
 */
@Serializable class WirelessProtocolPairingDeletionFlagsBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<WirelessProtocolPairingDeletionFlagsBox>(1, ::WirelessProtocolPairingDeletionFlagsBox) }
/**
 * One byte, held raw.
 */
@Serializable class BlePairingDeletionCategoryBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BlePairingDeletionCategoryBox>(1, ::BlePairingDeletionCategoryBox) }
/**
 * 121 bytes; a 120-byte input throws.
 */
@Serializable class SetInputGainDelta20Action(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetInputGainDelta20Action>(121, ::SetInputGainDelta20Action) }
/**
 * 121 bytes, the same size as the first version but a separate type.
 */
@Serializable class SetInputGainDelta20ActionV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetInputGainDelta20ActionV2>(121, ::SetInputGainDelta20ActionV2) }
/**
 * One byte, so an array of 3 needs 3 bytes.
 */
@Serializable class ActuatorEffectivityActionBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ActuatorEffectivityActionBox>(1, ::ActuatorEffectivityActionBox) }
/**
 * 48 bytes, so an array of 2 needs 96.
 */
@Serializable class RogerLicenses(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<RogerLicenses>(48, ::RogerLicenses) }
/**
 * 28 bytes, so a 68-byte V2 input would keep its first 28.
 */
@Serializable class AccumulatedWirelessRxStatistics(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AccumulatedWirelessRxStatistics>(28, ::AccumulatedWirelessRxStatistics) }
/**
 * 68 bytes; an input of 67 or fewer throws.
 */
@Serializable class AccumulatedWirelessRxStatisticsV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AccumulatedWirelessRxStatisticsV2>(68, ::AccumulatedWirelessRxStatisticsV2) }
/**
 * 32 bytes, so element 1 of an array starts at byte 32.
 */
@Serializable class BtClassicRxStatistics(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtClassicRxStatistics>(32, ::BtClassicRxStatistics) }
/**
 * 38 bytes; a 32-byte input throws.
 */
@Serializable class BtClassicRxStatisticsV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtClassicRxStatisticsV2>(38, ::BtClassicRxStatisticsV2) }
/**
 * 48 bytes, so an array of 2 needs 96.
 */
@Serializable class BtClassicRxStatisticsV3(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtClassicRxStatisticsV3>(48, ::BtClassicRxStatisticsV3) }
/**
 * 28 bytes, kept raw.
 */
@Serializable class BtLowEnergyRxStatistics(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtLowEnergyRxStatistics>(28, ::BtLowEnergyRxStatistics) }
/**
 * 24 bytes, so an array of 3 needs 72.
 */
@Serializable class DmRxStatistics(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DmRxStatistics>(24, ::DmRxStatistics) }
/**
 * 28 bytes; a 27-byte input throws.
 */
@Serializable class SbpRxStatistics(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SbpRxStatistics>(28, ::SbpRxStatistics) }
/**
 * Eight bytes, so element 2 of an array starts at byte 16.
 */
@Serializable class SbpCtrlDataRxStatistics(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SbpCtrlDataRxStatistics>(8, ::SbpCtrlDataRxStatistics) }
/**
 * 29 bytes, the same size as BatteryGauge but a separate type.
 */
@Serializable class BleAdvertisingContent(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BleAdvertisingContent>(29, ::BleAdvertisingContent) }
/**
 * One byte; a byte of 0xFF prints as -1 in toString, since Byte is signed.
 */
@Serializable class BleMeasuredBeaconPower(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BleMeasuredBeaconPower>(1, ::BleMeasuredBeaconPower) }
/**
 * Four bytes, so an array of 2 needs 8.
 */
@Serializable class BtClassicHfpTxSideSwitchThresholds(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtClassicHfpTxSideSwitchThresholds>(4, ::BtClassicHfpTxSideSwitchThresholds) }
/**
 * One byte; an empty input throws.
 */
@Serializable class AutoOnOutOfCharger(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AutoOnOutOfCharger>(1, ::AutoOnOutOfCharger) }
/**
 * 16 bytes, so an array of 2 is read at offsets 0 and 16.
 */
@Serializable class ClassifierClassToProgramTypeMapping(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ClassifierClassToProgramTypeMapping>(16, ::ClassifierClassToProgramTypeMapping) }
/**
 * 40 bytes; a 39-byte input throws.
 */
@Serializable class DataLoggingGhostAutomatUsage(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingGhostAutomatUsage>(40, ::DataLoggingGhostAutomatUsage) }
/**
 * One byte, held raw.
 */
@Serializable class HfpSupportWideBandSpeech(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HfpSupportWideBandSpeech>(1, ::HfpSupportWideBandSpeech) }
/**
 * One byte, kept as received and not read as a boolean.
 */
@Serializable class HasSbpConfigChanged(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HasSbpConfigChanged>(1, ::HasSbpConfigChanged) }
/**
 * One byte; a longer input keeps byte 0.
 */
@Serializable class SecurityMechanismBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SecurityMechanismBox>(1, ::SecurityMechanismBox) }
/**
 * 139 bytes, so an array of 2 needs 278.
 */
@Serializable class Nlw2Certificate(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<Nlw2Certificate>(139, ::Nlw2Certificate) }
/**
 * One byte, so an array of 4 needs 4 bytes.
 */
@Serializable class SsmpGestureAuthStateBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SsmpGestureAuthStateBox>(1, ::SsmpGestureAuthStateBox) }
/**
 * 40 bytes, the same size as DataLoggingGhostAutomatUsage.
 */
@Serializable class XDomChar(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<XDomChar>(40, ::XDomChar) }
/**
 * One byte, held raw.
 */
@Serializable class GestureActionCategoryBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<GestureActionCategoryBox>(1, ::GestureActionCategoryBox) }
/**
 * One byte; an empty input throws.
 */
@Serializable class FactoryState(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<FactoryState>(1, ::FactoryState) }
/**
 * One byte, copied out by serialize.
 */
@Serializable class BasSpatialStateBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BasSpatialStateBox>(1, ::BasSpatialStateBox) }
/**
 * One byte, held raw and not read as a boolean.
 */
@Serializable class WindNoiseCancellerGlobalDisable(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<WindNoiseCancellerGlobalDisable>(1, ::WindNoiseCancellerGlobalDisable) }
/**
 * Two bytes; a single byte throws.
 */
@Serializable class SetSteeringOverrideAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SetSteeringOverrideAction>(2, ::SetSteeringOverrideAction) }
/**
 * One byte, so a 2-byte action input keeps its first byte.
 */
@Serializable class SteeringOverrideBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SteeringOverrideBox>(1, ::SteeringOverrideBox) }
/**
 * One byte, like BassTrebleAbsoluteStrength, yet a separate type.
 */
@Serializable class AbsoluteStrength(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<AbsoluteStrength>(1, ::AbsoluteStrength) }
/**
 * 16 bytes, so an array of 2 needs 32.
 */
@Serializable class OptionalScenarioContexts(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<OptionalScenarioContexts>(16, ::OptionalScenarioContexts) }
/**
 * 28 bytes, so a 32-byte V2 input would keep its first 28.
 */
@Serializable class UsageLoggingGhostAutomat(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingGhostAutomat>(28, ::UsageLoggingGhostAutomat) }
/**
 * 32 bytes; a 28-byte input throws.
 */
@Serializable class UsageLoggingGhostAutomatV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingGhostAutomatV2>(32, ::UsageLoggingGhostAutomatV2) }
/**
 * 20 bytes, so element 3 of an array starts at byte 60.
 */
@Serializable class UsageLoggingSpeechLocator(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingSpeechLocator>(20, ::UsageLoggingSpeechLocator) }
/**
 * 100 bytes, the same size as Blob100Bytes but a separate type.
 */
@Serializable class UsageLoggingAmbientLevels(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingAmbientLevels>(100, ::UsageLoggingAmbientLevels) }
/**
 * One byte, held raw.
 */
@Serializable class CrosStreamModeBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<CrosStreamModeBox>(1, ::CrosStreamModeBox) }
/**
 * Four bytes, so an array of 2 needs 8.
 */
@Serializable class PrinceDp1SbfCoherence(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<PrinceDp1SbfCoherence>(4, ::PrinceDp1SbfCoherence) }
/**
 * 13 bytes; a 12-byte input throws.
 */
@Serializable class PrinceDp1SbfParameters(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<PrinceDp1SbfParameters>(13, ::PrinceDp1SbfParameters) }
/**
 * 22 bytes, so element 1 of an array starts at byte 22.
 */
@Serializable class PrinceDp1Sr3Parameters(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<PrinceDp1Sr3Parameters>(22, ::PrinceDp1Sr3Parameters) }
/**
 * Six bytes, so an array of 3 needs 18.
 */
@Serializable class TransferFunctionMeasurementConfig(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TransferFunctionMeasurementConfig>(6, ::TransferFunctionMeasurementConfig) }
/**
 * Two bytes, kept in the order received.
 */
@Serializable class TransferFunctionMeasurementStatusAndError(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TransferFunctionMeasurementStatusAndError>(2, ::TransferFunctionMeasurementStatusAndError) }
/**
 * Three bytes; a 2-byte input throws.
 */
@Serializable class TransferFunctionMeasurementInformation(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TransferFunctionMeasurementInformation>(3, ::TransferFunctionMeasurementInformation) }
/**
 * 16 bytes, the same size as OptionalScenarioContexts.
 */
@Serializable class TransferFunctionMeasurementScenarioContexts(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TransferFunctionMeasurementScenarioContexts>(16, ::TransferFunctionMeasurementScenarioContexts) }
/**
 * One byte; an empty input throws.
 */
@Serializable class LanguagePackActivationActionBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LanguagePackActivationActionBox>(1, ::LanguagePackActivationActionBox) }
/**
 * 248 bytes, so a 251-byte input keeps its first 248.
 */
@Serializable class TestBlob248Bytes(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TestBlob248Bytes>(248, ::TestBlob248Bytes) }
/**
 * 32 bytes, so an array of 2 needs 64.
 */
@Serializable class ImplantImpedanceMeasurementData(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ImplantImpedanceMeasurementData>(32, ::ImplantImpedanceMeasurementData) }
/**
 * Six bytes, so element 2 of an array starts at byte 12.
 */
@Serializable class ImplantNriMeasurementData(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ImplantNriMeasurementData>(6, ::ImplantNriMeasurementData) }
/**
 * 128 bytes, so an array of 4 needs 512.
 */
@Serializable class LogBlobChunk(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<LogBlobChunk>(128, ::LogBlobChunk) }
/**
 * One byte, while SetBeamformerStrengthOverrideEnableAction takes 2.
 */
@Serializable class BeamformerStrengthOverrideEnable(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BeamformerStrengthOverrideEnable>(1, ::BeamformerStrengthOverrideEnable) }
/**
 * One byte; an empty input throws.
 */
@Serializable class BinauralBeamformerEnable(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BinauralBeamformerEnable>(1, ::BinauralBeamformerEnable) }
/**
 * One byte, so a 2-byte SetRelativeStrengthAction input keeps its first byte.
 */
@Serializable class RelativeStrength(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<RelativeStrength>(1, ::RelativeStrength) }
/**
 * Two bytes kept raw; byteOrder does not swap them.
 */
@Serializable class ObjectId(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ObjectId>(2, ::ObjectId) }
/**
 * One byte, so an array of 2 needs 2 bytes.
 */
@Serializable class HdScenarioContext(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HdScenarioContext>(1, ::HdScenarioContext) }
/**
 * One byte, held raw.
 */
@Serializable class HdSituationCluster(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HdSituationCluster>(1, ::HdSituationCluster) }
/**
 * One byte; an HdSituationCluster with the same byte still compares unequal.
 */
@Serializable class HdSituation(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<HdSituation>(1, ::HdSituation) }
/**
 * One byte; a longer input keeps byte 0.
 */
@Serializable class StreamingTypeBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<StreamingTypeBox>(1, ::StreamingTypeBox) }
/**
 * Five bytes, so an array of 3 needs 15.
 */
@Serializable class DataLoggingSlotAdjustment(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingSlotAdjustment>(5, ::DataLoggingSlotAdjustment) }
/**
 * Four bytes; a 3-byte input throws.
 */
@Serializable class DataLoggingSlotCorrection(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingSlotCorrection>(4, ::DataLoggingSlotCorrection) }
/**
 * Six bytes, the same size as DataLoggingSlotTmicUsage.
 */
@Serializable class DataLoggingSlotUsage(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingSlotUsage>(6, ::DataLoggingSlotUsage) }
/**
 * Six bytes, so element 1 of an array starts at byte 6.
 */
@Serializable class DataLoggingSlotTmicUsage(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingSlotTmicUsage>(6, ::DataLoggingSlotTmicUsage) }
/**
 * Ten bytes, so an array of 2 needs 20.
 */
@Serializable class DataLoggingSlotUnlock(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DataLoggingSlotUnlock>(10, ::DataLoggingSlotUnlock) }
/**
 * 24 bytes, so an array of 5 needs 120.
 */
@Serializable class ExceptionLogItem(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ExceptionLogItem>(24, ::ExceptionLogItem) }
/**
 * Ten bytes; a 9-byte input throws.
 */
@Serializable class EventLogEntry(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<EventLogEntry>(10, ::EventLogEntry) }
/**
 * Two bytes, so an array of 8 needs 16.
 */
@Serializable class UsageLoggingSlotAllocation(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingSlotAllocation>(2, ::UsageLoggingSlotAllocation) }
/**
 * Three bytes, so element 2 of an array starts at byte 6.
 */
@Serializable class UsageLoggingAdjustments(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingAdjustments>(3, ::UsageLoggingAdjustments) }
/**
 * Two bytes; a single byte throws.
 */
@Serializable class UsageLoggingCorrection(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingCorrection>(2, ::UsageLoggingCorrection) }
/**
 * Four bytes kept raw; byteOrder has no effect.
 */
@Serializable class UsageLoggingUsageTime(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingUsageTime>(4, ::UsageLoggingUsageTime) }
/**
 * Eight bytes, two fewer than the 10 of DataLoggingSlotUnlock.
 */
@Serializable class UsageLoggingSlotUnlock(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsageLoggingSlotUnlock>(8, ::UsageLoggingSlotUnlock) }
/**
 * 22 bytes, so an array of 2 needs 44.
 */
@Serializable class UsagePeriodsTapGestureAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsagePeriodsTapGestureAction>(22, ::UsagePeriodsTapGestureAction) }
/**
 * Six bytes kept raw, while the V2 form reads 14 bytes as seven numbers.
 */
@Serializable class IntervalLoggingStreamingUsage(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<IntervalLoggingStreamingUsage>(6, ::IntervalLoggingStreamingUsage) }
/**
 * 20 bytes, so an array of 3 needs 60.
 */
@Serializable class Histogram(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<Histogram>(20, ::Histogram) }
/**
 * Six bytes; a 5-byte input throws.
 */
@Serializable class UsagePeriodsEnergyExpenditure(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UsagePeriodsEnergyExpenditure>(6, ::UsagePeriodsEnergyExpenditure) }
/**
 * 12 bytes, so element 1 of an array starts at byte 12.
 */
@Serializable class ProgramTransitionLogEntry(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ProgramTransitionLogEntry>(12, ::ProgramTransitionLogEntry) }
/**
 * Two bytes, held raw.
 */
@Serializable class Automat(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<Automat>(2, ::Automat) }
/**
 * 16 bytes, so an array of 2 needs 32.
 */
@Serializable class SituationProportionState(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<SituationProportionState>(16, ::SituationProportionState) }
/**
 * Two bytes, so an array of 3 is read at offsets 0, 2 and 4.
 */
@Serializable class ProgramInstanceKey(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ProgramInstanceKey>(2, ::ProgramInstanceKey) }
/**
 * One byte; an empty input throws.
 */
@Serializable class UserProgramInstanceNumber(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<UserProgramInstanceNumber>(1, ::UserProgramInstanceNumber) }
/**
 * Two bytes, kept in the order received.
 */
@Serializable class EndUserAdjustmentConfig(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<EndUserAdjustmentConfig>(2, ::EndUserAdjustmentConfig) }
/**
 * Two bytes; a single byte throws.
 */
@Serializable class DynamicServiceStateDescriptor(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DynamicServiceStateDescriptor>(2, ::DynamicServiceStateDescriptor) }
/**
 * One byte, held raw and not read as a boolean.
 */
@Serializable class ValidityBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ValidityBox>(1, ::ValidityBox) }
/**
 * 46 bytes, so an array of 2 needs 92.
 */
@Serializable class BtClassicPairingInfo(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtClassicPairingInfo>(46, ::BtClassicPairingInfo) }
/**
 * 59 bytes; a 46-byte input throws.
 */
@Serializable class BtClassicPairedDeviceInfo(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BtClassicPairedDeviceInfo>(59, ::BtClassicPairedDeviceInfo) }
/**
 * 17 bytes, so element 1 of an array starts at byte 17.
 */
@Serializable class BlePairedDeviceInfo(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BlePairedDeviceInfo>(17, ::BlePairedDeviceInfo) }
/**
 * Six bytes, so an array of 4 needs 24.
 */
@Serializable class DmDeviceDescriptor(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DmDeviceDescriptor>(6, ::DmDeviceDescriptor) }
/**
 * 14 bytes; a 13-byte input throws.
 */
@Serializable class DmGroupedDeviceInfo(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DmGroupedDeviceInfo>(14, ::DmGroupedDeviceInfo) }
/**
 * One byte, held raw.
 */
@Serializable class FittingDeltaIndex(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<FittingDeltaIndex>(1, ::FittingDeltaIndex) }
/**
 * 120 bytes, so a 121-byte action input keeps its first 120.
 */
@Serializable class InputGainDelta20(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<InputGainDelta20>(120, ::InputGainDelta20) }
/**
 * 120 bytes, the same size as the first version but a separate type.
 */
@Serializable class InputGainDelta20V2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<InputGainDelta20V2>(120, ::InputGainDelta20V2) }
/**
 * 100 bytes, so an array of 2 needs 200.
 */
@Serializable class Blob100Bytes(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<Blob100Bytes>(100, ::Blob100Bytes) }
/**
 * One byte kept raw, unlike UInt8, which reads it as a number from 0 to 255.
 */
@Serializable class Uint8Box(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<Uint8Box>(1, ::Uint8Box) }
/**
 * 16 bytes, so element 1 of an array starts at byte 16.
 */
@Serializable class ClassifierClassToSituationMapping(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ClassifierClassToSituationMapping>(16, ::ClassifierClassToSituationMapping) }
/**
 * Six bytes, so a 1-byte FeatureActivity input throws.
 */
@Serializable class FeatureActivityEx(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<FeatureActivityEx>(6, ::FeatureActivityEx) }
/**
 * 17 bytes, so an array of 2 needs 34.
 */
@Serializable class FeatureActivityHistory(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<FeatureActivityHistory>(17, ::FeatureActivityHistory) }
/**
 * Six bytes; a 5-byte input throws.
 */
@Serializable class ClassifierProportion(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ClassifierProportion>(6, ::ClassifierProportion) }
/**
 * 17 bytes, the same size as FeatureActivityHistory.
 */
@Serializable class ClassifierProportionHistory(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<ClassifierProportionHistory>(17, ::ClassifierProportionHistory) }
/**
 * Six bytes, so an array of 3 needs 18.
 */
@Serializable class BroadbandSignalLevel(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BroadbandSignalLevel>(6, ::BroadbandSignalLevel) }
/**
 * 17 bytes, so element 2 of an array starts at byte 34.
 */
@Serializable class BroadbandSignalLevelHistory(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<BroadbandSignalLevelHistory>(17, ::BroadbandSignalLevelHistory) }
/**
 * 17 bytes; a 16-byte input throws.
 */
@Serializable class PhysicalActivityHistory(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<PhysicalActivityHistory>(17, ::PhysicalActivityHistory) }
/**
 * Three bytes, so an array of 2 needs 6.
 */
@Serializable class XDomEqRange(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<XDomEqRange>(3, ::XDomEqRange) }
/**
 * One byte, held raw.
 */
@Serializable class XDomEqObject(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<XDomEqObject>(1, ::XDomEqObject) }
/**
 * Three bytes, the same size as XDomEqRange.
 */
@Serializable class XDomEqAction(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<XDomEqAction>(3, ::XDomEqAction) }
/**
 * Ten bytes; a 9-byte input throws.
 */
@Serializable class XDomEqSteps(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<XDomEqSteps>(10, ::XDomEqSteps) }
/**
 * One byte; a longer input keeps byte 0.
 */
@Serializable class XDomEqBarkBandMapping(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<XDomEqBarkBandMapping>(1, ::XDomEqBarkBandMapping) }
/**
 * One byte; an empty input throws.
 */
@Serializable class DirectionalityControlTypeBox(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<DirectionalityControlTypeBox>(1, ::DirectionalityControlTypeBox) }
/**
 * Nine bytes, so a 10-byte V2 input keeps its first 9.
 */
@Serializable class IntervalLoggingConversationalClassification(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<IntervalLoggingConversationalClassification>(9, ::IntervalLoggingConversationalClassification) }
/**
 * Ten bytes; a 9-byte input throws.
 */
@Serializable class IntervalLoggingConversationalClassificationV2(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<IntervalLoggingConversationalClassificationV2>(10, ::IntervalLoggingConversationalClassificationV2) }
/**
 * Seven bytes, so an array of 2 needs 14.
 */
@Serializable class IntervalLoggingDirectionalityEngagement(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<IntervalLoggingDirectionalityEngagement>(7, ::IntervalLoggingDirectionalityEngagement) }
/**
 * 12 bytes, so element 1 of an array starts at byte 12.
 */
@Serializable class TransferFunctionMeasurementCrossCorrelationValue(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TransferFunctionMeasurementCrossCorrelationValue>(12, ::TransferFunctionMeasurementCrossCorrelationValue) }
/**
 * Six bytes, half the 12 of the cross-correlation value.
 */
@Serializable class TransferFunctionMeasurementAutoCorrelationValue(override val bytes: Array<Byte>) : OpaquePayload() { companion object : OpaquePayload.Type<TransferFunctionMeasurementAutoCorrelationValue>(6, ::TransferFunctionMeasurementAutoCorrelationValue) }
