// Stand-in for the Datadog Android SDK 1.x (served only as an AAR): nothing is sent, so the
// configuration keeps only the span mapper it is given.
package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;
import com.datadog.android.event.SpanEventMapper;

public class Configuration {
    public final SpanEventMapper spanEventMapper;

    private Configuration(SpanEventMapper spanEventMapper) {
        this.spanEventMapper = spanEventMapper;
    }

    public static class Builder {
        private SpanEventMapper spanEventMapper;

        /**
         * Drops the four feature flags, and useSite drops its site; the SDK builder acts on both.
         */
        public Builder(boolean logsEnabled, boolean tracesEnabled, boolean crashReportsEnabled, boolean rumEnabled) {
        }

        public Builder setSpanEventMapper(SpanEventMapper eventMapper) {
            this.spanEventMapper = eventMapper;
            return this;
        }

        public Builder useSite(DatadogSite site) {
            return this;
        }

        public Configuration build() {
            return new Configuration(spanEventMapper);
        }
    }
}
