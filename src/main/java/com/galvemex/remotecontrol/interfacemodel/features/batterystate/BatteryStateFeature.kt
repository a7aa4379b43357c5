package com.galvemex.remotecontrol.interfacemodel.features.batterystate

/** Not provided by the remote control's core (RemoteControl gives null). */
interface BatteryStateFeature
