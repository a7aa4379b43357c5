package com.galvemex.remotecontrol.interfacemodel.features.accumulatedwirelessstatistics

/** Not provided by the remote control's core (RemoteControl gives null). */
interface AccumulatedWirelessStatisticsFeature
