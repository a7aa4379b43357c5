/*
 * Implements the clarity control feature as unavailable. The available flag starts false and the
 * value starts null, and both set and preview answer every call with an InvalidRequest failure
 * carrying an InvalidState reason.
 */
package com.galvemex.mobilesdk.services.remotecontrol.internal

import android.os.Handler
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.remotecontrol.ClarityControlFeature
import com.galvemex.mobilesdk.services.remotecontrol.Program

internal class ClarityControlFeatureImpl(val handler: Handler, val logger: Logger) :
    ClarityControlFeature {
    /**
     * Bounds 0.0 to 100.0 are fixed and are only reported, because neither set nor preview checks
     * a value against them.
     */
    override val minimum: Double = 0.0

    override val maximum: Double = 100.0

    override val `value`: Observable<Double?> = Observable(null, handler, logger)

    override val available: Observable<Boolean> = Observable(false, handler, logger)

    /**
     * The callback runs synchronously before set returns, and activeProgram and value are ignored.
     */
    override fun set(activeProgram: Program, value: Double, result: (AsyncResult<Unit, SMError>) -> Unit) {
        result(
            AsyncResult.Failure(
                SMError.InvalidRequest(
                    InvalidRequestReason.InvalidState(
                        "The Clarity Control Feature is not available."
                    )
                )
            )
        )
    }

    override fun preview(value: Double, result: (AsyncResult<Unit, SMError>) -> Unit) {
        result(
            AsyncResult.Failure(
                SMError.InvalidRequest(
                    InvalidRequestReason.InvalidState(
                        "The Clarity Control Feature is not available."
                    )
                )
            )
        )
    }
}
