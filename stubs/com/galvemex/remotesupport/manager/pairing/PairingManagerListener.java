// Stand-in for the maker's remote-support library (com.galvemex.remotesupport, not published):
// the listener of the pairing manager (nothing calls it).
package com.galvemex.remotesupport.manager.pairing;

public interface PairingManagerListener {
}
