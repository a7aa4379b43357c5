/*
 * Turns a stream of per-device connection-state maps into onConnected and onDisconnected callbacks
 * for registered observers, skipping repeats. registerDeviceStates subscribes to the observable,
 * and each emitted map is walked device by device. Each device's new state is compared with the
 * state last notified for it, which persists across emissions. dispose drops observers,
 * unsubscribes and clears that history.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.mobilecore.Device
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.DeviceConnectionState

internal class HealthDeviceConnectionManager {
    private var deviceConnectionObservers = mutableSetOf<DeviceConnectionObserver>()
    private var observerToken: ObserverToken? = null
    private var deviceStates: Observable<out Map<PairedDevice, DeviceConnectionState>>? = null
    private var lastNotifiedDeviceStates = mutableMapOf<PairedDevice, DeviceConnectionState>()

    fun registerObserver(observer: DeviceConnectionObserver) {
        deviceConnectionObservers.add(observer)
    }

    fun clearObservers() {
        deviceConnectionObservers.clear()
    }

    fun registerDeviceStates(states: Observable<out Map<PairedDevice, DeviceConnectionState>>) {
        deviceStates = states
        // The token is kept so dispose can unregister this subscription.
        observerToken = states.register {
            handleDeviceStatesChanges(it)
        }
    }

    fun dispose() {
        deviceConnectionObservers = mutableSetOf()
        observerToken?.unregister()
        observerToken = null
        deviceStates = null
        // With the history cleared, the next Connected for any device is reported again.
        lastNotifiedDeviceStates = mutableMapOf()
    }

    //region internal functionality
    private fun handleDeviceStatesChanges(deviceStates: Map<PairedDevice, DeviceConnectionState>) {
        deviceStates.forEach { (pairedDevice, newState) ->
            // Last state of the device that was notified to the observers,
            // or null if none was notified yet.
            val lastNotifiedState = lastNotifiedDeviceStates[pairedDevice]

            deviceConnectionObservers.forEach { observer ->
                when (newState) {
                    is DeviceConnectionState.Connected -> {
                        // Repeated Connected emissions that compare equal are not reported again.
                        if (lastNotifiedState != newState) {
                            // A device without mcDevice gets no callback, but its state is still
                            // recorded below.
                            pairedDevice.mcDevice?.let { observer.onConnected(it) }
                        }
                    }
                    is DeviceConnectionState.Disconnected -> {
                        // Nothing was notified for a failed attempt, so none is reported. Example:
                        // null, then Connecting (recorded), then Disconnected gives no callback.
                        // Connected, then Connecting (not recorded), then Disconnected calls
                        // onDisconnected.
                        if (lastNotifiedState != newState
                            && lastNotifiedState != DeviceConnectionState.Connecting
                        ) {
                            pairedDevice.mcDevice?.let { observer.onDisconnected(it) }
                        }
                    }
                    else -> {} // Other states are not propagated.
                }
            }
            // Recorded once per device after all observers are visited, so each observer sees the
            // same lastNotifiedState; a state that is not propagated does not replace Connected.
            if (newState is DeviceConnectionState.Connected
                || newState is DeviceConnectionState.Disconnected
                || lastNotifiedState !is DeviceConnectionState.Connected
            ) {
                lastNotifiedDeviceStates[pairedDevice] = newState
            }
        }
    }
    //endregion

}
