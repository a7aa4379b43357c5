// Stand-in for the Datadog Android SDK 1.x (served only as an AAR): the ids of a finished span, as hex strings.
package com.datadog.android.tracing.model;

public class SpanEvent {
    private final String traceId;
    private final String spanId;

    public SpanEvent(String traceId, String spanId) {
        this.traceId = traceId;
        this.spanId = spanId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getSpanId() {
        return spanId;
    }
}
