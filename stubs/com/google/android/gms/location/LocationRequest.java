// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// the accuracy a location request asks for.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Defaults to 0 here, not Play services' balanced-power priority.
     */
    private int priority;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
