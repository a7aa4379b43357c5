/*
 * Holds whichever RPC manager, server or client, a subclass was built with; the other reference
 * stays null.
 */
package com.torririx.ap.mnf.customizations;

import com.torririx.ap.RPCClientManager;
import com.torririx.ap.RPCServerManager;

public class BaseCustomMethods {
    protected RPCServerManager server;
    protected RPCClientManager client;

    public BaseCustomMethods(RPCServerManager server) {
        this.server = server;
    }

    public BaseCustomMethods(RPCClientManager client) {
        this.client = client;
    }
}
