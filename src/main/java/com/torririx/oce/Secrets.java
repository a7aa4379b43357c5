/*
 * Exposes native getters backed by the "secrets" JNI library, which the constructor loads. Each
 * getter is an instance method, so creating an instance, and with it loading the library, comes
 * before any call.
 */
package com.torririx.oce;

public class Secrets {
    public Secrets() {
        System.loadLibrary("secrets");
    }

    native String getAmplitestProd(String key);
    native String getAmplitestDev(String key);
    native String getAmplitestStaging(String key);
    native String getRemoteCareProd(String key);
    native String getRemoteCareDev(String key);
    native String getRemoteCareStaging(String key);
    native String getDDKey(String key);
}
