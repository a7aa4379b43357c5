/*
 * Reads a device's rendezvous ID on the given dispatcher. Each read logs its intent, checks the
 * device with the validator, and only on success passes the work to readRendezvousIdBlock. Feature
 * state comes from a delegate built with RendezvousIdRequirements. The default validator watches
 * that same state flow, so validation and the exposed state stay in step.
 */
package com.galvemex.nativemonitoring.services.configuration.rendezvousid.internal

import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureImpl
import com.galvemex.nativemonitoring.common.internal.SideDependentFeatureValidator
import com.galvemex.nativemonitoring.common.internal.extensions.TAG
import com.galvemex.nativemonitoring.common.internal.sharedclientdata.SharedClientDataContainer
import com.galvemex.nativemonitoring.device.MonitoringDevice
import com.galvemex.nativemonitoring.feature.FeatureState
import com.galvemex.nativemonitoring.feature.SideDependentFeature
import com.galvemex.nativemonitoring.requiredinterface.Logger
import com.galvemex.nativemonitoring.services.configuration.rendezvousid.RendezvousIdFeature
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * The default validator reads sideDependentFeature.featureState, so passing a custom
 * sideDependentFeature also changes what the default validator checks against.
 */
internal class RendezvousIdFeatureImpl(
  devices: Set<MonitoringDevice>,
  private val logger: Logger,
  private val dispatcher: CoroutineDispatcher,
  internal val sharedClientDataContainer: SharedClientDataContainer,
  private val sideDependentFeature: SideDependentFeature = SideDependentFeatureImpl(
    devices = devices,
    dispatcher = dispatcher,
    logger = logger,
    requirements = RendezvousIdRequirements,
  ),
  internal val sideDependentFeatureValidator: SideDependentFeatureValidator = SideDependentFeatureValidator(
    logger = logger,
    featureState = sideDependentFeature.featureState,
  ),
) : RendezvousIdFeature {

  override val featureState: StateFlow<Map<MonitoringDevice, FeatureState>> =
    sideDependentFeature.featureState

  override suspend fun read(device: MonitoringDevice): Result<String> =
    withContext(dispatcher) {

      // Built once so the start log and any failure log name the same serial number.
      val description = "read rendezvousId for ${device.descriptor.serialNumber}"

      log(description)

      sideDependentFeatureValidator
        .validate(device = device)
        .onFailure {
          log("$description failure: $it")
          // Returns the validation failure as the result of read, so the block is never called for
          // a device that fails validation.
          return@withContext Result.failure(it)
        }

      readRendezvousId(device = device)
    }

  private suspend fun readRendezvousId(device: MonitoringDevice): Result<String> =
    withContext(context = dispatcher) {
      // Passes this instance, which exposes sharedClientDataContainer and
      // sideDependentFeatureValidator as internal members.
      readRendezvousIdBlock(
        device = device,
        feature = this@RendezvousIdFeatureImpl,
      )
    }

  private fun log(message: String) {
    logger.debug(TAG, message)
  }
}
