/*
 * Callback an application implements to supply the identity string when asked.
 */
package com.torririx.oce;

public interface APGNCustomMethodsDelegate {
    String didRequestHIIdentity();
}
