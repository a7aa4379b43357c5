/*
 * Turns data channel and ICE state changes into connection events for the registered
 * transport-layer event handler, and passes outgoing bytes to the OCE instance.
 * setDataChannelOpened and setIceConnected share the isDataChannelOpened and isConnected flags, so
 * whichever of the two signals completes the pair raises onConnection. Incoming bytes go straight
 * to the handler. Sends run one at a time on a private executor and report back through the
 * observer.
 */
package com.torririx.oce;

import com.torririx.ore.Logger;
import com.torririx.ore.transportlayer.BaseTransportLayer;
import com.torririx.ore.transportlayer.SentDataObserver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Transport layer backed by a WebRTC data channel. Only incoming connections are supported.
 */
class WebRTCTransportLayer extends BaseTransportLayer {

    /**
     * Set on every data channel change, so setIceConnected can tell whether to raise the
     * connection itself or leave it to the data channel handler.
     */
    private boolean isDataChannelOpened = false;
    /**
     * True once onConnection has been raised and until ICE drops; stops setIceConnected from
     * raising duplicate events.
     */
    private boolean isConnected = false;
    private OCE oceInstance;
    private final String TAG = "WebRTCTransportLayer";

    /**
     * A single thread, so sends run in the order they were submitted and never overlap.
     */
    private ExecutorService sendDataThreadExecutor = Executors.newFixedThreadPool(1);


    public WebRTCTransportLayer(OCE oceInstance) {
        super();
        Logger.getInstance().d(TAG, "WTL: Initializing WebRTCTransportLayer.");
        this.oceInstance = oceInstance;
    }

    @Override
    public void connectWithPeer(String peerID) {
        Logger.getInstance().w(TAG, "WTL: WebRTCTransportLayer supports only incoming connections, not creating one.");
    }

    @Override
    public void disconnect() {
        Logger.getInstance().d(TAG, "WTL: invoked manual disconnection event.");
        // This class raises onDisconnection only from setIceConnected(false), not here.
        this.oceInstance.disconnectTransportLayer();
    }

    void setDataChannelOpened(boolean isOpen) {
        Logger.getInstance().d(TAG, "WTL: Data Channel is now " + (isOpen ? "opened" : "closed"));
        isDataChannelOpened = isOpen;
        // A closing data channel only clears the flag; disconnection is reported from the ICE
        // state instead.
        if (isOpen) {
            // dc has been opened.
            if (!isConnected) {
                isConnected = true;
            }
            Logger.getInstance().d(TAG, "WTL: DC opened -> connecting transport layer.");
            if (transportLayerEventHandlerRegistered()) {
                // Raised on every open, even when isConnected was already true.
                transportLayerEventHandler.onConnection("peerID");
            } else {
                Logger.getInstance().e(TAG, "WTL: DC opened but no event handler found.");
            }
        }
    }

    void onReceive(byte[] data) {
        if (transportLayerEventHandlerRegistered()) {
            transportLayerEventHandler.onReceive(data);
        } else {
            Logger.getInstance().e(TAG, "WTL: data received but no event handler found.");
        }
    }

    void setIceConnected(boolean isOpen) {
        Logger.getInstance().d(TAG, "WTL: ICE State is now " + (isOpen ? "connected" : "disconnected"));
        if (!isOpen) {
            Logger.getInstance().d(TAG, "WTL: ICE not connected -> disconnecting transport layer. Is connected:" + isConnected);
            // Disconnection is reported only if a connection had been reported; isConnected is
            // cleared either way.
            if (transportLayerEventHandlerRegistered() && isConnected) {
                transportLayerEventHandler.onDisconnection();
            } else {
                Logger.getInstance().e(TAG, "WTL: transport layer already disconnected.");
            }
            isConnected = false;
        } else if (isDataChannelOpened) {
            // The data channel opened before ICE connected, so its handler could not complete the
            // connection and it must be raised here.
            Logger.getInstance().d(TAG, "WTL: ICE Connected and DC opened -> connecting transport layer.");
            if (transportLayerEventHandlerRegistered() && !isConnected) {
                transportLayerEventHandler.onConnection("peerID");
            } else {
                Logger.getInstance().e(TAG, "WTL: DC opened but no event handler found.");
            }
            isConnected = true;
        } else {
            // data channel handler will fire it.
            Logger.getInstance().d(TAG, "WTL: ICE Connected and DC opened -> firing in DC handler.");
        }
    }

    @Override
    public void initializeTransportLayer() {
        this.setInitialized(true);
    }

    @Override
    public void sendData(byte[] data, SentDataObserver observer) {
        // Returns at once; the observer is called later on the executor thread with the boolean
        // result of sendOnAPDataChannel.
        sendDataThreadExecutor.submit(() -> {
            boolean result = oceInstance.sendOnAPDataChannel(data);
            observer.onSentDataResponse(result);
            return result;
        });
    }
}
