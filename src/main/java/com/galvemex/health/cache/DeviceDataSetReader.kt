/*
 * Builds cache snapshots of a device's health data from the connected device and the user profile.
 * readSeqNumbers pairs each feature group the device supports with the sequence numbers read from
 * that group's logging service. readDeviceData first builds a basic data set with identity, boot
 * cycle and profile but empty logs. It then reads rolling logs bounded by the request and that
 * boot cycle, and copies them into the set. readFittingDate turns the device's fitting id into an
 * Instant.
 */
package com.galvemex.health.cache

import com.galvemex.health.component.service.sync.SeqNumbers
import com.galvemex.health.component.service.sync.ConstraintRollingLogsReader
import com.galvemex.health.component.service.sync.toFittingDate
import com.galvemex.health.device.HealthProfileService
import com.galvemex.health.device.internal.HCHealthDevice
import com.galvemex.health.device.model.ExtBootCycleState
import com.galvemex.health.device.service.DeviceDataService
import com.galvemex.health.device.service.readCurrentBootCycleState as deviceReadCurrentBootCycleState
import com.galvemex.health.exception.DeviceCommunicationException
import com.galvemex.health.extensions.toSeqNumbers
import com.galvemex.health.features.SupportedFeaturesHandler
import com.galvemex.health.features.internal.HealthFeatureGroup
import com.galvemex.health.logger.logD
import com.galvemex.health.model.cache.CacheDevice
import com.galvemex.health.model.cache.DeviceDataSet
import java.time.Instant
import java.util.UUID

class DeviceDataSetReader(
    private val deviceDataService: DeviceDataService,
    private val healthProfileService: HealthProfileService,
    private val supportedFeaturesHandler: SupportedFeaturesHandler,
) {
    /**
     * Groups are read one after another in the order getSupportedFeatures returns them, so the
     * response list keeps that order. An empty feature list yields a response with no groups and
     * no device reads.
     */
    suspend fun readSeqNumbers(): SeqNumbersReadResponse {
        val hcDevice = deviceDataService.hcHealthDevice
        val supportedFeatures = supportedFeaturesHandler.getSupportedFeatures(hcDevice.serialNumber)

        val fetchGroupList = supportedFeatures.map {
            FetchGroup(
                group = it.group,
                features = it.features.toList(),
                seqNumbers = getSeqNumbers(it.group),
            )
        }
        return SeqNumbersReadResponse(fetchGroupList)
    }

    /**
     * Because the when is used as a value over an enum, it must cover every HealthFeatureGroup. A
     * new group will not compile until it gets a branch here.
     */
    private suspend fun getSeqNumbers(featureGroup: HealthFeatureGroup): SeqNumbers = when (featureGroup) {
        HealthFeatureGroup.CHARGING_PERIODS ->
            deviceDataService.chargingPeriodsService.readSeqNumbers().toSeqNumbers()
        HealthFeatureGroup.USAGE_PERIODS ->
            deviceDataService.usagePeriodsService.readSeqNumbers().toSeqNumbers()
        HealthFeatureGroup.INTERVAL_LOGGING ->
            deviceDataService.intervalLoggingService.readSeqNumbers().toSeqNumbers()
        HealthFeatureGroup.HR_LOGGING ->
            deviceDataService.heartRateLoggingService.readSeqNumbers().toSeqNumbers()
    }

    /**
     * This uses the service passed in, not the reader's own deviceDataService. Failures surface as
     * DeviceCommunicationException for callers, including Java ones.
     */
    @Throws(DeviceCommunicationException::class)
    suspend fun readFittingDate(deviceService: DeviceDataService): Instant =
        deviceService.readFittingId().toFittingDate()

    suspend fun readDeviceData(readRequest: DeviceDataReadRequest): DeviceDataSet {
        logD("DeviceDataSetReader", "Handling read request: ${readRequest.describe()}")
        // The basic set is built first because its boot cycle id bounds the rolling log read. The
        // logs therefore match the boot cycle recorded in the snapshot.
        val basicDeviceDataSet = getBasicDeviceDataSet(readRequest.fittingDate)
        val deviceDataRollingLogs = ConstraintRollingLogsReader(deviceDataService, basicDeviceDataSet.currentBootCycle.bootCycleId)
            .readDeviceRollingLogs(readRequest)
        // copy keeps the basic set's id, readAt, device, boot cycle, profile and fitting date, and
        // replaces only the four log fields.
        return basicDeviceDataSet.copy(
            chargingData = deviceDataRollingLogs.chargingData,
            usagePeriodsData = deviceDataRollingLogs.usagePeriodsData,
            intervalLoggingData = deviceDataRollingLogs.intervalLoggingData,
            heartRateLogsData = deviceDataRollingLogs.heartRateLogsData,
        )
    }

    /**
     * All four log fields start empty; readDeviceData fills them, while callers using this
     * directly get no log data.
     */
    suspend fun getBasicDeviceDataSet(fittingDate: Instant): DeviceDataSet {
        // A fresh random ID is drawn on every call, so two data sets built from the same device
        // state never share an id.
        val cacheEntryID = UUID.randomUUID()
        // Timestamp is taken before the device is queried
        val timestamp = Instant.now()
        // Arguments are evaluated in order, so the device is queried for boot cycle state, then
        // ear side, then the profile is fetched.
        return DeviceDataSet(
            id = cacheEntryID,
            currentBootCycle = deviceDataService.deviceReadCurrentBootCycleState(),
            cacheDevice = deviceDataService.cacheDevice(),
            chargingData = emptyList(),
            usagePeriodsData = DeviceDataSet.UsagePeriodsContainer.EMPTY,
            intervalLoggingData = DeviceDataSet.IntervalLoggingContainer.EMPTY,
            heartRateLogsData = DeviceDataSet.HeartRateLogsContainer.EMPTY,
            healthProfile = healthProfileService.getUserProfile(),
            fittingDate = fittingDate,
            readAt = timestamp,
        )
    }

    /**
     * This member extension combines the device's static identity with a live ear side read. It
     * can only be called where this reader is in scope.
     */
    suspend fun DeviceDataService.cacheDevice(): CacheDevice {
        val hcDevice = hcHealthDevice
        val isPhoneSide = readPhoneEarSide().isPhoneEarSide()
        return hcDevice.cacheDevice(isPhoneSide)
    }

    private fun HCHealthDevice.cacheDevice(isPhoneSide: Boolean) =
        CacheDevice(
            contextID = contextId,
            serialNumber = serialNumber,
            side = side,
            isPhoneSide = isPhoneSide,
            productKey = productKey,
            productVersion = productVersion,
        )

    /**
     * The imported function is aliased so this private member's name does not clash with the
     * extension it delegates to.
     */
    private suspend fun readCurrentBootCycleState(deviceService: DeviceDataService): ExtBootCycleState {
        return deviceService.deviceReadCurrentBootCycleState()
    }
}
