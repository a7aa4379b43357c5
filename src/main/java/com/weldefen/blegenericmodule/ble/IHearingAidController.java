package com.weldefen.blegenericmodule.ble;

import android.content.Context;

import com.weldefen.blegenericmodule.models.StreamingState;
import com.weldefen.sdk.listeners.IActivationListener;
import com.weldefen.sdk.listeners.IHearingAidListener;
import com.weldefen.sdk.listeners.ILoggingListener;
import com.weldefen.sdk.listeners.IScanningListener;
import com.weldefen.sdk.modules.ConnectionState;
import com.weldefen.sdk.modules.HearingAidPair;
import com.weldefen.sdk.modules.HearingAidProgram;
import com.weldefen.sdk.modules.HearingAidSide;
import com.weldefen.sdk.modules.IntRange;
import com.weldefen.sdk.modules.SDKError;
import com.weldefen.sdk.modules.ScanningState;

import java.util.List;

/**
 * Contract between the app and the hearing aid SDK; methods declared with SDKError report failures
 * by throwing it, and SDKError is unchecked so callers are not forced to catch it.
 */
public interface IHearingAidController {

    /**
     * This must be called before further interaction with the SDK can take place.
     */
    void activate(Context context);

    /**
     * Call this when done using the SDK.
     */
    void deactivate(Context context);


    /**
     * Persists the {@link HearingAidPair}.
     *
     * @param hearingAidPair The pair to persist.
     */
    void persistHearingAidPair(HearingAidPair hearingAidPair);

    /**
     * Removes the persisted {@link HearingAidPair}, if any.
     */
    void removePersistedHearingAidPair();

    /**
     * Scan for nearby hearing aids.
     * Each {@link HearingAidPair} will be reported through
     * {@link IScanningListener#hearingAidPairDiscovered(HearingAidPair)}.
     */
    void startScanning() throws SDKError;

    /**
     * Stops scanning for nearby hearing aids.
     */
    void stopScanning();

    /**
     * Start the pairing of a {@link HearingAidPair}.
     * The progress of pairing will be reported through {@link IHearingAidListener#hearingAidPairingStateChanged}
     *
     * @param pair Hearing aid pair to pair on.
     */
    void startPairing(HearingAidPair pair);

    /**
     * Connects to the {@link HearingAidPair}.
     */
    void connectToHearingAidPair() throws SDKError;

    /**
     * Disconnects from the connected hearing aid pair.
     */
    void disconnectHearingAidPair();

    /**
     * Get the persisted hearing aid pair.
     *
     * @return The persisted {@link HearingAidPair}
     */
    HearingAidPair getPersistedHearingAidPair();

    /**
     * Get the connected hearing aid pair.
     *
     * @return The connected {@link HearingAidPair}
     */
    HearingAidPair getConnectedHearingAidPair();

    /**
     * Returns the battery level for the given side.
     *
     * @param hearingAidSide The side to get the battery state for
     * @return The battery level.
     */
    Integer getBatteryLevelForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Returns the main Volume for the given side. Range values can be obtained through {@link #getMainVolumeRangeForSide(HearingAidSide)}
     *
     * @param hearingAidSide The side to get the main Volume for
     * @return The main Volume.
     */
    Integer getMainVolumeForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Returns the streaming Volume for the given side. Range values can be obtained through {@link #getStreamingVolumeRangeForSide}
     *
     * @param hearingAidSide The side to get the streaming Volume for
     * @return The streaming Volume.
     */
    Integer getStreamingVolumeForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Sets the main Volume on the hearing aid for the given side.
     * <p>
     * See {@link #getMainVolumeRangeForSide(HearingAidSide)}
     *
     * @param hearingAidSide The side to set main Volume for.
     * @param mainVolume     The new value for main Volume
     */
    void setMainVolumeForSide(HearingAidSide hearingAidSide, int mainVolume) throws SDKError;


    /**
     * Set the streaming Volume on the hearing aid for the given side.
     * <p>
     * See {@link #getStreamingVolumeRangeForSide(HearingAidSide)}
     *
     * @param hearingAidSide The side to set streaming Volume for.
     * @param streamingVolume     The new value for streaming Volume,
     */
    void setStreamingVolumeForSide(HearingAidSide hearingAidSide, int streamingVolume) throws SDKError;

    /**
     * Get the state of Microphone Mute for the given side.
     *
     * @return The value representing the state of microphone muting.
     */
    boolean getMicMuteForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Set the microphone Mute on the hearing aid for the given side.
     *
     * @param hearingAidSide The side to set microphone Mute for.
     * @param value          The new value for microphone Mute,
     */
    void setMicMuteForSide(HearingAidSide hearingAidSide, boolean value) throws SDKError;

    /**
     * Get the state of Streaming Mute for the given side.
     *
     * @return The Boolean value representing the state of streaming muting.
     */
    Boolean getStreamingMuteForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Set the streaming Mute on the hearing aid for the given side.
     *
     * @param hearingAidSide The side to set streaming Mute for.
     * @param value          The new value for streaming Mute,
     */
    void setStreamingMuteForSide(HearingAidSide hearingAidSide, boolean value) throws SDKError;

    /**
     * The programs on the hearing aid.
     * <p>
     * Changes are reported through {@link IHearingAidListener#hearingAidProgramListChanged}.
     *
     * @return A list of the available programs
     * @see #setActiveProgramForSide(HearingAidSide, HearingAidProgram)
     */
    List<HearingAidProgram> getProgramList();

    /**
     * Returns the time since last fitting on the hearing aids.
     *
     * @param hearingAidSide The side to get the time since last fitting for
     * @return The time since last fitting
     */
    Integer getUptimeSinceLastFittingForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Returns the active program for the given side.
     *
     * @param hearingAidSide The side to get program for.
     * @return The currently applied program
     * @see #getProgramList()
     * @see #setActiveProgramForSide(HearingAidSide, HearingAidProgram)
     */
    HearingAidProgram getActiveProgramForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Sets the active program for the given side.
     * Use a program you get when calling {@link #getProgramList()}.
     *
     * @param destinationHearingAidSide The side to set program for.
     * @param program                   The program to apply.
     * @see #getProgramList()
     * @see #getActiveProgramForSide(HearingAidSide)
     */
    void setActiveProgramForSide(HearingAidSide destinationHearingAidSide, HearingAidProgram program) throws SDKError;

    /**
     * Returns an object describing the main Volume range including bounds of the main Volume.
     *
     * @param hearingAidSide The side to get the main Volume range for.
     * @return The object describing the main Volume range including bounds of the main Volume.
     */
    IntRange getMainVolumeRangeForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Returns an object describing the streaming Volume range including bounds of the streaming Volume.
     *
     * @param hearingAidSide The side to get the streaming Volume range for.
     * @return The object describing the streaming Volume range including bounds of the streaming Volume.
     */
    IntRange getStreamingVolumeRangeForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Reports whether a scan is running; changes are pushed through
     * IScanningListener#scanningUpdated.
     */
    ScanningState getScanningState();

    /**
     * BLE connection state.
     *
     * @return {@link ConnectionState} enum
     */
    ConnectionState getConnectionStateForSide(HearingAidSide hearingAidSide) throws SDKError;


    /**
     * Streaming state for one side; changes arrive through
     * IHearingAidListener#hearingAidStreamingStateChanged.
     */
    StreamingState getStreamingStateForSide(HearingAidSide hearingAidSide) throws SDKError;

    /**
     * Receives the outcome of activate and deactivate, including activation failures as an
     * SDKError.
     */
    void setActivationListener(IActivationListener activationListener);

    /**
     * Receives discovered pairs, removed hearing aids and scan state changes after startScanning.
     */
    void setScanningListener(IScanningListener scanningListener);

    /**
     * Receives pairing, connection, streaming, program, volume, mute and battery changes.
     */
    void setConnectionListener(IHearingAidListener connectionListener);

    /**
     * Receives log entries tagged with a LoggingType.
     */
    void setLoggingListener(ILoggingListener loggingListener);
}
