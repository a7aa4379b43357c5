package com.galvemex.mobilesdk.common.internal

import com.galvemex.mobilesdk.common.Side
import com.galvemex.mobilesdk.services.common.CrosIdentification
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.monitoring.MOFeature

/** A device of a CROS system: the transmitter or its receiver. */
internal fun PairedDevice.isCrosDevice(): Boolean = crosIdentification.value != CrosIdentification.NO_CROS

/** The CROS transmitter: a microphone that sends to the other side and has no receiver. */
internal fun isCrosTxDevice(device: PairedDevice): Boolean = device.crosIdentification.value == CrosIdentification.CROS_TX

/** Double tap on a CROS system has its own feature (CROS_DOUBLE_TAP_CONTROL). */
internal fun MOFeature.isBlockedForCros(): Boolean = this == MOFeature.DOUBLE_TAP_CONTROL

/** The left and the right device of the set; null for a side it lacks. */
internal fun Set<PairedDevice>.toLeftAndRightPair(): Pair<PairedDevice?, PairedDevice?> =
    firstOrNull { it.side == Side.LEFT } to firstOrNull { it.side == Side.RIGHT }
