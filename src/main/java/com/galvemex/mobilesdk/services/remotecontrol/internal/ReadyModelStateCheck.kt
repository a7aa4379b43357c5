/*
 * Counts a remote control model state as ready: READY and READY_AND_IN_SYNC_WITH_HD pass, and
 * every other state fails.
 */
package com.galvemex.mobilesdk.services.remotecontrol.internal

import com.galvemex.remotecontrol.interfacemodel.RemoteControlModelState

internal val ReadyModelStateCheck:(RemoteControlModelState) -> Boolean = { state:RemoteControlModelState ->
        listOf(RemoteControlModelState.READY, RemoteControlModelState.READY_AND_IN_SYNC_WITH_HD).contains(state)
    }
