/*
 * Builds a Gson instance with custom type adapters for the analytics update context, firmware
 * update errors, conditions, battery info, the nested condition map, network types and
 * OffsetDateTime. Each call to provideGson creates and configures a new instance, so callers that
 * want one shared instance must keep it themselves. The only shared state is the cached map Type
 * used to key one adapter.
 */
package com.galvemex.firmwareupdate.helpers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.galvemex.firmwareupdate.datalogging.models.AnalyticsUpdateContext
import com.galvemex.firmwareupdate.datalogging.serialization.AnalyticsUpdateContextTypeAdapter
import com.galvemex.firmwareupdate.datalogging.serialization.ConditionTypeAdapter
import com.galvemex.firmwareupdate.datalogging.serialization.DeviceConditionsUnsuitableMapTypeAdapter
import com.galvemex.firmwareupdate.datalogging.serialization.FirmwareUpdateErrorTypeAdapter
import com.galvemex.firmwareupdate.datalogging.serialization.HiBatteryInfoTypeAdapter
import com.galvemex.firmwareupdate.datalogging.serialization.NetworkTypeTypeAdapter
import com.galvemex.firmwareupdate.datalogging.serialization.OffsetDateTimeTypeAdapter
import com.galvemex.firmwareupdate.errors.FirmwareUpdateError
import com.galvemex.firmwareupdate.model.NetworkType
import com.galvemex.firmwareupdate.requirements.battery.HiBatteryInfo
import com.galvemex.firmwareupdate.requirements.model.Condition
import com.galvemex.firmwareupdate.requirements.model.ConditionState
import java.time.OffsetDateTime

object GsonProvider {

    /**
     * TypeToken keeps the generic arguments that Java erases, so the map adapter applies only
     * where the declared type is exactly Map<String, Map<Condition, ConditionState>>, not to other
     * maps.
     */
    private val deviceConditionsUnsuitableMapType =
        object : TypeToken<Map<String, Map<Condition, ConditionState>>>() {}.type

    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(AnalyticsUpdateContext::class.java, AnalyticsUpdateContextTypeAdapter())
        .registerTypeAdapter(FirmwareUpdateError::class.java, FirmwareUpdateErrorTypeAdapter())
        .registerTypeAdapter(Condition::class.java, ConditionTypeAdapter())
        .registerTypeAdapter(HiBatteryInfo::class.java, HiBatteryInfoTypeAdapter())
        .registerTypeAdapter(deviceConditionsUnsuitableMapType, DeviceConditionsUnsuitableMapTypeAdapter())
        .registerTypeAdapter(NetworkType::class.java, NetworkTypeTypeAdapter())
        .registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeTypeAdapter())
        .create()
}
