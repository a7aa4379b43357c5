/*
 * Turns a raw byte payload for a DeviceObjectId into the matching typed DeviceObject wrapper. The
 * public deserialize extension uses isSingular() to decide whether the id names one value or an
 * array, and checks that an ElementSelector comes only with arrays. It then hands off to one of
 * two file-private lookup tables. Each table is a when over the id: it decodes the bytes with the
 * payload type's deserializeFrom or deserializeArrayFrom, using the caller's byte order, and wraps
 * the result in that id's own class. Nothing is kept between calls; an id missing from the chosen
 * table raises an Exception.
 */
package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.controller.ByteOrder
import com.galvemex.communicationtypes.deviceobject.ArrayDeviceObject
import com.galvemex.communicationtypes.deviceobject.DeviceObject
import com.galvemex.communicationtypes.deviceobject.ElementSelector
import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject

/**
 * Entry point for decoding a value read for this id. The caller picks T, the concrete wrapper it
 * expects. byteOrder defaults to little-endian and is passed unchanged to every payload decoder
 * below. The selector must be null for singular ids and non-null for array ids; breaking either
 * rule throws a plain Exception before any bytes are read. bytes is a boxed Array<Byte>, so a
 * caller holding a ByteArray converts it first, for example with toTypedArray(). Example:
 * TEST_NUMERIC with no selector ends in TestNumeric.deserializeFrom(bytes, LITTLE_ENDIAN), wrapped
 * in TestNumericDeviceObject, if isSingular() reports true for it.
 */
fun <T : DeviceObject> DeviceObjectId.deserialize(bytes: Array<Byte>, selector: ElementSelector? = null, byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN) : T {
    // isSingular() alone chooses the table. An id must be listed in the table that matches this
    // answer. An id that isSingular() calls singular but that appears only in the array table
    // reaches the singular table's else branch and throws there. The same happens the other way
    // round, so the flag and the two when blocks must be kept in agreement.
    val result: DeviceObject = if (this.isSingular()) {
        // A selector makes no sense for a single value, so it is rejected here instead of being
        // silently ignored. This check runs before any decoding, so no payload decoder sees the
        // bytes when it fails.
        if (selector != null) {
            throw Exception("Failed to deserialize, reason: DeviceObjectId is singular, but selector was passed")
        }
        // The helper is instantiated with DeviceObject rather than T, so its own cast cannot fail.
        // The only narrowing to the caller's type happens once, at the end of this function.
        deserializeSingularObject<DeviceObject>(this, bytes, byteOrder)
    } else {
        // Array decoding needs the selector because the array table reads selector.count to know
        // how many elements the bytes hold. A null selector is refused here so that the array
        // helper can take a non-null ElementSelector.
        if (selector == null) {
            throw Exception("Failed to deserialize, reason: DeviceObjectId is array, but selector was not passed/null")
        }
        // The selector is passed whole, but the array table reads only its count property.
        // byteOrder is forwarded unchanged, just as in the singular path.
        deserializeArrayDeviceObject<DeviceObject>(this, bytes, selector, byteOrder)
    }
    // T is not reified, so at runtime this cast checks nothing. If the caller asks for a wrapper
    // class that does not match the id, no error is raised here. A ClassCastException appears
    // later, where the caller's code first uses the value as its concrete type. Example: asking
    // for VolumeDeviceObject while passing the CROS_BALANCE id returns a CrosBalanceDeviceObject,
    // and the call site then fails.
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/**
 * Lookup table for ids that hold one value. Each branch calls the companion deserializeFrom of the
 * payload type with the given bytes and byteOrder, and passes the decoded value to that id's
 * wrapper constructor. Decoding errors thrown by a payload decoder, such as on short or empty
 * input, are not caught here and reach the caller unchanged. The helper is private to this file,
 * so deserialize is its only caller.
 */
private fun <T : DeviceObject> deserializeSingularObject(id: DeviceObjectId, bytes: Array<Byte>, byteOrder: ByteOrder) : T {
    // Declaring result as SingularDeviceObject makes the compiler require every branch's wrapper
    // to be a SingularDeviceObject, so an array wrapper cannot be added here by mistake. The
    // trailing else makes the when non-exhaustive: any id without a branch, including every array
    // id, throws an Exception whose message includes the id.
    val result: SingularDeviceObject = when(id) {
        // The TEST_ ids use the same pattern as the real ids. Each TEST_ id has its own payload
        // type, except the blob ones below, which reuse blob payload types.
        DeviceObjectId.TEST_NUMERIC -> TestNumericDeviceObject(TestNumeric.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TEST_STRUCT1 -> TestStruct1DeviceObject(TestStruct1.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TEST_STRUCT2 -> TestStruct2DeviceObject(TestStruct2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TEST_NUMERIC_QUANTIZED -> TestNumericQuantizedDeviceObject(TestNumericQuantized.deserializeFrom(bytes, byteOrder))
        // TEST_MAX_READ and TEST_CRASH both decode with TestBlob252Bytes and differ only by
        // wrapper class. TEST_MAX_READ_WRITE uses TestBlob251Bytes. Its array counterpart further
        // down, TEST_MAX_READ_WRITE_ARRAY, uses TestBlob248Bytes per element, so the singular and
        // array forms of this id do not share a payload type.
        DeviceObjectId.TEST_MAX_READ -> TestMaxReadDeviceObject(TestBlob252Bytes.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TEST_MAX_READ_WRITE -> TestMaxReadWriteDeviceObject(TestBlob251Bytes.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TEST_CRASH -> TestCrashDeviceObject(TestBlob252Bytes.deserializeFrom(bytes, byteOrder))
        // Payload types ending in Box, such as BatteryStateBox here, are called the same way as
        // the others. This table treats them only as types with a companion deserializeFrom(bytes,
        // byteOrder); nothing here depends on what they wrap.
        DeviceObjectId.BATTERY_STATE -> BatteryStateDeviceObject(BatteryStateBox.deserializeFrom(bytes, byteOrder))
        // A V2 id is a separate branch with its own wrapper class. Here BATTERY_STATE_V2 also has
        // its own payload type, BatteryStateV2Box. Some later V2 ids reuse the first version's
        // payload type instead, so check the payload type, not just the id name, when adding a
        // version.
        DeviceObjectId.BATTERY_STATE_V2 -> BatteryStateV2DeviceObject(BatteryStateV2Box.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_STATE_ESTIMATE -> BatteryStateEstimateDeviceObject(BatteryStateEstimate.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_STATE_OF_CHARGE -> BatteryStateOfChargeDeviceObject(BatteryStateOfCharge.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_CHARGING_STATE -> BatteryChargingStateDeviceObject(ChargingStateBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_STATE_OF_HEALTH -> BatteryStateOfHealthDeviceObject(BatteryStateOfHealth.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_STATE_OF_HEALTH_V2 -> BatteryStateOfHealthV2DeviceObject(BatteryStateOfHealthV2.deserializeFrom(bytes, byteOrder))
        // BATTERY_STATE_OF_CHARGE_AT_CHARGING_START decodes with the same BatteryStateOfCharge
        // type as BATTERY_STATE_OF_CHARGE. The two results can be told apart only by their wrapper
        // class, so callers must check the wrapper type, not the payload, to know which id they
        // read.
        DeviceObjectId.BATTERY_STATE_OF_CHARGE_AT_CHARGING_START -> BatteryStateOfChargeAtChargingStartDeviceObject(BatteryStateOfCharge.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_ID -> BatteryIdDeviceObject(BatteryId.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_GAUGE -> BatteryGaugeDeviceObject(BatteryGauge.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RECHARGEABLE_BATTERY_VOLTAGE -> RechargeableBatteryVoltageDeviceObject(RechargeableBatteryVoltage.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_REMAINING_USAGE_TIME -> BatteryRemainingUsageTimeDeviceObject(BatteryRemainingUsageTime.deserializeFrom(bytes, byteOrder))
        // Many action ids in this table decode with the Void payload type. Their wrappers still
        // get a decoded Void value, so these branches follow exactly the same call shape as the
        // others. What Void.deserializeFrom does with non-empty or empty bytes is decided by that
        // type, not here.
        DeviceObjectId.RESET_BATTERY_REMAINING_USAGE_TIME_STATISTICS_ACTION -> ResetBatteryRemainingUsageTimeStatisticsActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.MINSKY_STATE -> MinskyStateDeviceObject(MinskyStateBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RECEIVER_ID_DATA -> ReceiverIdDataDeviceObject(ReceiverIdData.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RECEIVER_ACTIVE_VENT -> ReceiverActiveVentDeviceObject(ReceiverActiveVent.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RECEIVER_SENSOR_IDENTIFICATION -> ReceiverSensorIdentificationDeviceObject(ReceiverSensorIdentificationBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACCELEROMETER_SELF_TEST_ACTION -> AccelerometerSelfTestActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACCELEROMETER_SELF_TEST_RESULT -> AccelerometerSelfTestResultDeviceObject(AccelerometerSelfTestResult.deserializeFrom(bytes, byteOrder))
        // State ids and their related info ids use separate payload types, for example
        // ImplantLockStateBox for IMPLANT_LOCK_STATE and ImplantLockInfo for IMPLANT_LOCK_INFO.
        // They are decoded independently; this table keeps no link between them.
        DeviceObjectId.IMPLANT_LOCK_STATE -> ImplantLockStateDeviceObject(ImplantLockStateBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.IMPLANT_LOCK_INFO -> ImplantLockInfoDeviceObject(ImplantLockInfo.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ICS_ID -> IcsIdDeviceObject(IcsId.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.START_IMPLANT_CONDITIONING_ACTION -> StartImplantConditioningActionDeviceObject(StartImplantConditioningAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.START_IMPLANT_IMPEDANCE_MEASUREMENT_ACTION -> StartImplantImpedanceMeasurementActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.STOP_IMPLANT_MEASUREMENT_ACTION -> StopImplantMeasurementActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.IMPLANT_MEASUREMENT_INFO -> ImplantMeasurementInfoDeviceObject(ImplantMeasurementInfo.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.START_NRI_ACTION -> StartNriActionDeviceObject(StartNriAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.IMPLANT_TANK_VOLTAGE -> ImplantTankVoltageDeviceObject(ImplantTankVoltage.deserializeFrom(bytes, byteOrder))
        // Electric and acoustic mute each pair an action id decoded with MuteAction with a state
        // id decoded with MuteState. SET_CROS_MUTE_ACTION and CROS_MUTE further down use the same
        // two payload types, so all three families produce identically shaped payloads.
        DeviceObjectId.ELECTRIC_MUTE_ACTION -> ElectricMuteActionDeviceObject(MuteAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ELECTRIC_MUTE -> ElectricMuteDeviceObject(MuteState.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACOUSTIC_MUTE_ACTION -> AcousticMuteActionDeviceObject(MuteAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACOUSTIC_MUTE -> AcousticMuteDeviceObject(MuteState.deserializeFrom(bytes, byteOrder))
        // MUTE_CI_ACTION and MUTE_CI both decode with MuteFlagsBox. Unlike the electric and
        // acoustic mute pairs above, the action and the state here share a single payload type.
        DeviceObjectId.MUTE_CI_ACTION -> MuteCiActionDeviceObject(MuteFlagsBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.MUTE_CI -> MuteCiDeviceObject(MuteFlagsBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ENTER_IMPLANT_MEASUREMENT_ACTION -> EnterImplantMeasurementActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.EXIT_IMPLANT_MEASUREMENT_ACTION -> ExitImplantMeasurementActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // The electric volume family splits into a current value (VolumeObject), a range
        // (VolumeRange) and a set action. The same VolumeObject/VolumeRange split appears for
        // VOLUME, T_NOISER_VOLUME, CROS_BALANCE and AMBIENT_BALANCE further down.
        DeviceObjectId.ELECTRIC_VOLUME -> ElectricVolumeDeviceObject(VolumeObject.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ELECTRIC_VOLUME_RANGE -> ElectricVolumeRangeDeviceObject(VolumeRange.deserializeFrom(bytes, byteOrder))
        // SET_ELECTRIC_VOLUME_ACTION decodes with VolumeActionV2 even though the id has no V2
        // suffix. Other set actions, such as SET_VOLUME_ACTION, have separate ids for VolumeAction
        // and VolumeActionV2.
        DeviceObjectId.SET_ELECTRIC_VOLUME_ACTION -> SetElectricVolumeActionDeviceObject(VolumeActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.T_MIC_SIGNAL_STATUS -> TMicSignalStatusDeviceObject(TMicSignalStatusBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PROGRESSIVE_LEVEL -> ProgressiveLevelDeviceObject(ProgressiveLevel.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PROGRESSIVE_LEVEL_RANGE -> ProgressiveLevelRangeDeviceObject(ProgressiveLevelRange.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.APPLY_PROGRESSIVE_LEVEL_ACTION -> ApplyProgressiveLevelActionDeviceObject(ApplyProgressiveLevelAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_PROGRESSIVE_LEVEL_ACTION -> SetProgressiveLevelActionDeviceObject(SetProgressiveLevelAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PLAY_IDENTIFICATION_LED_PATTERN_ACTION -> PlayIdentificationLedPatternActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ATTACHED_POWER_SOURCE -> AttachedPowerSourceDeviceObject(AttachedPowerSourceBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.STIMULATION_CONTROL_ACTION -> StimulationControlActionDeviceObject(StimulationControlBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.START_BATTERY_ESTIMATION_MEASUREMENT_ACTION -> StartBatteryEstimationMeasurementActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BATTERY_MEASUREMENT_DATA -> BatteryMeasurementDataDeviceObject(BatteryMeasurementData.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ATTACHED_HEAD_PIECE -> AttachedHeadPieceDeviceObject(AttachedHeadPieceBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.IMPLANT_CONFIGURATION -> ImplantConfigurationDeviceObject(ImplantConfiguration.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_CI_FITTING_SESSION_TYPE_ACTION -> SetCiFittingSessionTypeActionDeviceObject(FittingSessionTypeBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HELIOS_PIF_ADDRESS -> HELIOS_PIF_ADDRESSDeviceObject(HeliosPifAddress.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PHONE_EAR_SIDE_CONFIG -> PhoneEarSideConfigDeviceObject(PhoneEarSideConfig.deserializeFrom(bytes, byteOrder))
        // SET_VOLUME_OFFSET_ACTION uses its own VolumeOffsetAction payload. VOLUME_OFFSET and
        // VOLUME_REFERENCE on the next lines decode with the shared VolumeObject, and
        // VOLUME_FULL_RANGE with the shared VolumeRange.
        DeviceObjectId.SET_VOLUME_OFFSET_ACTION -> SetVolumeOffsetActionDeviceObject(VolumeOffsetAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.VOLUME_OFFSET -> VolumeOffsetDeviceObject(VolumeObject.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.VOLUME_REFERENCE -> VolumeReferenceDeviceObject(VolumeObject.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.VOLUME_FULL_RANGE -> VolumeFullRangeDeviceObject(VolumeRange.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RESET_USER_PARAMETERS_ACTION -> ResetUserParametersActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // The beamformer enable actions each have their own payload type. Their table forms in the
        // array section, BEAMFORMER_STRENGTH_OVERRIDE_ENABLE_TABLE and
        // BINAURAL_BEAMFORMER_ENABLE_TABLE, use the different element types
        // BeamformerStrengthOverrideEnable and BinauralBeamformerEnable.
        DeviceObjectId.SET_BEAMFORMER_STRENGTH_OVERRIDE_ENABLE_ACTION -> SetBeamformerStrengthOverrideEnableActionDeviceObject(SetBeamformerStrengthOverrideEnableAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_BINAURAL_BEAMFORMER_ENABLE_ACTION -> SetBinauralBeamformerEnableActionDeviceObject(SetBinauralBeamformerEnableAction.deserializeFrom(bytes, byteOrder))
        // SET_BASS_TREBLE_ACTION and BASS_TREBLE both decode with BassTrebleAbsoluteStrength, and
        // BASS_TREBLE_TABLE uses it as its array element. The offset action on the next line uses
        // SetRelativeStrengthAction instead, which is the type shared by the strength-delta
        // actions further down.
        DeviceObjectId.SET_BASS_TREBLE_ACTION -> SetBassTrebleActionDeviceObject(BassTrebleAbsoluteStrength.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BASS_TREBLE -> BassTrebleDeviceObject(BassTrebleAbsoluteStrength.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_BASS_TREBLE_OFFSET_ACTION -> SetBassTrebleOffsetActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACTIVE_SITUATION -> ActiveSituationDeviceObject(ActiveSituation.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CONNECTION -> ConnectionDeviceObject(Connection.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RESET_CONNECTION_RELATED_DATA_ACTION -> ResetConnectionRelatedDataActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PERSISTENT_ACCESS_ID_STATE -> PersistentAccessIdStateDeviceObject(PersistentAccessId.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.VOLATILE_ACCESS_ID_STATE -> VolatileAccessIdStateDeviceObject(VolatileAccessId.deserializeFrom(bytes, byteOrder))
        // The server lock, config transaction and atomic access entries each come as an action id
        // and a state id with different payload types. The state side of each pair uses a type
        // ending in Descriptor. The config transaction action uses ConfigTransactionActionBox,
        // while the other two actions use their own action types.
        DeviceObjectId.SERVER_LOCK_ACTION -> ServerLockActionDeviceObject(ServerLockAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SERVER_LOCK_STATE -> ServerLockStateDeviceObject(ServerLockStateDescriptor.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CONFIG_TRANSACTION_ACTION -> ConfigTransactionActionDeviceObject(ConfigTransactionActionBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CONFIG_TRANSACTION_STATE -> ConfigTransactionStateDeviceObject(ConfigTransactionStateDescriptor.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ATOMIC_ACCESS_ACTION -> AtomicAccessActionDeviceObject(AtomicAccessAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ATOMIC_ACCESS_STATE -> AtomicAccessStateDeviceObject(AtomicAccessStateDescriptor.deserializeFrom(bytes, byteOrder))
        // REBOOT_ACTION carries a RebootModeTypeBox payload rather than Void, so unlike the
        // no-payload actions its wrapper holds a decoded mode value.
        DeviceObjectId.REBOOT_ACTION -> RebootActionDeviceObject(RebootModeTypeBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BOOT_CYCLE_ID -> BootCycleIdDeviceObject(BootCycleId.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.FITTING_DELTA_CYCLE_ID -> FittingDeltaCycleIdDeviceObject(FittingDeltaCycleId.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.FITTING_ID -> FittingIdDeviceObject(FittingId.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CONFIGURATION_TYPE -> ConfigurationTypeDeviceObject(ConfigurationTypeBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACTIVITY_TUNING_SECRET -> ActivityTuningSecretDeviceObject(ActivityTuningSecret.deserializeFrom(bytes, byteOrder))
        // RENDEZVOUS_ID decodes with the EncryptionKey payload type, not a type of its own. Its
        // wrapper, RendezvousIdDeviceObject, is the only thing that tells it apart from another
        // object of that payload type.
        DeviceObjectId.RENDEZVOUS_ID -> RendezvousIdDeviceObject(EncryptionKey.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACTIVE_SCENARIO_CONTEXT -> ActiveScenarioContextDeviceObject(ActiveScenarioContext.deserializeFrom(bytes, byteOrder))
        // STATIC_TOGGLE_SEQUENCE, STATIC_TOGGLE_SEQUENCE_V2 and DYNAMIC_TOGGLE_SEQUENCE all decode
        // with ToggleSequence. The V2 id here changes only the wrapper class, not the payload
        // layout. The toggle and direct activation actions that follow do use separate V2 payload
        // types.
        DeviceObjectId.STATIC_TOGGLE_SEQUENCE -> StaticToggleSequenceDeviceObject(ToggleSequence.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.STATIC_TOGGLE_SEQUENCE_V2 -> StaticToggleSequenceV2DeviceObject(ToggleSequence.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DYNAMIC_TOGGLE_SEQUENCE -> DynamicToggleSequenceDeviceObject(ToggleSequence.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TOGGLE_ACTION -> ToggleActionDeviceObject(ToggleAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TOGGLE_ACTION_V2 -> ToggleActionV2DeviceObject(ToggleActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DIRECT_ACTIVATION_ACTION -> DirectActivationActionDeviceObject(DirectActivationAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DIRECT_ACTIVATION_ACTION_V2 -> DirectActivationActionV2DeviceObject(DirectActivationActionV2.deserializeFrom(bytes, byteOrder))
        // HOME_SCENARIO_CONTEXT_V2 reuses HomeScenarioContext, the same payload type as the first
        // version. This is another V2 id whose bytes are decoded exactly like the original.
        DeviceObjectId.HOME_SCENARIO_CONTEXT -> HomeScenarioContextDeviceObject(HomeScenarioContext.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HOME_SCENARIO_CONTEXT_V2 -> HomeScenarioContextV2DeviceObject(HomeScenarioContext.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HOME_ACTION -> HomeActionDeviceObject(HomeAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DATA_LOGGING_ENABLE -> DataLoggingEnableDeviceObject(DataLoggingEnable.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DATA_LOGGING_ACCLIMATIZATION -> DataLoggingAcclimatizationDeviceObject(DataLoggingAcclimatization.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DATA_LOGGING_DEVICE -> DataLoggingDeviceDeviceObject(DataLoggingDevice.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DATA_LOGGING_USER -> DataLoggingUserDeviceObject(DataLoggingUser.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DATA_LOGGING_PROGRESSIVE_LEVEL -> DataLoggingProgressiveLevelDeviceObject(DataLoggingProgressiveLevel.deserializeFrom(bytes, byteOrder))
        // Both exception log status ids decode with RollingLogStatus. The same type also serves
        // HEART_RATE_MEASUREMENTS_STATUS and FALL_DETECTION_INFO_STATUS further down, so a change
        // to RollingLogStatus affects all four ids at once.
        DeviceObjectId.EXCEPTION_LOG_STATUS -> ExceptionLogStatusDeviceObject(RollingLogStatus.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.EXCEPTION_LOG_BLOB_STATUS -> ExceptionLogBlobStatusDeviceObject(RollingLogStatus.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.EVENT_LOG_STATUS -> EventLogStatusDeviceObject(EventLogStatus.deserializeFrom(bytes, byteOrder))
        // The usage logging set action and the state id share UsageLoggingStateBox. The state
        // value read back therefore has the same type as the value written with the action.
        DeviceObjectId.SET_USAGE_LOGGING_STATE_ACTION -> SetUsageLoggingStateActionDeviceObject(UsageLoggingStateBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_STATE -> UsageLoggingStateDeviceObject(UsageLoggingStateBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_TOTAL_USAGE_TIME -> UsageLoggingTotalUsageTimeDeviceObject(UsageLoggingTotalUsageTime.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_BASELINE -> UsageLoggingBaselineDeviceObject(UsageLoggingBaseline.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_ACCLIMATIZATION -> UsageLoggingAcclimatizationDeviceObject(UsageLoggingAcclimatization.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_ACCLIMATIZATION_V2 -> UsageLoggingAcclimatizationV2DeviceObject(UsageLoggingAcclimatizationV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.AUTO_ACCLIMATIZATION_SETUP -> AutoAcclimatizationSetupDeviceObject(AutoAcclimatizationSetup.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_PROGRESSIVE_LEVEL_USAGE -> UsageLoggingProgressiveLevelUsageDeviceObject(UsageLoggingProgressiveLevel.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_TRIAL_BOOT_COUNT -> UsageLoggingTrialBootCountDeviceObject(UsageLoggingTrialBootCount.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RESET_ACTIVITY_LOGGING_DATA_ACTION -> ResetActivityLoggingDataActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // RESET_ROLLING_LOGS takes a RollingLogsBox payload, and SET_ROLLING_LOG_STATE_ACTION
        // takes RollingLogsModeSelection. Neither is a Void action, even though the first name
        // reads like a plain reset.
        DeviceObjectId.RESET_ROLLING_LOGS -> ResetRollingLogsDeviceObject(RollingLogsBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_ROLLING_LOG_STATE_ACTION -> SetRollingLogStateActionDeviceObject(RollingLogsModeSelection.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CHARGING_PERIODS -> ChargingPeriodsDeviceObject(ChargingPeriods.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_PERIODS -> UsagePeriodsDeviceObject(UsagePeriods.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.UNIX_TIME_OF_BOOT -> UnixTimeOfBootDeviceObject(UnixTimeOfBoot.deserializeFrom(bytes, byteOrder))
        // Each live/logged pair shares one payload type: DoubleTapLatency for the double tap
        // latency ids, and ActiveVentSwitches for the vent switch ids on the lines below. Only the
        // wrapper class records which of the two was read.
        DeviceObjectId.DOUBLE_TAP_LATENCY -> DoubleTapLatencyDeviceObject(DoubleTapLatency.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LOGGED_DOUBLE_TAP_LATENCY -> LoggedDoubleTapLatencyDeviceObject(DoubleTapLatency.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACTIVE_VENT_SWITCHES -> ActiveVentSwitchesDeviceObject(ActiveVentSwitches.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LOGGED_ACTIVE_VENT_SWITCHES -> LoggedActiveVentSwitchesDeviceObject(ActiveVentSwitches.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_INTERVAL_DURATION -> IntervalLoggingIntervalDurationDeviceObject(IntervalLoggingIntervalDuration.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING -> IntervalLoggingDeviceObject(IntervalLogging.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_STREAMING_USAGE -> LiveStreamingUsageDeviceObject(LiveStreamingUsage.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_AMBIENT_CLASSIFICATION -> LiveAmbientClassificationDeviceObject(LiveAmbientClassification.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_ACTIVITY_TIME -> LiveActivityTimeDeviceObject(LiveActivityTime.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_STEP_COUNT -> LiveStepCountDeviceObject(LiveStepCount.deserializeFrom(bytes, byteOrder))
        // LIVE_DOUBLE_TAP_STATS decodes one DoubleTapStats. USAGE_PERIODS_DOUBLE_TAP_STATS_TABLE
        // in the array section decodes a list of the same type, so both share one per-element
        // layout.
        DeviceObjectId.LIVE_DOUBLE_TAP_STATS -> LiveDoubleTapStatsDeviceObject(DoubleTapStats.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_WALKING_DISTANCE -> LiveWalkingDistanceDeviceObject(LiveWalkingDistance.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_RUNNING_DISTANCE -> LiveRunningDistanceDeviceObject(LiveRunningDistance.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HEART_RATE_STREAM_START_ACTION -> HeartRateStreamStartActionDeviceObject(HeartRateStreamStartAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HEART_RATE_STREAM_DATA -> HeartRateStreamDataDeviceObject(HeartRateStreamData.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.MANUAL_EXERCISE_MINUTES_START_ACTION -> ManualExerciseMinutesStartActionDeviceObject(ManualExerciseMinutesStartAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_EXERCISE_MINUTES -> LiveExerciseMinutesDeviceObject(LiveExerciseMinutes.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_ENERGY_EXPENDITURE -> LiveEnergyExpenditureDeviceObject(LiveEnergyExpenditure.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LIVE_ENERGY_EXPENDITURE_V2 -> LiveEnergyExpenditureV2DeviceObject(LiveEnergyExpenditureV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PROGRAM_TRANSITION_LOG_STATUS -> ProgramTransitionLogStatusDeviceObject(ProgramTransitionLogStatus.deserializeFrom(bytes, byteOrder))
        // HEART_RATE_MEASUREMENTS_STATUS reuses RollingLogStatus. The measurements themselves come
        // from HEART_RATE_MEASUREMENTS_TABLE in the array section, which has its own element type.
        DeviceObjectId.HEART_RATE_MEASUREMENTS_STATUS -> HeartRateMeasurementsStatusDeviceObject(RollingLogStatus.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HEART_RATE_THRESHOLDS -> HeartRateThresholdsDeviceObject(HeartRateThresholds.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HEART_RATE_MEASUREMENT_DURATION_AND_INTERVAL -> HeartRateMeasurementDurationAndIntervalDeviceObject(HeartRateMeasurementDurationAndInterval.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_HEART_RATE_DSP_DEMO_MODE_ACTION -> SetHeartRateDspDemoModeActionDeviceObject(HeartRateDspDemoInput.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RECEIVER_SENSOR_SELF_TEST_ACTION -> ReceiverSensorSelfTestActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RECEIVER_SENSOR_SELF_TEST_RESULT_ACC_PPG -> ReceiverSensorSelfTestResultAccPpgDeviceObject(ReceiverSensorSelfTestResultAccPpg.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RECEIVER_SENSOR_SELF_TEST_RESULT_PPG_RAW -> ReceiverSensorSelfTestResultPpgRawDeviceObject(ReceiverSensorSelfTestResultPpgRaw.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BASAL_METABOLIC_RATE -> BasalMetabolicRateDeviceObject(BasalMetabolicRate.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.FALL_DETECTION_INFO_STATUS -> FallDetectionInfoStatusDeviceObject(RollingLogStatus.deserializeFrom(bytes, byteOrder))
        // ClassifierProportionState is used by this id and by the three conversational classifier
        // proportion ids further down. The raw proportions in the array section use
        // ClassifierProportion instead.
        DeviceObjectId.MAIN_CLASSIFIER_LEVEL_DEPENDENT_PROPORTION_STATE -> MainClassifierLevelDependentProportionStateDeviceObject(ClassifierProportionState.deserializeFrom(bytes, byteOrder))
        // All six activity ids in this run decode with FeatureActivity, a single-value type.
        // FEATURE_ACTIVITIES in the array section uses a different element type,
        // FeatureActivityEx.
        DeviceObjectId.NOISE_CANCELLER_ACTIVITY -> NoiseCancellerActivityDeviceObject(FeatureActivity.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.WIND_NOISE_CANCELLER_ACTIVITY -> WindNoiseCancellerActivityDeviceObject(FeatureActivity.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.NARROW_BAND_COUPLING_FACTOR_ACTIVITY -> NarrowBandCouplingFactorActivityDeviceObject(FeatureActivity.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BEAM_FORMER_ACTIVITY -> BeamFormerActivityDeviceObject(FeatureActivity.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.REVERBERATION_CANCELLER_ACTIVITY -> ReverberationCancellerActivityDeviceObject(FeatureActivity.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SHOCK_CONTROL_ACTIVITY -> ShockControlActivityDeviceObject(FeatureActivity.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_AUTOMAT_WORKING_POINT_ACTION -> SetAutomatWorkingPointActionDeviceObject(SetAutomatWorkingPointAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RELEASE_AUTOMAT_WORKING_POINT_ACTION -> ReleaseAutomatWorkingPointActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DOUBLE_TAP_DEMO_MODE -> DoubleTapDemoModeDeviceObject(DoubleTapDemoMode.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PLAY_BEEP_ACTION -> PlayBeepActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DISABLE_WIRELESS_COMMUNICATION_ACTION -> DisableWirelessCommunicationActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // WirelessProtocolBox is shared by DISABLED_WIRELESS_PROTOCOLS and by the enable and
        // disable protocol actions further down. DISABLE_WIRELESS_COMMUNICATION_ACTION on the line
        // before is a separate Void action.
        DeviceObjectId.DISABLED_WIRELESS_PROTOCOLS -> DisabledWirelessProtocolsDeviceObject(WirelessProtocolBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BINAURAL_STATE_RECOVERY_ACTION -> BinauralStateRecoveryActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BINAURAL_CONNECTION_STATUS -> BinauralConnectionStatusDeviceObject(BinauralConnectionStatus.deserializeFrom(bytes, byteOrder))
        // DOUBLE_TAP_CONFIGURATION and CROS_DOUBLE_TAP_CONFIGURATION share DoubleTapConfiguration
        // and are told apart only by their wrapper class.
        DeviceObjectId.DOUBLE_TAP_CONFIGURATION -> DoubleTapConfigurationDeviceObject(DoubleTapConfiguration.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION -> CrosDoubleTapConfigurationDeviceObject(DoubleTapConfiguration.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TAP_SENSITIVITY -> TapSensitivityDeviceObject(TapSensitivityBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BINAURAL_ROLE -> BinauralRoleDeviceObject(BinauralRoleBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BINAURAL_CONFIG -> BinauralConfigDeviceObject(BinauralConfig.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ENABLE_WIRELESS_PROTOCOLS_ACTION -> EnableWirelessProtocolsActionDeviceObject(WirelessProtocolBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DISABLE_WIRELESS_PROTOCOLS_ACTION -> DisableWirelessProtocolsActionDeviceObject(WirelessProtocolBox.deserializeFrom(bytes, byteOrder))
        // In the volume, t-noiser, cros balance and ambient balance families, each family has four
        // ids. The value decodes with VolumeObject, the range with VolumeRange, the first set
        // action with VolumeAction and the V2 set action with VolumeActionV2. The end-user
        // adjustment actions also use VolumeAction and VolumeActionV2.
        DeviceObjectId.VOLUME -> VolumeDeviceObject(VolumeObject.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.VOLUME_RANGE -> VolumeRangeDeviceObject(VolumeRange.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_VOLUME_ACTION -> SetVolumeActionDeviceObject(VolumeAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_VOLUME_ACTION_V2 -> SetVolumeActionV2DeviceObject(VolumeActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_END_USER_ADJUSTMENT_ACTION -> SetEndUserAdjustmentActionDeviceObject(VolumeAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_END_USER_ADJUSTMENT_ACTION_V2 -> SetEndUserAdjustmentActionV2DeviceObject(VolumeActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.VOLUME_BEHAVIOR -> VolumeBehaviorDeviceObject(VolumeTypeBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.T_NOISER_VOLUME -> TNoiserVolumeDeviceObject(VolumeObject.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.T_NOISER_VOLUME_RANGE -> TNoiserVolumeRangeDeviceObject(VolumeRange.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_T_NOISER_VOLUME_ACTION -> SetTNoiserVolumeActionDeviceObject(VolumeAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_T_NOISER_VOLUME_ACTION_V2 -> SetTNoiserVolumeActionV2DeviceObject(VolumeActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CROS_BALANCE -> CrosBalanceDeviceObject(VolumeObject.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CROS_BALANCE_RANGE -> CrosBalanceRangeDeviceObject(VolumeRange.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_CROS_BALANCE_ACTION -> SetCrosBalanceActionDeviceObject(VolumeAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_CROS_BALANCE_ACTION_V2 -> SetCrosBalanceActionV2DeviceObject(VolumeActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.AMBIENT_BALANCE -> AmbientBalanceDeviceObject(VolumeObject.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.AMBIENT_BALANCE_RANGE -> AmbientBalanceRangeDeviceObject(VolumeRange.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_AMBIENT_BALANCE_ACTION -> SetAmbientBalanceActionDeviceObject(VolumeAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_AMBIENT_BALANCE_ACTION_V2 -> SetAmbientBalanceActionV2DeviceObject(VolumeActionV2.deserializeFrom(bytes, byteOrder))
        // The mic attenuation actions have separate V1 and V2 payload types. The MIC_ATTENUATION
        // state further down uses a third type, MicAttenuationState.
        DeviceObjectId.SET_MIC_ATTENUATION_ACTION -> SetMicAttenuationActionDeviceObject(MicAttenuationAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_MIC_ATTENUATION_ACTION_V2 -> SetMicAttenuationActionV2DeviceObject(MicAttenuationActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_CROS_MUTE_ACTION -> SetCrosMuteActionDeviceObject(MuteAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CROS_MUTE -> CrosMuteDeviceObject(MuteState.deserializeFrom(bytes, byteOrder))
        // ZOOM_CONTROL has its own ZoomControl payload, while the direction actions use
        // ZoomDirectionAction and ZoomDirectionActionV2. Changing one of these types does not
        // change the others.
        DeviceObjectId.ZOOM_CONTROL -> ZoomControlDeviceObject(ZoomControl.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_ZOOM_DIRECTION_ACTION -> SetZoomDirectionActionDeviceObject(ZoomDirectionAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_ZOOM_DIRECTION_ACTION_V2 -> SetZoomDirectionActionV2DeviceObject(ZoomDirectionActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.MIC_ATTENUATION -> MicAttenuationDeviceObject(MicAttenuationState.deserializeFrom(bytes, byteOrder))
        // The dynamic service accept, V2 and reject actions each have their own payload type. The
        // per-service state tables in the array section all share DynamicServiceStateDescriptor
        // instead.
        DeviceObjectId.DYNAMIC_SERVICE_ACCEPT_ACTION -> DynamicServiceAcceptActionDeviceObject(DynamicServiceAcceptAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DYNAMIC_SERVICE_ACTION_V2 -> DynamicServiceActionV2DeviceObject(DynamicServiceActionV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DYNAMIC_SERVICE_REJECT_ACTION -> DynamicServiceRejectActionDeviceObject(DynamicServiceRejectAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DEVICE_NAMES -> DeviceNamesDeviceObject(DeviceNames.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DEVICE_NAMES_V2 -> DeviceNamesV2DeviceObject(DeviceNamesV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PHONE_EAR_SIDE -> PhoneEarSideDeviceObject(PhoneEarSide.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_BT_CLASSIC_PAIRABLE_MODE_ACTION -> SetBtClassicPairableModeActionDeviceObject(BtClassicPairableModeAction.deserializeFrom(bytes, byteOrder))
        // The two pairing-deletion actions take different payload types.
        // DELETE_WIRELESS_PAIRINGS_ACTION takes WirelessProtocolPairingDeletionFlagsBox, and the
        // BLE one takes BlePairingDeletionCategoryBox. The service pairing begin and end actions
        // that follow are Void actions.
        DeviceObjectId.DELETE_WIRELESS_PAIRINGS_ACTION -> DeleteWirelessPairingsActionDeviceObject(WirelessProtocolPairingDeletionFlagsBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DELETE_BLE_PAIRINGS_FOR_CATEGORY_ACTION -> DeleteBlePairingsForCategoryActionDeviceObject(BlePairingDeletionCategoryBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SERVICE_PAIRING_WRITE_BEGIN_ACTION -> ServicePairingWriteBeginActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SERVICE_PAIRING_WRITE_END_ACTION -> ServicePairingWriteEndActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // The input gain delta actions come in V1 and V2 payload types. They match
        // INPUT_GAIN_DELTA20_TABLE and INPUT_GAIN_DELTA20_TABLE_V2 in the array section, which use
        // InputGainDelta20 and InputGainDelta20V2.
        DeviceObjectId.SET_INPUT_GAIN_DELTA20_ACTION -> SetInputGainDelta20ActionDeviceObject(SetInputGainDelta20Action.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_INPUT_GAIN_DELTA20_ACTION_V2 -> SetInputGainDelta20ActionV2DeviceObject(SetInputGainDelta20ActionV2.deserializeFrom(bytes, byteOrder))
        // Every SET_..._STRENGTH_DELTA_ACTION id decodes with SetRelativeStrengthAction, and so do
        // SET_BASS_TREBLE_OFFSET_ACTION and SET_DNN_NOISE_REDUCTION_STRENGTH_DELTA_ACTION. Most of
        // these have a matching ..._STRENGTH_DELTA_TABLE in the array section whose elements are
        // RelativeStrength.
        DeviceObjectId.SET_NOISE_CANCELLER_STRENGTH_DELTA_ACTION -> SetNoiseCancellerStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_WIND_NOISE_CANCELLER_STRENGTH_DELTA_ACTION -> SetWindNoiseCancellerStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_NARROW_BAND_COUPLING_FACTOR_STRENGTH_DELTA_ACTION -> SetNarrowBandCouplingFactorStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_BEAM_FORMER_STRENGTH_DELTA_ACTION -> SetBeamFormerStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_BEAM_FORMER_BINAURAL_STRENGTH_DELTA_ACTION -> SetBeamFormerBinauralStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        // The actuator effectivity actions, here and the two after the strength deltas, decode
        // with ActuatorEffectivityActionBox. BEAM_FORMER_BINAURAL_ACTUATOR_EFFECTIVITY_TABLE in
        // the array section reuses that type as its element.
        DeviceObjectId.SET_BEAM_FORMER_BINAURAL_ACTUATOR_EFFECTIVITY_ACTION -> SetBeamFormerBinauralActuatorEffectivityActionDeviceObject(ActuatorEffectivityActionBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_REVERBERATION_CANCELLER_STRENGTH_DELTA_ACTION -> SetReverberationCancellerStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_SHOCK_CONTROL_STRENGTH_DELTA_ACTION -> SetShockControlStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_SOFT_SPEECH_ENHANCEMENT_STRENGTH_DELTA_ACTION -> SetSoftSpeechEnhancementStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_SPATIAL_NOISE_CANCELLER_STRENGTH_DELTA_ACTION -> SetSpatialNoiseCancellerStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_FAST_GAIN_WEIGHT_STRENGTH_DELTA_ACTION -> SetFastGainWeightStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_BEAM_FORMER_ACTUATOR_EFFECTIVITY_ACTION -> SetBeamFormerActuatorEffectivityActionDeviceObject(ActuatorEffectivityActionBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_SPATIAL_NOISE_CANCELLER_ACTUATOR_EFFECTIVITY_ACTION -> SetSpatialNoiseCancellerActuatorEffectivityActionDeviceObject(ActuatorEffectivityActionBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ROGER_LICENSES -> RogerLicensesDeviceObject(RogerLicenses.deserializeFrom(bytes, byteOrder))
        // Wireless statistics ids such as this one have V2 and V3 payload types that are all
        // listed here. BT_CLASSIC_RX_STATISTICS_V4 and BLE_RX_STATISTICS are array ids, decoded
        // with Blob100Bytes elements in the other table.
        DeviceObjectId.ACCUMULATED_WIRELESS_STATISTICS -> AccumulatedWirelessStatisticsDeviceObject(AccumulatedWirelessRxStatistics.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ACCUMULATED_WIRELESS_STATISTICS_V2 -> AccumulatedWirelessStatisticsV2DeviceObject(AccumulatedWirelessRxStatisticsV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BT_CLASSIC_RX_STATISTICS -> BtClassicRxStatisticsDeviceObject(BtClassicRxStatistics.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BT_CLASSIC_RX_STATISTICS_V2 -> BtClassicRxStatisticsV2DeviceObject(BtClassicRxStatisticsV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BT_CLASSIC_RX_STATISTICS_V3 -> BtClassicRxStatisticsV3DeviceObject(BtClassicRxStatisticsV3.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BT_LOW_ENERGY_RX_STATISTICS -> BtLowEnergyRxStatisticsDeviceObject(BtLowEnergyRxStatistics.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DM_RX_STATISTICS -> DmRxStatisticsDeviceObject(DmRxStatistics.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SBP_RX_STATISTICS -> SbpRxStatisticsDeviceObject(SbpRxStatistics.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SBP_CTRL_DATA_RX_STATISTICS -> SbpCtrlDataRxStatisticsDeviceObject(SbpCtrlDataRxStatistics.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BLE_ADVERTISING_CONTENT -> BleAdvertisingContentDeviceObject(BleAdvertisingContent.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BLE_MEASURED_BEACON_POWER -> BleMeasuredBeaconPowerDeviceObject(BleMeasuredBeaconPower.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION -> RemoveBleAdvertisingContentUntilNextRebootActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BT_CLASSIC_HFP_TX_SIDE_SWITCH_THRESHOLDS -> BtClassicHfpTxSideSwitchThresholdsDeviceObject(BtClassicHfpTxSideSwitchThresholds.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.AUTO_ON_OUT_OF_CHARGER -> AutoOnOutOfChargerDeviceObject(AutoOnOutOfCharger.deserializeFrom(bytes, byteOrder))
        // Both conversational classifier average ids decode with ClassifierProportionState, the
        // same type as MAIN_CLASSIFIER_LEVEL_DEPENDENT_PROPORTION_STATE above.
        DeviceObjectId.CONVERSATIONAL_CLASSIFIER_AVERAGE_PROPORTION_STATE -> ConversationalClassifierAverageProportionStateDeviceObject(ClassifierProportionState.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CONVERSATIONAL_CLASSIFIER_REMAPPED_AVERAGE_PROPORTION_STATE -> ConversationalClassifierRemappedAverageProportionStateDeviceObject(ClassifierProportionState.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.GHOST_AUTOMAT_CLASS_TO_PROGRAM_TYPE_MAPPING -> GhostAutomatClassToProgramTypeMappingDeviceObject(ClassifierClassToProgramTypeMapping.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DATA_LOGGING_GHOST_AUTOMAT_USAGE -> DataLoggingGhostAutomatUsageDeviceObject(DataLoggingGhostAutomatUsage.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HFP_SUPPORT_WIDE_BAND_SPEECH -> HfpSupportWideBandSpeechDeviceObject(HfpSupportWideBandSpeech.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SELF_TEST_INFO -> SelfTestInfoDeviceObject(SelfTestInfo.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.RESET_BIG_DATA_STATISTICS_ACTION -> ResetBigDataStatisticsActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // TIME_SINCE_REBOOT decodes with the general TimeInSeconds type rather than an id-specific
        // one.
        DeviceObjectId.TIME_SINCE_REBOOT -> TimeSinceRebootDeviceObject(TimeInSeconds.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.HAS_SBP_CONFIG_CHANGED -> HasSbpConfigChangedDeviceObject(HasSbpConfigChanged.deserializeFrom(bytes, byteOrder))
        // DISABLED_SECURITY_MECHANISMS and ENABLE_SECURITY_MECHANISMS_ACTION share
        // SecurityMechanismBox, so a value read from the first has the same type the action takes.
        DeviceObjectId.DISABLED_SECURITY_MECHANISMS -> DisabledSecurityMechanismsDeviceObject(SecurityMechanismBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ENABLE_SECURITY_MECHANISMS_ACTION -> EnableSecurityMechanismsActionDeviceObject(SecurityMechanismBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DELETE_SECURITY_ASSOCIATIONS_ACTION -> DeleteSecurityAssociationsActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TRIGGER_SSMP_GESTURE_AUTH_ACTION -> TriggerSsmpGestureAuthActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // Of the two authentication triggers, the gesture one is a Void action and the NLW2 one
        // carries an Nlw2Certificate payload.
        DeviceObjectId.TRIGGER_SSMP_NLW2_AUTH_ACTION -> TriggerSsmpNlw2AuthActionDeviceObject(Nlw2Certificate.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SSMP_GESTURE_AUTH_STATE -> SsmpGestureAuthStateDeviceObject(SsmpGestureAuthStateBox.deserializeFrom(bytes, byteOrder))
        // All six X_DOM base, max and offset ids, both actions and states, decode with XDomChar.
        // X_DOM_SITUATION_DELTA_TABLE in the array section uses XDomChar as its element too.
        DeviceObjectId.SET_X_DOM_BASE_CHAR_ACTION -> SetXDomBaseCharActionDeviceObject(XDomChar.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.X_DOM_BASE_CHAR -> XDomBaseCharDeviceObject(XDomChar.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_X_DOM_MAX_CHAR_ACTION -> SetXDomMaxCharActionDeviceObject(XDomChar.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.X_DOM_MAX_CHAR -> XDomMaxCharDeviceObject(XDomChar.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_X_DOM_BASE_CHAR_OFFSET_ACTION -> SetXDomBaseCharOffsetActionDeviceObject(XDomChar.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.X_DOM_BASE_CHAR_OFFSET -> XDomBaseCharOffsetDeviceObject(XDomChar.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DISABLED_GESTURE_ACTION_CATEGORIES -> DisabledGestureActionCategoriesDeviceObject(GestureActionCategoryBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.OTC_FACTORY_STATE -> OtcFactoryStateDeviceObject(FactoryState.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.BAS_SPATIAL_STATE -> BasSpatialStateDeviceObject(BasSpatialStateBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CONVERSATIONAL_CLASSIFIER_PROPORTION_STATE -> ConversationalClassifierProportionStateDeviceObject(ClassifierProportionState.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.WIND_NOISE_CANCELLER_GLOBAL_DISABLE -> WindNoiseCancellerGlobalDisableDeviceObject(WindNoiseCancellerGlobalDisable.deserializeFrom(bytes, byteOrder))
        // SET_STEERING_OVERRIDE_ACTION has its own payload, but STEERING_OVERRIDE decodes with
        // SteeringOverrideBox. STEERING_OVERRIDE_CONFIG_TABLE in the array section uses the same
        // box as its element.
        DeviceObjectId.SET_STEERING_OVERRIDE_ACTION -> SetSteeringOverrideActionDeviceObject(SetSteeringOverrideAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.STEERING_OVERRIDE -> SteeringOverrideDeviceObject(SteeringOverrideBox.deserializeFrom(bytes, byteOrder))
        // The comfort, clarity and directionality set actions and states all decode with
        // AbsoluteStrength. Their ..._STRENGTH_TABLE ids in the array section use the same type
        // per element.
        DeviceObjectId.SET_COMFORT_CONTROL_STRENGTH_ACTION -> SetComfortControlStrengthActionDeviceObject(AbsoluteStrength.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.COMFORT_CONTROL -> ComfortControlDeviceObject(AbsoluteStrength.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_CLARITY_CONTROL_STRENGTH_ACTION -> SetClarityControlStrengthActionDeviceObject(AbsoluteStrength.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CLARITY_CONTROL -> ClarityControlDeviceObject(AbsoluteStrength.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_DIRECTIONALITY_CONTROL_STRENGTH_ACTION -> SetDirectionalityControlStrengthActionDeviceObject(AbsoluteStrength.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.DIRECTIONALITY_CONTROL -> DirectionalityControlDeviceObject(AbsoluteStrength.deserializeFrom(bytes, byteOrder))
        // AVAILABLE_OPTIONAL_SCENARIO_CONTEXTS and ADDED_OPTIONAL_SCENARIO_CONTEXTS share
        // OptionalScenarioContexts and are told apart only by wrapper.
        DeviceObjectId.AVAILABLE_OPTIONAL_SCENARIO_CONTEXTS -> AvailableOptionalScenarioContextsDeviceObject(OptionalScenarioContexts.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.ADDED_OPTIONAL_SCENARIO_CONTEXTS -> AddedOptionalScenarioContextsDeviceObject(OptionalScenarioContexts.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_GHOST_AUTOMAT -> UsageLoggingGhostAutomatDeviceObject(UsageLoggingGhostAutomat.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_GHOST_AUTOMAT_V2 -> UsageLoggingGhostAutomatV2DeviceObject(UsageLoggingGhostAutomatV2.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_SPEECH_LOCATOR -> UsageLoggingSpeechLocatorDeviceObject(UsageLoggingSpeechLocator.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.USAGE_LOGGING_AMBIENT_LEVELS -> UsageLoggingAmbientLevelsDeviceObject(UsageLoggingAmbientLevels.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.CROS_STREAM_MODE -> CrosStreamModeDeviceObject(CrosStreamModeBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PRINCE_DP1_SMOOTH_BEAMFORMER_COHERENCE -> PrinceDp1SmoothBeamformerCoherenceDeviceObject(PrinceDp1SbfCoherence.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PRINCE_DP1_SMOOTH_BEAMFORMER_PARAMETERS -> PrinceDp1SmoothBeamformerParametersDeviceObject(PrinceDp1SbfParameters.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PRINCE_DP1_SOUND_RECOVER3_PARAMETERS -> PrinceDp1SoundRecover3ParametersDeviceObject(PrinceDp1Sr3Parameters.deserializeFrom(bytes, byteOrder))
        // The transfer function measurement start action takes a TransferFunctionMeasurementConfig
        // payload, the abort action is Void, and status, information and scenario contexts each
        // have their own types. The correlation results are array ids in the other table.
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_START_ACTION -> TransferFunctionMeasurementStartActionDeviceObject(TransferFunctionMeasurementConfig.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_ABORT_ACTION -> TransferFunctionMeasurementAbortActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_STATUS -> TransferFunctionMeasurementStatusDeviceObject(TransferFunctionMeasurementStatusAndError.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_INFORMATION -> TransferFunctionMeasurementInformationDeviceObject(TransferFunctionMeasurementInformation.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_SCENARIO_CONTEXTS -> TransferFunctionMeasurementScenarioContextsDeviceObject(TransferFunctionMeasurementScenarioContexts.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.SET_DNN_NOISE_REDUCTION_STRENGTH_DELTA_ACTION -> SetDnnNoiseReductionStrengthDeltaActionDeviceObject(SetRelativeStrengthAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LANGUAGE_PACK_INFO -> LanguagePackInfoDeviceObject(LanguagePackInfo.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.LANGUAGE_PACK_ACTIVATION_ACTION -> LanguagePackActivationActionDeviceObject(LanguagePackActivationActionBox.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.NOTIFICATION_CONFIGURATION -> NotificationConfigurationDeviceObject(NotificationConfiguration.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PLAY_NOTIFICATION_ACTION -> PlayNotificationActionDeviceObject(PlayNotificationAction.deserializeFrom(bytes, byteOrder))
        DeviceObjectId.PLAY_DETECTION_NOTIFICATION_ACTION -> PlayDetectionNotificationActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        // To support a new singular id, add a branch above the else, with its wrapper and payload
        // type, and make sure isSingular() reports true for it. Otherwise the public entry point
        // never reaches the new branch.
        DeviceObjectId.STOP_NOTIFICATION_ACTION -> StopNotificationActionDeviceObject(Void.deserializeFrom(bytes, byteOrder))
        else -> throw Exception("Failed to deserializeSingularObject, reason: id($id) not supported/singular")
    }
    // Callers pass DeviceObject as T, so this cast only widens. It is marked unchecked because T
    // is not reified.
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/**
 * Lookup table for ids that hold a list of elements. Each branch calls the element type's
 * companion deserializeArrayFrom with the bytes, the selector's count and the byte order, and
 * wraps the decoded elements in the id's array wrapper. How bytes and count must agree is up to
 * each element decoder. Any exception it throws reaches the caller unchanged.
 */
private fun <T : DeviceObject> deserializeArrayDeviceObject(id: DeviceObjectId, bytes: Array<Byte>, selector: ElementSelector, byteOrder: ByteOrder) : T {
    // Declaring result as ArrayDeviceObject makes the compiler check that every branch builds an
    // array wrapper. The trailing else throws for any id without a branch here, which includes
    // every singular id.
    val result: ArrayDeviceObject = when (id) {
        // Only selector.count is read from the selector. Example: TEST_NUMERIC_ARRAY with a
        // selector whose count is 3 calls TestNumeric.deserializeArrayFrom(bytes, 3, byteOrder)
        // and wraps the result in TestNumericArrayDeviceObject.
        DeviceObjectId.TEST_NUMERIC_ARRAY -> TestNumericArrayDeviceObject(TestNumeric.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TEST_STRUCT1_ARRAY -> TestStruct1ArrayDeviceObject(TestStruct1.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TEST_STRUCT2_ARRAY -> TestStruct2ArrayDeviceObject(TestStruct2.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TEST_NUMERIC_ARRAY_QUANTIZED -> TestNumericArrayQuantizedDeviceObject(TestNumericQuantized.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // TEST_DYNAMIC_ARRAY decodes with TestNumeric, the same element type as
        // TEST_NUMERIC_ARRAY. The two differ only in wrapper class.
        DeviceObjectId.TEST_DYNAMIC_ARRAY -> TestDynamicArrayDeviceObject(TestNumeric.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TEST_MAX_READ_ARRAY -> TestMaxReadArrayDeviceObject(TestBlob252Bytes.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // The array form of the max read/write test uses TestBlob248Bytes per element. The
        // singular TEST_MAX_READ_WRITE above uses TestBlob251Bytes, so the element and
        // single-value payload types are not the same.
        DeviceObjectId.TEST_MAX_READ_WRITE_ARRAY -> TestMaxReadWriteArrayDeviceObject(TestBlob248Bytes.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.IMPLANT_IMPEDANCE_MEASUREMENT_DATA -> ImplantImpedanceMeasurementDataDeviceObject(ImplantImpedanceMeasurementData.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.NRI_MEASUREMENT_DATA -> NriMeasurementDataDeviceObject(ImplantNriMeasurementData.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // LogBlobChunk is the element type for EXCEPTION_LOG_BLOB_SPD, DEVICE_LOG_BLOB_SPD and
        // EXCEPTION_LOG_BLOB. All three are read as lists of chunks whose length comes from
        // selector.count.
        DeviceObjectId.EXCEPTION_LOG_BLOB_SPD -> ExceptionLogBlobSpdDeviceObject(LogBlobChunk.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DEVICE_LOG_BLOB_SPD -> DeviceLogBlobSpdDeviceObject(LogBlobChunk.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // VolumeObject elements back VOLUME_OFFSET_TABLE, AMBIENT_BALANCE_TABLE,
        // VOLUME_STEP_TABLE_V2 and VOLUME_STEP_TABLE. Each entry has the same type as the singular
        // volume values.
        DeviceObjectId.VOLUME_OFFSET_TABLE -> VolumeOffsetTableDeviceObject(VolumeObject.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.AMBIENT_BALANCE_TABLE -> AmbientBalanceTableDeviceObject(VolumeObject.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BEAMFORMER_STRENGTH_OVERRIDE_ENABLE_TABLE -> BeamformerStrengthOverrideEnableTableDeviceObject(BeamformerStrengthOverrideEnable.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BINAURAL_BEAMFORMER_ENABLE_TABLE -> BinauralBeamformerEnableTableDeviceObject(BinauralBeamformerEnable.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BASS_TREBLE_TABLE -> BassTrebleTableDeviceObject(BassTrebleAbsoluteStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // BASS_TREBLE_OFFSET_TABLE and all the ..._STRENGTH_DELTA_TABLE ids decode with
        // RelativeStrength elements. The matching set actions in the singular table use
        // SetRelativeStrengthAction instead.
        DeviceObjectId.BASS_TREBLE_OFFSET_TABLE -> BassTrebleOffsetTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.VOLUME_STEP_TABLE_V2 -> VolumeStepTableV2DeviceObject(VolumeObject.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // SET_NOTIFICATION_REGISTRATION_TABLE_ACTION is an action id handled as an array; its
        // elements decode with ObjectId.
        DeviceObjectId.SET_NOTIFICATION_REGISTRATION_TABLE_ACTION -> SetNotificationRegistrationTableActionDeviceObject(ObjectId.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.HD_SCENARIO_CONTEXT_TABLE -> HdScenarioContextTableDeviceObject(HdScenarioContext.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // HD_SCENARIO_TABLE decodes its elements with Void, so its wrapper holds a list of decoded
        // Void values whose length comes from selector.count.
        DeviceObjectId.HD_SCENARIO_TABLE -> HdScenarioTableDeviceObject(Void.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.HD_SITUATION_CLUSTER_TABLE -> HdSituationClusterTableDeviceObject(HdSituationCluster.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.HD_SITUATION_TABLE -> HdSituationTableDeviceObject(HdSituation.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.STREAMING_TYPE_TABLE -> StreamingTypeTableDeviceObject(StreamingTypeBox.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DATA_LOGGING_SLOT_ADJUSTMENT_TABLE -> DataLoggingSlotAdjustmentTableDeviceObject(DataLoggingSlotAdjustment.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DATA_LOGGING_SLOT_CORRECTION_TABLE -> DataLoggingSlotCorrectionTableDeviceObject(DataLoggingSlotCorrection.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DATA_LOGGING_SLOT_USAGE_TABLE -> DataLoggingSlotUsageTableDeviceObject(DataLoggingSlotUsage.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DATA_LOGGING_T_MIC_USAGE_TABLE -> DataLoggingTMicUsageTableDeviceObject(DataLoggingSlotTmicUsage.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DATA_LOGGING_UNLOCK_USAGE_TABLE -> DataLoggingUnlockUsageTableDeviceObject(DataLoggingSlotUnlock.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // EXCEPTION_LOG uses ExceptionLogItem elements, and EVENT_LOG_TABLE uses EventLogEntry.
        // Their status values come from the singular EXCEPTION_LOG_STATUS and EVENT_LOG_STATUS
        // ids.
        DeviceObjectId.EXCEPTION_LOG -> ExceptionLogDeviceObject(ExceptionLogItem.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.EXCEPTION_LOG_BLOB -> ExceptionLogBlobDeviceObject(LogBlobChunk.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.EVENT_LOG_TABLE -> EventLogTableDeviceObject(EventLogEntry.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_LOGGING_SCENARIO_MODEL_TO_SLOT_TABLE -> UsageLoggingScenarioModelToSlotTableDeviceObject(UsageLoggingSlotAllocation.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_LOGGING_ADJUSTMENTS_TABLE -> UsageLoggingAdjustmentsTableDeviceObject(UsageLoggingAdjustments.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_LOGGING_CORRECTION_TABLE -> UsageLoggingCorrectionTableDeviceObject(UsageLoggingCorrection.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_LOGGING_USAGE_TIME_TABLE -> UsageLoggingUsageTimeTableDeviceObject(UsageLoggingUsageTime.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_LOGGING_UNLOCK_USAGE_TABLE -> UsageLoggingUnlockUsageTableDeviceObject(UsageLoggingSlotUnlock.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.CHARGING_PERIODS_TIME_TABLE -> ChargingPeriodsTimeTableDeviceObject(ChargingPeriodsTime.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_PERIODS_TIME_TABLE -> UsagePeriodsTimeTableDeviceObject(UsagePeriodsTime.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_PERIODS_UNIX_TIME_OF_BOOT_TABLE -> UsagePeriodsUnixTimeOfBootTableDeviceObject(UsagePeriodsUnixTimeOfBoot.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_PERIODS_TAP_GESTURE_ACTION_TABLE -> UsagePeriodsTapGestureActionTableDeviceObject(UsagePeriodsTapGestureAction.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_ACTIVITY_TIME_TABLE -> IntervalLoggingActivityTimeTableDeviceObject(IntervalLoggingActivityTime.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_AMBIENT_CLASSIFICATION_TABLE -> IntervalLoggingAmbientClassificationTableDeviceObject(IntervalLoggingAmbientClassification.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_STREAMING_USAGE_TABLE -> IntervalLoggingStreamingUsageTableDeviceObject(IntervalLoggingStreamingUsage.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // The V2 streaming usage table has its own element type, IntervalLoggingStreamingUsageV2.
        // It does not reuse the first version's type.
        DeviceObjectId.INTERVAL_LOGGING_STREAMING_USAGE_TABLE_V2 -> IntervalLoggingStreamingUsageTableV2DeviceObject(IntervalLoggingStreamingUsageV2.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE -> IntervalLoggingStepCountTableDeviceObject(IntervalLoggingStepCount.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE -> IntervalLoggingTimeTableDeviceObject(IntervalLoggingTime.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_RUNNING_DISTANCE_TABLE -> IntervalLoggingRunningDistanceTableDeviceObject(IntervalLoggingRunningDistance.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_WALKING_DISTANCE_TABLE -> IntervalLoggingWalkingDistanceTableDeviceObject(IntervalLoggingWalkingDistance.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_ENERGY_EXPENDITURE_TABLE -> IntervalLoggingEnergyExpenditureTableDeviceObject(IntervalLoggingEnergyExpenditure.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // The NFE and SNR histogram tables both decode with Histogram elements and are told apart
        // only by wrapper.
        DeviceObjectId.INTERVAL_LOGGING_HISTOGRAM_NFE_TABLE -> IntervalLoggingHistogramNfeTableDeviceObject(Histogram.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_HISTOGRAM_SNR_TABLE -> IntervalLoggingHistogramSnrTableDeviceObject(Histogram.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_PERIODS_EXERCISE_MINUTES_TABLE -> UsagePeriodsExerciseMinutesTableDeviceObject(UsagePeriodsExerciseMinutes.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_PERIODS_ENERGY_EXPENDITURE_TABLE -> UsagePeriodsEnergyExpenditureTableDeviceObject(UsagePeriodsEnergyExpenditure.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USAGE_PERIODS_DOUBLE_TAP_STATS_TABLE -> UsagePeriodsDoubleTapStatsTableDeviceObject(DoubleTapStats.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.PROGRAM_TRANSITION_LOG_TABLE -> ProgramTransitionLogTableDeviceObject(ProgramTransitionLogEntry.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.HEART_RATE_MEASUREMENTS_TABLE -> HeartRateMeasurementsTableDeviceObject(HeartRateMeasurementsTable.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.HEART_RATE_MEASUREMENTS_TEMPERATURE_TABLE -> HeartRateMeasurementsTemperatureTableDeviceObject(HeartRateMeasurementsTemperatureTable.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.FALL_DETECTION_INFO_TABLE -> FallDetectionInfoTableDeviceObject(FallDetectionInfo.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.AUTOMATES -> AutomatesDeviceObject(Automat.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.AUTOMAT_PROPORTION_STATES -> AutomatProportionStatesDeviceObject(SituationProportionState.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.PROGRAM_INSTANCE_KEY_TABLE -> ProgramInstanceKeyTableDeviceObject(ProgramInstanceKey.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.USER_PROGRAM_INSTANCE_NUMBER_TABLE -> UserProgramInstanceNumberTableDeviceObject(UserProgramInstanceNumber.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.END_USER_ADJUSTMENT_CONFIG_TABLE -> EndUserAdjustmentConfigTableDeviceObject(EndUserAdjustmentConfig.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // All five service state tables share DynamicServiceStateDescriptor as their element type.
        // A change to that type changes how all of them are decoded.
        DeviceObjectId.HFP_SERVICE_STATE_TABLE -> HfpServiceStateTableDeviceObject(DynamicServiceStateDescriptor.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DM_SERVICE_STATE_TABLE -> DmServiceStateTableDeviceObject(DynamicServiceStateDescriptor.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DM30_SERVICE_STATE_TABLE -> Dm30ServiceStateTableDeviceObject(DynamicServiceStateDescriptor.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.A2DP_SERVICE_STATE_TABLE -> A2dpServiceStateTableDeviceObject(DynamicServiceStateDescriptor.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.HFP_VOICE_ASSISTANT_SERVICE_STATE_TABLE -> HfpVoiceAssistantServiceStateTableDeviceObject(DynamicServiceStateDescriptor.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // BT_CLASSIC_DEVICE_TABLE and DM30_DEVICE_TABLE decode with ValidityBox elements, while
        // DM_DEVICE_TABLE uses DmDeviceDescriptor.
        DeviceObjectId.BT_CLASSIC_DEVICE_TABLE -> BtClassicDeviceTableDeviceObject(ValidityBox.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BT_CLASSIC_PAIRING_INFO_TABLE -> BtClassicPairingInfoTableDeviceObject(BtClassicPairingInfo.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BT_CLASSIC_PAIRED_DEVICE_INFO_TABLE -> BtClassicPairedDeviceInfoTableDeviceObject(BtClassicPairedDeviceInfo.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BLE_PAIRED_DEVICE_INFO_TABLE -> BlePairedDeviceInfoTableDeviceObject(BlePairedDeviceInfo.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DM_DEVICE_TABLE -> DmDeviceTableDeviceObject(DmDeviceDescriptor.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DM30_DEVICE_TABLE -> Dm30DeviceTableDeviceObject(ValidityBox.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DM_GROUPED_DEVICE_INFO_TABLE -> DmGroupedDeviceInfoTableDeviceObject(DmGroupedDeviceInfo.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.FITTING_DELTA_INDEX_TABLE -> FittingDeltaIndexTableDeviceObject(FittingDeltaIndex.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INPUT_GAIN_DELTA20_TABLE -> InputGainDelta20TableDeviceObject(InputGainDelta20.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INPUT_GAIN_DELTA20_TABLE_V2 -> InputGainDelta20TableV2DeviceObject(InputGainDelta20V2.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.NOISE_CANCELLER_STRENGTH_DELTA_TABLE -> NoiseCancellerStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.WIND_NOISE_CANCELLER_STRENGTH_DELTA_TABLE -> WindNoiseCancellerStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.NARROW_BAND_COUPLING_FACTOR_STRENGTH_DELTA_TABLE -> NarrowBandCouplingFactorStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BEAM_FORMER_STRENGTH_DELTA_TABLE -> BeamFormerStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BEAM_FORMER_BINAURAL_STRENGTH_DELTA_TABLE -> BeamFormerBinauralStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BEAM_FORMER_BINAURAL_ACTUATOR_EFFECTIVITY_TABLE -> BeamFormerBinauralActuatorEffectivityTableDeviceObject(ActuatorEffectivityActionBox.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.REVERBERATION_CANCELLER_STRENGTH_DELTA_TABLE -> ReverberationCancellerStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.SHOCK_CONTROL_STRENGTH_DELTA_TABLE -> ShockControlStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.SOFT_SPEECH_ENHANCEMENT_STRENGTH_DELTA_TABLE -> SoftSpeechEnhancementStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.SPATIAL_NOISE_CANCELLER_STRENGTH_DELTA_TABLE -> SpatialNoiseCancellerStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.FAST_GAIN_WEIGHT_STRENGTH_DELTA_TABLE -> FastGainWeightStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // BT_CLASSIC_RX_STATISTICS_V4 and BLE_RX_STATISTICS are read as lists of Blob100Bytes.
        // Unlike the earlier statistics versions in the singular table, they have no field-level
        // type here.
        DeviceObjectId.BT_CLASSIC_RX_STATISTICS_V4 -> BtClassicRxStatisticsV4DeviceObject(Blob100Bytes.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.BLE_RX_STATISTICS -> BleRxStatisticsDeviceObject(Blob100Bytes.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // SBP_STATISTICS decodes its elements with Uint8Box. selector.count sets how many of them
        // are decoded.
        DeviceObjectId.SBP_STATISTICS -> SbpStatisticsDeviceObject(Uint8Box.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.AUTOMAT_CLASS_TO_SITUATION_MAPPING -> AutomatClassToSituationMappingDeviceObject(ClassifierClassToSituationMapping.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // Each live array and its SHORT_TERM_HISTORY counterpart use different element types. For
        // example, FeatureActivityEx is used for current activities and FeatureActivityHistory for
        // the history.
        DeviceObjectId.FEATURE_ACTIVITIES -> FeatureActivitiesDeviceObject(FeatureActivityEx.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.FEATURE_ACTIVITIES_SHORT_TERM_HISTORY -> FeatureActivitiesShortTermHistoryDeviceObject(FeatureActivityHistory.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.MAIN_CLASSIFIER_RAW_PROPORTIONS -> MainClassifierRawProportionsDeviceObject(ClassifierProportion.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.MAIN_CLASSIFIER_RAW_PROPORTIONS_SHORT_TERM_HISTORY -> MainClassifierRawProportionsShortTermHistoryDeviceObject(ClassifierProportionHistory.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.AMBIENT_BROADBAND_SIGNAL_LEVELS -> AmbientBroadbandSignalLevelsDeviceObject(BroadbandSignalLevel.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.AMBIENT_BROADBAND_SIGNAL_LEVELS_SHORT_TERM_HISTORY -> AmbientBroadbandSignalLevelsShortTermHistoryDeviceObject(BroadbandSignalLevelHistory.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.PHYSICAL_ACTIVITIES_SHORT_TERM_HISTORY -> PhysicalActivitiesShortTermHistoryDeviceObject(PhysicalActivityHistory.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.X_DOM_SITUATION_DELTA_TABLE -> XDomSituationDeltaTableDeviceObject(XDomChar.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // AAS_BROADBAND_SIGNAL_LEVELS reuses BroadbandSignalLevel, the same element type as
        // AMBIENT_BROADBAND_SIGNAL_LEVELS.
        DeviceObjectId.AAS_BROADBAND_SIGNAL_LEVELS -> AasBroadbandSignalLevelsDeviceObject(BroadbandSignalLevel.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.VOLUME_STEP_TABLE -> VolumeStepTableDeviceObject(VolumeObject.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // The X_DOM EQ range, values, action, step table and band mapping each have their own
        // element type. SET_X_DOM_EQ_ACTION is an action handled as an array.
        DeviceObjectId.X_DOM_EQ_RANGE -> XDomEqRangeDeviceObject(XDomEqRange.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.X_DOM_EQ -> XDomEqDeviceObject(XDomEqObject.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.SET_X_DOM_EQ_ACTION -> SetXDomEqActionDeviceObject(XDomEqAction.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.X_DOM_EQ_STEP_TABLE -> XDomEqStepTableDeviceObject(XDomEqSteps.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.X_DOM_EQ_BAND_MAPPING -> XDomEqBandMappingDeviceObject(XDomEqBarkBandMapping.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.STEERING_OVERRIDE_CONFIG_TABLE -> SteeringOverrideConfigTableDeviceObject(SteeringOverrideBox.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // The strength tables use AbsoluteStrength elements, matching the single AbsoluteStrength
        // values of the comfort, clarity and directionality controls.
        // DIRECTIONALITY_CONTROL_CONFIG_TABLE uses DirectionalityControlTypeBox instead.
        DeviceObjectId.COMFORT_CONTROL_STRENGTH_TABLE -> ComfortControlStrengthTableDeviceObject(AbsoluteStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.CLARITY_CONTROL_STRENGTH_TABLE -> ClarityControlStrengthTableDeviceObject(AbsoluteStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DIRECTIONALITY_CONTROL_STRENGTH_TABLE -> DirectionalityControlStrengthTableDeviceObject(AbsoluteStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.DIRECTIONALITY_CONTROL_CONFIG_TABLE -> DirectionalityControlConfigTableDeviceObject(DirectionalityControlTypeBox.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.FEEDBACK_CANCELLER_STRENGTH_TABLE -> FeedbackCancellerStrengthTableDeviceObject(AbsoluteStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.SHOCK_CONTROL_STRENGTH_TABLE -> ShockControlStrengthTableDeviceObject(AbsoluteStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.WIND_NOISE_CANCELLER_STRENGTH_TABLE -> WindNoiseCancellerStrengthTableDeviceObject(AbsoluteStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_CONVERSATIONAL_CLASSIFICATION_TABLE -> IntervalLoggingConversationalClassificationTableDeviceObject(IntervalLoggingConversationalClassification.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_CONVERSATIONAL_CLASSIFICATION_TABLE_V2 -> IntervalLoggingConversationalClassificationTableV2DeviceObject(IntervalLoggingConversationalClassificationV2.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.INTERVAL_LOGGING_DIRECTIONALITY_ENGAGEMENT_TABLE -> IntervalLoggingDirectionalityEngagementTableDeviceObject(IntervalLoggingDirectionalityEngagement.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // The two cross-correlation ids decode with
        // TransferFunctionMeasurementCrossCorrelationValue. The three auto-correlation ids share
        // TransferFunctionMeasurementAutoCorrelationValue.
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_CROSS_CORRELATION1 -> TransferFunctionMeasurementCrossCorrelation1DeviceObject(TransferFunctionMeasurementCrossCorrelationValue.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_AUTO_CORRELATION_REFERENCE_POINT1 -> TransferFunctionMeasurementAutoCorrelationReferencePoint1DeviceObject(TransferFunctionMeasurementAutoCorrelationValue.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_AUTO_CORRELATION_MEASUREMENT_POINT1 -> TransferFunctionMeasurementAutoCorrelationMeasurementPoint1DeviceObject(TransferFunctionMeasurementAutoCorrelationValue.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_CROSS_CORRELATION2 -> TransferFunctionMeasurementCrossCorrelation2DeviceObject(TransferFunctionMeasurementCrossCorrelationValue.deserializeArrayFrom(bytes, selector.count, byteOrder))
        DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_AUTO_CORRELATION_MEASUREMENT_POINT2 -> TransferFunctionMeasurementAutoCorrelationMeasurementPoint2DeviceObject(TransferFunctionMeasurementAutoCorrelationValue.deserializeArrayFrom(bytes, selector.count, byteOrder))
        // To support a new array id, add a branch above the else, and make sure isSingular()
        // reports false for it so the public entry point routes it here.
        DeviceObjectId.DNN_NOISE_REDUCTION_STRENGTH_DELTA_TABLE -> DnnNoiseReductionStrengthDeltaTableDeviceObject(RelativeStrength.deserializeArrayFrom(bytes, selector.count, byteOrder))
        else -> throw Exception("Failed to deserializeSingularObject, reason: id($id) was not supported/array")
    }
    // Callers pass DeviceObject as T, so this cast only widens. The check that matters is at the
    // caller's use of the value returned by deserialize.
    @Suppress("UNCHECKED_CAST")
    return result as T
}
