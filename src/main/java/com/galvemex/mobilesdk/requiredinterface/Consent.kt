package com.galvemex.mobilesdk.requiredinterface

/**
 * Consents known to the SDK, each with the name used for it by the API.
 */
enum class Consent(val consentName: String) {
	/**
	 * Represents the Myphonak Health consent
	 */
	MYPHONAK_HEALTH("myphonak-health"),
}
