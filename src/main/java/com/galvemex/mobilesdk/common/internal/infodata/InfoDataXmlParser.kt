/*
 * Reads an XML string and builds a CompatibilityDefinition from the CompatibilityDefinition
 * elements whose Name attribute selects the binaural or the downgrade version. One namespace-aware
 * pull parser is created once and reused by every call, so each call first rebinds it to the new
 * input. Returns null when no binaural version is found.
 */
package com.galvemex.mobilesdk.common.internal.infodata

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.IOException
import java.io.StringReader

internal object InfoDataXmlParser {
    private const val COMPAT_DEF_TAG_NAME = "CompatibilityDefinition"
    private const val COMPAT_DEF_ATTRIBUTE_NAME_KEY = "Name"
    private const val COMPAT_DEF_ATTRIBUTE_NAME_BINAURAL_HI_COMPATIBILITY = "BinauralHiCompatibilityVersion"
    private const val COMPAT_DEF_ATTRIBUTE_NAME_HI_CONFIG_DOWNGRADE_COMPATIBILITY = "HiConfigDowngradeCompatibilityVersion"
    private const val COMPAT_DEF_ATTRIBUTE_VALUE_KEY = "Value"

    private val parser = XmlPullParserFactory.newInstance().apply {
        isNamespaceAware = true
    }.newPullParser()

    @Throws(IOException::class, XmlPullParserException::class)
    fun extractCompatibilityDefinition(xml: String): CompatibilityDefinition? {
        // Rebinds the shared parser to this string, so parsing starts at the beginning of this
        // document.
        parser.setInput(StringReader(xml))

        var binauralHiCompatVersion: Int? = null
        var hiConfigDowngradeCompatVersion: Int? = null

        var definition: CompatibilityDefinition? = null

        // Visits each parse event once until the document ends; only start tags are inspected, and
        // if a Name appears more than once the later Value overwrites the earlier one.
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                if (parser.name == COMPAT_DEF_TAG_NAME) {
                    val nameValue = parser.getAttributeValue(null, COMPAT_DEF_ATTRIBUTE_NAME_KEY)

                    when (nameValue) {
                        COMPAT_DEF_ATTRIBUTE_NAME_BINAURAL_HI_COMPATIBILITY -> {
                            // Value is parsed as a decimal Int; non-numeric text makes toInt throw
                            // NumberFormatException.
                            binauralHiCompatVersion = parser.getAttributeValue(
                                null,
                                COMPAT_DEF_ATTRIBUTE_VALUE_KEY
                            ).toInt()
                        }
                        COMPAT_DEF_ATTRIBUTE_NAME_HI_CONFIG_DOWNGRADE_COMPATIBILITY -> {
                            hiConfigDowngradeCompatVersion = parser.getAttributeValue(
                                null,
                                COMPAT_DEF_ATTRIBUTE_VALUE_KEY
                            ).toInt()
                        }
                    }
                }
            }

            parser.next()
        }

        // The binaural version is required and the downgrade version optional: a binaural Value of
        // 3 alone gives CompatibilityDefinition(3, null), while only a downgrade entry gives null.
        binauralHiCompatVersion?.let { binaural ->
            definition = CompatibilityDefinition(binaural, hiConfigDowngradeCompatVersion)
        }

        return definition
    }
}
