/*
 * Checks a product's supported-object list by raw object name, either for one object or for the
 * pair that usage logging needs.
 */
package com.galvemex.firmwareupdate.preparation.parser

import com.galvemex.communicationtypes.generated.DeviceObjectId
import com.galvemex.communicationtypes.generated.getRawName

/**
 * Whether the device supports usage logging: it offers both the usage logging state action and
 * the acclimatization (V2) object.
 */
object SupportedObjectsMobileConverter : InfoDbParser.Converter<Boolean> {
    private const val NAME = "Name"

    /**
     * Both objects must be listed, so an empty element list gives false.
     */
    override fun convert(elements: List<Map<String, String>>): Boolean =
        supports(elements, DeviceObjectId.SET_USAGE_LOGGING_STATE_ACTION) &&
            supports(elements, DeviceObjectId.USAGE_LOGGING_ACCLIMATIZATION_V2)

    /**
     * Compares each element's Name attribute with the id's raw name; an element without a Name
     * never matches.
     */
    fun supports(elements: List<Map<String, String>>, id: DeviceObjectId): Boolean =
        elements.any { it[NAME] == id.getRawName() }
}
