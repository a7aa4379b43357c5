/*
 * Single callback signalling that a socket operation has completed.
 */
package com.torririx.oce;

interface SocketListener {

    void onOperationCompleted();

}
