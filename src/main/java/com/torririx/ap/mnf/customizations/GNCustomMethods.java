/*
 * On the server side this registers a handler under the GNRPCName.getHIIdentity RPC name that
 * answers through a settable delegate; the client-side constructor only logs.
 */
package com.torririx.ap.mnf.customizations;

import com.torririx.ap.RPCClientManager;
import com.torririx.ap.RPCServerManager;
import com.torririx.ore.Logger;

public class GNCustomMethods extends BaseCustomMethods {
    private static final String TAG = "GNCustomMethods";
    private GNCustomMethodsDelegate delegate = null;
    public GNCustomMethods(RPCServerManager server) {
        super(server);

        Logger.getInstance().d(TAG, "Correctly initialized GN Custom methods class instance server side.");

        // The lambda reads the delegate field each time it is called, so a delegate set after
        // construction is still used; until one is set, every request gets an empty string.
        server.registerCustomMethod(GNRPCName.getHIIdentity.getRPCName(), () -> {
            if (delegate != null) {
                return delegate.didRequestHIIdentity();
            } else {
                return "";
            }
        });
    }

    public GNCustomMethods(RPCClientManager client) {
        super(client);

        Logger.getInstance().d(TAG, "Correctly initialized GN Custom methods class instance client side.");
    }

    public void setDelegate(GNCustomMethodsDelegate delegate) {
        this.delegate = delegate;
    }
}
