package com.galvemex.mobilesdk.chiavenna;

/**
 * One channel to a single hearing device; results arrive through Listener and ArsCallback rather
 * than return values.
 */
public interface DeviceChannelAccess {

	/**
	 * Status of a request to read the Release Independent Services state of a hearing device.
	 */
	enum ArsSupportedType {

	    /**
        * Release Independent Services not supported by hearing device or currently busy.
        */
        NotSupported,

        /**
            * Release Independent Services are supported but currently no RendezvousIds are stored in the hearing device.
            */
        SupportedButNoRIDIsSaved,

        /**
            * Release Independent Services are supported by hearing device.
            */
        Supported,
    }

    /**
	 * Callbacks for release independent services
	 */
	interface ArsCallback {

	    /**
		 * Called to inform as to whether Release Independent Services are supported or not.
		 */
		void onIsArsSupported(ArsSupportedType reason);

		/**
		 * Called with the Rendezvous Id read from the hearing device.
		 */
		void onRendezvousIdRead(byte[] rendezvousId);
	}

	/**
	 * Listener for observing events of the device channel.
	 */
	public interface Listener {

	    /**
		 * Called when the remote Hearing Device has connected.
		 * @param deviceChannelAccess
		 * @param reason Indicates whether the connection has been successful. Has value _NoFailure_ on success.
		 */
		void onConnectCompleted(DeviceChannelAccess deviceChannelAccess, ConnectionFailureReason reason);

		/**
		 * Called when the connection to the remote hearing device has ended.
		 * @param deviceChannelAccess
		 * @param reason Indicates whether the disconnect initiation was local or remote.
		 */
		void onConnectionClosed(DeviceChannelAccess deviceChannelAccess, DisconnectReason reason);

		/**
		 * Called when a packet is received from the remote hearing device.
		 * @param deviceChannelAccess
		 * @param data contains the response packet from the remote device.
		 */
		void onPacketReceived(DeviceChannelAccess deviceChannelAccess, byte[] data);

	}

	/**
	 * After this the object is unusable; isDisposed reports it.
	 */
	void dispose();

	/**
	 * Gets device information from the paired device.
	 */
	SdkApi.PairedDeviceInfo getDeviceInfo();

	/**
	 * Gets the current connection state.
	 */
	HdConnectionState getConnectionState();

	/**
	 * Initiates a connection to the Hearing Device.
	 */
	void connect();

	/**
	 * Closes the connection to the Hearing Device.
	 */
	void disconnect();

	/**
	 * Forces the Hearing Device to reboot.
	 */
	void rebootHd();

	/**
	 * Sends a packet to the Hearing Device. The response can be retrieved through the Listener.
	 * @param data the request packet to send to the hearing device.
	 */
	void sendPacket(byte[] data);

	/**
	 * Determines if Release Independent Services are supported by the HD and reports it to the given callback.
	 */
	void isArsSupported(ArsCallback callback);

	/**
	 * Reads the RendezvousId from the HD and returns it to the given callback.
	 */
	void readRendezvousId(ArsCallback callback);

	/**
	 * True once dispose has been called.
	 */
	boolean isDisposed();
}
