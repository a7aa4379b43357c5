/*
 * Common accessor for the wire name of any RPC enum.
 */
package com.torririx.ap.models;

public interface RPCName {
    String getRPCName();
}
