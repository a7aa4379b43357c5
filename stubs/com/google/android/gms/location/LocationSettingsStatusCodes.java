// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// status codes of a settings check.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
