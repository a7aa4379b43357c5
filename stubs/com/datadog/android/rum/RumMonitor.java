// Stand-in for the Datadog Android SDK 1.x (served only as an AAR).
package com.datadog.android.rum;

public interface RumMonitor {
    class Builder {
        public RumMonitor build() {
            return new RumMonitor() {
            };
        }
    }
}
