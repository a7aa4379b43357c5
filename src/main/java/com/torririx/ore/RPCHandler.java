package com.torririx.ore;

import com.torririx.ore.models.RPCResponseStatus;

import java.util.concurrent.CompletableFuture;

/**
 * Interface that models a procedural handler in the RPC Framework.
 * Each procedure must be unique and registered with a specific <code>RemoteProcedureName</code>:
 * a simple string being used as a key to access it.
 */
public interface RPCHandler {
    /**
     * Handles an incoming RPC call.
     *
     * @param data input of the RPC as an array of bytes.
     * @return gives the result of the RPC. This result must be valid and is not allowed to be null.
     */
    CompletableFuture<RPCResponseStatus> handleRPC(byte[] data);
}
