/*
 * Manages one connection to a paired device through the bridge that api supplies, keeping a
 * connection state, byte counters and a per-connection id for event logging. connect moves the
 * state from DISCONNECTED to CONNECTING and asks the bridge to connect. The package-private
 * onConnectCompleted, onConnectionClosed and onPacketReceived update the state and counters and
 * forward to the listener. sendPacket, rebootHd, readRendezvousId and isArsSupported require
 * CONNECTED, and dispose requires DISCONNECTED.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import android.util.Log;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKArsCallback;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKArsSupportType;
import com.galvemex.mobilesdk.chiavenna.ConnectionFailureReason;
import com.galvemex.mobilesdk.chiavenna.DeviceChannelAccess;
import com.galvemex.mobilesdk.chiavenna.DisconnectReason;
import com.galvemex.mobilesdk.chiavenna.HdConnectionState;
import com.galvemex.mobilesdk.chiavenna.SdkApi;

import java.util.HashMap;
import java.util.UUID;

public class DeviceChannelAccessImpl implements DeviceChannelAccess {
    private final SdkApiImpl api;
    private final SdkApi.PairedDeviceInfo deviceInfo;
    private final Listener listener;
    /**
     * Changes only in connect (to CONNECTING), onConnectCompleted and onConnectionClosed;
     * disconnect and rebootHd leave it as is until the close callback runs.
     */
    private HdConnectionState state = HdConnectionState.DISCONNECTED;
    private boolean disposed = false;
    /**
     * Byte totals for the current connection, zeroed in connect and reported in the da_closed
     * event; for example two 20-byte sends give TotalSend_i "40".
     */
    private int totalSend;
    private int totalRecv;
    /**
     * A fresh random UUID is made on each connect attempt and tags the da_connect, da_reboot and
     * da_closed events, so events from one connection can be matched.
     */
    private String connection_id;


    public DeviceChannelAccessImpl(SdkApiImpl api, SdkApi.PairedDeviceInfo deviceInfo, Listener listener) {
        this.api = api;
        this.deviceInfo = deviceInfo;
        this.listener = listener;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (!isDisposed()) {
            if (getConnectionState() != HdConnectionState.DISCONNECTED) {
                throw new IllegalStateException("must be disconnected");
            }
            api.onDeviceChannelAccessDisposed(this);
            disposed = true;
        }
    }

    @Override
    public SdkApi.PairedDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public HdConnectionState getConnectionState() {
        return state;
    }

    @Override
    public void connect() {
        // Only DISCONNECTED may start a connection, so calling connect again while CONNECTING also
        // throws.
        if (state != HdConnectionState.DISCONNECTED) {
            throw new IllegalStateException("Already connected: " + deviceInfo.getSerialNumber());
        }

        totalRecv = 0;
        totalSend = 0;
        connection_id = UUID.randomUUID().toString();

        HashMap<String, String> logParams = new HashMap<String, String>();
        logParams.put("Status", "Started");
        logParams.put("ConnectionId", connection_id);
        logParams.put("Side", deviceInfo.getSide().name());
        logParams.put("ProductId", deviceInfo.getProductId());
        api.getLogger().logEvent("da_connect", logParams);

        // Set before calling the bridge, so that a completion callback arriving during the call is
        // not overwritten afterwards.
        state = HdConnectionState.CONNECTING;
        api.getBridge().connectDevice(this.deviceInfo.getSerializedPairedDeviceHandle(), connection_id, true);
    }

    @Override
    public void disconnect() {
        // Only asks the bridge; the state stays as it is until onConnectionClosed runs, and a call
        // while DISCONNECTED does nothing.
        if (state != HdConnectionState.DISCONNECTED) {
            api.getBridge().disconnectDevice(this.deviceInfo.getSerializedPairedDeviceHandle());
        }
    }

    @Override
    public void sendPacket(byte[] packet) {
        if (state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Device not connected: " + deviceInfo.getSerialNumber());
        }
        // A null packet fails here with a NullPointerException before anything is counted or sent.
        Log.i("Sdk", "sendPacket, length: " + packet.length);
        totalSend += packet.length;
        api.getBridge().sendPacket(deviceInfo.getSerializedPairedDeviceHandle(), packet);
    }

    @Override
    public void rebootHd() {
        if (state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Device not connected: " + deviceInfo.getSerialNumber());
        }
        Log.i("Sdk", "rebootHd");

        HashMap<String, String> logParams = new HashMap<String, String>();
        logParams.put("ConnectionId", connection_id);
        api.getLogger().logEvent("da_reboot", logParams);

        // The reboot is requested first, then the link is dropped; the state still reads CONNECTED
        // until onConnectionClosed.
        api.getBridge().reboot(deviceInfo.getSerializedPairedDeviceHandle());
        api.getBridge().disconnectDevice(this.deviceInfo.getSerializedPairedDeviceHandle());
    }

    void onConnectCompleted(ConnectionFailureReason reason) {
        // Any reason other than NoFailure returns the channel to DISCONNECTED, so connect can be
        // called again.
        state = reason == ConnectionFailureReason.NoFailure ? HdConnectionState.CONNECTED : HdConnectionState.DISCONNECTED;
        listener.onConnectCompleted(this, reason);
    }

    void onConnectionClosed(DisconnectReason reason) {
        HashMap<String, String> logParams = new HashMap<String, String>();
        logParams.put("ConnectionId", connection_id);
        // Lost is "1" only for RemoteTerminated; every other reason logs "0".
        logParams.put("Lost", reason == DisconnectReason.RemoteTerminated ? "1" : "0");
        logParams.put("TotalSend_i", Integer.toString(totalSend));
        logParams.put("TotalRecv_i", Integer.toString(totalRecv));
        api.getLogger().logEvent("da_closed", logParams);

        // Logging comes first, so the event carries this connection's id and totals; the listener
        // then sees DISCONNECTED and may dispose or reconnect from inside its callback.
        state = HdConnectionState.DISCONNECTED;
        listener.onConnectionClosed(this, reason);
    }

    void onPacketReceived(byte[] packet) {
        // There is no state check here: every packet is counted and forwarded.
        totalRecv += packet.length;
        listener.onPacketReceived(this, packet);
    }

    @Override
    public void readRendezvousId(ArsCallback callback) {
        if (state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Device not connected: " + deviceInfo.getSerialNumber());
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        Log.i("Sdk", "readRendezvousId");
        // The wrapper routes results through ArsCallbackImpl, which checks the thread and keeps
        // exceptions from the app's callback out of the bridge.
        api.getBridge().readRendezvousId(this.deviceInfo.getSerializedPairedDeviceHandle(), new ArsCallbackImpl(callback));
    }

    @Override
    public void isArsSupported(ArsCallback callback) {
        if (state != HdConnectionState.CONNECTED) {
            throw new IllegalStateException("Device not connected: " + deviceInfo.getSerialNumber());
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        Log.i("Sdk", "isArsSupported");
        api.getBridge().isArsSupported(this.deviceInfo.getSerializedPairedDeviceHandle(), new ArsCallbackImpl((callback)));
    }

    /**
     * Expects calls on the looper of api.mainHandler. The thread check sits outside the try, so a
     * call from another thread throws AssertionError back to the caller. Any Throwable from the
     * app's callback is logged with Log.wtf and swallowed.
     */
    class ArsCallbackImpl extends SDKArsCallback {
        private ArsCallback callback;

        ArsCallbackImpl(ArsCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRendezvousIdRead(byte[] rendezvousId) {
            if (!api.mainHandler.getLooper().isCurrentThread()) {
                throw new AssertionError();
            }
            try {
                callback.onRendezvousIdRead(rendezvousId);
            } catch (Throwable ex) {
                Log.wtf("Sdk", ex);
            }
        }

        @Override
        public void onIsArsSupported(SDKArsSupportType type) {
            if (!api.mainHandler.getLooper().isCurrentThread()) {
                throw new AssertionError();
            }
            try {
                // Starts as Supported, so an unlisted value maps to Supported; a null type makes
                // the switch throw, the catch logs it and the callback is not called.
                ArsSupportedType arsType = ArsSupportedType.Supported;
                switch (type) {
                    case NOT_SUPPORTED:
                        arsType = ArsSupportedType.NotSupported;
                        break;
                    case SUPPORTED_BUT_NO_RID_IS_SAVED:
                        arsType = ArsSupportedType.SupportedButNoRIDIsSaved;
                        break;
                    case SUPPORTED:
                        arsType = ArsSupportedType.Supported;
                        break;
                }
                callback.onIsArsSupported(arsType);
            } catch (Throwable ex) {
                Log.wtf("Sdk", ex);
            }
        }
    }
}
