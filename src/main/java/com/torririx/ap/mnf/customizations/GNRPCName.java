/*
 * Maps each GN constant to the RPC name string it is registered under.
 */
package com.torririx.ap.mnf.customizations;

import com.torririx.ap.models.RPCName;

public enum GNRPCName implements RPCName {
    /**
     * The constant name and the RPC string differ, so lookups must go through getRPCName.
     */
    getHIIdentity("getHearingInstrumentIdentity");

    private String rpcName;

    GNRPCName(String rpcName) {
        this.rpcName = rpcName;
    }

    @Override
    public String getRPCName() {
        return rpcName;
    }
}
