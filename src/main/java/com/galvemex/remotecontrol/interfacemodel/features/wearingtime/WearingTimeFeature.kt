package com.galvemex.remotecontrol.interfacemodel.features.wearingtime

/** Not provided by the remote control's core (RemoteControl gives null). */
interface WearingTimeFeature
