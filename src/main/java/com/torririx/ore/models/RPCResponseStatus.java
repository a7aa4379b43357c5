/*
 * Pairs an RPC's payload bytes with its RPCStatusCode. It is built only through build and exposes
 * no setters. The same array reference is stored and returned.
 */
package com.torririx.ore.models;

public final class RPCResponseStatus {
    private byte[] data;
    private RPCStatusCode code;

    private RPCResponseStatus(byte[] data, RPCStatusCode code) {
        this.data = data;
        this.code = code;
    }

    public static RPCResponseStatus build(byte[] data, RPCStatusCode code) {
        return new RPCResponseStatus(data, code);
    }

    public RPCStatusCode getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }
}
