// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// checks the device's location settings against the requests.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /** Fails with RESOLUTION_REQUIRED while location is off, or GPS is off and high accuracy is asked for. */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // Decides synchronously from the system LocationManager, where Play services runs its own
        // settings check and answers later through the task.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean satisfied = manager.isLocationEnabled();
        for (LocationRequest locationRequest : request.requests) {
            if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                satisfied &= manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
        return satisfied
                ? new Task<>(null)
                : new Task<>(new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
    }
}
