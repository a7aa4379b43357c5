package com.torririx.ore;

import com.torririx.ore.transportlayer.BaseTransportLayer;
import com.torririx.ore.transportlayer.OfflineTransportLayer;

class RPCTimeConstants {


    private RPCTimeConstants(){
        //disable constructor
    }

    //rate at which the pending RPCs of the {@link RPCManager} are checked for validity.
    private static final long DEADLINE_CHECK_TIMEOUT_MS = 5000;

    //max. time within which a reply to a RPC sent by the {@link RPCManager} must be received
    private static final int DEADLINE_TIMEOUT_S = 10;

    //max. time at which an async task RPC must not exceed before returning in the {@link RPCManager}
    private static final int ASYNC_RESPONSE_WAIT_TIME_S = 15;

    /**
     * The offline transport uses a 1 s deadline so tests and offline use fail fast; all others use
     * 10 s.
     */
    static int getDeadlineTimeoutInSeconds(BaseTransportLayer transportLayer) {
        if (transportLayer instanceof OfflineTransportLayer) {
            return 1;

        } else {
            return DEADLINE_TIMEOUT_S;
        }
    }

    static long getTimeoutCheckRateInMS(BaseTransportLayer transportLayer) {
        if (transportLayer instanceof OfflineTransportLayer) {
            return 150;
        } else {
            return DEADLINE_CHECK_TIMEOUT_MS;
        }
    }

    /**
     * Base unit for getTimeoutSeconds, which multiplies it by up to 3.
     */
    static long getAsyncResponseWaitingTime() {
        return ASYNC_RESPONSE_WAIT_TIME_S;
    }
}
