// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// the result of an already finished call.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final Exception exception;

    /** A null exception is a success. */
    public Task(Exception exception) {
        this.exception = exception;
    }

    /** The task is finished, so a failure is reported at once. */
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        // Calls the listener synchronously; Play services posts it to the main thread.
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
