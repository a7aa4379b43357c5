/*
 * Three triggers feed one synchronized pass: a change of the paired-device set, a change of a
 * watched device's context id, and a consent change. The pass first updates which devices it
 * watches. Then, only with consent, it logs the devices whose id is not in the stored set and adds
 * those ids to the set.
 */
package com.galvemex.mobilesdk.services.common.internal

import android.content.SharedPreferences
import com.galvemex.mobilesdk.common.Disposable
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.requiredinterface.AnalyticsLogger
import com.galvemex.mobilesdk.requiredinterface.Consent
import com.galvemex.mobilesdk.requiredinterface.ConsentObserver
import com.galvemex.mobilesdk.requiredinterface.ConsentProvider
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext.hearingDeviceContext
import com.galvemex.mobilesdk.services.common.internal.hearingdevicecontext.toPayload

/**
 * Logs the hearing-device context of each paired device to the analytics logger once per context
 * id, while the user's consent allows it; the ids logged are kept in the root preferences. A
 * device paired later, a changed context id or a consent given later logs what is not logged yet.
 */
internal class PairedDeviceContextIdLogger(
    private val logger: Logger,
    private val analyticsLogger: AnalyticsLogger,
    private val rootPreferences: SharedPreferences,
    private val pairedDevices: Observable<Set<PairedDevice>>,
    private val migrationConsent: ConsentProvider,
) : Disposable, ConsentObserver {
    companion object {
        const val EVENT_NAME = "MobileSdk/HearingDeviceContext"
        const val PAYLOAD_PARAM = "payload"
        private const val LOGGED_CONTEXT_IDS_KEY = "loggedContextIds"
    }

    override var disposed = false
        private set

    private val contextIdTokens = mutableMapOf<PairedDevice, ObserverToken>()
    /**
     * Initializers run in order, so contextIdTokens already exists when this registers and when
     * init runs the first pass.
     */
    private val pairedDevicesToken = pairedDevices.register { logContexts() }

    init {
        migrationConsent.registerConsentObserver(this)
        logContexts()
    }

    /**
     * The passed list is ignored, because the pass reads the consents from the provider again.
     */
    override fun onConsentChanged(consents: List<Consent>) = logContexts()

    /**
     * Callbacks and dispose share this monitor, so changes to the token map and the
     * read-then-write of the preference set never interleave.
     */
    @Synchronized
    private fun logContexts() {
        if (disposed) return
        val devices = pairedDevices.value
        // Devices are watched even without consent, so a later id change is noticed either way.
        devices.filter { it !in contextIdTokens }.forEach { contextIdTokens[it] = it.contextId.register { logContexts() } }
        (contextIdTokens.keys - devices).forEach { contextIdTokens.remove(it)?.unregister() }
        // Returns before marking anything, so ids seen without consent are logged once consent
        // arrives.
        if (Consent.MYPHONAK_HEALTH !in migrationConsent.consents) return
        val logged = rootPreferences.getStringSet(LOGGED_CONTEXT_IDS_KEY, null).orEmpty()
        // Ids are compared as text across all devices. With stored {a} and devices whose ids are a
        // and b, only the device with b is logged.
        val toLog = devices.filter { it.contextId.value.toString() !in logged }
        if (toLog.isEmpty()) return
        toLog.forEach {
            logger.debug(TAG, "Log the context ${it.contextId.value} of ${it.serialNumber}.")
            analyticsLogger.logEvent(EVENT_NAME, mapOf(PAYLOAD_PARAM to it.hearingDeviceContext().toPayload()))
        }
        // Writes a new set rather than changing the one getStringSet returned, which
        // SharedPreferences forbids. apply saves it in the background.
        rootPreferences.edit().putStringSet(LOGGED_CONTEXT_IDS_KEY, logged + toLog.map { it.contextId.value.toString() }).apply()
    }

    /**
     * After this, any later pass returns at once. The flag is set last, but the monitor keeps a
     * pass from running in the meantime.
     */
    @Synchronized
    override fun dispose() {
        migrationConsent.unregisterConsentObserver(this)
        pairedDevicesToken.unregister()
        contextIdTokens.values.forEach { it.unregister() }
        contextIdTokens.clear()
        disposed = true
    }
}
