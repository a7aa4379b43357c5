package com.galvemex.datalake.client.models

import kotlinx.serialization.Serializable

/** Nothing reads its fields; unknown keys are skipped when it is decoded. */
@Serializable
class ComponentsFswSystemInfoHardwareInfo010
