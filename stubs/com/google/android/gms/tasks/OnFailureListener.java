// Stand-in for Google Play services location settings (play-services-location / -tasks / -base, AAR only):
// a task's failure callback.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
