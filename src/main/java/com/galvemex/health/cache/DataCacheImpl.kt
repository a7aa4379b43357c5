/*
 * Stores device data sets in the cache tables and rebuilds them. insertDeviceDataSet first writes
 * a parent data set row and puts its returned row id, as deviceDataSetId, on every child row: the
 * device description, the boot cycle, the optional profile and each log list. Reading starts from
 * the serial number. select gathers one data set's child rows into a DeviceDataSetSelect, and
 * toDeviceDataSet turns that into the model, parsing instants and enum names back. Inserting,
 * reading and deleting data sets each run inside transactionExecutor, while the context calls do
 * not.
 */
package com.galvemex.health.cache

import com.galvemex.communicationtypes.generated.ChargingState
import com.galvemex.health.db.cache.entity.CacheBootCycleStateEntity
import com.galvemex.health.db.cache.entity.CacheChargingPeriodEntity
import com.galvemex.health.db.cache.entity.CacheHealthProfileEntity
import com.galvemex.health.db.cache.entity.DataSetContextEntity
import com.galvemex.health.db.cache.entity.DeviceDataSetEntity
import com.galvemex.health.db.cache.entity.DeviceDescriptionEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheActivityTimeEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheAmbientTimeEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheEnergyEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheHeartRateEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheIntervalEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheRunningDistanceEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheStepCountEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheStreamingTimeEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheTemperatureEntity
import com.galvemex.health.db.cache.entity.intervallogging.CacheWalkingDistanceEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodBootTimeEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodDoubleTapStatsEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodExerciseMinutesEntity
import com.galvemex.health.db.cache.entity.usage.CacheUsagePeriodTimeEntity
import com.galvemex.health.db.cache.select.DeviceDataSetSelect
import com.galvemex.health.db.transaction.TransactionExecutor
import com.galvemex.health.device.model.DeviceDescriptor
import com.galvemex.health.device.model.ExtBootCycleState
import com.galvemex.health.model.cache.CacheDevice
import com.galvemex.health.model.cache.DeviceDataSet
import com.galvemex.health.model.device.HCChargingPeriod
import com.galvemex.health.model.device.HCHeartRate
import com.galvemex.health.model.device.HCIntervalLoggingActivityTime
import com.galvemex.health.model.device.HCIntervalLoggingAmbientTime
import com.galvemex.health.model.device.HCIntervalLoggingEnergy
import com.galvemex.health.model.device.HCIntervalLoggingRunningDistance
import com.galvemex.health.model.device.HCIntervalLoggingStepCount
import com.galvemex.health.model.device.HCIntervalLoggingStreamingTime
import com.galvemex.health.model.device.HCIntervalLoggingTime
import com.galvemex.health.model.device.HCIntervalLoggingWalkingDistance
import com.galvemex.health.model.device.HCTemperature
import com.galvemex.health.model.device.HCUsagePeriodExerciseMinutes
import com.galvemex.health.model.device.HCUsagePeriodsDoubleTapStats
import com.galvemex.health.model.device.HCUsagePeriodsTime
import com.galvemex.health.model.device.HCUsagePeriodsTimeOfBoot
import com.galvemex.health.model.log.HeartRate
import com.galvemex.health.profile.HealthProfile
import java.time.Instant
import java.util.Date
import java.util.UUID

/**
 * [DataCache] over the cache tables. Instants are stored as ISO-8601 text, enums by name. The
 * profile's columns are all NOT NULL, so a profile is kept only when all four of its values are
 * known; a data set stored without one reads back with none.
 */
class DataCacheImpl(
    private val requiredInterface: DataCacheRequiredInterface,
    private val transactionExecutor: TransactionExecutor,
) : DataCache {

    /**
     * Every insert below runs in one transactionExecutor block, so the parent and child rows are
     * written in the same transaction.
     */
    override fun insertDeviceDataSet(dataSet: DeviceDataSet) = transactionExecutor.execute {
        // with(requiredInterface) lets every repository be named directly inside the block.
        with(requiredInterface) {
            // The parent row must come first, because its insert returns the row id that every
            // child row below refers to. The UUID and both instants are stored as their toString
            // text, which toDeviceDataSet parses back with UUID.fromString and Instant.parse.
            val id = deviceDataSetRepository.insert(
                DeviceDataSetEntity(
                    identifier = dataSet.id.toString(),
                    readAt = dataSet.readAt.toString(),
                    fittingDate = dataSet.fittingDate.toString()
                )
            )
            with(dataSet.cacheDevice) {
                // There is exactly one description row per data set, and select reads it back with
                // !!, so this insert is required. The side is stored by its enum name.
                deviceDescriptionRepository.insert(
                    DeviceDescriptionEntity(
                        deviceDataSetId = id, contextId = contextID.toString(), serialNumber = serialNumber,
                        side = side.name, isPhoneEar = isPhoneSide, productKey = productKey, productVersion = productVersion
                    )
                )
            }
            with(dataSet.currentBootCycle) {
                // There is one boot cycle row per data set, and reading also requires it.
                // timeSinceBoot is stored as an Int and widened back to Long on read; the charging
                // state is stored by its name.
                cacheBootCycleStateRepository.insert(
                    CacheBootCycleStateEntity(
                        deviceDataSetId = id, bootCycleId = bootCycleId, duration = timeSinceBoot.toInt(),
                        chargingState = chargingState.name
                    )
                )
            }
            // A null date of birth, weight, height or gender ends the let with return@let before
            // insert is called, so a partial profile leaves no row and reads back as null. For
            // example, a profile with a weight of 70 but no height stores nothing.
            dataSet.healthProfile?.let { profile ->
                val dateOfBirth = profile.dateOfBirth ?: return@let
                // The date of birth is stored as its Instant text and rebuilt with
                // Date.from(Instant.parse(...)).
                cacheHealthProfileRepository.insert(
                    CacheHealthProfileEntity(
                        deviceDataSetId = id, weight = profile.weight ?: return@let, height = profile.height ?: return@let,
                        gender = profile.gender?.name ?: return@let, dateOfBirth = dateOfBirth.toInstant().toString()
                    )
                )
            }
            // Each log list goes to its repository as a whole list in one call, and an empty list
            // is passed as it is.
            cacheChargingPeriodRepository.insert(dataSet.chargingData.map {
                // The charging state is stored by its name, and seqNumber becomes sequenceNumber
                // here as in every log row below.
                CacheChargingPeriodEntity(
                    deviceDataSetId = id, bootCycleId = it.bootCycleId, startTime = it.startTime,
                    duration = it.duration, state = it.state.name, sequenceNumber = it.seqNumber
                )
            })
            // The four usage period lists share cacheUsagePeriodsRepository, which has one insert
            // method per list.
            with(dataSet.usagePeriodsData) {
                cacheUsagePeriodsRepository.insertTime(usagePeriodsTime.map {
                    CacheUsagePeriodTimeEntity(
                        deviceDataSetId = id, bootCycleId = it.bootCycleId, startTime = it.startTime,
                        duration = it.duration, sequenceNumber = it.seqNumber
                    )
                })
                cacheUsagePeriodsRepository.insertBootTime(usagePeriodsTimeOfBoot.map {
                    // unixTimeOfBoot is stored as an Int and widened back to Long on read.
                    CacheUsagePeriodBootTimeEntity(deviceDataSetId = id, time = it.unixTimeOfBoot.toInt(), sequenceNumber = it.seqNumber)
                })
                cacheUsagePeriodsRepository.insertDoubleTapStats(usagePeriodsDoubleTapStats.map {
                    // accumulatedLatency is stored as an Int and widened back to Long on read.
                    CacheUsagePeriodDoubleTapStatsEntity(
                        deviceDataSetId = id, count = it.count, accumulatedLatency = it.accumulatedLatency.toInt(),
                        sequenceNumber = it.seqNumber
                    )
                })
                cacheUsagePeriodsRepository.insertExerciseMinutes(usagePeriodsExerciseMinutes.map {
                    CacheUsagePeriodExerciseMinutesEntity(
                        deviceDataSetId = id, moderateManual = it.moderateManual, moderateAutomatic = it.moderateAutomatic,
                        vigorousManual = it.vigorousManual, vigorousAutomatic = it.vigorousAutomatic, sequenceNumber = it.seqNumber
                    )
                })
            }
            // The eight interval logging lists each go to their own repository. The list named
            // time goes to cacheIntervalRepository and is read back as usageTimeData.
            with(dataSet.intervalLoggingData) {
                cacheActivityTimeRepository.insert(activityTime.map {
                    CacheActivityTimeEntity(
                        deviceDataSetId = id, noActivity = it.noActivity, lowActivity = it.lowActivity,
                        mediumActivity = it.mediumActivity, highActivity = it.highActivity, offBodyDetection = it.offBodyDetection,
                        recumbentPosition = it.recumbentPosition, uprightPosition = it.uprightPosition, sequenceNumber = it.seqNumber
                    )
                })
                cacheAmbientTimeRepository.insert(ambientTime.map {
                    CacheAmbientTimeEntity(
                        deviceDataSetId = id, speechInQuiet = it.speechInQuiet, quiet = it.quiet, speechInNoise = it.speechInNoise,
                        noise = it.noise, reverberantSpeech = it.reverberantSpeech, inCar = it.inCar, music = it.music,
                        inputLevel = it.inputLevel, sequenceNumber = it.seqNumber
                    )
                })
                cacheEnergyRepository.insert(energy.map {
                    CacheEnergyEntity(
                        deviceDataSetId = id, normal = it.normal, resting = it.resting,
                        exerciseMinutesAutomatic = it.exerciseMinutesAutomatic, exerciseMinutesManual = it.exerciseMinutesManual,
                        sequenceNumber = it.seqNumber
                    )
                })
                cacheRunningDistanceRepository.insert(runningDistance.map {
                    CacheRunningDistanceEntity(deviceDataSetId = id, runningDistance = it.runningDistance, sequenceNumber = it.seqNumber)
                })
                cacheStepCountRepository.insert(stepCount.map {
                    CacheStepCountEntity(
                        deviceDataSetId = id, lowActivity = it.lowActivity, mediumActivity = it.mediumActivity,
                        highActivity = it.highActivity, sequenceNumber = it.seqNumber
                    )
                })
                cacheStreamingTimeRepository.insert(streamingTime.map {
                    CacheStreamingTimeEntity(
                        deviceDataSetId = id, mediaStreamer = it.mediaStreamer, btA2dp = it.btA2dp, btHfpPhone = it.btHfpPhone,
                        btHfpVoiceAssistance = it.btHfpVoiceAssistance, rogerSchool = it.rogerSchool, rogerAdult = it.rogerAdult,
                        airstreamMic = it.airstreamMic, sequenceNumber = it.seqNumber
                    )
                })
                // Of the interval logs, only these time rows carry a boot cycle id, a start time
                // and a duration.
                cacheIntervalRepository.insert(time.map {
                    CacheIntervalEntity(
                        deviceDataSetId = id, bootCycleId = it.bootCycleId, startTime = it.startTime,
                        duration = it.duration, sequenceNumber = it.seqNumber
                    )
                })
                cacheWalkingDistanceRepository.insert(walkingDistance.map {
                    CacheWalkingDistanceEntity(deviceDataSetId = id, walkingDistance = it.walkingDistance, sequenceNumber = it.seqNumber)
                })
            }
            with(dataSet.heartRateLogsData) {
                // measurementMode is stored by its enum name and restored with
                // MeasurementMode.valueOf.
                cacheHeartRateRepository.insert(heartRate.map {
                    CacheHeartRateEntity(
                        deviceDataSetId = id, bootCycleId = it.bootCycleId, startTime = it.startTime, heartRate = it.heartRate,
                        qualityFactor = it.qualityFactor, measurementMode = it.measurementMode.name, sequenceNumber = it.seqNumber
                    )
                })
                cacheTemperatureRepository.insert(temperature.map {
                    CacheTemperatureEntity(
                        deviceDataSetId = id, temperatureBte = it.temperatureBte, temperatureIte = it.temperatureIte,
                        sequenceNumber = it.seqNumber
                    )
                })
            }
        }
    }

    /**
     * Each data set row of the serial number is expanded by select and then converted. All the
     * reads share one transactionExecutor block, so parent and child rows come from the same
     * transaction.
     */
    override fun getDeviceDataSets(serialNumber: String): List<DeviceDataSet> = transactionExecutor.execute {
        requiredInterface.deviceDataSetRepository.getBySerialNumber(serialNumber).map { select(it).toDeviceDataSet() }
    }

    /**
     * Matches rows by parsing each stored identifier back into a UUID. Ids not stored for this
     * serial number are ignored, and an empty set deletes nothing. This code deletes only the
     * parent rows, one at a time, by cacheDataSetId.
     */
    override fun deleteDeviceDataSets(serialNumber: String, ids: Set<UUID>) = transactionExecutor.execute {
        requiredInterface.deviceDataSetRepository.getBySerialNumber(serialNumber)
            .filter { UUID.fromString(it.identifier) in ids }
            .forEach { requiredInterface.deviceDataSetRepository.delete(it.cacheDataSetId) }
    }

    /**
     * A single repository read, run outside transactionExecutor; it gives null until a context of
     * that type has been stored.
     */
    override fun getDataSetContext(serialNumber: String, type: String): DataSetContextEntity? =
        requiredInterface.dataSetContextRepository.get(serialNumber, type)

    /**
     * A single repository call, also run outside transactionExecutor.
     */
    override fun setDataSetContext(context: DataSetContextEntity) =
        requiredInterface.dataSetContextRepository.insert(context)

    /**
     * Collects every child row of one data set by its row id. It is called only from inside the
     * getDeviceDataSets transaction.
     */
    private fun select(entity: DeviceDataSetEntity): DeviceDataSetSelect = with(requiredInterface) {
        // cacheDataSetId is the row id that insert returned, and the child rows store it as
        // deviceDataSetId.
        val id = entity.cacheDataSetId
        // The boot cycle and description rows use !! because insertDeviceDataSet always writes
        // them, so a data set row without them throws NullPointerException here. The profile stays
        // nullable, and any log list may be empty.
        DeviceDataSetSelect(
            deviceDataSetEntity = entity,
            bootCycleStateEntity = cacheBootCycleStateRepository.getByDeviceDataSetId(id)!!,
            deviceDescriptionEntity = deviceDescriptionRepository.getByDeviceDataSetId(id)!!,
            healthProfileEntity = cacheHealthProfileRepository.getByDeviceDataSetId(id),
            chargingData = cacheChargingPeriodRepository.getByDeviceDataSetId(id),
            usagePeriodData = cacheUsagePeriodsRepository.getTime(id),
            usagePeriodBootTimeData = cacheUsagePeriodsRepository.getBootTime(id),
            usagePeriodDoubleTapStatsData = cacheUsagePeriodsRepository.getDoubleTapStats(id),
            usagePeriodExerciseMinutesData = cacheUsagePeriodsRepository.getExerciseMinutes(id),
            activityTimeData = cacheActivityTimeRepository.getByDeviceDataSetId(id),
            ambientTimeData = cacheAmbientTimeRepository.getByDeviceDataSetId(id),
            energyData = cacheEnergyRepository.getByDeviceDataSetId(id),
            runningDistanceData = cacheRunningDistanceRepository.getByDeviceDataSetId(id),
            stepCountData = cacheStepCountRepository.getByDeviceDataSetId(id),
            streamingTimeData = cacheStreamingTimeRepository.getByDeviceDataSetId(id),
            usageTimeData = cacheIntervalRepository.getByDeviceDataSetId(id),
            walkingDistanceData = cacheWalkingDistanceRepository.getByDeviceDataSetId(id),
            heartRateData = cacheHeartRateRepository.getByDeviceDataSetId(id),
            temperatureData = cacheTemperatureRepository.getByDeviceDataSetId(id),
        )
    }

    /**
     * Rebuilds the model from the selected rows. UUIDs and instants are parsed from text, and
     * enums are restored with valueOf, which throws IllegalArgumentException for a name the enum
     * does not have and so fails the whole read.
     */
    private fun DeviceDataSetSelect.toDeviceDataSet() = DeviceDataSet(
        id = UUID.fromString(deviceDataSetEntity.identifier),
        currentBootCycle = with(bootCycleStateEntity) {
            // The stored Int duration becomes timeSinceBoot as a Long.
            ExtBootCycleState(bootCycleId, duration.toLong(), ChargingState.valueOf(chargingState))
        },
        cacheDevice = with(deviceDescriptionEntity) {
            // contextId was stored as UUID text and the side by its enum name, so both are parsed
            // back here.
            CacheDevice(
                UUID.fromString(contextId), serialNumber, DeviceDescriptor.Side.valueOf(side), isPhoneEar, productKey, productVersion
            )
        },
        chargingData = chargingData.map {
            // Each charging row becomes a period whose state is parsed from the stored name.
            HCChargingPeriod(it.bootCycleId, it.startTime, it.duration, ChargingState.valueOf(it.state), it.sequenceNumber)
        },
        usagePeriodsData = DeviceDataSet.UsagePeriodsContainer(
            usagePeriodData.map { HCUsagePeriodsTime(it.bootCycleId, it.startTime, it.duration, it.sequenceNumber) },
            usagePeriodBootTimeData.map { HCUsagePeriodsTimeOfBoot(it.time.toLong(), it.sequenceNumber) },
            usagePeriodDoubleTapStatsData.map { HCUsagePeriodsDoubleTapStats(it.accumulatedLatency.toLong(), it.count, it.sequenceNumber) },
            usagePeriodExerciseMinutesData.map {
                HCUsagePeriodExerciseMinutes(it.moderateAutomatic, it.moderateManual, it.vigorousAutomatic, it.vigorousManual, it.sequenceNumber)
            },
        ),
        intervalLoggingData = DeviceDataSet.IntervalLoggingContainer(
            activityTimeData.map {
                HCIntervalLoggingActivityTime(
                    it.noActivity, it.lowActivity, it.mediumActivity, it.highActivity, it.offBodyDetection,
                    it.recumbentPosition, it.uprightPosition, it.sequenceNumber
                )
            },
            ambientTimeData.map {
                HCIntervalLoggingAmbientTime(
                    it.speechInQuiet, it.quiet, it.speechInNoise, it.noise, it.reverberantSpeech, it.inCar, it.music,
                    it.inputLevel, it.sequenceNumber
                )
            },
            energyData.map {
                HCIntervalLoggingEnergy(it.normal, it.resting, it.exerciseMinutesAutomatic, it.exerciseMinutesManual, it.sequenceNumber)
            },
            runningDistanceData.map { HCIntervalLoggingRunningDistance(it.runningDistance, it.sequenceNumber) },
            stepCountData.map { HCIntervalLoggingStepCount(it.lowActivity, it.mediumActivity, it.highActivity, it.sequenceNumber) },
            streamingTimeData.map {
                HCIntervalLoggingStreamingTime(
                    it.mediaStreamer, it.btA2dp, it.btHfpPhone, it.btHfpVoiceAssistance, it.rogerSchool, it.rogerAdult,
                    it.airstreamMic, it.sequenceNumber
                )
            },
            usageTimeData.map { HCIntervalLoggingTime(it.bootCycleId, it.startTime, it.duration, it.sequenceNumber) },
            walkingDistanceData.map { HCIntervalLoggingWalkingDistance(it.walkingDistance, it.sequenceNumber) },
        ),
        heartRateLogsData = DeviceDataSet.HeartRateLogsContainer(
            heartRateData.map {
                // The measurement mode is parsed back from its stored name.
                HCHeartRate(
                    it.bootCycleId, it.startTime, it.heartRate, it.qualityFactor,
                    HeartRate.MeasurementMode.valueOf(it.measurementMode), it.sequenceNumber
                )
            },
            temperatureData.map { HCTemperature(it.temperatureBte, it.temperatureIte, it.sequenceNumber) },
        ),
        healthProfile = healthProfileEntity?.let {
            // A stored profile row always holds all four values, so the profile is rebuilt whole;
            // a data set with no profile row gets a null profile.
            HealthProfile(
                Date.from(Instant.parse(it.dateOfBirth)), it.weight, it.height, HealthProfile.Gender.valueOf(it.gender)
            )
        },
        fittingDate = Instant.parse(deviceDataSetEntity.fittingDate),
        readAt = Instant.parse(deviceDataSetEntity.readAt),
    )
}
