/*
 * Tests the generated data-lake models under kotlinx.serialization with the JsonBuilderConfig
 * settings: a completion payload encodes to an object keyed by schema id and decodes back equal,
 * absent optional keys decode to null while an unknown enum name fails, and a BigDecimal keeps
 * every digit as a bare JSON number. The process and context fixtures share one random contextId,
 * which ties the encoded record to that value.
 */
package com.galvemex.datalake

import com.galvemex.datalake.client.infrastructure.JsonBuilderConfig
import com.galvemex.datalake.client.models.ComponentsFswBfStrengthLabelPair010
import com.galvemex.datalake.client.models.SchemasMobileSdkFirmwareUpdateFirmwareUpdateProcess030 as Process
import com.galvemex.datalake.client.models.SchemasMobileSdkHearingDeviceContext011 as Context
import com.galvemex.datalake.client.models.TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DataLakeModelsTest {
    private val json = Json(builderAction = JsonBuilderConfig)
    /**
     * Random for each test instance, so ContextId is compared with the interpolated value, never a
     * literal.
     */
    private val contextId = UUID.randomUUID()
    private val process = Process(
        contextId, Process.UpdateResult.Failure, "CH", OffsetDateTime.parse("2026-12-14T17:30:05.250+01:00"),
        Process.SchemaId.MobileSdkSlashFirmwareUpdateSlashFirmwareUpdateProcessSlash0Period3Period0,
        oldFirmwareVersion = "1.2.0", errorType = Process.ErrorType.DeviceBricked, networkType = Process.NetworkType.Wifi,
    )
    private val context = Context(
        contextId, "2330X0AB1", 7, Context.Side.Left, Context.HearingSystemType.Binaural, Context.DeviceFittingType.Customer,
        "RIC", "3.1.0", Context.HiDistributor.Phonak, Context.HiPrivateLabel.No,
        Context.SchemaId.MobileSdkSlashHearingDeviceContextSlash0Period1Period1,
    )

    @Test
    fun firmwareUpdateCompletionEncodesUnderItsSchemaIdsAndDecodesBackEqual() {
        val payload = TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion(listOf(context), listOf(process))
        val text = json.encodeToString(payload)
        val tree = json.parseToJsonElement(text).jsonObject
        // The top-level keys are the two SchemaId strings, so each list is written under its
        // schema's name, not under the property name.
        assertEquals(setOf("MobileSdk/HearingDeviceContext/0.1.1", "MobileSdk/FirmwareUpdate/FirmwareUpdateProcess/0.3.0"), tree.keys)
        val record = tree.getValue("MobileSdk/FirmwareUpdate/FirmwareUpdateProcess/0.3.0").jsonArray[0].jsonObject
        // The time is written with trailing zeros dropped and the original offset kept: .250
        // becomes .25.
        assertEquals("\"2026-12-14T17:30:05.25+01:00\"", record["UpdateStartDate"].toString())
        assertEquals("\"$contextId\"", record["ContextId"].toString())
        assertEquals("\"DeviceBricked\"", record["ErrorType"].toString())
        assertEquals(payload, json.decodeFromString<TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion>(text))
    }

    @Test
    fun missingOptionalKeysDecodeToNullAndUnknownEnumValuesFail() {
        val record = """{"ContextId":"$contextId","UpdateResult":"Success","FittingCountryCode":"ZZ",
            "UpdateStartDate":"2026-12-14T17:30:05Z","SchemaId":"MobileSdk/FirmwareUpdate/FirmwareUpdateProcess/0.3.0"}"""
        val decoded = json.decodeFromString<TriggerBatchMdrPmsMobileFirmwareUpdateProcessCompletion>(
            """{"MobileSdk/FirmwareUpdate/FirmwareUpdateProcess/0.3.0":[$record]}""")
        // The context list is absent from the input, so that property decodes to null.
        assertNull(decoded.mobileSdkHearingDeviceContext011)
        // updateEndDate was left out of the record, and decoding leaves it null without an error
        // for the missing key.
        assertNull(decoded.mobileSdkFirmwareUpdateFirmwareUpdateProcess030!![0].updateEndDate)
        val failure = assertThrows(SerializationException::class.java) {
            // Only UpdateResult changes, so the failure can come only from the enum lookup.
            json.decodeFromString<Process>(record.replace("\"Success\"", "\"Exploded\""))
        }
        // The message doubles as the assertion text, so a failing run shows what the decoder said.
        assertTrue(failure.message, failure.message!!.contains("does not contain element with name 'Exploded'"))
    }

    @Test
    fun decimalsKeepEveryDigitAsJsonNumbers() {
        // With twenty decimal places this value would print as 0.1 as a Double, so the round trip
        // shows no Double is used on the way.
        val pair = ComponentsFswBfStrengthLabelPair010(ComponentsFswBfStrengthLabelPair010.BfLabel.Rez, BigDecimal("0.10000000000000000001"))
        val text = json.encodeToString(pair)
        // Strength is unquoted in the text: a JSON number, not a string.
        assertEquals("""{"BfLabel":"Rez","Strength":0.10000000000000000001}""", text)
        assertEquals(pair, json.decodeFromString<ComponentsFswBfStrengthLabelPair010>(text))
    }
}
