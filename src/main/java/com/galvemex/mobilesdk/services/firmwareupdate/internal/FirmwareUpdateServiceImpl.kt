/*
 * Wraps a FirmwareUpdateComponent for a fixed set of paired devices and exposes requirement
 * checks, trial-device checks, update availability and the update itself through SDK-style
 * callbacks. The constructor first resolves the repository type, then configures the component
 * with adapters for storage, info access, logging and analytics. Last, it starts a coroutine that
 * hands the component's update-state flow to a collector built for this service. Each public
 * method forwards to the component with a callback that adapts its results to AsyncResult. dispose
 * cancels the state collection job after the base disposal.
 */
package com.galvemex.mobilesdk.services.firmwareupdate.internal

import android.content.SharedPreferences
import com.galvemex.firmwareupdate.FirmwareUpdateComponent
import com.galvemex.firmwareupdate.firmwaredevice.FirmwareUpdateDevice
import com.galvemex.firmwareupdate.model.UpdateConfiguration
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.RequiredInterface
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.DisposableServiceImpl
import com.galvemex.mobilesdk.services.common.internal.InfoRepositoryWrapper
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateCondition
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConditionState
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateConfiguration
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateFailureReason
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateMetadata
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateRepositoryType
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateService
import com.galvemex.mobilesdk.services.firmwareupdate.FirmwareUpdateState
import com.galvemex.mobilesdk.services.firmwareupdate.UpdateProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FirmwareUpdateServiceImpl(
    private val pairedDevices: Set<PairedDevice>,
    updateConfiguration: FirmwareUpdateConfiguration,
    requiredInterface: RequiredInterface,
    sharedPreferences: SharedPreferences,
    infoRepository: InfoRepositoryWrapper,
    coroutineScope: CoroutineScope,
    private val isAnyServiceUsingDevice: (Set<PairedDevice>) -> Boolean,
) :
    FirmwareUpdateService,
    DisposableServiceImpl(
        requiredInterface.logger,
        requiredInterface.handler,
    ) {

    /**
     * Starts as an empty map and uses the handler and logger given to the base class.
     */
    override val updateState = Observable(emptyMap<String, FirmwareUpdateState>(), handler, logger)
    private val compRepositoryType: UpdateConfiguration.RepositoryType

    var firmwareUpdateComponent: FirmwareUpdateComponent
    private var updateStateJob: Job? = null

    init {
        // Local repositories convert directly, while Remote ones also need the network config and
        // a token provider.
        compRepositoryType =
            when (val repositoryType = updateConfiguration.repositoryType) {
                is FirmwareUpdateRepositoryType.Local -> repositoryType.toCompRepositoryType()
                is FirmwareUpdateRepositoryType.Remote -> {
                    toCompRepositoryType(
                        apiBaseUrl = requiredInterface.networkConfig.apiBaseUrl,
                        apiKey = requiredInterface.networkConfig.apiKey,
                        userAgent = requiredInterface.networkConfig.userAgent.headerValue,
                        tokenProvider = { result ->
                            coroutineScope.launch {
                                // The token provider does not block. Each time the component asks
                                // for a token, a coroutine is launched in the shared scope to
                                // fetch it, and the answer comes back through result.
                                fetchRepositoryAccessToken(requiredInterface, result, this@FirmwareUpdateServiceImpl)
                            }
                        },
                    )
                }
            }
        // The devices are converted only once, here, so the component always works with the
        // pairedDevices set given to the constructor.
        firmwareUpdateComponent =
            FirmwareUpdateComponent.configure(
                devices = pairedDevices.convertToFirmwareUpdateDevices(),
                config =
                    UpdateConfiguration(
                        repositoryType = compRepositoryType,
                        configMinMobileBatteryPercentage = updateConfiguration.minMobileBatteryPercentage,
                        configMinHiBatteryPercentage = updateConfiguration.minHiBatteryPercentage,
                        configLanguageCode = updateConfiguration.languageCode,
                        currentMobileBatteryPercentage = updateConfiguration.currentMobileBatteryPercentage,
                        getNetworkType = updateConfiguration.firmwareUpdateNetworkTypeProvider(),
                    ),
                storage = sharedPreferences,
                infoAccess = FirmwareUpdateInfoRepositoryAdapter(infoRepository),
                logService = FirmwareUpdateLogServiceAdapter(logger),
                analyticsLogger = FirmwareUpdateAnalyticsLoggerAdapter(requiredInterface.analyticsLogger),
                coroutineScope = coroutineScope,
            )
        // Collection starts only after firmwareUpdateComponent is assigned, because the collector
        // reads its updateState. The job is kept so that dispose can cancel it.
        updateStateJob =
            coroutineScope.launch {
                firmwareUpdateComponent.updateState.collect(updateStateCollector(this@FirmwareUpdateServiceImpl))
            }
    }

    override fun checkRequirements(result: (Map<String, AsyncResult<Map<FirmwareUpdateCondition, FirmwareUpdateConditionState>, SMError>>) -> Unit) {
        asyncCondCheckDisposed {
            firmwareUpdateComponent.checkRequirements(checkRequirementsCallback(result))
        }
    }

    override fun checkIfDevicesAreTrialDevices(result: (AsyncResult<Boolean, SMError>) -> Unit) {
        asyncCondCheckDisposed {
            firmwareUpdateComponent.checkIfDevicesAreTrialDevices(checkIfDevicesAreTrialDevicesCallback(result))
        }
    }

    override fun checkUpdateAvailability(result: (Map<String, AsyncResult<FirmwareUpdateMetadata, SMError>>) -> Unit) {
        asyncCondCheckDisposed {
            firmwareUpdateComponent.checkUpdateAvailability(checkUpdateAvailabilityCallback(result))
        }
    }

    override fun update(
        progress: (UpdateProgress) -> Unit,
        result: (AsyncResult<Unit, SMError>) -> Unit,
    ) {
        asyncCondCheckDisposed {
            // This guard runs before the component is used. If any other service is using these
            // devices, the update fails with DeviceInUseByOtherService and progress is never
            // called.
            if (isAnyServiceUsingDevice(pairedDevices)) {
                @Suppress("ktlint:standard:max-line-length")
                val message = "Device(s) being used by other services. Please stop and dispose all other services before calling update() again"
                logger.info(getTAG(), message)
                result.invoke(
                    AsyncResult.Failure(
                        SMError.FirmwareUpdateFailure(FirmwareUpdateFailureReason.DeviceInUseByOtherService(message)),
                    ),
                )
                // This exits only the lambda, so the component's update is skipped.
                return@asyncCondCheckDisposed
            }

            // The caller's progress and result callbacks are wrapped before they are handed to the
            // component.
            val intermediaryProgressObserver = progress.createIntermediaryProgressObserver()
            firmwareUpdateComponent.update(intermediaryProgressObserver, result.createUpdateResultCallback())
        }
    }

    override fun dispose() {
        // Base disposal runs first, then the state collection stops. The component itself is not
        // disposed here.
        super.dispose()
        updateStateJob?.cancel()
    }

    /**
     * Each PairedDevice is wrapped in a FirmwareUpdateDeviceImpl, and toSet turns the mapped list
     * back into a set.
     */
    private fun Set<PairedDevice>.convertToFirmwareUpdateDevices(): Set<FirmwareUpdateDevice> = map { FirmwareUpdateDeviceImpl(it) }.toSet()
}
