package com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext

import com.galvemex.datalake.client.infrastructure.JsonBuilderConfig
import kotlinx.serialization.json.Json

/** The data lake's Json settings, shared by every context payload. */
internal val HearingDeviceContextJsonFormatter: Json = Json(builderAction = JsonBuilderConfig)
