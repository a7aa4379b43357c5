package com.galvemex.mobilesdk.services.remotecontrol

import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.Feature

/**
 * Interface for Clarity Control feature on the basic RemoteControlService.
 *
 * This feature's value is represented as a double between [minimum] and [maximum].
 */
interface ClarityControlFeature : Feature {
    /**
     * Upper bound for values given to preview and set; value is reported within minimum and
     * maximum.
     */
    val maximum: Double
    val minimum: Double
    /**
     * Observable, so callers see changes made through set or preview without polling.
     */
    val value: Observable<Double?>

    /**
     * Allows previewing of the Clarity Control value.
     */
    fun preview(value: Double, result: (AsyncResult<Unit, SMError>) -> Unit)

    /**
     * Sets the given Clarity Control value.
     */
    fun set(activeProgram: Program, value: Double, result: (AsyncResult<Unit, SMError>) -> Unit)
}
