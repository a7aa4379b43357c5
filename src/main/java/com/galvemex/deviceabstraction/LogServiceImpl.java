package com.galvemex.deviceabstraction;

import android.os.Looper;
import android.util.Log;

import com.galvemex.mobileapps.deviceabstractionhardware.LogService;

/**
 * Implementation of the LogService abstract class for Android JVM.
 * Log messages are sent through the Android Log call.
 */
public class LogServiceImpl extends LogService {

    /**
     * Log the error message to the Android log queue.
     *
     * @param tag tag specified to identify the issuing module
     * @param message the error message
     */
    @Override
    public void error(String tag, String message) {
        // Example output: "(main ) Successful" on the main thread, or "(12345) Successful" on
        // another thread.
        Log.e(tag, "(" + getTid() + ") " + message);
    }

    /**
     * Log the warning message to the Android log queue.
     *
     * @param tag tag specified to identify the issuing module
     * @param message the warning message
     */
    @Override
    public void warning(String tag, String message) {
        Log.w(tag, "(" + getTid() + ") " + message);
    }

    /**
     * Log the information message to the Android log queue.
     *
     * @param tag tag specified to identify the issuing module
     * @param message the information message
     */
    @Override
    public void info(String tag, String message) {
        Log.i(tag, "(" + getTid() + ") " + message);
    }

    /**
     * Log the debugging message to the Android log queue.
     *
     * @param tag tag specified to identify the issuing module
     * @param message the debugging message
     */
    @Override
    public void debug(String tag, String message) {
        Log.d(tag, "(" + getTid() + ") " + message);
    }

    private String getTid() {
        // The main thread shows as "main " with a trailing space. Other threads show the kernel
        // thread id from Process.myTid(), not the Java thread id.
        return Looper.myLooper() == Looper.getMainLooper() ? "main " : String.valueOf(android.os.Process.myTid());
    }
}
