// Stand-in for the Datadog Android SDK 1.x (served only as an AAR).
package com.datadog.android.event;

import com.datadog.android.tracing.model.SpanEvent;

public interface SpanEventMapper {
    SpanEvent map(SpanEvent event);
}
