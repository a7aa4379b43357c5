/*
 * Holds the update's settings: whether firmware comes from app assets or a remote backend, the
 * battery thresholds and language copied from the constructor, and the phone's battery level.
 * getNetworkType is a function, so each call reads the current network rather than a value fixed
 * at construction.
 */
package com.galvemex.firmwareupdate.model

import android.content.res.AssetManager
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.helpers.ResponseResult
import java.net.URL

/**
 * Where firmware comes from, the battery thresholds of the requirements (percent), the language of
 * the firmware and the phone's state at configuration.
 */
class UpdateConfiguration(
    val repositoryType: RepositoryType,
    configMinMobileBatteryPercentage: Float,
    configMinHiBatteryPercentage: Float,
    configLanguageCode: String,
    val currentMobileBatteryPercentage: Float,
    val getNetworkType: () -> NetworkType,
) {
    val minMobileBatteryPercentage = configMinMobileBatteryPercentage
    val minHiBatteryPercentage = configMinHiBatteryPercentage
    val languageCode = configLanguageCode

    sealed class RepositoryType {
        /**
         * Firmware embedded in the app's assets, under EmbeddedResources.
         */
        class Local(val assetManager: AssetManager) : RepositoryType()

        /**
         * authToken is handed a callback and answers through it with a Success holding the token
         * or a Failure holding a FirmwareUpdateError. It returns nothing itself, so the token may
         * arrive later.
         */
        class Remote(val backendConfiguration: BackendConfiguration) : RepositoryType()
    }

    /**
     * The firmware backend; [authToken] is asked for a bearer token whenever the backend
     * challenges a request.
     */
    class BackendConfiguration(
        val baseEndpoint: URL,
        val apiKey: String,
        val userAgent: String,
        val authToken: ((ResponseResult<String, FirmwareUpdateError>) -> Unit) -> Unit,
    )
}
