/*
 * Forwards lifecycle events of an androidx LifecycleOwner to an OCELifecycleObserverInterface.
 * Resume becomes onAppForeground and pause becomes onAppBackground, both logged at info level.
 * Create, start, stop and destroy are only logged at debug level.
 */
package com.torririx.oce;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.torririx.ore.Logger;

class OCELifecycleObserver implements DefaultLifecycleObserver {

    private static final String TAG = "com.torririx.oce.logs";

    /**
     * Must be non-null, because onResume and onPause call it without a check.
     */
    private OCELifecycleObserverInterface callback;

    OCELifecycleObserver (OCELifecycleObserverInterface callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Logger.getInstance().d(TAG, "OCELifecycleObserver: Received app ON_CREATE event ");
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Logger.getInstance().d(TAG, "OCELifecycleObserver: Received app ON_START event ");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger.getInstance().i(TAG, "OCELifecycleObserver: Received app foreground event ");
        this.callback.onAppForeground();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Logger.getInstance().i(TAG, "OCELifecycleObserver: Received app background event ");
        this.callback.onAppBackground();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Logger.getInstance().d(TAG, "OCELifecycleObserver: Received app ON_STOP event ");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only logs; onAppDestroyed is not called from this observer.
        Logger.getInstance().d(TAG, "OCELifecycleObserver: Received app ON_DESTROY event ");
    }
}
