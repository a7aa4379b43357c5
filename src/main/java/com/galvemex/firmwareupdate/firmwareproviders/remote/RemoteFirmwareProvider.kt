/*
 * Asks a remote firmware API whether an update exists, requests one, and downloads it, turning
 * every outcome into an ApiResponseResult instead of an exception. checkNextFirmwareVersion and
 * triggerNewFirmwareDownload go through performNetworkCall, which maps API failures and thrown
 * errors to GenericError. checkNextFirmwareVersion also logs the result. downloadFirmware takes
 * the NewFirmwareUpdateData that triggerNewFirmwareDownload returns. It waits, then polls while
 * the server answers 202, and maps errors through createGenericErrorFrom.
 */
package com.galvemex.firmwareupdate.firmwareproviders.remote

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareProvider
import com.galvemex.firmwareupdate.firmwareproviders.FirmwareUpdateDeviceDetails
import com.galvemex.firmwareupdate.model.firmwareavailability.FirmwareUpdateAvailability
import com.galvemex.firmwareupdate.model.firmwareupdatedata.CurrentFirmwareData
import com.galvemex.firmwareupdate.model.firmwareupdatedata.NewFirmwareUpdateData
import com.galvemex.firmwareupdate.network.ApiResponseResult
import com.galvemex.firmwareupdate.network.FirmwareUpdateApi
import com.galvemex.firmwareupdate.preparation.model.DeviceData

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

import retrofit2.HttpException
import retrofit2.Response

internal class RemoteFirmwareProvider(
    private val firmwareUpdateApi: FirmwareUpdateApi,
    private val remoteFirmwareProviderLogger: RemoteFirmwareProviderLogger
) : FirmwareProvider {
    override suspend fun checkNextFirmwareVersion(
        firmwareUpdateDeviceDetails: FirmwareUpdateDeviceDetails
    ): ApiResponseResult<FirmwareUpdateAvailability> {
        // The result has already been normalised here, so logging below sees the converted error
        // rather than a raw API Failure.
        val apiResponseResult = performNetworkCall {
            firmwareUpdateApi.checkLatestFirmware(
                firmwareUpdateDeviceDetails.hiType,
                firmwareUpdateDeviceDetails.currentHiVersion,
                firmwareUpdateDeviceDetails.maxSupportedHiVersion,
                firmwareUpdateDeviceDetails.languageCode,
                firmwareUpdateDeviceDetails.countryCode,
                firmwareUpdateDeviceDetails.distributor,
                firmwareUpdateDeviceDetails.brand,
                firmwareUpdateDeviceDetails.privateLabel
            )
        }

        // Logging is keyed by deviceIdentifier and never alters the result, which is returned as
        // received.
        when (apiResponseResult) {
            is ApiResponseResult.Success ->
                remoteFirmwareProviderLogger.logSuccess(
                    firmwareUpdateDeviceDetails.deviceIdentifier,
                    apiResponseResult
                )
            is ApiResponseResult.Failure ->
                remoteFirmwareProviderLogger.logError(
                    firmwareUpdateDeviceDetails.deviceIdentifier,
                    apiResponseResult.error
                )
        }

        return apiResponseResult
    }

    override suspend fun triggerNewFirmwareDownload(
        preparationDataDevice: DeviceData,
        privateLabel: String,
        mainBrand: String,
        oldProductId: String,
        newProductId: String
    ): ApiResponseResult<NewFirmwareUpdateData> {
        return performNetworkCall {
            firmwareUpdateApi.triggerNewFirmwareDownload(
                CurrentFirmwareData(
                    preparationDataDevice,
                    privateLabel,
                    mainBrand,
                    oldProductId,
                    newProductId
                )
            )
        }
    }

    override suspend fun downloadFirmware(
        newFirmwareUpdateData: NewFirmwareUpdateData
    ): ApiResponseResult<NewFirmwareUpdateData> {
        // If the data already carries the SUCCESS result code, it is returned without any network
        // call. Otherwise there is a fixed 35-second wait before the first poll.
        return if (newFirmwareUpdateData.resultCode != ApiResponseResult.ChinookError.ResultCode.SUCCESS.value) {
            delay(INITIAL_DELAY_FIRMWARE_DOWNLOAD)
            // retry re-collects the upstream, so the download call in map runs again on each
            // retry. For example, answers 202, 202, 200 mean three calls and two 10-second waits,
            // about 55 seconds plus call time. retry without a count keeps polling for as long as
            // 202 comes back.
            flowOf(newFirmwareUpdateData)
                .map { firmwareUpdateApi.downloadFirmWare(it.privateLabel, it.firmwareUpdateId) }
                .onEach { it.checkIfNeedsToRetry() }
                // Keep polling while the delta firmware is still being generated
                .retry { cause -> cause is DeltaFirmwareGenerationInProgress }
                .map {
                    // A non-2xx response becomes HttpException so catch can keep its status code.
                    // A 2xx response with a null body becomes a plain Exception, which gives a
                    // null code.
                    if (it.isSuccessful) {
                        it.body()
                            ?: throw(Exception("Response body is null"))
                    } else {
                        throw HttpException(it)
                    }
                }
                .catch { emit(createGenericErrorFrom(it)) }
                .first()
        } else {
            ApiResponseResult.Success(newFirmwareUpdateData)
        }
    }

    /**
     * A Failure from the API is turned into a GenericError, and exceptions other than cancellation
     * are caught too, so callers never get a raw Failure or an exception from here.
     */
    private suspend fun <T> performNetworkCall(
        call: suspend () -> ApiResponseResult<T>
    ): ApiResponseResult<T> {
        // Both an ApiResponseResult.Failure and a thrown error end up as GenericError, so callers
        // get one error shape.
        return try {
            call().run {
                when (this) {
                    is ApiResponseResult.Success -> this
                    is ApiResponseResult.Failure -> ApiResponseResult.GenericError(
                        code = errorCode,
                        error = error.toNetworkError()
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // reported as an error result.
            throw e
        } catch (throwable: Throwable) {
            createGenericErrorFrom(throwable)
        }
    }

    private fun createGenericErrorFrom(throwable: Throwable): ApiResponseResult.GenericError {
        // Only HTTP errors carry a status code; anything else yields a null code.
        val statusCode = (throwable as? HttpException)?.code()
        return ApiResponseResult.GenericError(code = statusCode, error = throwable.toNetworkError())
    }

    private fun Throwable.toNetworkError(): FirmwareUpdateError {
        if (this is HttpException) {
            // A 401 maps to InvalidAuthToken. Other HTTP codes map to Network with the exception
            // wrapped. Non-HTTP throwables fall through to Generic, with the message in the
            // reason.
            return if (code() == UNAUTHORIZED_ACCESS_HTTP_STATUS_CODE) {
                FirmwareUpdateError.InvalidAuthToken()
            } else {
                FirmwareUpdateError.Network(throwable = Error(message, this), listOf())
            }
        }

        return FirmwareUpdateError.Generic(
            reason = "reason: $message",
            errorCondition = "",
            cause = this
        )
    }

    /**
     * The delay runs before the throw, so retry restarts the call only after the 10-second pause.
     * Any status other than 202 passes through to the success check.
     */
    private suspend fun Response<ApiResponseResult<NewFirmwareUpdateData>>.checkIfNeedsToRetry() {
        if (code() == RETRY_HTTP_STATUS_CODE) {
            delay(RETRY_DELAY_FIRMWARE_DOWNLOAD)
            throw(DeltaFirmwareGenerationInProgress)
        }
    }

    /**
     * The two delays set polling timing. 202 is the code that triggers another poll, and 401
     * selects InvalidAuthToken.
     */
    private companion object {
        val INITIAL_DELAY_FIRMWARE_DOWNLOAD = 35.toDuration(DurationUnit.SECONDS)
        val RETRY_DELAY_FIRMWARE_DOWNLOAD = 10.toDuration(DurationUnit.SECONDS)
        const val RETRY_HTTP_STATUS_CODE = 202
        const val UNAUTHORIZED_ACCESS_HTTP_STATUS_CODE = 401
    }

    /**
     * A single shared instance serves only as a signal matched by the retry predicate, so each 202
     * leads to another poll.
     */
    object DeltaFirmwareGenerationInProgress : Throwable()
}
