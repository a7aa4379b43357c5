package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.mobilesdk.requiredinterface.internal.InfoRepositoryForwardCompatibilityDecorator
import com.galvemex.monitoring.MOInfoAccessPoint

/**
 * The monitoring engine's access to the host's product information.
 */
internal class InfoDbGlueMonitoring(
    val infoRepository: InfoRepositoryForwardCompatibilityDecorator
) : MOInfoAccessPoint()
