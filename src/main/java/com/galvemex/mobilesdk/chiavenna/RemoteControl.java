package com.galvemex.mobilesdk.chiavenna;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Controls a binaural pair of hearing devices; per-device calls take an HDSide, and readouts
 * report asynchronously through callback interfaces.
 */
public interface RemoteControl {

	/**
	 * Snapshot of tables read for patient ratings; delivered through PatientRatingsCallback.
	 */
	interface PatientRatings {
		/**
		<summary>
		Gets the list which represents the SituationClusterTable mapping table.
		</summary>
		*/
		byte[] getHdSituationClusterTable();

		/**
		<summary>
		Gets the list which represents the SituationTable mapping table.
		</summary>
		*/
		byte[] getHdSituationTable();

		/**
		<summary>
		Gets the list which represents the ScenarioContextTable mapping table.
		</summary>
		*/
		byte[] getHdScenarioContextTable();

		/**
		<summary>
		Gets the static toggle sequence.
		</summary>
		*/
		byte[] getStaticToggleSequence();

		/**
		<summary>
		Gets the table of automats.
		</summary>
		*/
		List<Automat> getAutomatesTable();

		/**
		<summary>
		Gets the proportion states of the automats per HD situation.
		</summary>
		*/
		List<SituationProportionState> getAutomatProportionStatesTable();

		/**
		<summary>
		Gets the dynamic toggle sequence.
		</summary>
		*/
		byte[] getDynamicToggleSequence();

		/**
		<summary>
		Gets the active scenario context.
		</summary>
		*/
		byte getActiveScenarioContext();

		/**
		<summary>
		The table stored here describes entries of programs which have been configured in the HD.
		</summary>
		*/
		List<ProgramInstanceKey> getProgramInstanceKeyTable();
	}

	/**
	 * Subset of PatientRatings for classifier state; delivered through SoundEnvironmentCallback.
	 */
	interface SoundEnvironment {

		/**
		<summary>
		Gets the table of automats.
		</summary>
		*/
		List<Automat> getAutomatesTable();

		/**
        <summary>
        Gets the proportion states of the automats per HD situation.
        </summary>
		*/
		List<SituationProportionState> getAutomatProportionStatesTable();

	}

	/**
	 * One entry of the automat table; getScenarioForeignKey links it to a scenario.
	 */
	interface Automat {
		/**
		 <summary>
		 Refers to the key of the scenario of this automat.
		 </summary>
		*/
		int getScenarioForeignKey();

		/**
		 <summary>
		 Gets the type of this automat.
		 </summary>
		*/
		int getAutomatType();
	}

	/**
	 * Situation keys and proportions are parallel byte arrays.
	 */
	interface SituationProportionState {
		/**
		 <summary>
		 Foreign keys of the active situations.
		 </summary>
		*/
		byte[] getActiveSituationForeignKeys();

		/**
		 <summary>
		 The stored proportions.
		 </summary>
		 */
		byte[] getProportions();

	}
		/**
     <summary>
     Describes a program by its Program Type and its Program Instance Nr.
     </summary>
	*/
	interface ProgramInstanceKey {
		/**
     * The program type.
     * @return an Integer representing the program type.
     */
		int getProgramType();

		/**
    * The instance number of the program.
    * @return the instance number.
    */
		int getInstanceNr();
	}

	/**
	 * Wearing time data for one side, delivered through WearingTimeCallback.
	 */
	interface WearingTime {
		/**
        * Checks if Data Logging is enabled.
        * @return Indicates whether the Data Logging is enabled
        */
		boolean isDataLoggingEnabled();

        /**
            * Total number of seconds of operation of the device
            * @return the total number of seconds of operation
            */
		int getTotalSecondsOfOperation();

		/**
		 * Returns total number of seconds of operation since the last Data Logging reset.
		 * @return the total number of seconds of operation since the last logging reset.
		 */
		int getSecondsOfOperationSinceLastLoggingReset();

		/**
		 * Number of HD boots since the last Data Logging reset.
		 * @return the number of boots since the last logging reset.
		 */
		short getBootCountSinceLastLoggingReset();

		/**
		* Hours of operation counted for automatic acclimatization.
		* @return the hours of operation for automatic acclimatization.
		*/
		short getAutomaticAcclimatizationHoursOfOperation();

		/**
		* Gets the local timezone name.
		*/
		String getLocalTimeZone();

		/**
        * Gets the date and time when the last logging reset occurred.
        * @return The date and time of the last logging reset.
        */
		Date getLastLoggingResetTime();

		/**
		* Gets the list which represents the SituationClusterTable mapping table.
		*/
		byte[] getHdSituationClusterTable();

		/**
		* Gets the list which represents the SituationTable mapping table.
		*/
		byte[] getHdSituationTable();

		/**
        * Gets the list which represents the ScenarioContextTable mapping table.
        */
		byte[] getHdScenarioContextTable();

		/**
        * The table stored here describes entries of programs which have been configured in the HD.
        */
		List<ProgramInstanceKey> getProgramInstanceKeyTable();

		/**
		* Data logging slots usage by situation and scenario context.
		*/
		List<DataLoggingSlotUsage> getDataLoggingSlotUsageTable();
	}

	/**
	 * Data logging for one side; permille values range 0 to 1000, so 250 means a quarter of the
	 * time.
	 */
	interface DataLogging {
		/**
        * Defines if logging is enabled.
        * @return Returns true if data logging is enabled.
        */
		boolean isEnabled();

		/**
        * Gets the time spent in the given program since the last data logging reset, in permille.
        * @return the permille of the given program since the last data logging reset.
        */
		int getPermilleInProgramSinceLastLoggingReset(Program program);

		/**
        * Returns the date and time of the last logging reset of the hearing device.
        * @return The date and time of the last logging reset.
        */
		Date getLastLoggingResetTime();

		/**
        * Returns the total number of seconds of operation since the last Data Logging reset.
        * @return the total number of seconds of operation since the last logging reset.
        */
		int getSecondsOfOperationSinceLastLoggingReset();
	}

	/**
	 * A hearing device program; pass an instance from getFittedPrograms or getProgramsOnToggle to
	 * activateProgram.
	 */
	interface Program {
        /**
        * Gets the index of this program.
        * @return the index of this program.
        */
		int getIndex();

		/**
            * Gets the programType of this program.
            * @return the program type of this program.
            */
		int getProgramType();

		/**
		 * Indicates, if this program supports the ambient balance feature.
		 * @return true, if it supports the ambient balance feature.
		 */
		boolean hasAmbientBalance();

		/**
		* Indicates, if this program supports the tinnitus noiser feature.
		* @return true, if it supports the tinnitus noiser feature.
		*/
		boolean hasTinnitusNoiser();
	}

	/**
	 * Usage time for one situation and scenario context pair.
	 */
	interface DataLoggingSlotUsage {
		/**
		* Gets the foreign key of the scenario context which usage this interface describes.
		* @return Value linking to the scenario context.
		*/
		int getScenarioContextForeignKey();

		/**
		* Gets the foreign key of the situation which usage this interface describes.
		* @return Value linking to the situation.
		*/
		int getSituationForeignKey();

		/**
		* Gets the time usage for the situation since the last data logging reset occurred.
		* @return Time in seconds during which the situation was used since the last data logging reset.
		*/
		int getSecondsOfOperationSinceLastLoggingReset();
	}

	/**
	 * Boxed Byte and map values let a readout report absent entries; maps are keyed by HD
	 * situation.
	 */
	interface BigData {
		/**
        * Big Data Beamformer Delta Rolloff.
        * @return the beamformer delta rolloff bigdata value
        */
		Byte getBeamformerDeltaRollOff();

        /**
            * Big Data FEEDBACK GAIN VALUES.
            * @return the feedback gain bigdata value
            */
		Byte getFeedbackGain();

		/**
		* Big Data MICROPHONE MISMATCH DATA.
		* @return the microphone mismatch bigdata value
		*/
		Byte getMicrophoneMismatch();

		/**
        * Big Data CLASSIFIER RAW PROPORTIONS.
        * Represents the raw proportions as a list of bytes for each HD situation
        * @return the classifier raw proportions
        */
		HashMap<Byte, byte[]> getClassifierRawProportions();

		/**
		* Big Data CLASSIFIER RAW PROPORTIONS HISTORY.
		* Represents the raw proportions as a list of bytes for each HD situation
		* @return the classifier raw proportions history
		*/
		HashMap<Byte, byte[]> getClassifierRawProportionsHistory();

		/**
        * Big Data CLASSIFIER LEVEL PROPORTION STATE.
        * Represents the proportion state for each HD situation
        * @return the classifier level proportion state
        */
		HashMap<Byte, Byte> getClassifierLevelProportionState();

		/**
        * Big Data FEATURE ACTIVITIES.
        * Represents the Feature Activities for each HD situation
        * @return the feature activities
        */
		HashMap<Byte, ArrayList<Double>> getFeatureActivities();

		/**
		* Big Data FEATURE ACTIVITIES HISTORY.
		* Represents the Feature Activities history for each HD situation
		* @return the feature activities history
		*/
		HashMap<Byte, ArrayList<Double>> getFeatureActivitiesHistory();

		/**
        * Big Data BROADBAND SIGNAL LEVELS.
        * Represents the Broadband Signal Levels for each HD situation
        * @return the broadband signal levels
        */
		HashMap<Byte, ArrayList<Double>> getBroadbandSignalLevels();

		/**
		* Big Data BROADBAND SIGNAL LEVELS HISTORY
		* Represents the Broadband Signal Levels history for each HD situation
		* @return the broadband signal levels history
		*/
		HashMap<Byte, ArrayList<Double>> getBroadbandSignalLevelsHistory();
	}

	/**
	 * Per-item getters take a byte index, which should stay below getExceptionLogCount.
	 */
	interface ExceptionLog
	{

		/**
		<summary>
		Gets the exception log count.
		</summary>
		*/
		int getExceptionLogCount();

		/**
		<summary>
		Gets the exception log blob (raw data).
		</summary>
		*/
		byte[] getExceptionLogBlob();

		/**
		<summary>
		Gets the sequential number of the log item.
		</summary>
		*/
		int getLogItemSeqNr(byte index);

		/**
		<summary>
		Gets the boot cycle id of the log item.
		</summary>
		*/
		int getBootCycleId(byte index);

		/**
		<summary>
		The task where the exception occurred.
		</summary>
		*/
		int getTaskId(byte index);

		/**
		<summary>
		The boot level of the log item.
		</summary>
		*/
		int getBootLevel(byte index);

		/**
		<summary>
		The OS error of the log item.
		</summary>
		*/	
		int getOsError(byte index);

		/**
		<summary>
		The exception error code of the log item.
		</summary>
		*/
		int getExceptionErrorCode(byte index);

		/// <summary>
		/// The time since boot of the log item.
		/// </summary>
		int getTimeSinceBoot(byte index);

		/// <summary>
		/// The Shannon System Error class.
		/// </summary>
		int getShannonSysErrorClass(byte index);

		/// <summary>
		/// The Shannon System Error code.
		/// </summary>
		int getShannonSysErrorCode(byte index);

		/// <summary>
		/// A parameter for the Shannon System Error code.
		/// </summary>
		int getShannonSysErrorParam(byte index);

		/// <summary>
		/// One status word from the iDSP.
		/// </summary>
		int getDspErrorStatus(byte index);
	}

	/**
	 * Health cycles are in tenths: 125 means 12.5 full cycles. Capacity is in 10 uA units: 3000
	 * means 30 mA.
	 */
	interface BatteryState {

		/**
		* Gets a value indicating whether the battery is currently charging.
		*/
		boolean isCharging();

		/**
		* Gets the charge level in percent.
		*/
		int getStateOfChargePercent();

		/**
		* Gets the state of health in full charge cycles (*10).
		*/
		int getStateOfHealthFullChargeCyclesTenths();

		/**
		* Gets the State of Health actual capacity in units of 10uA.
		*/
		int getStateOfHealthActualCapacity10ua();
	}

	/**
	* Disposes this remote control. After this the object is unusable.
	*/
	void dispose();

	/**
	* Initiates a connection to the Hearing Device that is assigned to the given Side.
	*/
	void connect(HDSide side);

	/**
	* Closes the connection to the Hearing Device that is assigned to the given Side.
	*/
	void disconnect(HDSide side);

	/**
	* Gets the current connection state from the Hearing Device that is assigned to the given Side.
	*/
	HdConnectionState getConnectionState(HDSide side);

	/**
	* Gets the DeviceInfo Object from the Hearing Device that is assigned to the given Side.
	*/
	SdkApi.PairedDeviceInfo getDeviceInfo(HDSide side);

	/**
	 * True once dispose has been called; the object is then unusable.
	 */
	boolean isDisposed();

	/**
	 * Ambient balance values should stay within the min and max getters.
	 */
	int getAmbientBalanceMin();

	int getAmbientBalance();

	void setAmbientBalance(int ambientBalance);

	int getAmbientBalanceMax();

	/**
	 * Tinnitus noiser volume should stay within its min and max getters.
	 */
	int getTinnitusNoiserVolumeMin();

	int getTinnitusNoiserVolume();

	void setTinnitusNoiserVolume(int volume);

	int getTinnitusNoiserVolumeMax();

	/**
	 * Volume bounds are shared by both sides; only the current value is per side.
	 */
	int getVolumeMin();

	int getVolume(HDSide side);

	/**
	 * Sets one value on both devices, unlike setVolumeOnSide.
	 */
	void setVolumeOnBothSides(int volume);

	void setVolumeOnSide(HDSide side, int volume);

	int getVolumeMax();

	/// Gets the bluetooth name of the given HD.
	String getBluetoothDeviceName(HDSide side);

	/// Turns the AutoOn feature of the Hearing Device on or off.
	void setAutoOn(HDSide side, boolean enabled);

	/**
	 * Reads the AutoOn state set by setAutoOn.
	 */
	boolean getAutoOn(HDSide side);

	/// Turns the microphone attenuation on the given side on or off.
	void setMicAttenuationOnSide(HDSide side, boolean enabled);

	/**
	 * Reads the state set by setMicAttenuationOnSide.
	 */
	boolean getMicAttenuation(HDSide side);

	/**
	 * The same state is also pushed through Listener.onIsChargingChanged.
	 */
	boolean getIsCharging(HDSide side);

	/// Gets the battery charge in percent.
	int getChargePercent(HDSide side);

	/// Gets whether the hearing device is rechargeable or not.
	boolean isRechargeable(HDSide side);

	/**
	 * The program should come from getFittedPrograms or getProgramsOnToggle.
	 */
	void activateProgram(Program program);

	RemoteControl.Program getActiveProgram();

	/**
	 * All programs fitted to the device; getProgramsOnToggle returns the ones reachable by
	 * toggling.
	 */
	List<Program> getFittedPrograms();

	List<Program> getProgramsOnToggle();

	/// Reads objects that are needed for the wearing time and starts updates.
	RemoteControlReadoutResult readWearingTime(HDSide side, WearingTimeCallback callback);

	/**
	 * Called with the side the read was started for; readouts start updates, so this may fire more
	 * than once.
	 */
	interface WearingTimeCallback {
		void onWearingTimeRead(HDSide side, RemoteControl.WearingTime dialogModel);
	}

	/**
	 * Receives data logging results for the side given to readDataLogging.
	 */
	interface DataLoggingCallback {
		void onDataLoggingRead(HDSide side, DataLogging dataLogging);
	}

	/**
	 * Receives patient ratings for the side given to readPatientRatings.
	 */
	interface  PatientRatingsCallback {
		void onPatientRatingsRead(HDSide side, PatientRatings patientRatings);
	}

	/**
	 * Receives sound environment results for the side given to readSoundEnvironment.
	 */
	interface SoundEnvironmentCallback {
		void onSoundEnvironmentRead(HDSide side, SoundEnvironment soundEnvironment);
	}

	/// Reads Big Data objects.
	RemoteControlReadoutResult readBigData(HDSide side, BigDataCallback callback);

	/// Reads Self Test Info objects.
	RemoteControlReadoutResult readSelfTestInfo(HDSide side, BigDataCallback callback);

	/// Reads battery state.
	RemoteControlReadoutResult readBatteryState(HDSide side, BatteryStateCallback callback);

	/**
	 * Shared by readBigData and readSelfTestInfo.
	 */
	interface BigDataCallback {
		void onBigDataRead(HDSide side, BigData bigData);
	}

	/**
	 * Receives the battery state for the side given to readBatteryState.
	 */
	interface BatteryStateCallback {
		void onBatteryStateRead(HDSide side, RemoteControl.BatteryState batteryState);
	}

	/// Resets the HD Big Data statistics PD Objects
	void resetBigDataStatistics(HDSide side);

	/// Reads HearingDevice Exception Log
	RemoteControlReadoutResult readExceptionLog(HDSide side, ExceptionLogCallback callback);

	/**
	 * Receives the exception log for the side given to readExceptionLog.
	 */
	interface ExceptionLogCallback {
		void onExceptionLogRead(HDSide side, RemoteControl.ExceptionLog exceptionLog);
	}

	/**
	* Reads objects that are needed for the Data Logging and starts their updates.
	*/
	RemoteControlReadoutResult readDataLogging(HDSide side, DataLoggingCallback callback);

	/**
	* Reads objects that are needed by PatientRatings and starts their updates.
	*/
	RemoteControlReadoutResult readPatientRatings(HDSide side, PatientRatingsCallback callback);

	/**
	* Reads objects that are needed by SoundEnvironment and starts their updates.
	*/
	RemoteControlReadoutResult readSoundEnvironment(HDSide side, SoundEnvironmentCallback callback);

	/**
	 * Connection and state events for both sides of the remote control.
	 */
	interface Listener {
		/**
		* Triggered when the Hearing Device that is assigned to the given Side has connected.
		* @param side The Hearing Device on this side has connected.
		* @param reason Indicates whether the connection has been successful.
		*/
		void onConnectCompleted(HDSide side, ConnectionFailureReason reason);

		/**
		* Triggered when the connection to the Hearing Device has ended.
		* @param side The Hearing Device on this side has disconnected.
		* @param reason Indicates whether the disconnect initiation was local or remote.
		*/
		void onConnectionClosed(HDSide side, DisconnectReason reason);

		/**
		 * Percent comes as a signed byte; values 0 to 100 fit without wrap.
		 */
		void onChargePercentChanged(HDSide side, byte percent);

		/**
		 * Takes no side; affects the system as a whole.
		 */
		void onHearingSystemStateChanged();

		/**
		 * Pushes the state that getIsCharging reads.
		 */
		void onIsChargingChanged(HDSide side, boolean charging);
	}

}
