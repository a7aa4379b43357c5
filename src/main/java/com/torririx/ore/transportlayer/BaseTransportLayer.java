/*
 * Holds the state every transport shares, namely the registered event handler and the volatile
 * connected and initialized flags, and declares the four operations a concrete transport
 * implements. Subclasses fire events straight on the handler field after checking
 * transportLayerEventHandlerRegistered, because the field stays null until
 * setTransportLayerEventHandler is called.
 */
package com.torririx.ore.transportlayer;

/**
 * Base of every transport used by the RPC framework. A transport moves bytes to and from one peer
 * and reports its events to the registered {@link TransportLayerEventHandler}.
 */
public abstract class BaseTransportLayer {
    /**
     * Protected so subclasses can call it directly; null means no handler is registered and events
     * have nowhere to go.
     */
    protected TransportLayerEventHandler transportLayerEventHandler = null;
    /**
     * Volatile, so a flag set on one thread is seen by isConnected on another without locking.
     */
    private volatile boolean connected = false;
    private volatile boolean initialized = false;

    public BaseTransportLayer() {
    }

    public void setTransportLayerEventHandler(TransportLayerEventHandler transportLayerEventHandler) {
        this.transportLayerEventHandler = transportLayerEventHandler;
    }

    protected boolean transportLayerEventHandlerRegistered() {
        return transportLayerEventHandler != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Prepares the transport. Called once the event handler is registered; it must not fire events.
     */
    public abstract void initializeTransportLayer();

    /**
     * Starts a connection with the peer named peerID; the handler is told through onConnection.
     */
    public abstract void connectWithPeer(String peerID);

    /**
     * Closes the connection; the handler is told through onDisconnection.
     */
    public abstract void disconnect();

    /**
     * Sends data to the peer and tells the observer whether it was sent.
     */
    public abstract void sendData(byte[] data, SentDataObserver observer);
}
