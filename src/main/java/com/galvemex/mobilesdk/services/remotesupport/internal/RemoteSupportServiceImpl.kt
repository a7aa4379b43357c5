/*
 * Hands one DeviceConnectionManager, built over the paired-device storage, to the remote-support
 * library when the service is constructed, and disconnects its devices when the service is
 * disposed. Two top-level helpers sit alongside it: one checks a request id before URL-encoding
 * it, the other reads an HTTPS response body. The field initializer runs before init, so the
 * manager already exists when it is assigned to Factory.
 */
package com.galvemex.mobilesdk.services.remotesupport.internal

import android.content.Context
import android.os.Handler
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.NetworkConfig
import com.galvemex.mobilesdk.services.common.internal.DisposableServiceImpl
import com.galvemex.mobilesdk.services.common.internal.PairedDeviceStorage
import com.galvemex.mobilesdk.services.remotesupport.RemoteSupportConfiguration
import com.galvemex.mobilesdk.services.remotesupport.RemoteSupportService
import com.galvemex.remotesupport.model.factory.Factory
import com.galvemex.remotesupport.session.Session
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import kotlin.text.Charsets
import kotlin.text.Regex

/**
 * Hands the paired devices to the remote-support library: its session gets a
 * DeviceConnectionManager over the paired-device storage as pairing and connection manager.
 * Disposing the service reboots the devices the session used.
 */
internal class RemoteSupportServiceImpl(
    context: Context,
    handler: Handler,
    logger: Logger,
    networkConfig: NetworkConfig,
    val configuration: RemoteSupportConfiguration,
    pairedDeviceStorage: PairedDeviceStorage,
) : DisposableServiceImpl(logger, handler), RemoteSupportService {
    private val deviceConnectionManager = DeviceConnectionManager(logger, handler, pairedDeviceStorage)

    init {
        Factory.connection = deviceConnectionManager
        // The same manager fills both Session constructor arguments.
        Factory.session = Session(deviceConnectionManager, deviceConnectionManager)
    }

    override fun dispose() {
        // Disconnects only while not yet disposed, so a repeated dispose does not disconnect
        // again; super.dispose runs in either case.
        if (!disposed) deviceConnectionManager.disconnectAllDevices()
        super.dispose()
    }
}

/**
 * matches requires the whole string to fit, e.g. "123e4567-e89b-12d3-a456-426614174000"; a missing
 * group or an extra character throws. Hex digits and hyphens pass through URLEncoder unchanged, so
 * a valid id comes back exactly as given.
 */
fun validateAndURLEncode(rid: String): String {
    val uuidRegex = Regex("^[0-9a-fA-F]{8}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{4}\\b-[0-9a-fA-F]{12}")
    if (uuidRegex.matches(rid)) {
        return URLEncoder.encode(rid, Charsets.UTF_8.name())

    } else {
        throw IllegalArgumentException("Representation mismatch")
    }
}
internal fun responseBody(connection: HttpsURLConnection): String {
    val status = connection.responseCode
    // Statuses 200 to 399 read the normal stream, others such as 404 read the error stream; a null
    // stream returns an empty string.
    val stream = (if (status in 200..399) connection.inputStream else connection.errorStream) ?: return ""
    // use closes the reader, and the stream beneath it, after the whole body is read as UTF-8.
    return BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
}
