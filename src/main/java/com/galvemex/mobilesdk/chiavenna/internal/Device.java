/*
 * Tracks the connection state of one side and forwards remote-control calls for that side to the
 * shared SDK object, passing index 0 for Left and 1 otherwise. Calling connect moves the state
 * from DISCONNECTED to CONNECTING. onConnectCompleted then yields CONNECTED or DISCONNECTED, and
 * onDisconnected returns CONNECTED to DISCONNECTED. Each callback throws AssertionError if it
 * arrives in any other state. Every query, setter, read and reset requires CONNECTED and throws
 * IllegalStateException otherwise. Readouts convert the SDK outcome through getReadoutResult, and
 * connection events are reported to the owning RemoteControlImpl's listener.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import android.util.Log;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKBatteryStateCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKBigDataCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKDataLoggingCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKExceptionLogCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKPatientRatingsCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKRemoteControl;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKRemoteControlReadoutResult;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKSoundEnvironmentCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKWearingTimeCallback;
import com.galvemex.mobilesdk.chiavenna.ConnectionFailureReason;
import com.galvemex.mobilesdk.chiavenna.DisconnectReason;
import com.galvemex.mobilesdk.chiavenna.HDSide;
import com.galvemex.mobilesdk.chiavenna.HdConnectionState;
import com.galvemex.mobilesdk.chiavenna.RemoteControlReadoutResult;

class Device {
    /**
     * Only connect, onConnectCompleted and onDisconnected write this field; disconnect leaves it
     * unchanged.
     */
    private HdConnectionState state;
    private SdkApiImpl api;
    private RemoteControlImpl remoteControl;
    private SDKRemoteControl sdkRemoteControl;
    /**
     * Selects the device index passed to every SDK call: 0 for Left and 1 for any other value.
     */
    private HDSide side;

    Device(SdkApiImpl api, RemoteControlImpl remoteControl,
           SDKRemoteControl sdkRemoteControl, HDSide side) {
        this.api = api;
        this.remoteControl = remoteControl;
        this.sdkRemoteControl = sdkRemoteControl;
        this.side = side;
        // A new Device starts DISCONNECTED, which is the only state that connect accepts.
        this.state = HdConnectionState.DISCONNECTED;
    }

    /**
     * RemoteControl function. */
    HdConnectionState getConnectionState() {
        return this.state;
    }

    void onConnectCompleted(ConnectionFailureReason reason) {
        // A completion that arrives while the state is not CONNECTING means the call sequence is
        // broken, so it is rejected before the state is touched.
        if (this.state != HdConnectionState.CONNECTING) {
            throw new AssertionError();
        }
        // Any reason other than NoFailure leaves the device DISCONNECTED, so connect can be called
        // again.
        this.state = (reason == ConnectionFailureReason.NoFailure) ?
                HdConnectionState.CONNECTED : HdConnectionState.DISCONNECTED;

        // Listener exceptions are caught and logged under the tag Sdk so they cannot escape into
        // the code reporting the completion; the state change above has already taken effect.
        try {
            if (remoteControl != null) {
                remoteControl.listener.onConnectCompleted(this.side, reason);
            }
        } catch (Throwable e) {
            Log.e("Sdk", e.toString());
        }
    }

    void onDisconnected(DisconnectReason reason) {
        // Only a CONNECTED device can be closed; a close reported during CONNECTING or after an
        // earlier close throws AssertionError.
        if (this.state != HdConnectionState.CONNECTED) {
            throw new AssertionError();
        }
        this.state = HdConnectionState.DISCONNECTED;

        try {
            // If no listener is set, the state still changes and nothing is reported.
            if (remoteControl.listener != null) {
                remoteControl.listener.onConnectionClosed(this.side, reason);
            }
        } catch (Throwable e) {

            Log.e("Sdk", e.toString());
        }
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    void connect() {
        // Calling connect while CONNECTING or CONNECTED throws instead of starting a second
        // attempt.
        if (this.state != HdConnectionState.DISCONNECTED) {
            throw new IllegalStateException("Already connected or connecting.");
        }
        // The state is set before the SDK call so that the CONNECTING check in onConnectCompleted
        // passes even if completion is reported during the call.
        this.state = HdConnectionState.CONNECTING;
        // Encryption is forced when the API reports a wearable.
        boolean forceEncryption = api.isWearable();
        sdkRemoteControl.connect((side == HDSide.Left) ? 0 : 1, forceEncryption);
    }

    /**
     * RemoteControl function.
     */
    void disconnect() {
        // Both active states issue the same SDK disconnect, and in DISCONNECTED the call does
        // nothing; the state itself is not changed here.
        switch (this.state) {
            case CONNECTING:
                sdkRemoteControl.disconnect((side == HDSide.Left) ? 0 : 1);
                break;
            case CONNECTED:
                sdkRemoteControl.disconnect((side == HDSide.Left) ? 0 : 1);
                break;
        }
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    String getBluetoothDeviceName() {
        // Like every device query below, this refuses to run unless the state is CONNECTED.
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        return sdkRemoteControl.getBluetoothDeviceName((side == HDSide.Left) ? 0 : 1);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    void setVolume(int step) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // The step is passed through without any range check here.
        sdkRemoteControl.setVolume((side == HDSide.Left) ? 0 : 1, step);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    int getVolume() {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        return sdkRemoteControl.getVolume((side == HDSide.Left) ? 0 : 1);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    void setMicAttenuation(boolean attenuate) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        sdkRemoteControl.setMicAttenuation((side == HDSide.Left) ? 0 : 1, attenuate);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    boolean getMicAttenuation() {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        return sdkRemoteControl.getMicAttenuation((side == HDSide.Left) ? 0 : 1);
    }

    /**
     * helper function
     */
    RemoteControlReadoutResult getReadoutResult(SDKRemoteControlReadoutResult readoutResult, String message) {
        // Maps the SDK outcome of a readout request: SUCCESS gives Success and
        // OBJECTS_NOT_SUPPORTED gives ObjectsNotSupported. ERROR throws IllegalStateException
        // carrying the caller's message, such as DataLogging read pending, and any other value
        // throws with Invalid readout result!.
        RemoteControlReadoutResult result;

        switch (readoutResult) {
            case SUCCESS:
                result = RemoteControlReadoutResult.Success;
                break;
            case ERROR:
                throw new IllegalStateException(message);
            case OBJECTS_NOT_SUPPORTED:
                result = RemoteControlReadoutResult.ObjectsNotSupported;
                break;
            default:
                throw new IllegalStateException("Invalid readout result!");
        }
        return result;
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readDataLogging(SDKDataLoggingCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // The callback is handed to the SDK together with the side index, and the immediate result
        // is converted by getReadoutResult.
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readDataLogging((side == HDSide.Left) ? 0 : 1, callback);
        // An ERROR result surfaces as IllegalStateException with this message.
        return getReadoutResult(readoutResult, "DataLogging read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readWearingTime(SDKWearingTimeCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // This uses the same guard and conversion as readDataLogging; only the SDK call and the
        // error message differ.
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readWearingTime((side == HDSide.Left) ? 0 : 1, callback);
        return getReadoutResult(readoutResult, "WearingTime read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readPatientRatings(SDKPatientRatingsCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readPatientRatings((side == HDSide.Left) ? 0 : 1, callback);
        return getReadoutResult(readoutResult, "PatientRatings read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readSoundEnvironment(SDKSoundEnvironmentCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readSoundEnvironment((side == HDSide.Left) ? 0 : 1, callback);
        return getReadoutResult(readoutResult, "SoundEnvironment read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readBigData(SDKBigDataCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readBigData((side == HDSide.Left) ? 0 : 1, callback);
        return getReadoutResult(readoutResult, "BigData read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readSelfTestInfo(SDKBigDataCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // This readout takes the same callback type as readBigData.
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readSelfTestInfo((side == HDSide.Left) ? 0 : 1, callback);
        return getReadoutResult(readoutResult, "SelfTestInfo read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readExceptionLog(SDKExceptionLogCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readExceptionLog((side == HDSide.Left) ? 0 : 1, callback);
        return getReadoutResult(readoutResult, "ExceptionLog read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    RemoteControlReadoutResult readBatteryState(SDKBatteryStateCallback callback) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // An ERROR result here throws with the message BatteryState read pending.
        SDKRemoteControlReadoutResult readoutResult = sdkRemoteControl.readBatteryState((side == HDSide.Left) ? 0 : 1, callback);
        return getReadoutResult(readoutResult, "BatteryState read pending");
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    public void resetBigDataStatistics() {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // The SDK call returns nothing to this method, so no readout result is converted here.
        sdkRemoteControl.resetBigDataStatistics((side == HDSide.Left) ? 0 : 1);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    void setAutoOn(boolean autoOn) {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // The flag is forwarded as given for this side only; the other side needs a call on its
        // own Device.
        sdkRemoteControl.setAutoOn((side == HDSide.Left) ? 0 : 1, autoOn);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    boolean getAutoOn() {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        return sdkRemoteControl.getAutoOn((side == HDSide.Left) ? 0 : 1);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    int getChargePercent() {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // The percentage is returned as the SDK reports it, with no masking or range check.
        return sdkRemoteControl.getChargePercent((side == HDSide.Left) ? 0 : 1);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    boolean getIsCharging() {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        return sdkRemoteControl.getIsCharging((side == HDSide.Left) ? 0 : 1);
    }

    /**
     * RemoteControl function.
     *
     * @throws IllegalStateException
     */
    boolean isRechargeable() {
        if (this.state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Not connected");
        }
        // This is guarded like the other queries, so call it only after onConnectCompleted has
        // reported NoFailure.
        return sdkRemoteControl.isRechargeable((side == HDSide.Left) ? 0 : 1);
    }
}
