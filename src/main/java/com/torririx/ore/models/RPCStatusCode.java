package com.torririx.ore.models;

import java.util.Arrays;
import java.util.Optional;

/**
 * All errors for RPCs.
 */
public enum RPCStatusCode {
    /**
     * RPC successful.
     */
    rpcSuccessful(0),
    /**
     * RPC failed because there was no valid transport connection.
     */
    invalidTransportConnection(1),
    /**
     * RPC failed because the sendData callback sent an error.
     */
    sendDataFailed(2),
    /**
     * RPC failed because the called throwed.
     */
    callRPCThrowed(3),
    /**
     * RPC failed because the requested RPC wasn't handled by the server (RPC not exported on OPC server).
     */
    unhandledRPC(4),
    /**
     * RPC failed because the local RPC handler throwed.
     */
    remoteHandlerThrowed(5),
    applicationError(6),
    /**
     * RPC failed because it timed-out.
     */
    rpcTimedOut(7),
    /**
     * Specific application error from the Remote Procedure Call.
     */
    specificApplicationError(8),
    /**
     * RPC failed because the OPCRequest added through handleRawRPC() was invalid and couldn't be processed.
     */
    invalidRequestObject(9);

    /**
     * Numeric value that fromCode matches against.
     */
    private int statusCodeValue;

    RPCStatusCode(int i) {
        statusCodeValue = i;
    }

    /**
     * Get the RPCStatusCode for a specific value.
     *
     * @param value , the integer value of the code.
     * @return the code associated to the value.
     * @throws InvalidRPCStatusCodeException if no code has this value.
     */
    public static RPCStatusCode fromCode(int value) throws InvalidRPCStatusCodeException {
        // Linear search over all entries where the first match wins, so each code value must stay
        // unique for the lookup to stay unambiguous.
        Optional<RPCStatusCode> code = Arrays.stream(RPCStatusCode.values()).filter(it -> it.getStatusCodeValue() == value).findFirst();
        if (!code.isPresent()) {
            throw new InvalidRPCStatusCodeException(value);
        }
        return code.get();
    }

    public int getStatusCodeValue() {
        return statusCodeValue;
    }

    /**
     * Custom Exception for wrong code asked.
     */
    public static class InvalidRPCStatusCodeException extends Exception {
        int requestedCode;

        public InvalidRPCStatusCodeException(int requestedCode) {
            super();
            this.requestedCode = requestedCode;
        }

        @Override
        public String getMessage() {
            // The range text assumes values run contiguously from 0. With the ten entries here it
            // reads "0 to 9", so adding a gap or reordering values makes this message inaccurate.
            return "Expected a code from 0 to " + (RPCStatusCode.values().length - 1) + " but found: " + requestedCode;
        }

        @Override
        public String toString() {
            return super.toString() + "Expected a code from 0 to " + (RPCStatusCode.values().length - 1) + " but found: " + requestedCode;
        }
    }
}
