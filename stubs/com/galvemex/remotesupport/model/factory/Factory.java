// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// where the library keeps the app's connection manager and the current session.
package com.galvemex.remotesupport.model.factory;

import com.galvemex.remotesupport.manager.connection.ConnectionManager;
import com.galvemex.remotesupport.session.Session;

public final class Factory {
    public static ConnectionManager connection;
    public static Session session;

    private Factory() {
    }
}
