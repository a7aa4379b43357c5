// Stand-in for the Datadog Android SDK 1.x (served only as an AAR): the process-wide RUM monitor.
package com.datadog.android.rum;

public class GlobalRum {
    private static RumMonitor monitor;

    public static synchronized boolean registerIfAbsent(RumMonitor rumMonitor) {
        if (monitor != null) return false;
        monitor = rumMonitor;
        return true;
    }

    public static synchronized RumMonitor get() {
        // Null before registration in this stub; the SDK returns a no-op monitor.
        return monitor;
    }
}
