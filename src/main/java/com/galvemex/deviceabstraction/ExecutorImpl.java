package com.galvemex.deviceabstraction;

import android.os.Looper;

import com.galvemex.mobileapps.deviceabstractionhardware.Executor;
import com.galvemex.mobileapps.deviceabstractionhardware.LogService;
import com.galvemex.mobileapps.deviceabstractionhardware.ThreadType;

/**
 * Runs each hardware-layer runnable on a new thread and reports whether the calling thread is the
 * Android main thread.
 */
public class ExecutorImpl extends Executor {
    private static final String TAG = "ExecutorImpl";

    private final LogService logService;

    public ExecutorImpl(LogService logService) {
        // The incoming log service is wrapped, so every tag gets the "DA/" prefix and every
        // message gets the calling method's name.
        this.logService = new LogServiceExImpl(logService);
    }

    /**
     * Executes the runnable on its own daemon thread.
     * The runnable name is used for the thread name.
     * Logs once the thread has been started and once the runnable has finished.
     * @param name a descriptive name for the runnable
     * @param runnable the runnable to execute
     */
    @Override
    public void execute(String name, final com.galvemex.mobileapps.deviceabstractionhardware.Runnable runnable) {
        assert name != null;
        assert runnable != null;
        final com.galvemex.mobileapps.deviceabstractionhardware.Runnable r = runnable;
        Thread thread = new Thread(new java.lang.Runnable() {
            @Override
            public void run() {
                r.run();
                logService.info(TAG, "Successful");
            }
        }, name);
        // A daemon thread, so a runnable that is still running does not keep the JVM from exiting.
        thread.setDaemon(true);
        // Subclass hook. It runs before start(), which is the last point where daemon status can
        // still be changed.
        configureThread(thread);
        thread.start();
        logService.info(TAG, "Successful");
    }

    /**
     * @return the current thread's type
     */
    @Override
    public ThreadType threadType() {
        ThreadType result = ThreadType.UNKNOWN;
        // Only the main thread matches. A thread without a looper gets null from myLooper() and so
        // counts as NOT_MAIN_UI_THREAD.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result = ThreadType.MAIN_UI_THREAD;
        } else {
            result = ThreadType.NOT_MAIN_UI_THREAD;
        }
        return result;
    }

    protected void configureThread(Thread thread) {
        // Derived classes to implement as appropriate.
    }
}
