/*
 * Maps each device object identifier to a fixed serialized byte count through one extension
 * property, whose getter is a single when expression over DeviceObjectId. The property holds no
 * state and does nothing at run time beyond picking a branch. Each read for a given id therefore
 * returns the same constant, which lies between 0 and 252. Ids that share a count are grouped into
 * one branch, and the groups follow no size order. Because the when has no else branch, the code
 * compiles only while every DeviceObjectId value is listed, so each new id forces a choice of
 * count here.
 */
package com.galvemex.communicationtypes.generated

/** The serialized byte count of this device object. */
val DeviceObjectId.serializedByteCount: Int
    get() =
        when (this) {
            // Four-byte group. A branch matches if the receiver equals any id in its
            // comma-separated list. Kotlin tests branches top to bottom and takes the first match,
            // so an id listed in two branches would get the earlier count. TOGGLE_ACTION,
            // DIRECT_ACTIVATION_ACTION and SET_ZOOM_DIRECTION_ACTION are 4 here, while each of
            // their V2 ids is 2 in the next group.
            DeviceObjectId.HELIOS_PIF_ADDRESS,
            DeviceObjectId.BOOT_CYCLE_ID,
            DeviceObjectId.TOGGLE_ACTION,
            DeviceObjectId.DIRECT_ACTIVATION_ACTION,
            DeviceObjectId.DATA_LOGGING_DEVICE,
            DeviceObjectId.DATA_LOGGING_SLOT_CORRECTION_TABLE,
            DeviceObjectId.USAGE_LOGGING_TOTAL_USAGE_TIME,
            DeviceObjectId.USAGE_LOGGING_USAGE_TIME_TABLE,
            DeviceObjectId.RESET_ROLLING_LOGS,
            DeviceObjectId.USAGE_PERIODS_UNIX_TIME_OF_BOOT_TABLE,
            DeviceObjectId.UNIX_TIME_OF_BOOT,
            DeviceObjectId.ACTIVE_VENT_SWITCHES,
            DeviceObjectId.LOGGED_ACTIVE_VENT_SWITCHES,
            DeviceObjectId.LIVE_WALKING_DISTANCE,
            DeviceObjectId.LIVE_RUNNING_DISTANCE,
            DeviceObjectId.HEART_RATE_MEASUREMENTS_TEMPERATURE_TABLE,
            DeviceObjectId.HEART_RATE_MEASUREMENT_DURATION_AND_INTERVAL,
            DeviceObjectId.RECEIVER_SENSOR_SELF_TEST_RESULT_ACC_PPG,
            DeviceObjectId.SET_ZOOM_DIRECTION_ACTION,
            DeviceObjectId.BT_CLASSIC_HFP_TX_SIDE_SWITCH_THRESHOLDS,
            DeviceObjectId.TIME_SINCE_REBOOT,
            DeviceObjectId.PRINCE_DP1_SMOOTH_BEAMFORMER_COHERENCE -> 4

            // Two-byte group. The three TEST_NUMERIC variants and TEST_DYNAMIC_ARRAY all yield 2,
            // so being an array or quantized does not change the count this property reports. For
            // example, TEST_NUMERIC_ARRAY.serializedByteCount is 2, not a multiple of it.
            // PLAY_NOTIFICATION_ACTION is 2 although PLAY_DETECTION_NOTIFICATION_ACTION is 0, so
            // an ACTION suffix does not imply a zero count.
            DeviceObjectId.TEST_NUMERIC,
            DeviceObjectId.TEST_NUMERIC_ARRAY,
            DeviceObjectId.TEST_NUMERIC_QUANTIZED,
            DeviceObjectId.TEST_NUMERIC_ARRAY_QUANTIZED,
            DeviceObjectId.TEST_DYNAMIC_ARRAY,
            DeviceObjectId.BATTERY_ID,
            DeviceObjectId.RECHARGEABLE_BATTERY_VOLTAGE,
            DeviceObjectId.START_IMPLANT_CONDITIONING_ACTION,
            DeviceObjectId.IMPLANT_MEASUREMENT_INFO,
            DeviceObjectId.IMPLANT_TANK_VOLTAGE,
            DeviceObjectId.SET_PROGRESSIVE_LEVEL_ACTION,
            DeviceObjectId.IMPLANT_CONFIGURATION,
            DeviceObjectId.SET_VOLUME_OFFSET_ACTION,
            DeviceObjectId.SET_BEAMFORMER_STRENGTH_OVERRIDE_ENABLE_ACTION,
            DeviceObjectId.SET_BINAURAL_BEAMFORMER_ENABLE_ACTION,
            DeviceObjectId.SET_BASS_TREBLE_OFFSET_ACTION,
            DeviceObjectId.SET_NOTIFICATION_REGISTRATION_TABLE_ACTION,
            DeviceObjectId.PERSISTENT_ACCESS_ID_STATE,
            DeviceObjectId.VOLATILE_ACCESS_ID_STATE,
            DeviceObjectId.SERVER_LOCK_ACTION,
            DeviceObjectId.SERVER_LOCK_STATE,
            DeviceObjectId.FITTING_DELTA_CYCLE_ID,
            DeviceObjectId.TOGGLE_ACTION_V2,
            DeviceObjectId.DIRECT_ACTIVATION_ACTION_V2,
            DeviceObjectId.DATA_LOGGING_ACCLIMATIZATION,
            DeviceObjectId.USAGE_LOGGING_ACCLIMATIZATION,
            DeviceObjectId.USAGE_LOGGING_ACCLIMATIZATION_V2,
            DeviceObjectId.USAGE_LOGGING_SCENARIO_MODEL_TO_SLOT_TABLE,
            DeviceObjectId.USAGE_LOGGING_CORRECTION_TABLE,
            DeviceObjectId.USAGE_LOGGING_TRIAL_BOOT_COUNT,
            DeviceObjectId.INTERVAL_LOGGING_INTERVAL_DURATION,
            DeviceObjectId.INTERVAL_LOGGING_RUNNING_DISTANCE_TABLE,
            DeviceObjectId.INTERVAL_LOGGING_WALKING_DISTANCE_TABLE,
            DeviceObjectId.HEART_RATE_STREAM_START_ACTION,
            DeviceObjectId.HEART_RATE_STREAM_DATA,
            DeviceObjectId.HEART_RATE_THRESHOLDS,
            DeviceObjectId.BASAL_METABOLIC_RATE,
            DeviceObjectId.AUTOMATES,
            DeviceObjectId.DOUBLE_TAP_CONFIGURATION,
            DeviceObjectId.CROS_DOUBLE_TAP_CONFIGURATION,
            DeviceObjectId.PROGRAM_INSTANCE_KEY_TABLE,
            DeviceObjectId.END_USER_ADJUSTMENT_CONFIG_TABLE,
            DeviceObjectId.SET_MIC_ATTENUATION_ACTION_V2,
            DeviceObjectId.ZOOM_CONTROL,
            DeviceObjectId.SET_ZOOM_DIRECTION_ACTION_V2,
            DeviceObjectId.DYNAMIC_SERVICE_ACTION_V2,
            DeviceObjectId.HFP_SERVICE_STATE_TABLE,
            DeviceObjectId.DM_SERVICE_STATE_TABLE,
            DeviceObjectId.DM30_SERVICE_STATE_TABLE,
            DeviceObjectId.A2DP_SERVICE_STATE_TABLE,
            DeviceObjectId.HFP_VOICE_ASSISTANT_SERVICE_STATE_TABLE,
            DeviceObjectId.SET_NOISE_CANCELLER_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_WIND_NOISE_CANCELLER_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_NARROW_BAND_COUPLING_FACTOR_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_BEAM_FORMER_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_BEAM_FORMER_BINAURAL_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_REVERBERATION_CANCELLER_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_SHOCK_CONTROL_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_SOFT_SPEECH_ENHANCEMENT_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_SPATIAL_NOISE_CANCELLER_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_FAST_GAIN_WEIGHT_STRENGTH_DELTA_ACTION,
            DeviceObjectId.SET_STEERING_OVERRIDE_ACTION,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_STATUS,
            DeviceObjectId.SET_DNN_NOISE_REDUCTION_STRENGTH_DELTA_ACTION,
            DeviceObjectId.PLAY_NOTIFICATION_ACTION -> 2

            // 22-byte group. TEST_STRUCT1 and TEST_STRUCT1_ARRAY share one value, following the
            // same pattern as the numeric test ids above.
            DeviceObjectId.TEST_STRUCT1,
            DeviceObjectId.TEST_STRUCT1_ARRAY,
            DeviceObjectId.ICS_ID,
            DeviceObjectId.USAGE_PERIODS_TAP_GESTURE_ACTION_TABLE,
            DeviceObjectId.PRINCE_DP1_SOUND_RECOVER3_PARAMETERS -> 22

            // Six-byte group. The non-V2 SET_VOLUME_ACTION, SET_END_USER_ADJUSTMENT_ACTION,
            // SET_T_NOISER_VOLUME_ACTION, SET_CROS_BALANCE_ACTION and SET_AMBIENT_BALANCE_ACTION
            // are 6 here, while each of their V2 ids is 3 in the three-byte group. A caller moving
            // from one version to the other therefore sees the count halve, from 6 to 3.
            DeviceObjectId.BATTERY_STATE_OF_HEALTH,
            DeviceObjectId.NRI_MEASUREMENT_DATA,
            DeviceObjectId.DATA_LOGGING_SLOT_USAGE_TABLE,
            DeviceObjectId.DATA_LOGGING_T_MIC_USAGE_TABLE,
            DeviceObjectId.DOUBLE_TAP_LATENCY,
            DeviceObjectId.LOGGED_DOUBLE_TAP_LATENCY,
            DeviceObjectId.INTERVAL_LOGGING_STREAMING_USAGE_TABLE,
            DeviceObjectId.INTERVAL_LOGGING_STEP_COUNT_TABLE,
            DeviceObjectId.LIVE_DOUBLE_TAP_STATS,
            DeviceObjectId.LIVE_ENERGY_EXPENDITURE,
            DeviceObjectId.USAGE_PERIODS_ENERGY_EXPENDITURE_TABLE,
            DeviceObjectId.USAGE_PERIODS_DOUBLE_TAP_STATS_TABLE,
            DeviceObjectId.SET_VOLUME_ACTION,
            DeviceObjectId.SET_END_USER_ADJUSTMENT_ACTION,
            DeviceObjectId.SET_T_NOISER_VOLUME_ACTION,
            DeviceObjectId.SET_CROS_BALANCE_ACTION,
            DeviceObjectId.SET_AMBIENT_BALANCE_ACTION,
            DeviceObjectId.DM_DEVICE_TABLE,
            DeviceObjectId.FEATURE_ACTIVITIES,
            DeviceObjectId.MAIN_CLASSIFIER_RAW_PROPORTIONS,
            DeviceObjectId.AMBIENT_BROADBAND_SIGNAL_LEVELS,
            DeviceObjectId.AAS_BROADBAND_SIGNAL_LEVELS,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_START_ACTION,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_AUTO_CORRELATION_REFERENCE_POINT1,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_AUTO_CORRELATION_MEASUREMENT_POINT1,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_AUTO_CORRELATION_MEASUREMENT_POINT2 -> 6

            // 60-byte group, which holds only test ids. The scalar and array variants share the
            // count, as with the other test structures.
            DeviceObjectId.TEST_STRUCT2,
            DeviceObjectId.TEST_STRUCT2_ARRAY -> 60

            // 252 is the largest count this property returns. TEST_CRASH shares it with the two
            // max-read ids.
            DeviceObjectId.TEST_MAX_READ_ARRAY,
            DeviceObjectId.TEST_MAX_READ,
            DeviceObjectId.TEST_CRASH -> 252

            // TEST_MAX_READ_WRITE_ARRAY is 248, four below the 252 of TEST_MAX_READ_ARRAY, while
            // the non-array read-write id below is 251. Each of these counts is given per id and
            // none is derived from another, so changing one leaves the others as they are.
            DeviceObjectId.TEST_MAX_READ_WRITE_ARRAY -> 248

            // 251, one below TEST_MAX_READ and three above its own array counterpart.
            DeviceObjectId.TEST_MAX_READ_WRITE -> 251

            // Ten-byte group. BATTERY_STATE_OF_HEALTH_V2 is 10 while BATTERY_STATE_OF_HEALTH is 6,
            // and INTERVAL_LOGGING_CONVERSATIONAL_CLASSIFICATION_TABLE_V2 is 10 against 9 for its
            // non-V2 id. Each versioned id must therefore be looked up on its own rather than
            // assumed equal to its other version. Both the status and the table ids of
            // HEART_RATE_MEASUREMENTS land here.
            DeviceObjectId.BATTERY_STATE_OF_HEALTH_V2,
            DeviceObjectId.CONNECTION,
            DeviceObjectId.DATA_LOGGING_UNLOCK_USAGE_TABLE,
            DeviceObjectId.EXCEPTION_LOG_STATUS,
            DeviceObjectId.EXCEPTION_LOG_BLOB_STATUS,
            DeviceObjectId.EVENT_LOG_STATUS,
            DeviceObjectId.EVENT_LOG_TABLE,
            DeviceObjectId.CHARGING_PERIODS,
            DeviceObjectId.USAGE_PERIODS,
            DeviceObjectId.USAGE_PERIODS_TIME_TABLE,
            DeviceObjectId.INTERVAL_LOGGING,
            DeviceObjectId.PROGRAM_TRANSITION_LOG_STATUS,
            DeviceObjectId.HEART_RATE_MEASUREMENTS_STATUS,
            DeviceObjectId.HEART_RATE_MEASUREMENTS_TABLE,
            DeviceObjectId.FALL_DETECTION_INFO_STATUS,
            DeviceObjectId.X_DOM_EQ_STEP_TABLE,
            DeviceObjectId.INTERVAL_LOGGING_CONVERSATIONAL_CLASSIFICATION_TABLE_V2 -> 10

            // 29 bytes, shared by only these two ids.
            DeviceObjectId.BLE_ADVERTISING_CONTENT,
            DeviceObjectId.BATTERY_GAUGE -> 29

            // Five-byte group. SET_MIC_ATTENUATION_ACTION is 5, but SET_MIC_ATTENUATION_ACTION_V2
            // is 2 and MIC_ATTENUATION is 1, so an action and the value whose name it carries need
            // not have equal counts.
            DeviceObjectId.DATA_LOGGING_SLOT_ADJUSTMENT_TABLE,
            DeviceObjectId.SET_ROLLING_LOG_STATE_ACTION,
            DeviceObjectId.SET_MIC_ATTENUATION_ACTION,
            DeviceObjectId.ATOMIC_ACCESS_ACTION,
            DeviceObjectId.ATOMIC_ACCESS_STATE,
            DeviceObjectId.FITTING_ID,
            DeviceObjectId.BATTERY_REMAINING_USAGE_TIME,
            DeviceObjectId.RECEIVER_ID_DATA,
            DeviceObjectId.IMPLANT_LOCK_INFO -> 5

            // Zero-byte group, for which the property returns 0. All entries but HD_SCENARIO_TABLE
            // end in ACTION. HD_SCENARIO_CONTEXT_TABLE, HD_SITUATION_CLUSTER_TABLE and
            // HD_SITUATION_TABLE are 1, so the HD tables do not share one count.
            // TRIGGER_SSMP_GESTURE_AUTH_ACTION is 0 here, while TRIGGER_SSMP_NLW2_AUTH_ACTION at
            // the end is 139.
            DeviceObjectId.DISABLE_WIRELESS_COMMUNICATION_ACTION,
            DeviceObjectId.BINAURAL_STATE_RECOVERY_ACTION,
            DeviceObjectId.SERVICE_PAIRING_WRITE_BEGIN_ACTION,
            DeviceObjectId.SERVICE_PAIRING_WRITE_END_ACTION,
            DeviceObjectId.REMOVE_BLE_ADVERTISING_CONTENT_UNTIL_NEXT_REBOOT_ACTION,
            DeviceObjectId.RESET_BIG_DATA_STATISTICS_ACTION,
            DeviceObjectId.DELETE_SECURITY_ASSOCIATIONS_ACTION,
            DeviceObjectId.TRIGGER_SSMP_GESTURE_AUTH_ACTION,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_ABORT_ACTION,
            DeviceObjectId.PLAY_DETECTION_NOTIFICATION_ACTION,
            DeviceObjectId.STOP_NOTIFICATION_ACTION,
            DeviceObjectId.RESET_BATTERY_REMAINING_USAGE_TIME_STATISTICS_ACTION,
            DeviceObjectId.ACCELEROMETER_SELF_TEST_ACTION,
            DeviceObjectId.START_IMPLANT_IMPEDANCE_MEASUREMENT_ACTION,
            DeviceObjectId.STOP_IMPLANT_MEASUREMENT_ACTION,
            DeviceObjectId.ENTER_IMPLANT_MEASUREMENT_ACTION,
            DeviceObjectId.EXIT_IMPLANT_MEASUREMENT_ACTION,
            DeviceObjectId.PLAY_IDENTIFICATION_LED_PATTERN_ACTION,
            DeviceObjectId.START_BATTERY_ESTIMATION_MEASUREMENT_ACTION,
            DeviceObjectId.RESET_USER_PARAMETERS_ACTION,
            DeviceObjectId.RESET_CONNECTION_RELATED_DATA_ACTION,
            DeviceObjectId.HD_SCENARIO_TABLE,
            DeviceObjectId.RESET_ACTIVITY_LOGGING_DATA_ACTION,
            DeviceObjectId.RECEIVER_SENSOR_SELF_TEST_ACTION,
            DeviceObjectId.RELEASE_AUTOMAT_WORKING_POINT_ACTION,
            DeviceObjectId.PLAY_BEEP_ACTION -> 0

            // 128 bytes for the two exception-log blob ids and DEVICE_LOG_BLOB_SPD.
            // EXCEPTION_LOG_BLOB_STATUS is 10 and EXCEPTION_LOG is 24, so the exception-log ids
            // span three different groups.
            DeviceObjectId.EXCEPTION_LOG_BLOB_SPD,
            DeviceObjectId.EXCEPTION_LOG_BLOB,
            DeviceObjectId.DEVICE_LOG_BLOB_SPD -> 128

            // 108 bytes, assigned to BATTERY_MEASUREMENT_DATA alone. No other battery id comes
            // close, since BATTERY_GAUGE is 29 and most battery state ids are 1.
            DeviceObjectId.BATTERY_MEASUREMENT_DATA -> 108

            // 32-byte group. BT_CLASSIC_RX_STATISTICS is 32, and its versioned ids grow to 38 for
            // V2, 48 for V3 and 100 for V4, each in a branch further down.
            // USAGE_LOGGING_GHOST_AUTOMAT_V2 is 32 against 28 for its non-V2 id.
            DeviceObjectId.IMPLANT_IMPEDANCE_MEASUREMENT_DATA,
            DeviceObjectId.MAIN_CLASSIFIER_LEVEL_DEPENDENT_PROPORTION_STATE,
            DeviceObjectId.BT_CLASSIC_RX_STATISTICS,
            DeviceObjectId.CONVERSATIONAL_CLASSIFIER_AVERAGE_PROPORTION_STATE,
            DeviceObjectId.CONVERSATIONAL_CLASSIFIER_REMAPPED_AVERAGE_PROPORTION_STATE,
            DeviceObjectId.CONVERSATIONAL_CLASSIFIER_PROPORTION_STATE,
            DeviceObjectId.USAGE_LOGGING_GHOST_AUTOMAT_V2 -> 32

            // Seven bytes for these four ids. No other branch in this property returns 7.
            DeviceObjectId.START_NRI_ACTION,
            DeviceObjectId.AUTO_ACCLIMATIZATION_SETUP,
            DeviceObjectId.INTERVAL_LOGGING_DIRECTIONALITY_ENGAGEMENT_TABLE,
            DeviceObjectId.NOTIFICATION_CONFIGURATION -> 7

            // Three-byte group. The *_RANGE ids sit here beside their set actions, while the plain
            // values VOLUME, ELECTRIC_VOLUME, T_NOISER_VOLUME, CROS_BALANCE, AMBIENT_BALANCE and
            // X_DOM_EQ are 1. For example, VOLUME_RANGE and SET_VOLUME_ACTION_V2 both give 3, and
            // VOLUME gives 1. PROGRESSIVE_LEVEL_RANGE is the exception:
            // SET_PROGRESSIVE_LEVEL_ACTION is 2.
            DeviceObjectId.ELECTRIC_VOLUME_RANGE,
            DeviceObjectId.SET_ELECTRIC_VOLUME_ACTION,
            DeviceObjectId.PROGRESSIVE_LEVEL_RANGE,
            DeviceObjectId.VOLUME_FULL_RANGE,
            DeviceObjectId.CONFIG_TRANSACTION_STATE,
            DeviceObjectId.HOME_ACTION,
            DeviceObjectId.USAGE_LOGGING_ADJUSTMENTS_TABLE,
            DeviceObjectId.SET_HEART_RATE_DSP_DEMO_MODE_ACTION,
            DeviceObjectId.VOLUME_RANGE,
            DeviceObjectId.SET_VOLUME_ACTION_V2,
            DeviceObjectId.SET_END_USER_ADJUSTMENT_ACTION_V2,
            DeviceObjectId.T_NOISER_VOLUME_RANGE,
            DeviceObjectId.SET_T_NOISER_VOLUME_ACTION_V2,
            DeviceObjectId.CROS_BALANCE_RANGE,
            DeviceObjectId.SET_CROS_BALANCE_ACTION_V2,
            DeviceObjectId.AMBIENT_BALANCE_RANGE,
            DeviceObjectId.SET_AMBIENT_BALANCE_ACTION_V2,
            DeviceObjectId.DYNAMIC_SERVICE_ACCEPT_ACTION,
            DeviceObjectId.DYNAMIC_SERVICE_REJECT_ACTION,
            DeviceObjectId.SELF_TEST_INFO,
            DeviceObjectId.X_DOM_EQ_RANGE,
            DeviceObjectId.SET_X_DOM_EQ_ACTION,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_INFORMATION -> 3

            // One-byte group, the longest list in the when. State ids and their paired actions
            // often both land here, as ELECTRIC_MUTE_ACTION and ELECTRIC_MUTE do. BATTERY_STATE,
            // HOME_SCENARIO_CONTEXT and VOLUME_STEP_TABLE each have their V2 id in this same
            // group, so those versions keep equal counts.
            DeviceObjectId.BATTERY_STATE,
            DeviceObjectId.BATTERY_STATE_V2,
            DeviceObjectId.BATTERY_STATE_ESTIMATE,
            DeviceObjectId.BATTERY_STATE_OF_CHARGE,
            DeviceObjectId.BATTERY_CHARGING_STATE,
            DeviceObjectId.BATTERY_STATE_OF_CHARGE_AT_CHARGING_START,
            DeviceObjectId.MINSKY_STATE,
            DeviceObjectId.RECEIVER_ACTIVE_VENT,
            DeviceObjectId.RECEIVER_SENSOR_IDENTIFICATION,
            DeviceObjectId.ACCELEROMETER_SELF_TEST_RESULT,
            DeviceObjectId.IMPLANT_LOCK_STATE,
            DeviceObjectId.ELECTRIC_MUTE_ACTION,
            DeviceObjectId.ELECTRIC_MUTE,
            DeviceObjectId.ACOUSTIC_MUTE_ACTION,
            DeviceObjectId.ACOUSTIC_MUTE,
            DeviceObjectId.MUTE_CI_ACTION,
            DeviceObjectId.MUTE_CI,
            DeviceObjectId.ELECTRIC_VOLUME,
            DeviceObjectId.T_MIC_SIGNAL_STATUS,
            DeviceObjectId.PROGRESSIVE_LEVEL,
            DeviceObjectId.APPLY_PROGRESSIVE_LEVEL_ACTION,
            DeviceObjectId.ATTACHED_POWER_SOURCE,
            DeviceObjectId.STIMULATION_CONTROL_ACTION,
            DeviceObjectId.ATTACHED_HEAD_PIECE,
            DeviceObjectId.SET_CI_FITTING_SESSION_TYPE_ACTION,
            DeviceObjectId.PHONE_EAR_SIDE_CONFIG,
            DeviceObjectId.VOLUME_OFFSET,
            DeviceObjectId.VOLUME_OFFSET_TABLE,
            DeviceObjectId.VOLUME_REFERENCE,
            DeviceObjectId.AMBIENT_BALANCE_TABLE,
            DeviceObjectId.BEAMFORMER_STRENGTH_OVERRIDE_ENABLE_TABLE,
            DeviceObjectId.BINAURAL_BEAMFORMER_ENABLE_TABLE,
            DeviceObjectId.SET_BASS_TREBLE_ACTION,
            DeviceObjectId.BASS_TREBLE,
            DeviceObjectId.BASS_TREBLE_TABLE,
            DeviceObjectId.BASS_TREBLE_OFFSET_TABLE,
            DeviceObjectId.ACTIVE_SITUATION,
            DeviceObjectId.VOLUME_STEP_TABLE_V2,
            DeviceObjectId.CONFIG_TRANSACTION_ACTION,
            DeviceObjectId.REBOOT_ACTION,
            DeviceObjectId.CONFIGURATION_TYPE,
            DeviceObjectId.HD_SCENARIO_CONTEXT_TABLE,
            DeviceObjectId.HD_SITUATION_CLUSTER_TABLE,
            DeviceObjectId.HD_SITUATION_TABLE,
            DeviceObjectId.ACTIVE_SCENARIO_CONTEXT,
            DeviceObjectId.HOME_SCENARIO_CONTEXT,
            DeviceObjectId.HOME_SCENARIO_CONTEXT_V2,
            DeviceObjectId.STREAMING_TYPE_TABLE,
            DeviceObjectId.DATA_LOGGING_ENABLE,
            DeviceObjectId.SET_USAGE_LOGGING_STATE_ACTION,
            DeviceObjectId.USAGE_LOGGING_STATE,
            DeviceObjectId.MANUAL_EXERCISE_MINUTES_START_ACTION,
            DeviceObjectId.NOISE_CANCELLER_ACTIVITY,
            DeviceObjectId.WIND_NOISE_CANCELLER_ACTIVITY,
            DeviceObjectId.NARROW_BAND_COUPLING_FACTOR_ACTIVITY,
            DeviceObjectId.BEAM_FORMER_ACTIVITY,
            DeviceObjectId.REVERBERATION_CANCELLER_ACTIVITY,
            DeviceObjectId.SHOCK_CONTROL_ACTIVITY,
            DeviceObjectId.DOUBLE_TAP_DEMO_MODE,
            DeviceObjectId.DISABLED_WIRELESS_PROTOCOLS,
            DeviceObjectId.BINAURAL_CONNECTION_STATUS,
            DeviceObjectId.TAP_SENSITIVITY,
            DeviceObjectId.BINAURAL_ROLE,
            DeviceObjectId.ENABLE_WIRELESS_PROTOCOLS_ACTION,
            DeviceObjectId.DISABLE_WIRELESS_PROTOCOLS_ACTION,
            DeviceObjectId.USER_PROGRAM_INSTANCE_NUMBER_TABLE,
            DeviceObjectId.VOLUME,
            DeviceObjectId.VOLUME_BEHAVIOR,
            DeviceObjectId.T_NOISER_VOLUME,
            DeviceObjectId.CROS_BALANCE,
            DeviceObjectId.AMBIENT_BALANCE,
            DeviceObjectId.SET_CROS_MUTE_ACTION,
            DeviceObjectId.CROS_MUTE,
            DeviceObjectId.MIC_ATTENUATION,
            DeviceObjectId.BT_CLASSIC_DEVICE_TABLE,
            DeviceObjectId.PHONE_EAR_SIDE,
            DeviceObjectId.DM30_DEVICE_TABLE,
            DeviceObjectId.DELETE_WIRELESS_PAIRINGS_ACTION,
            DeviceObjectId.DELETE_BLE_PAIRINGS_FOR_CATEGORY_ACTION,
            DeviceObjectId.FITTING_DELTA_INDEX_TABLE,
            DeviceObjectId.NOISE_CANCELLER_STRENGTH_DELTA_TABLE,
            DeviceObjectId.WIND_NOISE_CANCELLER_STRENGTH_DELTA_TABLE,
            DeviceObjectId.NARROW_BAND_COUPLING_FACTOR_STRENGTH_DELTA_TABLE,
            DeviceObjectId.BEAM_FORMER_STRENGTH_DELTA_TABLE,
            DeviceObjectId.BEAM_FORMER_BINAURAL_STRENGTH_DELTA_TABLE,
            DeviceObjectId.BEAM_FORMER_BINAURAL_ACTUATOR_EFFECTIVITY_TABLE,
            DeviceObjectId.SET_BEAM_FORMER_BINAURAL_ACTUATOR_EFFECTIVITY_ACTION,
            DeviceObjectId.REVERBERATION_CANCELLER_STRENGTH_DELTA_TABLE,
            DeviceObjectId.SHOCK_CONTROL_STRENGTH_DELTA_TABLE,
            DeviceObjectId.SOFT_SPEECH_ENHANCEMENT_STRENGTH_DELTA_TABLE,
            DeviceObjectId.SPATIAL_NOISE_CANCELLER_STRENGTH_DELTA_TABLE,
            DeviceObjectId.FAST_GAIN_WEIGHT_STRENGTH_DELTA_TABLE,
            DeviceObjectId.SET_BEAM_FORMER_ACTUATOR_EFFECTIVITY_ACTION,
            DeviceObjectId.SET_SPATIAL_NOISE_CANCELLER_ACTUATOR_EFFECTIVITY_ACTION,
            DeviceObjectId.SBP_STATISTICS,
            DeviceObjectId.BLE_MEASURED_BEACON_POWER,
            DeviceObjectId.AUTO_ON_OUT_OF_CHARGER,
            DeviceObjectId.HFP_SUPPORT_WIDE_BAND_SPEECH,
            DeviceObjectId.HAS_SBP_CONFIG_CHANGED,
            DeviceObjectId.DISABLED_SECURITY_MECHANISMS,
            DeviceObjectId.ENABLE_SECURITY_MECHANISMS_ACTION,
            DeviceObjectId.SSMP_GESTURE_AUTH_STATE,
            DeviceObjectId.DISABLED_GESTURE_ACTION_CATEGORIES,
            DeviceObjectId.OTC_FACTORY_STATE,
            DeviceObjectId.VOLUME_STEP_TABLE,
            DeviceObjectId.BAS_SPATIAL_STATE,
            DeviceObjectId.X_DOM_EQ,
            DeviceObjectId.X_DOM_EQ_BAND_MAPPING,
            DeviceObjectId.WIND_NOISE_CANCELLER_GLOBAL_DISABLE,
            DeviceObjectId.STEERING_OVERRIDE,
            DeviceObjectId.STEERING_OVERRIDE_CONFIG_TABLE,
            DeviceObjectId.COMFORT_CONTROL_STRENGTH_TABLE,
            DeviceObjectId.SET_COMFORT_CONTROL_STRENGTH_ACTION,
            DeviceObjectId.COMFORT_CONTROL,
            DeviceObjectId.CLARITY_CONTROL_STRENGTH_TABLE,
            DeviceObjectId.SET_CLARITY_CONTROL_STRENGTH_ACTION,
            DeviceObjectId.CLARITY_CONTROL,
            DeviceObjectId.DIRECTIONALITY_CONTROL_STRENGTH_TABLE,
            DeviceObjectId.SET_DIRECTIONALITY_CONTROL_STRENGTH_ACTION,
            DeviceObjectId.DIRECTIONALITY_CONTROL,
            DeviceObjectId.DIRECTIONALITY_CONTROL_CONFIG_TABLE,
            DeviceObjectId.FEEDBACK_CANCELLER_STRENGTH_TABLE,
            DeviceObjectId.SHOCK_CONTROL_STRENGTH_TABLE,
            DeviceObjectId.WIND_NOISE_CANCELLER_STRENGTH_TABLE,
            DeviceObjectId.CROS_STREAM_MODE,
            DeviceObjectId.DNN_NOISE_REDUCTION_STRENGTH_DELTA_TABLE,
            DeviceObjectId.LANGUAGE_PACK_ACTIVATION_ACTION -> 1

            // 17-byte group. Each SHORT_TERM_HISTORY id here is larger than the id without that
            // suffix; for example, FEATURE_ACTIVITIES is 6 while
            // FEATURE_ACTIVITIES_SHORT_TERM_HISTORY is 17.
            DeviceObjectId.BLE_PAIRED_DEVICE_INFO_TABLE,
            DeviceObjectId.FEATURE_ACTIVITIES_SHORT_TERM_HISTORY,
            DeviceObjectId.MAIN_CLASSIFIER_RAW_PROPORTIONS_SHORT_TERM_HISTORY,
            DeviceObjectId.AMBIENT_BROADBAND_SIGNAL_LEVELS_SHORT_TERM_HISTORY,
            DeviceObjectId.PHYSICAL_ACTIVITIES_SHORT_TERM_HISTORY -> 17

            // 16-byte group. STATIC_TOGGLE_SEQUENCE and its V2 share 16, as does
            // DYNAMIC_TOGGLE_SEQUENCE.
            DeviceObjectId.ACTIVITY_TUNING_SECRET,
            DeviceObjectId.RENDEZVOUS_ID,
            DeviceObjectId.STATIC_TOGGLE_SEQUENCE,
            DeviceObjectId.STATIC_TOGGLE_SEQUENCE_V2,
            DeviceObjectId.DYNAMIC_TOGGLE_SEQUENCE,
            DeviceObjectId.RECEIVER_SENSOR_SELF_TEST_RESULT_PPG_RAW,
            DeviceObjectId.AUTOMAT_PROPORTION_STATES,
            DeviceObjectId.GHOST_AUTOMAT_CLASS_TO_PROGRAM_TYPE_MAPPING,
            DeviceObjectId.AUTOMAT_CLASS_TO_SITUATION_MAPPING,
            DeviceObjectId.AVAILABLE_OPTIONAL_SCENARIO_CONTEXTS,
            DeviceObjectId.ADDED_OPTIONAL_SCENARIO_CONTEXTS,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_SCENARIO_CONTEXTS -> 16

            // Eleven bytes. CHARGING_PERIODS_TIME_TABLE is 11 while CHARGING_PERIODS and
            // USAGE_PERIODS_TIME_TABLE are 10, so closely named time-table ids differ by one.
            DeviceObjectId.DATA_LOGGING_USER,
            DeviceObjectId.USAGE_LOGGING_BASELINE,
            DeviceObjectId.CHARGING_PERIODS_TIME_TABLE -> 11

            // 20-byte group. DATA_LOGGING_PROGRESSIVE_LEVEL and
            // USAGE_LOGGING_PROGRESSIVE_LEVEL_USAGE both map here, far above the 1 of
            // PROGRESSIVE_LEVEL.
            DeviceObjectId.DATA_LOGGING_PROGRESSIVE_LEVEL,
            DeviceObjectId.USAGE_LOGGING_PROGRESSIVE_LEVEL_USAGE,
            DeviceObjectId.INTERVAL_LOGGING_HISTOGRAM_NFE_TABLE,
            DeviceObjectId.INTERVAL_LOGGING_HISTOGRAM_SNR_TABLE,
            DeviceObjectId.BINAURAL_CONFIG,
            DeviceObjectId.USAGE_LOGGING_SPEECH_LOCATOR -> 20

            // 24 bytes. DM_RX_STATISTICS sits here, below the 28 of SBP_RX_STATISTICS and
            // BT_LOW_ENERGY_RX_STATISTICS and the 100 of BLE_RX_STATISTICS.
            DeviceObjectId.EXCEPTION_LOG,
            DeviceObjectId.DM_RX_STATISTICS -> 24

            // 13 bytes for PRINCE_DP1_SMOOTH_BEAMFORMER_PARAMETERS alone.
            // PRINCE_DP1_SMOOTH_BEAMFORMER_COHERENCE is 4 and PRINCE_DP1_SOUND_RECOVER3_PARAMETERS
            // is 22.
            DeviceObjectId.PRINCE_DP1_SMOOTH_BEAMFORMER_PARAMETERS -> 13

            // Eight-byte group. LIVE_ENERGY_EXPENDITURE_V2 is 8 but LIVE_ENERGY_EXPENDITURE is 6.
            // SET_AUTOMAT_WORKING_POINT_ACTION is 8, while RELEASE_AUTOMAT_WORKING_POINT_ACTION is
            // 0.
            DeviceObjectId.USAGE_LOGGING_UNLOCK_USAGE_TABLE,
            DeviceObjectId.INTERVAL_LOGGING_AMBIENT_CLASSIFICATION_TABLE,
            DeviceObjectId.INTERVAL_LOGGING_ENERGY_EXPENDITURE_TABLE,
            DeviceObjectId.LIVE_AMBIENT_CLASSIFICATION,
            DeviceObjectId.LIVE_EXERCISE_MINUTES,
            DeviceObjectId.LIVE_ENERGY_EXPENDITURE_V2,
            DeviceObjectId.USAGE_PERIODS_EXERCISE_MINUTES_TABLE,
            DeviceObjectId.FALL_DETECTION_INFO_TABLE,
            DeviceObjectId.SET_AUTOMAT_WORKING_POINT_ACTION,
            DeviceObjectId.SBP_CTRL_DATA_RX_STATISTICS -> 8

            // 14 bytes. INTERVAL_LOGGING_STREAMING_USAGE_TABLE_V2 is here, more than double the 6
            // of its non-V2 id.
            DeviceObjectId.INTERVAL_LOGGING_ACTIVITY_TIME_TABLE,
            DeviceObjectId.INTERVAL_LOGGING_STREAMING_USAGE_TABLE_V2,
            DeviceObjectId.DM_GROUPED_DEVICE_INFO_TABLE -> 14

            // Nine bytes. INTERVAL_LOGGING_TIME_TABLE is 9 while INTERVAL_LOGGING itself is 10.
            DeviceObjectId.INTERVAL_LOGGING_TIME_TABLE,
            DeviceObjectId.SET_BT_CLASSIC_PAIRABLE_MODE_ACTION,
            DeviceObjectId.INTERVAL_LOGGING_CONVERSATIONAL_CLASSIFICATION_TABLE -> 9

            // 28-byte group. ACCUMULATED_WIRELESS_STATISTICS is 28, and its V2 id is 68 in a
            // branch of its own below.
            DeviceObjectId.LIVE_STREAMING_USAGE,
            DeviceObjectId.LIVE_ACTIVITY_TIME,
            DeviceObjectId.ACCUMULATED_WIRELESS_STATISTICS,
            DeviceObjectId.BT_LOW_ENERGY_RX_STATISTICS,
            DeviceObjectId.SBP_RX_STATISTICS,
            DeviceObjectId.USAGE_LOGGING_GHOST_AUTOMAT -> 28

            // Twelve bytes. Both cross-correlation ids are here, while the auto-correlation ids
            // with the same TRANSFER_FUNCTION_MEASUREMENT prefix are 6.
            DeviceObjectId.LIVE_STEP_COUNT,
            DeviceObjectId.PROGRAM_TRANSITION_LOG_TABLE,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_CROSS_CORRELATION1,
            DeviceObjectId.TRANSFER_FUNCTION_MEASUREMENT_CROSS_CORRELATION2 -> 12

            // 46 bytes for BT_CLASSIC_PAIRING_INFO_TABLE, which differs from the 59 of
            // BT_CLASSIC_PAIRED_DEVICE_INFO_TABLE in the next branch.
            DeviceObjectId.BT_CLASSIC_PAIRING_INFO_TABLE -> 46

            // 59 bytes. BLE_PAIRED_DEVICE_INFO_TABLE, by contrast, is 17.
            DeviceObjectId.BT_CLASSIC_PAIRED_DEVICE_INFO_TABLE -> 59

            // 48 bytes, shared by ROGER_LICENSES and the V3 classic receive statistics.
            DeviceObjectId.ROGER_LICENSES,
            DeviceObjectId.BT_CLASSIC_RX_STATISTICS_V3 -> 48

            // 38 bytes for the V2 classic receive statistics, between the 32 of the non-V2 id and
            // the 48 of V3.
            DeviceObjectId.BT_CLASSIC_RX_STATISTICS_V2 -> 38

            // 68 bytes, which is 40 more than the 28 of ACCUMULATED_WIRELESS_STATISTICS.
            DeviceObjectId.ACCUMULATED_WIRELESS_STATISTICS_V2 -> 68

            // 80 bytes. DEVICE_NAMES_V2 below is 82, two more.
            DeviceObjectId.DEVICE_NAMES -> 80

            // 100 bytes, the largest count among the receive and wireless statistics ids.
            DeviceObjectId.BT_CLASSIC_RX_STATISTICS_V4,
            DeviceObjectId.BLE_RX_STATISTICS,
            DeviceObjectId.USAGE_LOGGING_AMBIENT_LEVELS -> 100

            // 82 bytes for DEVICE_NAMES_V2, two more than the 80 of DEVICE_NAMES.
            DeviceObjectId.DEVICE_NAMES_V2 -> 82

            // 40-byte group. The X_DOM base, max and base-offset characteristic ids each share 40
            // with their SET action. X_DOM_EQ does not follow this: it is 1 while
            // SET_X_DOM_EQ_ACTION is 3.
            DeviceObjectId.DATA_LOGGING_GHOST_AUTOMAT_USAGE,
            DeviceObjectId.SET_X_DOM_BASE_CHAR_ACTION,
            DeviceObjectId.X_DOM_BASE_CHAR,
            DeviceObjectId.SET_X_DOM_MAX_CHAR_ACTION,
            DeviceObjectId.X_DOM_MAX_CHAR,
            DeviceObjectId.X_DOM_SITUATION_DELTA_TABLE,
            DeviceObjectId.SET_X_DOM_BASE_CHAR_OFFSET_ACTION,
            DeviceObjectId.X_DOM_BASE_CHAR_OFFSET -> 40

            // 120 bytes. The table and its V2 share this count.
            DeviceObjectId.INPUT_GAIN_DELTA20_TABLE,
            DeviceObjectId.INPUT_GAIN_DELTA20_TABLE_V2 -> 120

            // 121 bytes, one more than the tables just above. Both action versions share it.
            DeviceObjectId.SET_INPUT_GAIN_DELTA20_ACTION,
            DeviceObjectId.SET_INPUT_GAIN_DELTA20_ACTION_V2 -> 121

            // 65 bytes for LANGUAGE_PACK_INFO, while LANGUAGE_PACK_ACTIVATION_ACTION is 1.
            DeviceObjectId.LANGUAGE_PACK_INFO -> 65

            // 139 bytes for TRIGGER_SSMP_NLW2_AUTH_ACTION, although
            // TRIGGER_SSMP_GESTURE_AUTH_ACTION is 0. This last branch closes the when, and any new
            // DeviceObjectId value must be added to some branch before this code compiles again.
            DeviceObjectId.TRIGGER_SSMP_NLW2_AUTH_ACTION -> 139
        }
