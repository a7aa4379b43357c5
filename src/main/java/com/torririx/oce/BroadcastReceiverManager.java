/*
 * Keeps one wired-headset receiver and one Bluetooth receiver registered on the application
 * context, and swaps in a new one each time a register method is called. Both register methods and
 * unregisterReceivers are synchronized, and each slot has its own flag, so the three calls see the
 * same state. The Bluetooth receiver listens to ACL connect, ACL disconnect and adapter state
 * changes. Unregister failures are logged as warnings and never stop the new registration.
 */
package com.torririx.oce;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torririx.ore.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class BroadcastReceiverManager {
	
	private static final String TAG = "BroadcastReceiverManager";
	
	private BroadcastReceiver headsetBroadcastReceiver;
	/**
	 * Records whether headsetBroadcastReceiver is registered, so the code calls unregisterReceiver
	 * only on a receiver registered here.
	 */
	private AtomicBoolean headsetBroadcastReceiverRegistered = new AtomicBoolean(false);
	private AtomicBoolean bluetoothBroadcastReceiverRegistered = new AtomicBoolean(false);
	private BroadcastReceiver bluetoothHeadsetReceiver;

	private final IntentFilter wiredHeadsetPlugStatusReceiverFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	private final IntentFilter bluetoothHeadsetConnectionReceiverFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
	private final IntentFilter bluetoothHeadsetDisconnectionReceiverFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
	private final IntentFilter bluetoothConnectionStatusReceiverFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

	private final Context applicationContext;

	public BroadcastReceiverManager(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Unregisters the previous headset receiver first if its flag is set, so the old one stops
	 * getting ACTION_HEADSET_PLUG. If that call throws, the warning is logged and the new receiver
	 * is still registered.
	 */
	protected synchronized void registerBroadcastReceiverForHeadsetPlug(
			BroadcastReceiver broadcastReceiver) {
		try {
			if (headsetBroadcastReceiverRegistered.get()) {
				applicationContext.unregisterReceiver(headsetBroadcastReceiver);
			}
		} catch (Exception e) {
			Logger.getInstance().w(TAG, "Broadcast unregistering failed. " + e);
		}
		this.headsetBroadcastReceiver = broadcastReceiver;
		applicationContext.registerReceiver(headsetBroadcastReceiver, wiredHeadsetPlugStatusReceiverFilter);
		headsetBroadcastReceiverRegistered.set(true);
	}

	protected synchronized void registerBroadcastReceiverForBluetoothDeviceConnection(
			BroadcastReceiver broadcastReceiver) {
		try {
			if (bluetoothBroadcastReceiverRegistered.get()) {
				applicationContext.unregisterReceiver(this.bluetoothHeadsetReceiver);
			}
		} catch (Exception e) {
			Logger.getInstance().w(TAG, "Broadcast unregistering failed. " + e);
		}
		this.bluetoothHeadsetReceiver = broadcastReceiver;
		// One receiver is registered under three separate filters. A single unregisterReceiver
		// call removes all of a receiver's registrations, which is why one flag covers all three.
		applicationContext.registerReceiver(broadcastReceiver, bluetoothHeadsetConnectionReceiverFilter);
		applicationContext.registerReceiver(broadcastReceiver, bluetoothHeadsetDisconnectionReceiverFilter);
		applicationContext.registerReceiver(broadcastReceiver, bluetoothConnectionStatusReceiverFilter);
		bluetoothBroadcastReceiverRegistered.set(true);
	}

	/**
	 * Tears down the Bluetooth slot, then the headset slot, inside one try block, so an exception
	 * from the first unregister skips the second. Both references are nulled in every case, and a
	 * verbose line is logged at the end.
	 */
	protected synchronized void unregisterReceivers() {
		try {
			if (bluetoothHeadsetReceiver != null &&
					bluetoothBroadcastReceiverRegistered.get()) {
				applicationContext.unregisterReceiver(bluetoothHeadsetReceiver);
				bluetoothBroadcastReceiverRegistered.set(false);
			}
			if (headsetBroadcastReceiver != null &
					headsetBroadcastReceiverRegistered.get()) {
				headsetBroadcastReceiverRegistered.set(false);
				applicationContext.unregisterReceiver(headsetBroadcastReceiver);
			}
		} catch (Exception e) {
			Logger.getInstance().w(TAG, "Broadcast unregistering failed. " + e);
		}
		headsetBroadcastReceiver = null;
		bluetoothHeadsetReceiver = null;

		Logger.getInstance().v(TAG, "OCE: Headset receivers unregistered");
	}
}
