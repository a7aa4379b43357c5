// Stand-in for the Datadog Android SDK 1.x (served only as an AAR): it keeps the set-up it is given and sends nothing.
package com.datadog.android;

import android.content.Context;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

public class Datadog {
    private static volatile boolean initialized;

    public static void initialize(Context context, Credentials credentials, Configuration configuration, TrackingConsent trackingConsent) {
        // Only sets the flag; all four arguments are ignored and no SDK feature starts.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
