/*
 * Enumerates four internal lifecycle states: stopped, starting, running, stopping.
 */
package com.galvemex.mobilesdk.services.common

internal enum class ServiceState {
    STOPPED,
    STARTING,
    RUNNING,
    STOPPING
}
