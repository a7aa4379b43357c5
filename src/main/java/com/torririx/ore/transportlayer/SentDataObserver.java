/*
 * A single-method callback, so a lambda can be passed straight to sendData.
 */
package com.torririx.ore.transportlayer;

/**
 * Told whether the data handed to {@link BaseTransportLayer#sendData} was sent.
 */
@FunctionalInterface
public interface SentDataObserver {
    void onSentDataResponse(boolean sent);
}
