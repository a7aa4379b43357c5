// Stand-in for the Datadog Android SDK 1.x (served only as an AAR): an OpenTracing tracer
// that records nothing (it hands every call to the no-op tracer).
package com.datadog.android.tracing;

import io.opentracing.ScopeManager;
import io.opentracing.Scope;
import io.opentracing.Span;
import io.opentracing.SpanContext;
import io.opentracing.Tracer;
import io.opentracing.noop.NoopTracerFactory;
import io.opentracing.propagation.Format;

public class AndroidTracer implements Tracer {
    private final Tracer tracer = NoopTracerFactory.create();

    private AndroidTracer() {
    }

    public static class Builder {
        /**
         * The setters keep nothing, so threshold, service name and RUM bundling have no effect,
         * unlike the SDK builder.
         */
        public Builder setBundleWithRumEnabled(boolean enabled) {
            return this;
        }

        public Builder setServiceName(String serviceName) {
            return this;
        }

        public Builder setPartialFlushThreshold(int threshold) {
            return this;
        }

        public AndroidTracer build() {
            return new AndroidTracer();
        }
    }

    @Override
    public ScopeManager scopeManager() {
        return tracer.scopeManager();
    }

    @Override
    public Span activeSpan() {
        return tracer.activeSpan();
    }

    @Override
    public Scope activateSpan(Span span) {
        return tracer.activateSpan(span);
    }

    @Override
    public SpanBuilder buildSpan(String operationName) {
        return tracer.buildSpan(operationName);
    }

    @Override
    public <C> void inject(SpanContext spanContext, Format<C> format, C carrier) {
        tracer.inject(spanContext, format, carrier);
    }

    @Override
    public <C> SpanContext extract(Format<C> format, C carrier) {
        return tracer.extract(format, carrier);
    }

    @Override
    public void close() {
        tracer.close();
    }
}
