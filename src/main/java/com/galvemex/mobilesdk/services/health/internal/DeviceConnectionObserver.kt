/*
 * Callback contract for being told when a mobile core device connects or disconnects.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.mobilecore.Device

internal interface DeviceConnectionObserver {
    fun onConnected(device: Device)
    fun onDisconnected(device: Device)
}
