/*
 * Declares the Bluetooth adapter contract: report whether the adapter is enabled, and register
 * listeners that are told when that state changes.
 */
package com.galvemex.mobilesdk.chiavenna;

public interface BluetoothAdapterService {

	public interface Listener {

		public void onBluetoothAdapterStateChanged(boolean isEnabled);
	}

	public abstract boolean isEnabled();

	public abstract void registerObserver(Listener listener);

	public abstract void unregisterObserver(Listener listener);

}
