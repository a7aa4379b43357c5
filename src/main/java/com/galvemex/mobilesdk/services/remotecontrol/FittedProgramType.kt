/*
 * Enumerates the fitted program types and maps each one to a fixed text label through description.
 * The label is the constant's name in upper camel case with the underscores removed.
 * ProgramType.Fitted wraps one of these values and uses this label as its own description.
 */
package com.galvemex.mobilesdk.services.remotecontrol

/**
 * Enumeration of fitted program types.
 */
enum class FittedProgramType {
    /**
     * Ordinals follow declaration order, so inserting a constant anywhere but the end shifts the
     * ordinal of each constant after it.
     */
    UNDEFINED,
	AUTO,
	MUTE,
	SPEECH_IN_QUIET,
	SPEECH_TV_I_COM_FM_MIC,
	SPEECH_TV_I_COM_MIC,
	SPEECH_IN_NOISE,
	SPEECH_IN_VERY_LOUD_NOISE,
	MUSIC,
	MUSIC_I_COM_MIC,
	MUSIC_FM_MIC,
	PHONE,
	PHONE_T_COIL_MIC,
	PHONE_CLICK_N_TALK_MIC,
	SCHOOL_FM_MIC,
	CALM_SITUATION_FM,
	PHONE_FM_MIC,
	TV_FM_MIC,
	COMFORT_IN_NOISE,
	MANUAL_DIRECTION,
	REVERBERANT_ROOM_QUIET,
	CUSTOM,
	TV_T_COIL_MIC,
	PUBLIC_BUILDINGS_T_COIL_MIC,
	MEASUREMENT,
	NO_PROGRAM,
	COMFORT_IN_VERY_LOUD_NOISE,
	PHONE_I_COM,
	AUTO_STEREO_ZOOM,
	BINAURAL_WIND_NOISE_CANCELLER,
	SCENARIO_TEST,
	SPEECH_IN_NOISE_WITH_OMNI_NOISE_FLOOR,
	/**
	 * Distinct from MUTE above: each has its own when branch and label, "MuteProgram" versus
	 * "Mute".
	 */
	MUTE_PROGRAM,
	QUIET,
	REVERBERANT_SPEECH,
	IN_CAR,
	CAR,
	/**
	 * Digits split the words for the label: CONV1ON1 becomes "Conv1On1", with the ON part
	 * capitalised as its own word.
	 */
	CONV1ON1,
	CONV_IN_SMALL_GROUP,
	CONV_IN_LARGE_GROUP,
	CONV_IN_NOISE,
	CROS_MUTE,
	CROS_OMNI,
	CROS_BF,
	CROS_BIN_BF,
	NOISE_NO_SPEECH,
	OFF_EAR,
	PHONE_HFP_MONAURAL,
	SPEECH_MEDIA_STREAM,
	MUSIC_MEDIA_STREAM,
	MEDIA_SENSE_OS,
	SPEECH_IN_MEDIA_SENSE_OS,
	MUSIC_IN_MEDIA_SENSE_OS,
	PHONE_HFP_BINAURAL,
	ROGER_DM,
	PHONE_T_COIL_MIC_AMBIENT_BALANCE,
	PUBLIC_BUILDINGS_T_COIL_MIC_AMBIENT_BALANCE,
	AIR_STREAM_MIC,
	SPEECH_FROM_MASK,
	ACOUSTIC_TELEVISION,
	TRANSPORTATION,
	MUSIC_V2,
	LOUD_RESTAURANT,
	QUIET_RESTAURANT,
	OUTDOORS,
	SELF_TEST,
	/**
	 * Single-letter parts stay upper case and run together, so LEAKAGE_TEST_A_V_OPENED yields
	 * "LeakageTestAVOpened".
	 */
	LEAKAGE_TEST_A_V_OPENED,
	LEAKAGE_TEST_A_V_CLOSED,
	/**
	 * Shares its name with FactoryProgramType.DNN_NOISE_REDUCTION, and ProgramType gives both the
	 * same description "DnnNoiseReduction", so that text alone does not tell a fitted program from
	 * a factory one.
	 */
	DNN_NOISE_REDUCTION,
	SPEECH_PRO,
	CONV_IN_LOUD_NOISE,
	CONV_IN_LOUD_NOISE_V2,
	DYNAMIC_CAR,
	DYNAMIC_CAR_V2,
	IN_CAR_BF,
	/**
	 * The semicolon closes the constant list; Kotlin needs it before the description member that
	 * follows.
	 */
	;
	
    /**
     * Computed on each read by an exhaustive when with no else branch, so adding a constant
     * without a label here fails compilation; for example SPEECH_IN_NOISE maps to "SpeechInNoise".
     */
    val description: String
        get() = when (this) {
            UNDEFINED -> "Undefined"
            AUTO -> "Auto"
            MUTE -> "Mute"
            // Branch order differs from declaration order here, which changes nothing because each
            // branch matches exactly one constant.
            SPEECH_TV_I_COM_FM_MIC -> "SpeechTvIComFmMic"
            SPEECH_IN_QUIET -> "SpeechInQuiet"
            SPEECH_TV_I_COM_MIC -> "SpeechTvIComMic"
            SPEECH_IN_NOISE -> "SpeechInNoise"
            SPEECH_IN_VERY_LOUD_NOISE -> "SpeechInVeryLoudNoise"
            MUSIC -> "Music"
            MUSIC_I_COM_MIC -> "MusicIComMic"
            MUSIC_FM_MIC -> "MusicFmMic"
            PHONE -> "Phone"
            PHONE_T_COIL_MIC -> "PhoneTCoilMic"
            PHONE_CLICK_N_TALK_MIC -> "PhoneClickNTalkMic"
            SCHOOL_FM_MIC -> "SchoolFmMic"
            CALM_SITUATION_FM -> "CalmSituationFm"
            PHONE_FM_MIC -> "PhoneFmMic"
            TV_FM_MIC -> "TvFmMic"
            COMFORT_IN_NOISE -> "ComfortInNoise"
            MANUAL_DIRECTION -> "ManualDirection"
            REVERBERANT_ROOM_QUIET -> "ReverberantRoomQuiet"
            CUSTOM -> "Custom"
            TV_T_COIL_MIC -> "TvTCoilMic"
            PUBLIC_BUILDINGS_T_COIL_MIC -> "PublicBuildingsTCoilMic"
            MEASUREMENT -> "Measurement"
            NO_PROGRAM -> "NoProgram"
            COMFORT_IN_VERY_LOUD_NOISE -> "ComfortInVeryLoudNoise"
            PHONE_I_COM -> "PhoneICom"
            AUTO_STEREO_ZOOM -> "AutoStereoZoom"
            BINAURAL_WIND_NOISE_CANCELLER -> "BinauralWindNoiseCanceller"
            SCENARIO_TEST -> "ScenarioTest"
            SPEECH_IN_NOISE_WITH_OMNI_NOISE_FLOOR -> "SpeechInNoiseWithOmniNoiseFloor"
            MUTE_PROGRAM -> "MuteProgram"
            QUIET -> "Quiet"
            REVERBERANT_SPEECH -> "ReverberantSpeech"
            IN_CAR -> "InCar"
            CAR -> "Car"
            CONV1ON1 -> "Conv1On1"
            CONV_IN_SMALL_GROUP -> "ConvInSmallGroup"
            CONV_IN_LARGE_GROUP -> "ConvInLargeGroup"
            CONV_IN_NOISE -> "ConvInNoise"
            CROS_MUTE -> "CrosMute"
            CROS_OMNI -> "CrosOmni"
            CROS_BF -> "CrosBf"
            CROS_BIN_BF -> "CrosBinBf"
            NOISE_NO_SPEECH -> "NoiseNoSpeech"
            OFF_EAR -> "OffEar"
            PHONE_HFP_MONAURAL -> "PhoneHfpMonaural"
            SPEECH_MEDIA_STREAM -> "SpeechMediaStream"
            MUSIC_MEDIA_STREAM -> "MusicMediaStream"
            MEDIA_SENSE_OS -> "MediaSenseOs"
            SPEECH_IN_MEDIA_SENSE_OS -> "SpeechInMediaSenseOs"
            MUSIC_IN_MEDIA_SENSE_OS -> "MusicInMediaSenseOs"
            PHONE_HFP_BINAURAL -> "PhoneHfpBinaural"
            ROGER_DM -> "RogerDm"
            PHONE_T_COIL_MIC_AMBIENT_BALANCE -> "PhoneTCoilMicAmbientBalance"
            PUBLIC_BUILDINGS_T_COIL_MIC_AMBIENT_BALANCE -> "PublicBuildingsTCoilMicAmbientBalance"
            AIR_STREAM_MIC -> "AirStreamMic"
            SPEECH_FROM_MASK -> "SpeechFromMask"
            ACOUSTIC_TELEVISION -> "AcousticTelevision"
            TRANSPORTATION -> "Transportation"
            MUSIC_V2 -> "MusicV2"
            LOUD_RESTAURANT -> "LoudRestaurant"
            QUIET_RESTAURANT -> "QuietRestaurant"
            OUTDOORS -> "Outdoors"
            SELF_TEST -> "SelfTest"
            LEAKAGE_TEST_A_V_OPENED -> "LeakageTestAVOpened"
            LEAKAGE_TEST_A_V_CLOSED -> "LeakageTestAVClosed"
            DNN_NOISE_REDUCTION -> "DnnNoiseReduction"
            SPEECH_PRO -> "SpeechPro"
            CONV_IN_LOUD_NOISE -> "ConvInLoudNoise"
            CONV_IN_LOUD_NOISE_V2 -> "ConvInLoudNoiseV2"
            DYNAMIC_CAR -> "DynamicCar"
            DYNAMIC_CAR_V2 -> "DynamicCarV2"
            IN_CAR_BF -> "InCarBf"
        }
}
