/*
 * Callback that receives the status and payload of an RPC response.
 */
package com.torririx.ore;

import com.torririx.ore.models.RPCResponseStatus;

public interface RPCResponseHandler {
    void onResponse(RPCResponseStatus response);
}
