// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// the answer of a satisfied settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
