/*
 * Holds the host's consent list. Observers are called with the whole new list on each change.
 */
package com.galvemex.mobilesdk.requiredinterface

/** The consents the user has given, and their changes. */
interface ConsentProvider {
    val consents: List<Consent>

    fun registerConsentObserver(observer: ConsentObserver)

    fun unregisterConsentObserver(observer: ConsentObserver)
}

interface ConsentObserver {
    fun onConsentChanged(consents: List<Consent>)
}
