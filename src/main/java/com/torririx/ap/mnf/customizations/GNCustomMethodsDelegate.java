/*
 * Callback that supplies the string answer to the getHIIdentity RPC.
 */
package com.torririx.ap.mnf.customizations;

public interface GNCustomMethodsDelegate {
    String didRequestHIIdentity();
}
