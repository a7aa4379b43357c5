package com.galvemex.monitoring

import android.content.Context

/**
 * The info access point MonitoringBridge.createMOBridge builds from a context alone, with no info
 * repository of the host's.
 */
class InfoDbGlueTest(val context: Context) : MOInfoAccessPoint()
