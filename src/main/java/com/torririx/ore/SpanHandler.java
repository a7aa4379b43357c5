/*
 * Records tracing spans for operations one at a time. Each operation opens a span, and an
 * operation that starts while another span is open waits in a queue. startOperation takes a
 * microsecond timestamp on the caller's thread, then hands the work to a single worker thread.
 * Each on… callback ends the current span through onOperationEnd, which then opens the oldest
 * queued operation using its original start time. Every read and write of the span fields happens
 * in tasks on that one worker. Nothing is recorded until setShouldCollectSpan(true) is called.
 */
package com.torririx.ore;

import android.util.Pair;

import com.torririx.ore.models.SpanOperationName;

import io.opentracing.Scope;
import io.opentracing.Span;
import io.opentracing.Tracer;
import io.opentracing.util.GlobalTracer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpanHandler {

    private static final String TAG = "SpanHandler";

    /**
     * Lock used only to guard the first creation of the singleton.
     */
    private static final Object MUTEX = new Object();
    /**
     * Volatile so that a thread that reads a non-null value also sees a fully constructed handler
     * under double-checked locking.
     */
    private static volatile SpanHandler instance = null;

    /**
     * A single worker runs the start and end tasks one at a time, in the order they were
     * submitted, so the span fields below need no further locking.
     */
    private final ExecutorService cachedTracerPool = Executors.newFixedThreadPool(1);
    /**
     * Operations started while a span was open, each with its start time in microseconds. They
     * leave the queue in FIFO order, one per ended span.
     */
    private ConcurrentLinkedQueue<Pair<SpanOperationName, Long>> spanQueue = new ConcurrentLinkedQueue<>();
    private Span currentActiveSpan = null;
    private Scope currentActiveScope = null;
    /**
     * Set when a span starts and cleared when its end task runs. startOperation reads it to decide
     * between queueing and starting at once.
     */
    private AtomicBoolean isSpanActive = new AtomicBoolean(false);
    /**
     * Written as the span's "id" baggage and incremented afterwards, so the first span gets "0",
     * the next "1", and so on.
     */
    private int currentSpanID = 0;

    /**
     * False by default. While false, startOperation and every on… callback return without
     * submitting anything.
     */
    private boolean shouldCollectSpan = false;

    private Tracer tracer;

    private SpanHandler() {
        tracer = GlobalTracer.get();
    }

    public static SpanHandler getInstance() {
        SpanHandler local = instance;
        // The first check runs without the lock. The second check, inside the lock, makes sure
        // that racing threads create only one instance.
        if (local == null) {
            synchronized (MUTEX) {
                local = instance;
                if (local == null) {
                    instance = local = new SpanHandler();
                }
            }
        }
        return local;
    }

    public void startOperation(SpanOperationName spanName) {
        if (!shouldCollectSpan)
            return;
        // Taken before submitting, so time spent waiting for the worker does not move the start.
        // For example, 5,000,000,123 ns becomes 5,000,000 µs.
        final long timestamp = TimeUnit.NANOSECONDS.toMicros(System.nanoTime());
        cachedTracerPool.submit(() -> {
            // Checked inside the task so that it is ordered against the end tasks on the same
            // worker thread.
            if (isSpanActive.get()) {
                Logger.getInstance().v(TAG, "[SPANHANDLER] A span is currently active. Queueing new span while current active is: " + currentActiveSpan.getBaggageItem("id"));
                spanQueue.add(Pair.create(spanName, timestamp));
            } else {
                startAndActivateSpan(spanName.getRawValue(), timestamp);
            }
        });
    }

    public synchronized void onOperationEnd(Boolean failed, String exception) {
        // Captured at call time, so the span's end does not include the wait in the executor.
        final long timeInMicroseconds = TimeUnit.NANOSECONDS.toMicros(System.nanoTime());
        cachedTracerPool.submit(() -> {
            // Reached when an end arrives with no span ever started. The end is logged and
            // ignored, and the queue is left untouched.
            if (currentActiveSpan == null) {
                Logger.getInstance().w(TAG, "[SPANHANDLER] Expected active span but found null.");
                return;
            }
            if (failed) {
                final Map<String, Object> errorLog = new HashMap<>();
                errorLog.put("message", exception);
                currentActiveSpan.log(errorLog);
            }
            // Cleared before the queue is drained. If an entry is waiting, startAndActivateSpan
            // sets it back to true; otherwise it stays false and the next startOperation starts a
            // span directly.
            isSpanActive.set(false);
            if (currentActiveScope != null)
                currentActiveScope.close();
            Logger.getInstance().v(TAG, "[SPANHANDLER] Span: " + currentActiveSpan + " finished at: " + timeInMicroseconds);
            currentActiveSpan.finish(timeInMicroseconds);


            // Only one queued operation starts per end. Example: start A, B and C, so A is open
            // and B and C are queued. The first end finishes A and opens B with B's own start
            // time; the next end opens C.
            if (spanQueue.peek() != null) {
                Pair<SpanOperationName, Long> spanQueueVal = spanQueue.poll();
                if (spanQueueVal != null) {
                    startAndActivateSpan(spanQueueVal.first.getRawValue(), spanQueueVal.second);
                }
            }
        });
    }

    /**
     * Called only from worker tasks. It marks a span active, builds it with the given start time,
     * activates it in the tracer, and tags it with the current id.
     */
    private void startAndActivateSpan(String spanName, long timestamp) {
        isSpanActive.set(true);
        Logger.getInstance().v(TAG, "[SPANHANDLER] Starting next span:" + spanName + " at microseconds: " + timestamp + " with id: " + currentSpanID);
        currentActiveSpan = tracer.buildSpan(spanName)
                .withStartTimestamp(timestamp)
                .start();
        currentActiveScope = tracer.activateSpan(currentActiveSpan);
        currentActiveSpan.setBaggageItem("id", String.valueOf(currentSpanID));
        currentSpanID++;
    }

    /**
     * Each on… callback follows this same pattern: return when collection is off, log, then end
     * the current span.
     */
    public void onMTUNegotiated(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending MTU negotiation span");
        onOperationEnd(failed, exception);
    }

    public void onServicesDiscovered(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending service discovery span");
        onOperationEnd(failed, exception);
    }

    public void onCharacteristicWriteEnd(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending characteristic write span");
        onOperationEnd(failed, exception);
    }

    public void onCharacteristicReadEnd(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending characteristic read span");
        onOperationEnd(failed, exception);
    }

    public void onCharacteristicNotificationOn(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending 'set notification on' span");
        onOperationEnd(failed, exception);
    }

    public void onCharacteristicNotificationOff(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending 'set notification off' span");
        onOperationEnd(failed, exception);
    }

    public void onDescriptorReadEnd(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending descriptor read span");
        onOperationEnd(failed, exception);
    }

    public void onLoaderConnectionCompleted(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending loader connection span");
        onOperationEnd(failed, exception);
    }

    public void onConnectionCompleted(Boolean failed, String exception) {
        if (!shouldCollectSpan) {
            return;
        }
        Logger.getInstance().v(TAG, "[SPANHANDLER] Ending connection completed span");
        onOperationEnd(failed, exception);
    }

    /**
     * If collection is switched off while a span is open, the on… callbacks return early, so they
     * no longer end that span.
     */
    public void setShouldCollectSpan(boolean shouldCollectSpan) {
        this.shouldCollectSpan = shouldCollectSpan;
    }
}
