/*
 * Turns info database XML into attribute maps. getAttributes reads the tag the pull parser stands
 * on, and getAttributesOfTag hands the whole document, with this instance, to a helper.
 */
package com.galvemex.firmwareupdate.helpers

import java.nio.charset.Charset
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the XML documents of the info database.
 */
internal class InfoAccessXmlParser(val charset: Charset = Charsets.UTF_8) {

    /**
     * The attributes of the tag the parser stands on, by name.
     */
    fun getAttributes(parser: XmlPullParser): Map<String, String> =
        (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }

    /**
     * Gives every element named tag as a map of its attributes, wrapped in a Result.
     */
    fun getAttributesOfTag(tag: String, xml: String): Result<List<Map<String, String>>> =
        InfoAccessXmlParserGetAttributesOfTag2(tag, this, xml).invoke()
}
