/*
 * Declares the SDK's entry point for hearing devices. A discovery reports found devices to a
 * DiscoveryCallback, a DiscoveryResult is passed to startPairing, and a successful pairing
 * delivers a PairedDeviceInfo. Paired devices then feed createRemoteControl (one or two per
 * control) or, through their serialized handle, createDeviceChannelAccess. Discovery and pairing
 * each have a start call, a check for whether one is running, and a stop or abort call.
 */
package com.galvemex.mobilesdk.chiavenna;

import android.os.Bundle;

import java.util.List;

/**
 * The SDK api: discovery, pairing, remote controls and device channels of hearing devices.
 * Obtained through Galvemex.getSdkApi; its calls and callbacks run on the main handler's thread.
 */
public interface SdkApi {

	/**
	 * A hearing device found by the discovery.
	 */
	interface DiscoveryResult {
		String getBluetoothName();

		String getProductId();

		String getDeviceLabel();

		/**
		 * Whether the device belongs to a binaural system.
		 */
		boolean hasContra();

		HDSide getSide();

		String getSerialNumber();

		String getContraSerialNumber();

		/**
		 * Boxed, so it may be null, and setBinauralGroupId can change it later.
		 */
		Integer getBinauralGroupId();

		void setBinauralGroupId(Integer groupId);

		HDFittingType getFittingType();

		int getMainBrand();

		int getPrivateLabel();

		int getDeviceOptions();
	}

	/**
	 * A paired hearing device; the serialized handle addresses it in later sessions.
	 */
	interface PairedDeviceInfo {
		HDSide getSide();

		String getBluetoothName();

		String getProductId();

		String getDeviceLabel();

		String getSerialNumber();

		String getContraSerialNumber();

		/**
		 * Like the discovery result, a paired device's group id is boxed and may be null.
		 */
		Integer getBinauralGroupId();

		void setBinauralGroupId(Integer groupId);

		HDFittingType getFittingType();

		int getMainBrand();

		int getPrivateLabel();

		int getDeviceOptions();

		/**
		 * This string is what createDeviceChannelAccess takes to reach the device.
		 */
		String getSerializedPairedDeviceHandle();
	}

	/**
	 * Events of a running discovery.
	 */
	interface DiscoveryCallback {
		void onDeviceDiscovered(DiscoveryResult result);

		void onDeviceButtonPressed(DiscoveryResult result);

		void onDeviceDisappeared(DiscoveryResult result);
	}

	/**
	 * Outcome of a pairing started with startPairing.
	 */
	interface PairingCallback {
		void onPairingSuccess(PairedDeviceInfo deviceInfo);

		void onPairingFailed(PairingFailedReason reason);

		/**
		 * Unlike onPairingFailed, this carries no reason.
		 */
		void onPairingAborted();
	}

	/**
	 * Receives the analytics events of the SDK.
	 */
	interface Logger {
		void logEvent(String name, Bundle parameters);
	}

	String getApiVersion();

	/**
	 * Analytics events are passed to the given Logger as a name and an Android Bundle of
	 * parameters.
	 */
	void setAnalyticsLogger(Logger logger);

	BluetoothAdapterService getBluetoothAdapterService();

	void startDiscovery(DiscoveryCallback discoveryCallback);

	boolean isDiscoveryRunning();

	void stopDiscovery();

	/**
	 * The two overloads check whether two devices, given as discovery results or as paired
	 * devices, form one binaural system.
	 */
	boolean isBinauralSystem(DiscoveryResult resultA, DiscoveryResult resultB);

	boolean isBinauralSystem(PairedDeviceInfo deviceA, PairedDeviceInfo deviceB);

	void startPairing(DiscoveryResult discoveryResult, PairingCallback callback);

	boolean isPairingInProcess();

	void abortPairing();

	void removePairing(PairedDeviceInfo device);

	void removeAllPairings();

	/**
	 * createRemoteControl and removePairing take their PairedDeviceInfo objects from this list.
	 */
	List<PairedDeviceInfo> getPairedDevices();

	/**
	 * Either device may be null, not both; two devices must form a binaural pair.
	 */
	RemoteControl createRemoteControl(RemoteControl.Listener listener, PairedDeviceInfo leftDevice, PairedDeviceInfo rightDevice);

	/**
	 * Addresses one device by the string from PairedDeviceInfo.getSerializedPairedDeviceHandle
	 * rather than by the object itself.
	 */
	DeviceChannelAccess createDeviceChannelAccess(DeviceChannelAccess.Listener listener, String serializedPairedDeviceHandle);
}
