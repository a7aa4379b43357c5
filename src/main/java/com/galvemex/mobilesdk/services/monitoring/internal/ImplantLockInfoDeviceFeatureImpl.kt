/*
 * Wires the implant lock info read into MonitoringDeviceFeatureImpl and converts the MO lock
 * record into the public ImplantLockInfo. The MO lock state goes through a one-to-one mapping that
 * keeps every state, including UNKNOWN and the two halted transition states, so callers can tell
 * them apart.
 */
package com.galvemex.mobilesdk.services.monitoring.internal

import com.galvemex.monitoring.MOFeature
import java.lang.ref.WeakReference
import android.annotation.SuppressLint
import com.galvemex.mobilesdk.services.monitoring.ImplantLockInfo
import com.galvemex.mobilesdk.services.monitoring.ImplantLockState
import com.galvemex.monitoring.MOImplantLockInfo
import com.galvemex.monitoring.MOImplantLockState

/**
 * unlockCount is copied unchanged; only lockState is translated.
 */
internal fun MOImplantLockInfo.toImplantLockInfo(): ImplantLockInfo {
    return ImplantLockInfo(
        lockState = this.lockState.toImplantLockState(),
        unlockCount = this.unlockCount,
    )
}

@SuppressLint("SwitchIntDef")
private fun MOImplantLockState.toImplantLockState(): ImplantLockState {
    // There is no else branch: each of the nine MO states maps to its same-named constant, and any
    // new MO state must get its own branch here.
    return when (this) {
        MOImplantLockState.UNKNOWN -> ImplantLockState.UNKNOWN
        MOImplantLockState.UNLOCKED -> ImplantLockState.UNLOCKED
        MOImplantLockState.LOCKED -> ImplantLockState.LOCKED
        MOImplantLockState.LOCKED_AND_STIMULATING -> ImplantLockState.LOCKED_AND_STIMULATING
        MOImplantLockState.LOCKED_WRONG_IMPLANT -> ImplantLockState.LOCKED_WRONG_IMPLANT
        MOImplantLockState.LOCKED_SAFETY_FAILURE_CHARGE_DENSITY -> ImplantLockState.LOCKED_SAFETY_FAILURE_CHARGE_DENSITY
        MOImplantLockState.LOCKED_SAFETY_FAILURE_CHARGE_BALANCE -> ImplantLockState.LOCKED_SAFETY_FAILURE_CHARGE_BALANCE
        MOImplantLockState.HALTED_AND_LOCKED -> ImplantLockState.HALTED_AND_LOCKED
        MOImplantLockState.HALTED_AND_UNLOCKED -> ImplantLockState.HALTED_AND_UNLOCKED
    }
}

/**
 * Built like the other device features here, differing only in operation name, feature constant,
 * callbacks and read call.
 */
internal class ImplantLockInfoDeviceFeatureImpl(
    monitoringDelegate: WeakReference<MonitoringDelegateImpl>,
    monitoring: Monitoring,
    monitoringService: MonitoringServiceImpl,
) : MonitoringDeviceFeatureImpl<ImplantLockInfo>(monitoringService.devices.value, monitoringDelegate, monitoringService,
    "readImplantLockInfo", MOFeature.IMPLANT_LOCK_INFO, { readImplantLockInfoCallbacks },
    { monitoring.readImplantLockInfo(monitoringService.serialNumbers()) })
