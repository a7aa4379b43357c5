// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// entry point to the settings client.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
