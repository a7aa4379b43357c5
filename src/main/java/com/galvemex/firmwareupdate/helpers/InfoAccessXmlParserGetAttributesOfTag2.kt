package com.galvemex.firmwareupdate.helpers

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Get the attributes of all [tag]s found in the [xml].
 *
 * @param tag The tag for which all attributes should be returned from the [xml].
 * @param xml The XML document as a [String] to be parsed.
 * @return Returns a Result<List<Map<String, String>>> where all attributes of all [tag] occurrences inside the [xml]
 * are returned as map of key-value pairs with the attribute names being the keys. If the [xml] is invalid,
 * a Result.failure will be returned.
 */
internal class InfoAccessXmlParserGetAttributesOfTag2(
    private val tag: String,
    private val xmlParser: InfoAccessXmlParser,
    private val xml: String) {

    /**
     * Collects the attributes of every matching tag in document order, including nested ones.
     */
    fun invoke(): Result<List<Map<String, String>>> {
        return try {
            // A new parser is created per call, so the instance holds no parser state between
            // invocations.
            val pullParser = XmlPullParserFactory.newInstance().newPullParser()
            // The string is encoded to bytes with the default charset, but decoded with the
            // parser's charset; these need to agree for non-ASCII text.
            pullParser.setInput(xml.byteInputStream(), xmlParser.charset.name())
            val list = mutableListOf<Map<String, String>>()
            // The first next() skips START_DOCUMENT; the loop ends at END_DOCUMENT.
            while (pullParser.next() != XmlPullParser.END_DOCUMENT) {
                // Tag names are compared exactly, case-sensitively and without namespace handling.
                if (pullParser.eventType == XmlPullParser.START_TAG && pullParser.name == tag) {
                    list.add(xmlParser.getAttributes(pullParser))
                }
            }
            // An XML document with no matching tag gives success with an empty list.
            Result.success(list.toList())
        } catch (e: XmlPullParserException) {
            // Only XmlPullParserException becomes a failure; other exceptions, such as
            // IOException, propagate.
            Result.failure(e)
        }
    }
}
