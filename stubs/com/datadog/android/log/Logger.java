// Stand-in for the Datadog Android SDK 1.x logger (served only as an AAR): the members the code
// uses. It sends nothing.
package com.datadog.android.log;

import java.util.Map;

import org.json.JSONObject;

public class Logger {
    public static class Builder {
        /**
         * Every setter here keeps nothing, and log, addTag and addAttribute have empty bodies, so
         * nothing reaches logcat or Datadog, unlike the SDK logger.
         */
        public Builder setNetworkInfoEnabled(boolean enabled) {
            return this;
        }

        public Builder setDatadogLogsEnabled(boolean enabled) {
            return this;
        }

        public Builder setBundleWithTraceEnabled(boolean enabled) {
            return this;
        }

        public Builder setBundleWithRumEnabled(boolean enabled) {
            return this;
        }

        public Builder setLogcatLogsEnabled(boolean enabled) {
            return this;
        }

        public Builder setServiceName(String serviceName) {
            return this;
        }

        public Builder setLoggerName(String loggerName) {
            return this;
        }

        public Logger build() {
            return new Logger();
        }
    }

    public void log(int priority, String message) {
    }

    public void log(int priority, String message, Throwable throwable, Map<String, Object> attributes) {
    }

    public void addTag(String key, String value) {
    }

    public void addAttribute(String key, JSONObject value) {
    }

    public void addAttribute(String key, String value) {
    }
}
