package com.galvemex.mobileapps.platformabstraction.threading.impl;

import com.galvemex.mobileapps.platformabstraction.CompositeOperation;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class Dispatcher extends com.galvemex.mobileapps.platformabstraction.Dispatcher {
    /**
     * Cached pool grows per concurrent task, so nested waits in composite operations cannot
     * deadlock on a thread limit.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /** Dispatches the given operation for execution. */
    @Override
    public void dispatch(final com.galvemex.mobileapps.platformabstraction.Operation operation) {
        executeOperation(operation);
    }

    /** Dispatches the given composite operation for execution. */
    @Override
    public void dispatchComposite(final CompositeOperation compositeOperation) {
        executeCompositeOperation(compositeOperation);
    }

    /** Dispatches the given operation and waits for its completion. */
    @Override
    public void dispatchAndWait(final com.galvemex.mobileapps.platformabstraction.Operation operation) {
        Future<Object> futureOperation = executeOperation(operation);

        try {
            // Failures of the operation are printed and swallowed; the caller returns normally.
            futureOperation.get();
        } catch (InterruptedException e) {
            // The interrupt flag is not restored here.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /** Dispatches the given composite operation and waits for its completion. The individual operations inside
     * the composite operation are executed concurrently. The call only returns if all operations are finished. */
    @Override
    public void dispatchCompositeAndWait(final CompositeOperation compositeOperation) {
        // The waiting caller blocks until onComplete has run as well.
        Future<Object> futureOperation = executeCompositeOperation(compositeOperation);

        try {
            futureOperation.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }



    /**
     * Executes the given operation.
     * @param operation Operation to execute.
     * @return Future that completes when the operation has finished.
     */
    private Future<Object> executeOperation(final com.galvemex.mobileapps.platformabstraction.Operation operation) {
        // Submitted with a null result so the future only signals completion.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                operation.execute();
            }
        }, null);
    }


    /**
     * Executes the given composite operation.
     * @param compositeOperation Composite operation to execute.
     * @return Future that completes when the composite operation has finished.
     */
    private Future<Object> executeCompositeOperation(final CompositeOperation compositeOperation) {
        // The outer task occupies one pool thread while waiting for the inner ones.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // Submit all operations to execution service.
                ArrayList<Future<Object>> futureOperations = new ArrayList<>();
                for (final com.galvemex.mobileapps.platformabstraction.Operation operation : compositeOperation.getOperations()) {
                    futureOperations.add(executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            operation.execute();
                        }}, null));
                }

                // Wait until all operations are finished.
                for (Future<Object> futureOperation :  futureOperations) {
                    try {
                        // Waits in submission order; a failed operation is logged and the rest are
                        // still awaited.
                        futureOperation.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }

                // Execute completion callback.
                compositeOperation.onComplete();
            }}, null);
    }
}
