/*
 * A subclass calls checkAndStartService with its own start step. On the handler, that call refuses
 * a disposed service or the first failing validator; otherwise it sets the service to STARTING and
 * runs the step. The step itself answers a successful start. dispose removes the connection
 * observer and stops the connection service.
 */
package com.galvemex.mobilesdk.services.common.internal

import android.os.Handler
import com.galvemex.mobilesdk.common.InvalidRequestReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.DeviceService
import com.galvemex.mobilesdk.services.common.DeviceState
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.common.ServiceState
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.ServiceStateStartServiceValidator
import com.galvemex.mobilesdk.services.common.internal.startservicevalidator.StartServiceValidator

/**
 * Base of the services that work on connected devices: the device and service states, the start
 * checks, and the connection service that connects the devices while the service runs.
 */
internal abstract class BaseDeviceServiceImpl(
    devices: Set<PairedDevice>,
    logger: Logger,
    handler: Handler,
    protected val connectionService: ConnectionService
) : DisposableServiceImpl(logger, handler), DeviceService {
    override val devices: Observable<Set<PairedDevice>> = Observable(devices, handler, logger)

    /** Every device starts STOPPED; the map may be changed in place and then notified. */
    override val deviceStates: Observable<Map<PairedDevice, DeviceState>> =
        Observable(devices.associateWith { DeviceState.STOPPED }.toMutableMap(), handler, logger)

    /**
     * Starts as STOPPED. This class only ever moves it to STARTING.
     */
    internal val serviceState: Observable<ServiceState> = Observable(ServiceState.STOPPED, handler, logger)

    /**
     * Built from serviceState, so subclasses can put it in their startServiceValidators list.
     */
    protected val serviceStateStartServiceValidator = ServiceStateStartServiceValidator(serviceState, logger)

    /** Checked in order before a start; the first failure is the start's result. */
    protected abstract val startServiceValidators: List<StartServiceValidator>

    /** Answered once the connection service has disconnected after a stop. */
    protected var stopResultCallback: ((AsyncResult<Unit, SMError>) -> Unit)? = null

    /**
     * Read each time the connection service reports an error, so setting it after start still
     * takes effect. It is cleared on dispose.
     */
    private var errorCallback: ((SMError) -> Unit)? = null
    /**
     * The token of the current connection-state observer, or null when there is none.
     */
    private var connectionServiceStateToken: ObserverToken? = null

    protected fun setErrorCallback(error: ((SMError) -> Unit)?) {
        errorCallback = error
    }

    /** Runs the start checks on the handler; when they pass, the service is STARTING and start runs. */
    protected fun checkAndStartService(result: ((AsyncResult<Unit, SMError>) -> Unit)?, start: () -> Unit) {
        asyncCond(handler) {
            // A disposed service answers with InvalidRequest(InvalidState) and never runs start.
            if (checkAndLogIfDisposed()) {
                result?.invoke(AsyncResult.Failure(SMError.InvalidRequest(InvalidRequestReason.InvalidState("The service is disposed."))))
                return@asyncCond
            }
            // map is eager, so every validator runs even after one fails. Only the first failure
            // in list order is reported: with [ok, b fails, c fails], b's error is passed on.
            startServiceValidators.map { it.validate() }.firstOrNull { it is Result.Failure }?.let {
                logger.debug(getTAG(), "Start refused: ${(it as Result.Failure).error}")
                result?.invoke(AsyncResult.Failure(it.error))
                return@asyncCond
            }
            // Set only after every check has passed. On this path, result is not invoked, so start
            // must answer it.
            serviceState.value = ServiceState.STARTING
            start()
        }
    }

    /** Starts connecting the devices; completion runs before the result is passed on. */
    protected fun startConnectionService(result: ((AsyncResult<Unit, SMError>) -> Unit)?, completion: () -> Unit) {
        // On success, completion runs first and then the caller's result receives the same value.
        // A failure skips completion. Errors reported later go to errorCallback.
        connectionService.start({ startResult ->
            if (startResult is AsyncResult.Success) completion()
            result?.invoke(startResult)
        }, { error -> errorCallback?.invoke(error) })
    }

    protected fun observeConnectionServiceEvents(action: (ServiceConnectionState) -> Unit) {
        // Unregisters the earlier observer first, so at most one action receives the state
        // changes.
        connectionServiceStateToken?.unregister()
        connectionServiceStateToken = connectionService.state.register(action)
    }

    protected fun unregisterConnectionServiceEvents() {
        connectionServiceStateToken?.unregister()
        connectionServiceStateToken = null
    }

    /** A disposed service releases the connections of its devices. */
    override fun dispose() {
        // Sets disposed first, so starts already posted are refused. The observer is removed
        // before the stop, so the action does not see the stop's state changes.
        super.dispose()
        unregisterConnectionServiceEvents()
        connectionService.stop()
        errorCallback = null
    }
}
