/*
 * Reads a device's country code only after a validation step. By default, the side-dependent
 * feature is built from the same devices, logger and dispatcher with CountryCodeRequirements. Its
 * featureState flow is exposed unchanged and is also handed to the validator, so callers and
 * validation see one state. A read switches to the injected dispatcher, logs, and validates the
 * device. On failure it logs and returns that failure; otherwise it passes the device and this
 * instance to readCountryCodeLambda.
 */
package com.galvemex.nativemonitoring.services.configuration.countrycode.internal

import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.common.internal.sharedclientdata.SharedClientDataContainer
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.countrycode.CountryCodeFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

internal class CountryCodeFeatureImpl(
    private val devices: Set<MonitoringDevice>,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    internal val sharedClientDataContainer: SharedClientDataContainer,
    private val sideDependentFeature: SideDependentFeature = SideDependentFeatureImpl(
        devices = devices,
        logger = logger,
        dispatcher = dispatcher,
        requirements = CountryCodeRequirements
    ),
    internal val sideDependentFeatureValidator: SideDependentFeatureValidator =
        SideDependentFeatureValidator(logger, sideDependentFeature.featureState)
) : CountryCodeFeature {
    /**
     * The same StateFlow instance the default validator was built with, so collectors observe
     * exactly the state that validation judges.
     */
    override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> =
        sideDependentFeature.featureState

    /**
     * Reads the country code of the device after validating that the feature is available for it.
     */
    override suspend fun read(device: MonitoringDevice): Result<String> = withContext(dispatcher) {
        log("read country code for ${device.descriptor.serialNumber}")

        // Only a failed Result stops the read; its exception is logged and returned to the caller
        // as is.
        val validationResult = sideDependentFeatureValidator.validate(device)
        validationResult.exceptionOrNull()
            ?.let {
                log("read country code for ${device.descriptor.serialNumber} failure: $it")
                // Labeled return out of the withContext block, so readCountryCode never runs for a
                // device that failed validation.
                return@withContext Result.failure(it)
            }
        readCountryCode(device)
    }

    private suspend fun readCountryCode(
        device: MonitoringDevice
    ): Result<String> = withContext(dispatcher) {
        // log and sharedClientDataContainer are internal rather than private, so module code given
        // this instance can reach them.
        readCountryCodeLambda(device = device, featureImpl = this@CountryCodeFeatureImpl)
    }

    internal fun log(message: String) {
        logger.debug(TAG, message)
    }
}
