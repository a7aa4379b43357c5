/*
 * Reshapes a map from a device string to per-condition states into a list of device entries, each
 * holding condition/state pairs, and lets Gson serialize that list. deserialize reads the list
 * back and rebuilds the nested maps.
 */
package com.galvemex.firmwareupdate.datalogging.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.reflect.TypeToken
import com.galvemex.firmwareupdate.requirements.model.Condition
import com.galvemex.firmwareupdate.requirements.model.ConditionState
import java.lang.reflect.Type

/**
 * A special type adapter for the DeviceConditionsUnsuitableMap, which has keys that
 * are not Strings so they cannot be serialized to a JSON object key.
 *
 * For this reason we have to serialize this map to a JSON Array and mark this in the token below.
 */
internal class DeviceConditionsUnsuitableMapTypeAdapter :
    JsonSerializer<Map<String, Map<Condition, ConditionState>>>,
    JsonDeserializer<Map<String, Map<Condition, ConditionState>>> {
    /**
     * Built once per adapter; the anonymous TypeToken subclass keeps the List element type that
     * erasure would drop, so Gson creates DeviceWithConditions entries.
     */
    private val token: Type =
        object : TypeToken<List<DeviceWithConditions>>() {}.type

    override fun serialize(
        src: Map<String, Map<Condition, ConditionState>>,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // For example, {"A": {MobileBatteryLevel: s}} becomes
        // [{"device":"A","conditions":[{"condition":{...},"conditionState":...}]}], and each
        // Condition is serialized by whatever adapter the context has for Condition.
        val devicesWithConditions = src.map { (device, conditionStatesMap) ->
            val conditions = conditionStatesMap.map { (condition, state) ->
                ConditionData(condition = condition, conditionState = state)
            }
            DeviceWithConditions(device, conditions)
        }
        return context.serialize(devicesWithConditions, token)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, Map<Condition, ConditionState>> {
        val unsuitableConditionStatesForDevices: Iterable<DeviceWithConditions> =
            context.deserialize(json, token)
        // associate keeps the last entry when a device or condition appears twice in the array,
        // and the resulting maps keep the array order.
        return unsuitableConditionStatesForDevices.associate { (device, conditionStates) ->
            device to conditionStates.associate { (condition, conditionState) ->
                condition to conditionState
            }
        }
    }

    private data class DeviceWithConditions(
        @Expose
        val device: String,
        @Expose
        val conditions: List<ConditionData>
    )

    private data class ConditionData(
        @Expose
        val condition: Condition,
        @Expose
        val conditionState: ConditionState
    )
}
