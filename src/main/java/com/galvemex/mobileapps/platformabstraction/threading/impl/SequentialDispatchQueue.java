/*
 * Runs operations one at a time, in submission order, on a single named HandlerThread that starts
 * at the first enqueue. The worker handles a composite by submitting its parts to a shared cached
 * pool, waiting for all of them and then calling onComplete, so the queue moves on only after the
 * whole composite is done. The wait variants block the caller on a FutureTask that the worker
 * runs. shutdown lets queued work drain before it closes the pool.
 */
package com.galvemex.mobileapps.platformabstraction.threading.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.galvemex.mobileapps.platformabstraction.CompositeOperation;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public final class SequentialDispatchQueue extends com.galvemex.mobileapps.platformabstraction.SequentialDispatchQueue {
    private static final String TAG = "SequentialDispatchQueue";
    private final Worker worker;
    private ExecutorService executor = Executors.newCachedThreadPool();

    public SequentialDispatchQueue(String name) {
        this.worker = new Worker(name);
    }

    @Override
    public synchronized void shutdown() {
        // The pool is shut from the worker after the queued items, so queued composites can still
        // use it.
        Handler handler = this.worker.handler;
        // Posting the pool shutdown puts it behind items already queued; if the worker never
        // started or its looper no longer accepts posts, the pool is shut at once.
        if (handler == null || !handler.post(new Runnable() {
            @Override
            public void run() {
                executor.shutdown();
            }
        })) {
            executor.shutdown();
        }
        // quitSafely lets messages that are already due run, then stops the looper and refuses new
        // posts.
        this.worker.quitSafely();
        // The wait also covers the time the worker needs to reach the posted shutdown; after 60
        // seconds running tasks are interrupted and a second wait of up to 60 seconds follows.
        try {
            // Wait max 60s before terminating immediately.
            if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                executor.shutdownNow();
                executor.awaitTermination(60, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            // Cancel if current thread also interrupted.
            executor.shutdownNow();
            // Preserve interrupt status.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void enqueue(final com.galvemex.mobileapps.platformabstraction.Operation operation) {
        // Each post runs after all earlier posts, on the same single thread.
        ensureInitialized();
        this.worker.handler.post(new Runnable() {
            @Override
            public void run() {
                operation.execute();
            }
        });
    }

    @Override
    public void enqueueComposite(final CompositeOperation operation) {
        ensureInitialized();
        this.worker.handler.post(new Runnable() {
            @Override
            public void run() {
                // Blocks the worker until every part is done; a part that throws is printed and
                // stops neither the others nor onComplete.
                Iterable<Future<Object>> operationFutures = operationsToFutures(operation.getOperations());
                waitForOperations(operationFutures);

                // Execute completion callback.
                operation.onComplete();
            }
        });
    }

    @Override
    public void enqueueAndWait(final com.galvemex.mobileapps.platformabstraction.Operation operation) {
        ensureInitialized();
        // The FutureTask lets the caller wait for work run on the worker and turns an exception
        // from execute into an ExecutionException, which is printed, not rethrown.
        FutureTask<Object> futureOperation = new FutureTask<Object>(new Runnable() {
            @Override
            public void run() {
                operation.execute();
            }
        }, null);
        this.worker.handler.post(new Runnable() {
            @Override
            public void run() {
                futureOperation.run();
            }
        });

        try {
            // This must be called from a thread other than the worker, since the worker is the
            // only thread that can run the task being waited on.
            futureOperation.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enqueueCompositeAndWait(final CompositeOperation operation) {
        ensureInitialized();
        FutureTask<Object> futureCompositeOperation = new FutureTask<Object>(new Runnable() {
            @Override
            public void run() {
                // Execute operations concurrently.
                Iterable<Future<Object>> operationFutures = operationsToFutures(operation.getOperations());
                waitForOperations(operationFutures);

                // Execute completion callback.
                operation.onComplete();
            }
        }, null);
        this.worker.handler.post(new Runnable() {
            @Override
            public void run() {
                futureCompositeOperation.run();
            }
        });

        try {
            futureCompositeOperation.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    private synchronized void ensureInitialized() {
        // Only a thread that was never started gets started, so the worker is not restarted after
        // shutdown.
        if (worker.getState() == Thread.State.NEW) {
            worker.start();
            // The handler must exist before the first post, because the enqueue methods read it
            // right after this returns.
            worker.waitUntilReady();
        }
    }

    private Iterable<Future<Object>> operationsToFutures(Iterable<com.galvemex.mobileapps.platformabstraction.Operation> operations) {
        ArrayList<Future<Object>> operationFutures = new ArrayList<>();
        for (final com.galvemex.mobileapps.platformabstraction.Operation operation : operations) {
            operationFutures.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    operation.execute();
                }
            }, null));
        }
        return operationFutures;
    }

    private void waitForOperations(Iterable<Future<Object>> operationFutures) {
        for (Future<Object> operationFuture: operationFutures) {
            try {
                operationFuture.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    private class Worker extends HandlerThread {
        private Handler handler;

        public Worker(String name) {
            super(name);
        }

        /**
         * Initializes a handler attached to the HandlerThread's Looper. Should only be called
         * after the thread has been started.
         */
        public synchronized void waitUntilReady() {
            // getLooper blocks until the started thread has prepared its looper, so the handler
            // binds to the worker's loop.
            handler = new Handler(getLooper());
        }
    }
}
