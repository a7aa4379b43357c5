/*
 * The two connection states a device can be in: connected or disconnected.
 */
package com.galvemex.health.component

enum class DeviceConnectionState { CONNECTED, DISCONNECTED }
