/*
 * Shared base for RPC managers. It holds the RPC name set that a subclass registers, the
 * transport, and an RPCManager built on that transport, and offers a helper that logs a response
 * status.
 */
package com.torririx.ap;

import com.google.protobuf.InvalidProtocolBufferException;
import com.torririx.ap.models.BleModels;
import com.torririx.ap.models.RPCName;
import com.torririx.ore.Logger;
import com.torririx.ore.RPCManager;
import com.torririx.ore.models.RPCResponseStatus;
import com.torririx.ore.models.RPCStatusCode;
import com.torririx.ore.transportlayer.BaseTransportLayer;

import java.util.Set;

class RPCCore
{

    /**
     * Names that the subclass registers handlers for; the constructor stores the given set as is.
     */
    protected Set<? extends RPCName> rpcNames;

    protected BaseTransportLayer transportLayer;

    protected RPCManager<BaseTransportLayer> rpcManager;

    public RPCCore(Set<? extends RPCName> _rpcNames, BaseTransportLayer _transportLayer)
    {
        rpcNames = _rpcNames;
        transportLayer = _transportLayer;
        rpcManager = new RPCManager<>(_transportLayer);
    }

    /**
     * Handles three cases. On success the code is logged at verbose level. On
     * specificApplicationError the status data is decoded as a BleModels.ErrorMessage and its code
     * and internal message are logged as an error. Any other code is logged at verbose level
     * without reading the data.
     */
    protected void logResponseStatus(String _tag, RPCResponseStatus _status)
    {
        if (_status.getCode() == RPCStatusCode.rpcSuccessful)
        {
            Logger.getInstance().v(_tag, "Successful response status, status code: " + _status.getCode().getStatusCodeValue());
        } else if (_status.getCode() == RPCStatusCode.specificApplicationError)
        {
            try
            {
                BleModels.ErrorMessage errorMessage = BleModels.ErrorMessage.parseFrom(_status.getData());
                Logger.getInstance().e(_tag, "Response status: " + _status.getCode() + " with error: " + errorMessage.getErrorCode() + " : " + errorMessage.getInternalMessage());
            } catch (InvalidProtocolBufferException _error)
            {
                // A malformed error payload is logged instead of rethrown, so a callback that uses
                // this helper does not throw on bad data.
                Logger.getInstance().e(_tag, "Fails during unpacking of response status data, exception message: " + _error.getLocalizedMessage());
            }
        } else
        {
            Logger.getInstance().v(_tag, "Response status: " + _status.getCode());
        }

    }
}
