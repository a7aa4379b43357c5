// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// a failed settings check that a dialog can fix.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends Exception {
    private final int statusCode;

    public ResolvableApiException(int statusCode) {
        super(statusCode + ": location settings not satisfied");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The resolution is the system's location settings screen, opened for a result. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Opens the system location settings screen directly; Play services instead launches the
        // status's own resolution intent.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
