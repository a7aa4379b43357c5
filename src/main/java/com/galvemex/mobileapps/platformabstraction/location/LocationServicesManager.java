/*
 * Reports and changes the device's location-services state, and tells observers when it changes.
 * isEnabled reads the secure LOCATION_MODE setting. enable moves a settings check to the main
 * thread; when the check fails in a way that can be resolved, the system dialog opens on the
 * current activity. All observers share one provider-change broadcast receiver, registered when
 * the first observer arrives and unregistered when the last one leaves. Each broadcast pushes a
 * freshly read isEnabled value to every observer.
 */
package com.galvemex.mobileapps.platformabstraction.location;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.galvemex.mobileapps.coreutilities.framework.ActivityProvider;
import com.galvemex.mobileapps.platformabstraction.LocationServicesObserver;
import com.galvemex.mobileapps.platformabstraction.LogLevel;
import com.galvemex.mobileapps.platformabstraction.PlatformLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides information and controls for the location services.
 */
public final class LocationServicesManager extends com.galvemex.mobileapps.platformabstraction.LocationServicesManager  {
    /**
     * Request code for the resolution dialog; the activity's result callback gets it back, so the
     * outcome of enable can be matched by this value.
     */
    public static final int LOCATION_CODE = 1;


    private Context context;
    private ActivityProvider activityProvider;
    private PlatformLogger platformLogger;
    private BroadcastReceiver receiver;
    /**
     * Duplicates are allowed, so an observer added twice is called twice per broadcast and needs
     * two unregister calls.
     */
    private List<LocationServicesObserver> observers = new ArrayList<LocationServicesObserver>();

    public LocationServicesManager(@NonNull Context context, @NonNull ActivityProvider activityProvider,
                                   @NonNull PlatformLogger platformLogger) {
        this.context = context;
        this.activityProvider = activityProvider;
        this.platformLogger = platformLogger;
    }



    /** Indicates if location services are enabled currently. */
    @Override
    public boolean isEnabled() {
        // Stays false when the setting cannot be read, so a failed lookup reports location as off.
        boolean enabled = false;
        try {
            int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            // Any mode other than off, such as battery saving or high accuracy, counts as enabled.
            enabled = (mode != Settings.Secure.LOCATION_MODE_OFF);
        } catch (Settings.SettingNotFoundException e) {
            platformLogger.log(LogLevel.ERROR,
                    "LocationServicesManager:  Failed to determine if location services are enabled: " + e.getMessage());
            e.printStackTrace();
        }

        return enabled;
    }

    /** Activates location services. */
    @Override
    public void enable() {
        // Location enabling needs to be done in UI context.
        new Handler(Looper.getMainLooper()).post(new EnableLocationServicesRunnable());
    }

    /** Registers a new observer for location changes. */
    @Override
    public void registerObserver(@NonNull LocationServicesObserver observer) {
        // Start listening to changes.
        if (observers.size() == 0) {
            // The receiver is created only for the first observer and later ones reuse it; an
            // empty list is what marks the receiver as not registered.
            addListenerToLocationSettingChanges();
        }

        // Add observer.
        observers.add(observer);
    }

    /** Unregisters an observer from location changes. */
    @Override
    public void unregisterObserver(@NonNull LocationServicesObserver observer) {
        // Remove observer.
        boolean removed = observers.remove(observer);

        // Stop listening to changes.
        if (removed && observers.size() == 0) {
            // Unregistering only after a real removal that empties the list keeps receiver
            // registration and unregistration paired; removing an unknown observer changes
            // nothing.
            context.unregisterReceiver(receiver);
        }
    }



    /** Implements enabling location services. */
    private final class EnableLocationServicesRunnable implements Runnable {
        public void run() {
            // This activity hosts the resolution dialog and also scopes the failure listener
            // below.
            final Activity activity = activityProvider.getCurrentActivity();

            LocationRequest locationRequest = new LocationRequest();
            // High accuracy makes the check demand the strongest location mode, so a weaker device
            // setting fails it and leads to the dialog.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            SettingsClient client = LocationServices.getSettingsClient(context);
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

            // Only failure is handled: a successful check means the settings already satisfy the
            // request and nothing is changed. Passing the activity scopes the listener to it, so
            // it is dropped when the activity stops.
            task.addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (e instanceof ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Resolvable failures with any other status code are ignored without
                        // logging.
                        if (resolvable.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                            // Show the dialog by calling startResolutionForResult().
                            try {
                                // The user's choice comes back in the activity's result callback
                                // tagged with LOCATION_CODE.
                                resolvable.startResolutionForResult(activity, LOCATION_CODE);
                            } catch (IntentSender.SendIntentException sendEx) {
                                platformLogger.log(LogLevel.ERROR,
                                        "LocationServicesManager:  Failed to enable location: " + sendEx.getMessage());
                                sendEx.printStackTrace();
                            }
                        }
                    } else {
                        platformLogger.log(LogLevel.ERROR,
                                "LocationServicesManager:  Failed to enable location: " + e.getMessage());
                    }
                }
            });
        }
    }


    /**
     * Listens to changes in location services state.
     */
    private void addListenerToLocationSettingChanges() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only provider-change broadcasts are forwarded, and the state is read again from
                // settings rather than taken from the intent.
                if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    // Looping over a copy lets an observer unregister itself inside its callback
                    // without disturbing the loop.
                    for (LocationServicesObserver observer : new ArrayList<LocationServicesObserver>(observers)) {
                        observer.onEnabledStateChanged(isEnabled());
                    }
                }
            }
        };

        // The stored context is used here and again for unregistering, so both calls act on the
        // same registration.
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }
}
