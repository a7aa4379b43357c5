package com.galvemex.mobilesdk.requiredinterface

import android.os.Handler
import androidx.annotation.VisibleForTesting
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.common.internal.network.RetrofitManager
import com.galvemex.mobilesdk.common.internal.network.accesstoken.AccessTokenRepository
import com.galvemex.mobilesdk.common.internal.network.accesstoken.AccessTokenRepositoryImpl
import com.galvemex.mobilesdk.common.internal.network.accesstoken.AccessTokenResponse
import com.galvemex.mobilesdk.common.internal.network.accesstoken.AccessTokenRetrofitApiService
import com.galvemex.mobilesdk.requiredinterface.internal.AccessTokenExpirationValidator
import com.galvemex.mobilesdk.requiredinterface.internal.DefaultLogger
import com.galvemex.mobilesdk.services.common.AsyncResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import kotlin.coroutines.CoroutineContext

/**
 * An implementation of the [AuthToken] interface.
 * Fetches the auth token from the [accessTokenRepository] and stores the result.
 * Subsequent calls within the expiration time return the stored result.
 * Calls made after the stored access token has expired will automatically fetch
 * the up to date token and update the stored result.
 * This implementation relies on the consumer providing the auth details and token endpoint to fetch the token from.
 *
 * @param dispatcher The dispatcher on which the default implementation can execute the coroutines.
 * @param tokenConfiguration The configuration needed to do an auth token fetch call.
 * @param logger The logger implementation.
 * @param accessTokenExpirationValidator Access token expiration date validator.
 * @param accessTokenRepository Performs auth token fetch requests.
 */
internal class DefaultAuthToken(
    dispatcher: CoroutineDispatcher,
    private val userAgent: UserAgent,
    private val tokenConfiguration: OAuth2ClientCredentialsTokenConfiguration,
    private val logger: Logger = DefaultLogger(),
    private val accessTokenExpirationValidator: AccessTokenExpirationValidator,
    private val accessTokenRepository: AccessTokenRepository
) : AuthToken, CoroutineScope {

    internal companion object {
        private const val AUTH_TOKEN_DISPATCHER_NAME = "AuthToken_dispatcher"
    }

    /**
     * Builds the default dependencies: a dispatcher on the given handler's thread and a repository
     * backed by Retrofit on the fixed base URL.
     */
    constructor(
        handler: Handler,
        userAgent: UserAgent,
        tokenConfiguration: OAuth2ClientCredentialsTokenConfiguration
    ) : this(
        dispatcher = handler.asCoroutineDispatcher(AUTH_TOKEN_DISPATCHER_NAME),
        userAgent = userAgent,
        tokenConfiguration = tokenConfiguration,
        logger = DefaultLogger(),
        accessTokenExpirationValidator = AccessTokenExpirationValidator,
        accessTokenRepository = AccessTokenRepositoryImpl(
            RetrofitManager("https://api.company.example/").retrofit
                .create(AccessTokenRetrofitApiService::class.java)
        )
    )

    /**
     * SupervisorJob keeps one failed fetch coroutine from cancelling the scope, so later
     * getAccessToken calls can still launch.
     */
    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob()

    private var accessTokenResponse: AccessTokenResponse? = null

    @VisibleForTesting
    var getAccessTokenJob: Job? = null

    private var accessTokenFetchDate: LocalDateTime? = null

    /**
     * If there is a call made to this function while another in progress, an error is returned.
     * At any point in time only one call of this function is in progress.
     * Clients must make a new call later. Upon success an AccessToken is returned,
     * failure will be reported using [SMError].
     *
     * The initial call calls the backend and updates the cached result.
     * Subsequent calls (while the result does not expire)
     * return the cached result.
     */
    override fun getAccessToken(result: (AsyncResult<AccessToken, SMError>) -> Unit): Unit =
        getAccessTokenJob?.isCompleted.let { jobCompleted ->
            when {
                // A null job means no fetch has run yet; a completed one means the last fetch
                // finished, so a new call may proceed.
                jobCompleted == null || jobCompleted == true -> {
                    // A cached token is returned only while it has not expired, measured from the
                    // stored fetch date and the response's expiresIn.
                    accessTokenResponse?.let { response ->
                        if (!accessTokenExpirationValidator.hasAccessTokenExpired(accessTokenFetchDate, response.expiresIn)) {
                            logger.debug(TAG, "getAccessToken success. Returning an existing token").also {
                                result(AsyncResult.Success(toAccessToken(response)))
                            }
                            // Returns from getAccessToken so the cached path skips launching a
                            // fetch.
                            return
                        }
                    }
                    // The callback runs on the dispatcher passed in, not on the caller's thread,
                    // once the fetch finishes.
                    getAccessTokenJob = launch { result(fetchAndUpdateAccessToken()) }
                }
                else -> {
                    // A job that exists and is not completed means a fetch is running; the caller
                    // gets an InvalidState failure at once rather than waiting.
                    logger.debug(
                        TAG, "An existing getAccessToken request is in progress, please try again later"
                    )
                    result(
                        AsyncResult.Failure(
                            SMError.InvalidRequest(
                                InvalidRequestReason.InvalidState(
                                    "An existing getAccessToken request is in progress, please try again later"
                                )
                            )
                        )
                    )
                }
            }
        }

    /**
     * Any exception from the repository is caught and turned into an InternalError failure, so the
     * launched job never fails with it.
     */
    private suspend fun fetchAndUpdateAccessToken(): AsyncResult<AccessToken, SMError> = try {
        with(accessTokenRepository.getAccessToken(
            tokenConfiguration.tokenServerUrl,
            userAgent,
            tokenConfiguration.clientID,
            tokenConfiguration.clientSecret,
            tokenConfiguration.grantType,
            tokenConfiguration.scopes
        )) {
            when (this) {
                is AsyncResult.Success -> {
                    logger.debug(TAG, "fetchAndUpdateAccessToken result: Success")
                    // The fetch date is taken after the response arrives, so expiry is counted
                    // from receipt rather than from the request.
                    updateAccessTokenResponseAndFetchDate(result, LocalDateTime.now())
                    AsyncResult.Success(toAccessToken(result))
                }
                is AsyncResult.Failure -> {
                    logger.debug(TAG, "fetchAndUpdateAccessToken result: Failure")
                    // A failed fetch clears the cache, so the next call fetches again instead of
                    // returning an older token.
                    updateAccessTokenResponseAndFetchDate(null, null)
                    AsyncResult.Failure(error)
                }
            }
        }
    } catch (e: Exception) {
        "fetchAndUpdateAccessToken exception $e".also {
            logger.debug(TAG, it)
        }.run { AsyncResult.Failure(SMError.InternalError(this)) }
    }

    private fun toAccessToken(accessTokenResponse: AccessTokenResponse): AccessToken =
        AccessToken(accessTokenResponse.accessToken)

    /**
     * Response and fetch date are always set together; the expiration check needs both to agree.
     */
    private fun updateAccessTokenResponseAndFetchDate(
        response: AccessTokenResponse?,
        fetchDate: LocalDateTime?
    ) {
        accessTokenResponse = response
        accessTokenFetchDate = fetchDate
    }

}
