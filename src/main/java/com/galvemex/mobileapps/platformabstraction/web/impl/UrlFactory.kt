/*
 * Builds platform Url values from strings and returns null for null input or for strings that
 * java.net.URL rejects as malformed. createParameterizedUrl encodes each query key and value with
 * UTF-8 form encoding and joins the pairs with "&".
 */
package com.galvemex.mobileapps.platformabstraction.web.impl

import com.galvemex.mobileapps.platformabstraction.Url
import com.galvemex.mobileapps.platformabstraction.UrlFactory as PlatformUrlFactory

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

class UrlFactory : PlatformUrlFactory() {
    override fun createUrl(url: String?) = url?.let { if (isValidURL(it)) Url(it) else null}
    override fun createParameterizedUrl(url: String?, queryParams: HashMap<String, String>?): Url? {
        url?.let {
            if (!isValidURL(it)) return null

            var query = ""
            // Null queryParams means no query is added. Pairs follow HashMap iteration order, so
            // their order is not fixed.
            for ((key, value) in queryParams ?: mapOf()) {
                if (query.isNotEmpty()) query += "&"
                // Form encoding turns a space into "+", so a value of "a b" becomes "a+b".
                query += URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
            }
            // The query is appended with "?", or with "&" to a url that already has a query.
            val finalUrl = if (!query.isEmpty()) "$it${if ('?' in it) '&' else '?'}$query" else it
            return Url(finalUrl)
        }
        return null
    }

    private fun isValidURL(urlStr: String): Boolean {
        try {
            // Only the URL constructor is consulted here: a known protocol passes, and characters
            // are not checked for escaping.
            URL(urlStr)
            return true
        } catch (e: MalformedURLException) {
            return false
        }
    }
}
