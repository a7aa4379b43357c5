/*
 * Receives events about hearing aids. Pairing, connection and streaming state changes each come
 * with an optional error. Changes to programs, battery, volumes and their ranges, mute flags and
 * uptime-since-fitting support come without one. Every callback names the HearingAid that the
 * event concerns.
 */
package com.weldefen.sdk.listeners;

import android.support.annotation.Nullable;

import com.weldefen.blegenericmodule.models.StreamingState;
import com.weldefen.sdk.modules.ConnectionState;
import com.weldefen.sdk.modules.HearingAid;
import com.weldefen.sdk.modules.HearingAidProgram;
import com.weldefen.sdk.modules.IntRange;
import com.weldefen.sdk.modules.PairingState;
import com.weldefen.sdk.modules.SDKError;

import java.util.List;

public interface IHearingAidListener {
    /**
     * All three arguments may be null, so a failure can arrive as just an SDKError with no device
     * or state.
     */
    void hearingAidPairingStateChanged(@Nullable HearingAid hearingAid, @Nullable PairingState pairingState, @Nullable SDKError error);
    void hearingAidConnectionStateChanged(@Nullable HearingAid hearingAid, @Nullable ConnectionState connectionState, @Nullable SDKError error);
    void hearingAidStreamingStateChanged(@Nullable HearingAid hearingAid, @Nullable StreamingState streamingState, @Nullable SDKError error);

    void hearingAidProgramListChanged(HearingAid hearingAid, List<HearingAidProgram> programs);
    void hearingAidActiveProgramChanged(HearingAid hearingAid, HearingAidProgram activeProgram);
    void hearingAidBatteryLevelChanged(HearingAid hearingAid, Integer batteryLevel);

    /**
     * Range callbacks carry an IntRange whose min and max bound the values sent by the matching
     * volume callbacks.
     */
    void hearingAidMainVolumeRangeChanged(HearingAid hearingAid, IntRange mainVolumeRange);
    void hearingAidMainVolumeChanged(HearingAid hearingAid, Integer mainVolume);

    void hearingAidStreamingVolumeRangeChanged(HearingAid hearingAid, IntRange streamingVolumeRange);
    void hearingAidStreamingVolumeChanged(HearingAid hearingAid, Integer streamingVolume);

    void hearingAidMicMuteChanged(HearingAid hearingAid, Boolean micMuted);
    void hearingAidStreamingMuteChanged(HearingAid hearingAid, Boolean streamingMuted);

    /**
     * HearingAid keeps this result in a FeatureSupport field that starts out UNDETERMINED.
     */
    void uptimeSinceLastFittingSupportDetermined(HearingAid hearingAid, Boolean supported);
}
