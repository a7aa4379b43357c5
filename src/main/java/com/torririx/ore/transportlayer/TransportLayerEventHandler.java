/*
 * OfflineTransportLayer calls onReceive on the receiving end's own thread and the other two
 * methods on the caller's thread.
 */
package com.torririx.ore.transportlayer;

/**
 * Receives the events of a {@link BaseTransportLayer}: the connection with a peer, its loss, and
 * the data that arrives from it.
 */
public interface TransportLayerEventHandler {
    void onConnection(String otherPeerID);

    void onDisconnection();

    void onReceive(byte[] data);
}
