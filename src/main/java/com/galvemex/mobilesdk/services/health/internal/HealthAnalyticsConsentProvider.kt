/*
 * Adapts the SDK consent provider to the health analytics consent provider interface. Reads turn
 * the SDK consent list into health analytics consents, and each health observer is wrapped in an
 * SDK observer. The map from each health observer to its wrapper is the shared state. Register
 * stores the pair and hands the wrapper to the SDK. Unregister looks up that same wrapper so the
 * SDK removes the right object. Dispose unregisters every stored wrapper and then empties the map.
 */
package com.galvemex.mobilesdk.services.health.internal

import com.galvemex.health.analytics.HealthAnalyticsConsent
import com.galvemex.health.analytics.HealthAnalyticsConsentObserver
import com.galvemex.mobilesdk.common.internal.TAG
import com.galvemex.mobilesdk.requiredinterface.ConsentObserver
import com.galvemex.mobilesdk.requiredinterface.ConsentProvider
import com.galvemex.mobilesdk.requiredinterface.Logger

internal class HealthAnalyticsConsentProvider(
    private val sdkConsentProvider: ConsentProvider,
    private val logger: Logger
) : com.galvemex.health.analytics.HealthAnalyticsConsentProvider {

    /**
     * Keyed by the caller's observer so the exact wrapper object that was handed to the SDK can be
     * found again when unregistering.
     */
    private val consentObserversMap: MutableMap<HealthAnalyticsConsentObserver, ConsentObserver> =
        mutableMapOf()

    override val consents: List<HealthAnalyticsConsent>
        get() = sdkConsentProvider.consents.toHealthAnalyticsConsents()

    override fun registerConsentObserver(observer: HealthAnalyticsConsentObserver) {
        val sdkConsentObserver = observer.toSdkConsentObserver()
        // Registering an observer that is already present first removes its old wrapper from the
        // SDK, so the SDK never holds two wrappers for one observer.
        if (consentObserversMap.containsKey(observer)) {
            logger.warning(
                TAG,
                "Identical observer already registered. The current gets unregistered before the new one is registered."
            )
            unregisterConsentObserver(observer)
        }
        consentObserversMap[observer] = sdkConsentObserver
        sdkConsentProvider.registerConsentObserver(sdkConsentObserver)
    }

    override fun unregisterConsentObserver(observer: HealthAnalyticsConsentObserver) {
        // Set to true only when a wrapper was found, unregistered from the SDK and removed from
        // the map; otherwise only a warning is logged.
        var unregister = false
        consentObserversMap[observer]?.let {
            sdkConsentProvider.unregisterConsentObserver(it)
            unregister = consentObserversMap.remove(observer) != null
        }
        if (!unregister) {
            logger.warning(
                TAG,
                "Trying unregistering an observer which is not registered"
            )
        }
    }

    internal fun dispose() {
        // Every wrapper is unregistered from the SDK before the map is cleared, so no wrapper
        // stays registered without an entry here.
        consentObserversMap.forEach { sdkConsentProvider.unregisterConsentObserver(it.value) }
        consentObserversMap.clear()
    }
}
