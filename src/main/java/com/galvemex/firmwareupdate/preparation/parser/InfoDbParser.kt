/*
 * Looks up one XML item of a device's product in the info database, keyed by device type, version
 * and the item's key. The attributes of every element with the item's tag are then handed to a
 * converter, which builds the value.
 */
package com.galvemex.firmwareupdate.preparation.parser

import com.galvemex.firmwareupdate.InfoAccess
import com.galvemex.firmwareupdate.errors.productNotSupportedError
import com.galvemex.firmwareupdate.firmwaredevice.Descriptor
import com.galvemex.firmwareupdate.helpers.InfoAccessXmlParser

/**
 * Reads an item of the device's product from the info database: an XML document whose [InfoType.tag]
 * elements carry the data in their attributes; a converter makes the value of them. A product the
 * info database does not know (or a device that tells no version) fails with productNotSupportedError.
 */
class InfoDbParser internal constructor(
    private val infoAccess: InfoAccess,
    private val xmlParser: InfoAccessXmlParser,
) {
    /**
     * key selects the item in the info database, and tag is the element name whose attributes are
     * collected.
     */
    enum class InfoType(val key: String, val tag: String) {
        /** The device objects the device offers to the phone: `<Object Name="…"/>`. */
        HI_SUPPORTED_OBJECTS_MOBILE("HiSupportedObjectsMobile", "Object"),

        /** The device's files: `<File Id="…" Type="FittingBlob|UserAdjustmentBlob|SharedClientData|Extract"/>`. */
        FILE_SYSTEM_INFO("FileSystemInfo", "File"),
    }

    /**
     * Declared as a fun interface, so a lambda can stand in for a converter, as
     * DeviceInformationReader.supports does.
     */
    fun interface Converter<T> {
        fun convert(elements: List<Map<String, String>>): T
    }

    fun <T> parse(descriptor: Descriptor, infoType: InfoType, converter: Converter<T>): Result<T> = runCatching {
        // A null version and a null lookup both end in productNotSupportedError. The fourth lookup
        // argument is null on every call made here.
        val xml = descriptor.version
            ?.let { infoAccess.getInfoItem(descriptor.deviceType, it, infoType.key, null) }
            ?: throw productNotSupportedError
        // Through runCatching, a lookup error, an XML parse failure and an exception thrown by the
        // converter all come back as a failed Result.
        converter.convert(xmlParser.getAttributesOfTag(infoType.tag, xml).getOrThrow())
    }
}
