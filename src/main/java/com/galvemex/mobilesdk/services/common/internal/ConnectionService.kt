/*
 * Keeps connections open to a fixed set of paired devices and folds their individual connection
 * states into one service-wide state. start asks each device's core object for a connection,
 * passing a ConnectionObserverProxy, and registers an observer on deviceStates. Core callbacks
 * reach the proxy, which holds the service only weakly and forwards them to setDeviceState. That
 * method writes the per-device map and notifies observers, which in turn runs updateServiceState
 * to recompute state. clientHandles holds the handle returned by each connection request until
 * releaseConnection gives it back, and errorCallback is the error channel set by start and cleared
 * by stop.
 */
package com.galvemex.mobilesdk.services.common.internal

import android.os.Handler

import com.galvemex.mobilecore.ConnectionFailureReason as MCConnectionFailureReason
import com.galvemex.mobilecore.ConnectionManager
import com.galvemex.mobilecore.Device
import com.galvemex.mobilecore.DisconnectReason
import com.galvemex.mobilecore.OpenOptions
import com.galvemex.mobilesdk.common.ConnectionFailureReason
import com.galvemex.mobilesdk.common.Observable
import com.galvemex.mobilesdk.common.ObserverToken
import com.galvemex.mobilesdk.common.SMError
import com.galvemex.mobilesdk.common.SMException
import com.galvemex.mobilesdk.common.internal.asyncCond
import com.galvemex.mobilesdk.common.internal.getLogString
import com.galvemex.mobilesdk.common.internal.getTAG
import com.galvemex.mobilesdk.requiredinterface.Logger
import com.galvemex.mobilesdk.requiredinterface.MessageSeverity
import com.galvemex.mobilesdk.services.common.AsyncResult
import com.galvemex.mobilesdk.services.common.PairedDevice
import com.galvemex.mobilesdk.services.common.Result
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.ConnectDeviceValidator
import com.galvemex.mobilesdk.services.common.internal.connectdevicevalidator.FirmwareCompatibilityConnectDeviceValidator

import java.lang.ref.WeakReference

/**
 * Connection service to maintain the connection with paired remote device(s).
 *
 * @param devices Paired devices to connect with.
 */

internal class ConnectionService(
    private val devices: Set<PairedDevice>,
    val logger: Logger,
    val handler: Handler,
    connectionUsage: ConnectionUsage = ConnectionUsage.Standard,
    private val pairedDeviceStorage: PairedDeviceStorage,
    private val connectDeviceValidators: List<ConnectDeviceValidator> = emptyList(),
) {

    // Observer token
    private var deviceStatesObserverToken: ObserverToken? = null

    // Callbacks
    internal var errorCallback: ((SMError) -> Unit)? = null

    // Private properties
    private val connectionMode =
        if (connectionUsage == ConnectionUsage.Background) OpenOptions.ConnectionMode.Background else OpenOptions.ConnectionMode.Standard
    /**
     * ConnectionUsage.RemoteControl gets 80 here and 40 for atomicAccessTimeout; every other usage
     * gets 10 for both. Both values go into the OpenOptions.ConnectionObject built in
     * requestConnection.
     */
    private val serverLockTimeout =
        (if (connectionUsage == ConnectionUsage.RemoteControl) 80 else 10).toShort()
    private val atomicAccessTimeout =
        (if (connectionUsage == ConnectionUsage.RemoteControl) 40 else 10).toShort()
    /**
     * Maps each device to the handle returned by its requestConnection call. releaseConnection
     * removes entries one by one, so after releaseConnections any entry left over must have a key
     * outside devices.
     */
    val clientHandles: MutableMap<PairedDevice, Int> = mutableMapOf()

    // Properties
    val deviceStates: Observable<MutableMap<PairedDevice, DeviceConnectionState>>
    /**
     * Never set directly by callers; updateServiceState reassigns it from deviceStates each time
     * the deviceStates observer fires.
     */
    val state: Observable<ServiceConnectionState>

    init {
        logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Initialize ConnectionService.")

        // Every device starts as Disconnected() with no reason, and the service state starts
        // Disconnected over that same map object.
        val initialDeviceStates = devices.associateWith<PairedDevice, DeviceConnectionState> {
            DeviceConnectionState.Disconnected()
        }.toMutableMap()

        deviceStates = Observable(initialDeviceStates, handler = handler, logger = logger)
        state = Observable(
            ServiceConnectionState.Disconnected(initialDeviceStates),
            handler = handler,
            logger = logger
        )
    }

    // Public methods

    /**
     * Start the connection service and request connection(s) to the remote device(s).
     *
     * @param resultCallback Result callback which is triggered when request connection(s) was successfully initiated.
     * @param error Error callback which is triggered when requesting connection(s) failed.
     */
    fun start(resultCallback: ((AsyncResult<Unit, SMError>) -> Unit)?, error: ((SMError) -> Unit)?) {
        logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Start ConnectionService.")
        // If the service is already Connecting, Connected or PartiallyConnected, start reports
        // success without requesting anything new. A second start call therefore keeps the error
        // callback from the first.
        asyncCond(handler) {
            if (!state.value.isDisconnected() && !state.value.isDisconnecting()) {
                logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "ConnectionService already started.")
                resultCallback?.invoke(AsyncResult.Success(Unit))
                return@asyncCond
            }

            logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Starting ConnectionService.")

            // Set before requesting connections, so failures reported through setDeviceState reach
            // this callback.
            errorCallback = error
            requestConnection()
            // Drops any registration left by an earlier start, so one state change never runs
            // updateServiceState twice.
            deviceStatesObserverToken?.unregister()
            // A weak reference keeps the observer from holding the service alive; once the service
            // is collected, the action does nothing.
            val weakSelf = WeakReference(this@ConnectionService)
            deviceStatesObserverToken = deviceStates.register(
                action = {
                    weakSelf.get()?.updateServiceState()
                }
            )
            // Success here only means the requests were issued; the real connection results arrive
            // later through the proxy callbacks and state.
            resultCallback?.invoke(AsyncResult.Success(Unit))
        }
    }

    /**
     * Stops the connection service and releases connection(s) to the remote device(s).
     */
    fun stop() {
        logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Stop ConnectionService.")
        // releaseConnections runs before the callback is cleared, so a handle mismatch it detects
        // can still be reported to the caller's error callback. The deviceStates observer stays
        // registered, so later disconnect callbacks still update state.
        asyncCond(handler) {
            logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Stopping ConnectionService.")
            releaseConnections()
            errorCallback = null
        }
    }

    // Private functions

    /**
     * Requests connection(s) for all devices.
     */
    private fun requestConnection() {
        logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Request device connections.")
        val connectionObject = OpenOptions.ConnectionObject(
            0,
            serverLockTimeout,
            atomicAccessTimeout,
            OpenOptions.ConfidentialityLevel.HealthData,
            OpenOptions.IntegrityLevel.PersistentDenialOfService,
        )
        // Every device gets the same options; only connectionMode and the two timeouts depend on
        // the ConnectionUsage given to the constructor.
        val openOptions = OpenOptions(
            connectionMode,
            28,
            11,
            false,
            connectionObject,
            false,
            false,
            true,
        )

        // Devices whose mcDevice is null are skipped and get no handle, so their entry in
        // deviceStates stays Disconnected unless a callback changes it.
        devices.forEach {
            val mcDevice = it.mcDevice
            if (mcDevice != null) {
                logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Connecting to device: ${it.bluetoothName} (${it.serialNumber}).")
                // Each device gets its own proxy, and each proxy holds only a weak reference to
                // this service. Calling this again for the same device overwrites its stored
                // handle.
                val clientHandle = mcDevice.requestConnection(openOptions, ConnectionObserverProxy(WeakReference(this)))
                clientHandles[it] = clientHandle
            }
        }
    }

    /**
     * Releases the connection(s) for all devices and removes client regulated properties.
     */
    private fun releaseConnections() {
        logger.logMessage(MessageSeverity.DEBUG, getTAG(this), "Release device connections.")
        devices.forEach { releaseConnection(it) }

        // A non-empty map at this point is treated as an internal error; it is logged and
        // reported, but the leftover entries are not removed.
        if (clientHandles.isNotEmpty()) {
            logger.error(
                getTAG(this),
                "Client handle list is not empty. Miss match between devices and connection handles."
            )
            errorCallback?.invoke(
                SMError.InternalError("Client handle list is not empty. Miss match between devices and connection handles.")
            )
        }
    }

    /**
     * Releases the connection to the specified device and removes its regulated properties.
     */
    private fun releaseConnection(device: PairedDevice) {
        logger.logMessage(
            MessageSeverity.DEBUG,
            getTAG(this),
            "Release connection to device: ${device.bluetoothName} (${device.serialNumber})."
        )
        // The handle is given back only when the device still has an mcDevice; the map entry below
        // is removed either way.
        clientHandles[device]?.let {
            device.mcDevice?.releaseConnection(it, 0L)
        }
        clientHandles.remove(device)
    }

    /**
     * Updates the state of the service.
     */
    private fun updateServiceState() {
        // The checks run in order and the first match wins. An empty device set counts as
        // Disconnected, because all is true on an empty collection.
        val allDeviceStates = deviceStates.value.values
        val serviceState = when {
            allDeviceStates.all { it is DeviceConnectionState.Disconnected } -> ServiceConnectionState.Disconnected(
                deviceStates.value
            )
            allDeviceStates.all { it is DeviceConnectionState.Connected } -> ServiceConnectionState.Connected(
                deviceStates.value
            )
            // Reached only when the states are mixed. For example, {A: Connected, B: Connecting}
            // fails both all checks and then matches here, giving PartiallyConnected. {A:
            // Connecting, B: Disconnected} falls through to Connecting.
            allDeviceStates.any { it == DeviceConnectionState.Connected } -> ServiceConnectionState.PartiallyConnected(
                deviceStates.value
            )
            allDeviceStates.any { it is DeviceConnectionState.Connecting } -> ServiceConnectionState.Connecting(
                deviceStates.value
            )
            allDeviceStates.any { it is DeviceConnectionState.Disconnecting } -> ServiceConnectionState.Disconnecting(
                deviceStates.value
            )
            else -> throw SMException(SMError.InternalError("Condition not expected in updateServiceState"))
        }
        // Assigning a new value is how observers of the service state see the change.
        state.value = serviceState
    }

    /**
     * Gets the corresponding PairedDevice object for the specified Device object.
     */
    private fun getDevice(mcDevice: Device): PairedDevice? {
        // Matches by equality of the core Device object; a device that is not in devices gives
        // null.
        return devices.find { it.mcDevice == mcDevice }
    }

    /**
     * Updates the persisted device info.
     */
    private fun updatePersistedDeviceInfo(mcDevice: Device) {
        // add/update the device to the persisted device list
        pairedDeviceStorage.addOrUpdatePairedDevice(mcDevice)
    }

    /**
     * Inside this method, the parameter state hides the service's state property. Callbacks for
     * devices that are not in devices are ignored.
     */
    private fun setDeviceState(
        mcDevice: Device,
        state: DeviceConnectionState,
        connectionFailureReason: MCConnectionFailureReason? = null,
    ) {
        getDevice(mcDevice)?.let { device ->
            asyncCond(handler) {
                if (connectionFailureReason != null) {
                    // Because this when is used as an expression, its branches cover every core
                    // failure reason, and each one maps to a separate SDK reason.
                    val reason = when (connectionFailureReason) {
                        MCConnectionFailureReason.Failed -> ConnectionFailureReason.GeneralFailure()
                        MCConnectionFailureReason.Cancelled -> ConnectionFailureReason.Cancelled()
                        MCConnectionFailureReason.InvalidState -> ConnectionFailureReason.InvalidState()
                        MCConnectionFailureReason.IncompatibleProtocol -> ConnectionFailureReason.IncompatibleProtocol()
                        MCConnectionFailureReason.PairingLost -> ConnectionFailureReason.PairingLostOnMobile()
                        MCConnectionFailureReason.RemotePairingLost -> ConnectionFailureReason.PairingLostOnRemoteDevice()
                        MCConnectionFailureReason.ExclusiveConnection -> ConnectionFailureReason.ExclusiveConnectionAlreadyOpen()
                        MCConnectionFailureReason.BluetoothAdapterTurnedOff -> ConnectionFailureReason.BluetoothAdapterTurnedOff()
                        MCConnectionFailureReason.InsufficientAppPermissions -> ConnectionFailureReason.InsufficientAppPermissions()
                        MCConnectionFailureReason.DeviceHearingSystemTypeCiBimodalHi -> ConnectionFailureReason.DeviceHearingSystemTypeCiBimodalHi()
                    }
                    logger.logMessage(
                        MessageSeverity.DEBUG,
                        getTAG(this),
                        "Device connection failed for device ${getLogString(device)}. Reason: " +
                                " ${connectionFailureReason}."
                    )
                    // The failure is reported before the device state changes, so the error
                    // callback sees the previous state still in deviceStates.
                    errorCallback?.invoke(SMError.ConnectionFailure(device, reason))
                }

                // A state equal to the stored one is dropped, so repeated callbacks do not notify
                // observers or recompute the service state.
                if (state != deviceStates.value[device]) {
                    logger.logMessage(
                        MessageSeverity.DEBUG,
                        getTAG(this),
                        "Device state for device ${getLogString(device)} changed to ${getTAG(state)}."
                    )
                    // The map is changed in place rather than reassigned, so observers are told
                    // explicitly through notifyObservers.
                    deviceStates.value[device] = state
                    deviceStates.notifyObservers()
                }
            }
        }

    }

    /**
     * Runs the connect device validators for the connected remote device.
     * If a validation fails, an error is passed to the error callback and
     * the device connection is released. This prevents the execution of the passed work.
     */
    private fun checkConnectDeviceValidators(device: PairedDevice?, work: () -> Unit) {
        // Validators run in list order, and the first failure stops the loop.
        for (connectDeviceValidator in connectDeviceValidators) {
            val hasConnectedDevices =
                deviceStates.value.values.any { it == DeviceConnectionState.Connected }
            // When called from onConnected, the new device is not yet marked Connected. So for the
            // first device to connect this validator is skipped, and it runs only when another
            // device is already Connected.
            if (connectDeviceValidator is FirmwareCompatibilityConnectDeviceValidator && !hasConnectedDevices) {
                continue
            }
            val validationResult = connectDeviceValidator.validate()
            if (validationResult is Result.Failure) {
                errorCallback?.invoke(validationResult.error)
                // Releasing removes the device's handle. Because work is skipped, the device is
                // never marked Connected by this call.
                device?.let { releaseConnection(device) }
                return
            }
        }
        // Runs only when every validator that was not skipped returned a non-failure result.
        work()
    }

    /**
     * Passed to the core as the connection observer. Each callback first gets the service from the
     * weak reference and drops the event if it has been collected.
     */
    class ConnectionObserverProxy(private val weakService: WeakReference<ConnectionService>) :
        ConnectionManager.ConnectionObserver {

        override fun onConnected(device: Device, clientHandle: Int) {
            val service = weakService.get() ?: return
            asyncCond(service.handler) {
                // Device info is persisted before validation, so a device that later fails a
                // validator is still stored.
                service.updatePersistedDeviceInfo(device)

                // Marking the device Connected is passed as work, so it happens only if validation
                // passes.
                service.checkConnectDeviceValidators(service.getDevice(device)) {
                    service.setDeviceState(device, DeviceConnectionState.Connected)
                }
            }
        }

        override fun onConnecting(device: Device, clientHandle: Int) {
            val service = weakService.get() ?: return
            service.setDeviceState(device, DeviceConnectionState.Connecting)
        }

        override fun onConnectionFailed(
            device: Device,
            clientHandle: Int,
            reason: MCConnectionFailureReason
        ) {
            val service = weakService.get() ?: return
            service.logger.logMessage(
                MessageSeverity.INFO,
                getTAG(this),
                "Connection failed to device with Bluetooth name ${getLogString(device)}" +
                        " for the reason: $reason)"
            )
            // The failure is recorded as Disconnected with FAILURE, and the core reason is passed
            // on so setDeviceState can report a mapped ConnectionFailureReason.
            service.setDeviceState(
                device,
                DeviceConnectionState.Disconnected(
                    DeviceConnectionState.DisconnectReason.FAILURE
                ),
                reason
            )
        }

        override fun onDisconnected(
            device: Device,
            clientHandle: Int,
            reason: DisconnectReason
        ) {
            // Since this when is an expression, these three branches cover every DisconnectReason;
            // each maps to the matching Disconnected reason.
            val connectionStateDisconnected = when (reason) {
                DisconnectReason.RemoteTerminated ->
                    DeviceConnectionState.Disconnected(DeviceConnectionState.DisconnectReason.REMOTE_TERMINATED)

                DisconnectReason.LocalTerminated -> {
                    DeviceConnectionState.Disconnected(DeviceConnectionState.DisconnectReason.LOCAL_TERMINATED)
                }

                DisconnectReason.Overruled -> {
                    DeviceConnectionState.Disconnected(DeviceConnectionState.DisconnectReason.OVERRULED)
                }
            }

            val service = weakService.get() ?: return
            service.setDeviceState(device, connectionStateDisconnected)
        }

        override fun onDisconnecting(device: Device, clientHandle: Int) {
            val service = weakService.get() ?: return
            service.setDeviceState(device, DeviceConnectionState.Disconnecting)
        }

        override fun onOpenOptionsChanged(
            device: Device,
            clientHandle: Int,
            openOptions: OpenOptions
        ) {
            // Changed options are only logged; they do not change any stored state.
            val service = weakService.get() ?: return
            service.logger.logMessage(
                MessageSeverity.DEBUG,
                getTAG(this),
                "Connection open options changed for device: ${device.bluetoothName} options: $openOptions"
            )
        }
    }
}
