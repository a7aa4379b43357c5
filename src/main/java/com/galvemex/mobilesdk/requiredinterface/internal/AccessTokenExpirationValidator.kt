package com.galvemex.mobilesdk.requiredinterface.internal

import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Utility class responsible for performing the validation, that determines if the local access token held by the app has expired.
 */

internal object AccessTokenExpirationValidator {

    /**
     * Fraction of the validity time after which a token already counts as expired, so it is
     * renewed before the server would reject it.
     */
    private const val PERCENTAGE_OF_MAX_ACCESS_TOKEN_DURATION = 0.9

    /**
     * Function which is used for verifying that an access token has expired.
     * A token counts as expired once 90% of its validity time has passed.
     * @param fetchDate - the date when the access token was fetched
     * @param totalAccessTokenDuration -  the validity time of the token in seconds
     * @return
     * >[true] if the token is considered expired and shouldn't be used further.
     *
     * >[false] otherwise.
     */
    fun hasAccessTokenExpired(fetchDate: LocalDateTime?, totalAccessTokenDuration: Int) : Boolean {

        // A null fetch date yields false, so a never-fetched token is not reported as expired.
        // Example: duration 3600 gives a limit of 3240 seconds since fetching.
        val isExpired = fetchDate?.let {
            // The comparison is strict, so exactly 90% elapsed is still valid; a zero or negative
            // duration makes any positive elapsed time count as expired.
            it.until(LocalDateTime.now(), ChronoUnit.SECONDS) > PERCENTAGE_OF_MAX_ACCESS_TOKEN_DURATION * totalAccessTokenDuration
        } ?: false

        return isExpired
    }
}
