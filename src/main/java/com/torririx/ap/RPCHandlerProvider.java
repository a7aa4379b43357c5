package com.torririx.ap;

import com.torririx.ap.models.RPCName;
import com.torririx.ore.RPCHandler;

/**
 * Supplies the handler to register for each server-to-client RPC name.
 */
public interface RPCHandlerProvider
{
    /**
     * Returns the RPC Handler for the given RPC Name
     *
     * @return RPCHandler
     */
    RPCHandler getRPCHandler(RPCName rpcName);
}
