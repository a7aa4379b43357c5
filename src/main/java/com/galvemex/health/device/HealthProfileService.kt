package com.galvemex.health.device

import com.galvemex.health.profile.HealthProfile

/** Keeps the user's current health profile; each data set read from a device carries it. */
class HealthProfileService {
    @Volatile
    var userProfile: HealthProfile? = null

    suspend fun getUserProfile(): HealthProfile? = userProfile
}
