/*
 * Storage keeps the gender by enum name and reads it back with valueOf, so renaming a Gender
 * constant breaks reading rows already stored.
 */
package com.galvemex.health.profile

import java.util.Date

/** The user's profile: date of birth, weight (kg), height (cm) and gender; each may be unknown. */
data class HealthProfile(
    val dateOfBirth: Date?,
    val weight: Double?,
    val height: Double?,
    val gender: Gender?,
) {
    enum class Gender { FEMALE, MALE, OTHER }

    companion object {
        /** The latest birth date a profile takes: now (a birth date must lie in the past). */
        fun maxBirthDate(): Date = Date()
    }
}
