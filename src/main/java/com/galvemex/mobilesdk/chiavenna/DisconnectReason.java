package com.galvemex.mobilesdk.chiavenna;

/**
 * Tells apart who ended a connection, as passed to the onConnectionClosed listeners.
 */
public enum DisconnectReason {

	/// The disconnect was initiated locally.
	LocalTerminated,
	/// The disconnect was initiated from the remote side.
	RemoteTerminated,
	/// The disconnect was initiated due to an overrule.
	Overruled,
}
