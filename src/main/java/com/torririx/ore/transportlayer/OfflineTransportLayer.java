/*
 * Joins two in-memory ends so the RPC stack can run without a real link. pair sets each end's peer
 * field. connectWithPeer and disconnect call both ends' handlers at once on the caller's thread,
 * and sendData queues the bytes on the receiving end's single-thread executor. Sending needs a
 * paired end and a true connected flag on the sender; otherwise the observer hears false at once.
 */
package com.torririx.ore.transportlayer;

import com.torririx.ore.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-process loopback transport for tests and offline use: two ends joined with
 * {@link #pair(OfflineTransportLayer, OfflineTransportLayer)}. Connecting or disconnecting either
 * end tells both handlers; data sent on one end reaches the other end's handler on that end's own
 * receiving thread, in the order it was sent.
 */
public class OfflineTransportLayer extends BaseTransportLayer {
    private static final String TAG = "OfflineTransportLayer";

    private OfflineTransportLayer peer = null;

    /**
     * One thread per end keeps received data in send order; it is a daemon thread, so an executor
     * that is never shut down does not keep the JVM alive.
     */
    private final ExecutorService receivingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    public static void pair(OfflineTransportLayer first, OfflineTransportLayer second) {
        first.peer = second;
        second.peer = first;
    }

    @Override
    public void initializeTransportLayer() {
        this.setInitialized(true);
    }

    @Override
    public void connectWithPeer(String peerID) {
        if (peer == null) {
            Logger.getInstance().e(TAG, "No paired end to connect with " + peerID);
            return;
        }
        // Both handlers get the caller's peerID, so the far end hears this side's argument, not an
        // identity of its own.
        if (transportLayerEventHandlerRegistered()) {
            transportLayerEventHandler.onConnection(peerID);
        }
        if (peer.transportLayerEventHandlerRegistered()) {
            peer.transportLayerEventHandler.onConnection(peerID);
        }
    }

    @Override
    public void disconnect() {
        if (transportLayerEventHandlerRegistered()) {
            transportLayerEventHandler.onDisconnection();
        }
        if (peer != null && peer.transportLayerEventHandlerRegistered()) {
            peer.transportLayerEventHandler.onDisconnection();
        }
    }

    @Override
    public void sendData(byte[] data, SentDataObserver observer) {
        if (peer == null || !isConnected()) {
            observer.onSentDataResponse(false);
            return;
        }
        // The peer is read once, so the queued task delivers to the end that was paired at send
        // time even if pair is called again before it runs.
        OfflineTransportLayer receiver = peer;
        receiver.receivingThread.execute(() -> {
            if (receiver.transportLayerEventHandlerRegistered()) {
                receiver.transportLayerEventHandler.onReceive(data);
            }
        });
        // true means only that the task was queued; delivery happens later and is skipped if the
        // receiver has no handler by then.
        observer.onSentDataResponse(true);
    }
}
