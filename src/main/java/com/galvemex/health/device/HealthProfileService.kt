/*
 * Supplies the current health profile through a suspend lambda. The secondary constructor makes
 * that lambda read DataCoordinator's profile inside the given coroutine context. It also keeps the
 * DeviceManager, which only the send method uses.
 */
package com.galvemex.health.device

import com.galvemex.health.data.DataCoordinator
import com.galvemex.health.logger.logI
import com.galvemex.health.profile.HealthProfile
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** The user's current health profile (each data set read from a device carries it), from [currentProfile]. */
class HealthProfileService(private val currentProfile: suspend () -> HealthProfile?) {
    /**
     * Null when the service is built with the primary constructor; the send method then logs
     * nothing.
     */
    private var deviceManager: DeviceManager? = null

    /** The profile stored by [dataCoordinator], read on the component's context. */
    constructor(coroutineContext: CoroutineContext, deviceManager: DeviceManager, dataCoordinator: DataCoordinator) :
        this({ withContext(coroutineContext) { dataCoordinator.getCurrentProfile() } }) {
        this.deviceManager = deviceManager
    }

    suspend fun getUserProfile(): HealthProfile? = currentProfile()

    /**
     * The device object table of this tree has no object for the user's profile, so the devices
     * get it only with the data sets read from them; this logs what they would be sent.
     */
    suspend fun sendCurrentHealthProfileToAllDevices() {
        // The profile is read even when no device is connected, before the device list is taken.
        val profile = getUserProfile()
        deviceManager?.connectedDevices()?.forEach { logI("HealthProfileService", "Profile for ${it.serialNumber}: $profile") }
    }
}
