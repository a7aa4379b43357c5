package com.galvemex.communicationtypes.generated

import com.galvemex.communicationtypes.deviceobject.SingularDeviceObject
import kotlinx.serialization.Serializable

/**
 * Device object carrying the [LanguagePackInfo] of one installed language pack.
 */
@Serializable
public data class LanguagePackInfoDeviceObject(
    override val content: LanguagePackInfo
) : SingularDeviceObject {
    /**
     * Fixed id that tags this object as language pack info when it is exchanged.
     */
    override val id: DeviceObjectId = DeviceObjectId.LANGUAGE_PACK_INFO
}
