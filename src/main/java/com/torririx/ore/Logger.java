package com.torririx.ore;

import android.util.Log;

import com.torririx.ore.models.LogLevel;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Helper class to perform logging calls.
 * Supported features:
 * <ul>
 *     <li>The messages are forwarded to the registered {@link LogListener} and remotely to DataDog.</li>
 *     <li>Messages below info level are sent to DataDog only when enabled through {@link Logger#setIsSessionDebugEnabled(Boolean)}.</li>
 * </ul>
 * <p>
 * To use, call it as:
 * <code>
 * <p>
 * Logger.getInstance().v(TAG_NAME, "your message here")
 * </code>
 * <p>
 */
public class Logger {
    /**
     * An executor to handle any heavy computation result associated with the logs that needs to be executed serially.
     * The messages will be executed in a FIFO fashion.
     */
    private ExecutorService logsOperationService = Executors.newSingleThreadExecutor();

    /**
     * Static, so any getInstance(listener) call replaces the listener for every user of the
     * singleton.
     */
    private static LogListener logListener;

    //whether the session debug is enabled. If is <code>true</code> then all the logs will be sent to the remote server,
    // otherwise just the logs of info level and above.
    private boolean isSessionDebugEnabled = false;
    private boolean traceLevel = false;

    private com.datadog.android.log.Logger datadogLogger = null;

    /**
     * Lazy builder of the logger instance.
     */
    private static class InnerBuilder {
        /**
         * Created on first access to getInstance, thread safe through class initialization.
         */
        private static final Logger INSTANCE = new Logger();
    }

    private Logger() {
    }

    /**
     * @return the singleton instance of the logger
     */
    public static Logger getInstance() {
        return InnerBuilder.INSTANCE;
    }

    /**
     * Replaces the listener even when the argument is null, which turns listener forwarding off.
     */
    public static Logger getInstance(LogListener logListener) {
        Logger.logListener = logListener;
        return InnerBuilder.INSTANCE;
    }

    /**
     * Until this is called, datadogLogger stays null and remote sending, tags and attributes are
     * silently skipped.
     */
    public void initDDLogger() {
        com.datadog.android.log.Logger.Builder loggerBuilder = new com.datadog.android.log.Logger.Builder()
                .setNetworkInfoEnabled(false)
                .setDatadogLogsEnabled(true)
                .setBundleWithTraceEnabled(true)
                .setBundleWithRumEnabled(false)
                .setLogcatLogsEnabled(false)
                .setServiceName("a1p-android-lib")
                .setLoggerName("oce_logger_android");

        this.datadogLogger = loggerBuilder.build();
    }

    /**
     * Synchronized so that calls into the remote logger never overlap, even when made from
     * different threads.
     */
    private synchronized void sendLogToRemote(int logType, String message) {
        if (this.datadogLogger != null) {
            this.datadogLogger.log(logType, message);
        }
    }

    private synchronized void sendLogToRemote(int logType, String message, Map<String, Object> attributes, Throwable throwable) {
        if (this.datadogLogger != null) {
            this.datadogLogger.log(logType, message, throwable, attributes);
        }
    }

    /**
     * Unboxed on assignment, so a null argument throws a NullPointerException.
     */
    public void setIsSessionDebugEnabled(Boolean isSessionDebugEnabled) {
        this.isSessionDebugEnabled = isSessionDebugEnabled;
    }

    public void v(String tag, String message) {
        handleLog(Log.VERBOSE, tag, message);
    }

    public void d(String tag, String message) {
        handleLog(Log.DEBUG, tag, message);
    }

    public void i(String tag, String message) {
        handleLog(Log.INFO, tag, message);
    }

    public void w(String tag, String message) {
        handleLog(Log.WARN, tag, message);
    }

    public void e(String tag, String message) {
        handleLog(Log.ERROR, tag, message);
    }

    public void v(String tag, String message, Map<String, Object> attributes) {
        handleLog(Log.VERBOSE, tag, message, attributes, null);
    }

    public void d(String tag, String message, Map<String, Object> attributes) {
        handleLog(Log.DEBUG, tag, message, attributes, null);
    }

    public void i(String tag, String message, Map<String, Object> attributes) {
        handleLog(Log.INFO, tag, message, attributes, null);
    }

    public void w(String tag, String message, Map<String, Object> attributes) {
        handleLog(Log.WARN, tag, message, attributes, null);
    }

    public void e(String tag, String message, Map<String, Object> attributes, Throwable throwable) {
        handleLog(Log.ERROR, tag, message, attributes, throwable);
    }

    /**
     * Tags and attributes set before initDDLogger are dropped, not queued.
     */
    public void addTag(String tagKey, String tagValue) {
        if (this.datadogLogger != null) {
            this.datadogLogger.addTag(tagKey, tagValue);
        }
    }

    public void addAttribute(String key, JSONObject object) {
        if (this.datadogLogger != null) {
            this.datadogLogger.addAttribute(key, object);
        }
    }

    public void addAttribute(String key, String message) {
        if (this.datadogLogger != null) {
            this.datadogLogger.addAttribute(key, message);
        }
    }

    /**
     * Both the listener and the remote send run on the single log thread, so logs keep their call
     * order and the caller never blocks. The threshold is read when the task runs, not when it is
     * submitted.
     */
    private void handleLog(int priority, String tag, String message) {
        logsOperationService.submit(() -> {
            if (logListener != null) {
                LogLevel logLevel = LogLevel.fromLevel(priority);
                logListener.onLog(tag, logLevel, message);
            }
            // VERBOSE and DEBUG go remote only in session debug mode; INFO, WARN and ERROR always
            // go.
            if (isSessionDebugEnabled || priority >= Log.INFO) {
                sendLogToRemote(priority, tag + " - " + message);
            }
        });
    }


    private void handleLog(int priority, String tag, String message, Map<String, Object> attributes, Throwable throwable) {
        logsOperationService.submit(() -> {
            if (logListener != null) {
                LogLevel logLevel = LogLevel.fromLevel(priority);
                logListener.onLog(tag, logLevel, message);
            }
            if (isSessionDebugEnabled || priority >= Log.INFO) {
                sendLogToRemote(priority, tag + " - " + message, attributes, throwable);
            }
        });
    }

    /**
     * Only stored; no method shown here reads it.
     */
    public void setTraceLevel(boolean traceLevelEnabled) {
        this.traceLevel = traceLevelEnabled;
    }
}
