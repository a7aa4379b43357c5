/*
 * Converts the SDK's firmware update settings into the component's configuration types, and the
 * component's errors into SDK errors. A remote repository carries a token provider, which is a
 * function the component calls with its own result callback. fetchRepositoryAccessToken wraps that
 * callback, the service and the calling scope in an AccessTokenCallback and passes it to the
 * host's auth token source. URL(apiBaseUrl) throws MalformedURLException when the remote type is
 * built from a malformed base URL. In the error mapping, each case passes its message, except
 * DeviceBricked, which passes its description.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.helpers.ResponseResult
import com.galvemex.firmwareupdate.model.NetworkType
import com.galvemex.firmwareupdate.model.UpdateConfiguration
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.network.NetworkType as SdkNetworkType
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConfiguration
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateFailureReason
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateRepositoryType
import java.net.URL
import kotlinx.coroutines.CoroutineScope

/**
 * The same asset manager is handed to the component's Local type.
 */
internal fun FirmwareUpdateRepositoryType.Local.toCompRepositoryType() = UpdateConfiguration.RepositoryType.Local(assetManager)

/**
 * The backend of the SDK's network configuration; [tokenProvider] gives the access token.
 */
internal fun toCompRepositoryType(
    apiBaseUrl: String,
    apiKey: String,
    userAgent: String,
    tokenProvider: ((ResponseResult<String, FirmwareUpdateError>) -> Unit) -> Unit,
) = UpdateConfiguration.RepositoryType.Remote(
    UpdateConfiguration.BackendConfiguration(URL(apiBaseUrl), apiKey, userAgent, tokenProvider)
)

/**
 * Asks the host's token source for the backend's access token and hands it to [result].
 */
internal fun CoroutineScope.fetchRepositoryAccessToken(
    requiredInterface: RequiredInterface,
    result: (ResponseResult<String, FirmwareUpdateError>) -> Unit,
    service: FirmwareUpdateServiceImpl,
) = requiredInterface.networkConfig.authToken.getAccessToken(AccessTokenCallback(result, service, this))

/**
 * The returned lambda calls networkTypeProvider each time it runs, so the component sees the
 * network at that moment, not the network at conversion time.
 */
internal fun FirmwareUpdateConfiguration.firmwareUpdateNetworkTypeProvider(): () -> NetworkType = {
    when (val networkType = networkTypeProvider()) {
        SdkNetworkType.Wifi -> NetworkType.Wifi
        SdkNetworkType.Ethernet -> NetworkType.Ethernet
        is SdkNetworkType.Cellular -> NetworkType.Cellular
        is SdkNetworkType.Other -> NetworkType.Other(networkType.networkName)
    }
}

/**
 * The SDK's error for a firmware update error; a lost connection is a generic failure, as the
 * firmware update names no SDK device.
 */
internal fun FirmwareUpdateError.convertToSMError(): SMError = SMError.FirmwareUpdateFailure(
    when (this) {
        is FirmwareUpdateError.InvalidAuthToken -> FirmwareUpdateFailureReason.InvalidAuthToken(message)
        is FirmwareUpdateError.NoFirmwareLocally -> FirmwareUpdateFailureReason.NoFirmwareLocally(message)
        is FirmwareUpdateError.Network -> FirmwareUpdateFailureReason.Network(message)
        is FirmwareUpdateError.DeviceConditionsUnsuitable -> FirmwareUpdateFailureReason.DeviceConditionsUnsuitable(message)
        is FirmwareUpdateError.DeviceBricked -> FirmwareUpdateFailureReason.DeviceBricked(description)
        is FirmwareUpdateError.MinHiBatteryPercentageBelowThreshold ->
            FirmwareUpdateFailureReason.MinHIBatteryPercentageBelowThreshold(message)
        is FirmwareUpdateError.MinMobileBatteryPercentageBelowThreshold ->
            FirmwareUpdateFailureReason.MinMobileBatteryPercentageBelowThreshold(message)
        is FirmwareUpdateError.ConnectionFailure, is FirmwareUpdateError.Generic -> FirmwareUpdateFailureReason.Generic(message)
    }
)
