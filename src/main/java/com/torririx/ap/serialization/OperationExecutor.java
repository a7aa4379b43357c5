/*
 * Coordinator thread that repeatedly asks its OperationSerializer for the next operation with a
 * bounded wait and hands it to a five-thread pool. Before each hand-off it marks the serializer as
 * running, and awaitNextOperation then returns null until onOperationCompleted clears that mark.
 * The loop ends on interrupt or after terminateThread sets the stop flag.
 */
package com.torririx.ap.serialization;

import com.torririx.ap.utils.ConstantsUtils;
import com.torririx.ore.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class OperationExecutor extends Thread{

    private final static String TAG = "BleOperationExecutor";

    private AtomicBoolean managerThreadShouldEnd = new AtomicBoolean(false);
    private final OperationSerializer serializer;

    private ExecutorService  bleOperationsSingleQueuedThreadService = Executors.newFixedThreadPool(5);

    protected OperationExecutor(OperationSerializer serializer){
        this.serializer = serializer;
    }

    @Override
    public void run() {
        super.run();

        Logger.getInstance().i(TAG, "Starting the coordinator thread for: " + serializer.getSerializerName() + " serializer.");

        managerThreadShouldEnd.set(false);
        while (!managerThreadShouldEnd.get() ){
            // If the pool has been shut down, a new five-thread pool replaces it, so execute below
            // does not throw RejectedExecutionException.
            if (bleOperationsSingleQueuedThreadService.isShutdown() || bleOperationsSingleQueuedThreadService.isTerminated()){
                bleOperationsSingleQueuedThreadService = Executors.newFixedThreadPool(5);
            }

            try {
                Runnable newOperation = this.serializer.awaitNextOperation(ConstantsUtils.operationThreadMaximumWait().first, ConstantsUtils.operationThreadMaximumWait().second);

                if (newOperation != null) {
                    // Marks the operation as running before submitting it, so the next loop pass
                    // gets null instead of taking a second operation from the queue.
                    serializer.notifyOperationRunning();
                    bleOperationsSingleQueuedThreadService.execute(newOperation);
                    // The logged hash code is the same ID used when scheduling and by the expiry
                    // checker; the thread ID is the coordinator's, not the pool worker's.
                    Logger.getInstance().d(TAG, "Start executing op with id: " + newOperation.hashCode() + " thread id: " + Thread.currentThread().getId());
                }
            } catch (InterruptedException e) {
                Logger.getInstance().w(TAG, "Manager thread of:" + serializer.getSerializerName() + " interrupted. Shutting down and restarting it...");
                // Ending the loop lets the thread die; the serializer's
                // startOperationThreadIfNeeded starts a new executor on the next scheduling
                // because this one is no longer alive.
                this.managerThreadShouldEnd.set(true);
            }
        }

        Logger.getInstance().i(TAG, "Shutting down the coordinator thread of: " + serializer.getSerializerName() + " serializer.");
    }

    /**
     * Only sets the flag; the loop notices it after the current awaitNextOperation call returns,
     * which can take up to the configured maximum wait.
     */
    public synchronized void terminateThread(){
        this.managerThreadShouldEnd.set(true);
    }
}
