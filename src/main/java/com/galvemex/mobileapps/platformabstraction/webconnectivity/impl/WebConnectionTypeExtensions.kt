package com.galvemex.mobileapps.platformabstraction.webconnectivity.impl

import com.galvemex.mobileapps.platformabstraction.WebConnectionType

/**
 * Indicator whether the [WebConnectionType] provides a valid internet connection.
 */
fun WebConnectionType.hasInternetConnection(): Boolean =
    this == WebConnectionType.WIFI || this == WebConnectionType.WWAN || this == WebConnectionType.OTHER
