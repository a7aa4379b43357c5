/*
 * Opens HTTPS connections from URL strings; DEFAULT overrides nothing and uses the built-in
 * implementation, and a URL whose connection isn't HTTPS fails the cast.
 */
package com.galvemex.mobilesdk.services.remotesupport.internal

import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal interface UrlConnectionProvider {
    @Throws(IOException::class)
    fun connectionForUrl(url: String): HttpsURLConnection {
        val url = URL(url)
        return url.openConnection() as HttpsURLConnection
    }
    companion object {
        val DEFAULT: UrlConnectionProvider = object : UrlConnectionProvider {
        }
    }
}
