package com.torririx.ap.serialization;

import com.torririx.ore.Logger;
import com.torririx.ore.SpanHandler;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/**
 * Queues operations and lets at most one be marked running; the running flag is cleared by
 * completion or by the expiry checker.
 */
public class OperationSerializer implements OperationStatusListener{

    private static String TAG = "OperationSerializer";

    private BlockingQueue<Runnable> commandsCoordinatorQueue = new LinkedBlockingQueue<Runnable>();
    private AtomicBoolean runningOperation = new AtomicBoolean(false);
    /** The operation last taken from the queue; the expiry checker fails it while it still runs. */
    private volatile Runnable currentOperation = null;
    private AtomicBoolean operationExecutorStartRequested = new AtomicBoolean(false);
    private OperationExecutor executorThread = null;
    /**
     * Enqueuing runs on this pool, so scheduleOperation returns at once and queue order between
     * calls is not guaranteed.
     */
    private ExecutorService queueExecutorService = Executors.newFixedThreadPool(5);
    private ScheduledExecutorService commandsDeadlineChecker = Executors.newSingleThreadScheduledExecutor();
    /**
     * An operation still running 4500 ms after scheduling is treated as failed.
     */
    private final int operationTimeoutMS = 4500;
    private final String serializerName;

    public OperationSerializer(String name){
        this.serializerName = name;
    }

    public Runnable awaitNextOperation(int timeout, TimeUnit unit) throws InterruptedException {
        if (!runningOperation.get()){
            // Queue is polled only when nothing is running; a taken operation leaves the queue and
            // becomes the current one, which the expiry checker looks at.
            return currentOperation = commandsCoordinatorQueue.poll(timeout, unit);
        }else {
            return null;
        }
    }

    /**
     * Each single operation gets its own expiry checker, keyed by its hash code.
     */
    public synchronized void scheduleOperation(Runnable operation, String description){
        queueExecutorService.execute(() -> {
            commandsCoordinatorQueue.add(operation);

            try {
                OperationExpiredChecker checker = new OperationExpiredChecker(operation.hashCode());
                commandsDeadlineChecker.schedule(checker, this.operationTimeoutMS, TimeUnit.MILLISECONDS);
            }catch (Exception e){
                Logger.getInstance().w(TAG, "Not able to schedule the operation expired checker. Exception: " + e);
                //Try to create a new instance
                this.commandsDeadlineChecker = Executors.newSingleThreadScheduledExecutor();
            }

            Logger.getInstance().d(TAG, "Scheduling the requested BLE operation: " + description + " ID: " + operation.hashCode() + " serializer: " + this.serializerName);
            startOperationThreadIfNeeded();
        });
    }

    /**
     * No expiry checkers are scheduled for list-submitted operations.
     */
    public synchronized void scheduleOperation(List<Runnable> operations, String description){
        queueExecutorService.execute(() -> {
            commandsCoordinatorQueue.addAll(operations);

            String operationsId = operations.stream()
                    .map(op -> String.valueOf(op.hashCode()))
                    .collect(Collectors.joining(", "));

            Logger.getInstance().d(TAG, "Scheduling the requested BLE operation: " + description + " Operations id: " + operationsId + " serializer: " + this.serializerName);
            startOperationThreadIfNeeded();

        });
    }

    // ------------------------------------
    // OperationStatusListener
    //-------------------------------------

    @Override
    public synchronized void onOperationCompleted(boolean success) {
        Logger.getInstance().d(TAG, "GATT op ended in: " + this.serializerName + " serializer.");

        // A failure is only logged; the next operation is still allowed to run.
        if (!success){
            Logger.getInstance().e(TAG, "The operation had no success. Serializer: " + this.serializerName);
        }

        //Send the signal to proceed with next operation
        runningOperation.set(false);
    }

    /**
     * Called by the executor right before handing an operation to its pool.
     */
    public synchronized void notifyOperationRunning(){
        runningOperation.set(true);
    }

    public boolean areOperationsPending(){
        return this.commandsCoordinatorQueue.size() > 0;
    }

    /**
     * Pending operations are dropped without completion callbacks, and the executor stops only
     * after its current wait ends.
     */
    public void shutdownSerializer(){
        commandsCoordinatorQueue.clear();
        runningOperation.set(false);

        if (executorThread != null) {
            executorThread.terminateThread();
        }
    }

    /**
     * After the first start, a new executor is created only if the previous one died or was
     * interrupted, keeping one coordinator alive.
     */
    private synchronized void startOperationThreadIfNeeded() {
        if (operationExecutorStartRequested.get()) {
            if (executorThread == null || !executorThread.isAlive() || executorThread.isInterrupted()) {
                Logger.getInstance().w(TAG, "Creating operation executor from tid: " + Thread.currentThread().getId() + " because the previous one is either no longer alive or interrupted. Serializer: " + this.serializerName);
                startNewOperationThread();
            }
        } else {
            Logger.getInstance().v(TAG, "First creation of operation executor from tid: " + Thread.currentThread().getId() + " Serializer: " + this.serializerName);

            startNewOperationThread();
        }
    }

    private synchronized void startNewOperationThread() {
        Logger.getInstance().d(TAG, "Creating a new executor instance for serializer: " + this.serializerName);
        executorThread = new OperationExecutor(this);
        // Highest priority so dispatch is not delayed behind other threads.
        executorThread.setPriority(Thread.MAX_PRIORITY);
        executorThread.start();
        operationExecutorStartRequested.set(true);
    }

    public String getSerializerName() {
        return serializerName;
    }


    /**
     * Fails an operation that is still running when its deadline passes.
     */
    private class OperationExpiredChecker implements Runnable {

        private int operationHashCode;
        public OperationExpiredChecker(int opHashCode){
            this.operationHashCode = opHashCode;
        }

        @Override
        public void run() {
            Runnable currentOperation = OperationSerializer.this.currentOperation;
            //I check if the running operation still has the same operation hash code. If true, then the operation was
            //not completed. Otherwise, could be completed by another thread (or still be waiting in the queue) and then must be ignored.
            if (runningOperation.get() && currentOperation != null && currentOperation.hashCode() == this.operationHashCode){
                Logger.getInstance().w(TAG, "Operation was expired. It will be considered as failed. Hash id: " + this.operationHashCode);
                //Mark it as error since the executor is waiting for the completion and is "blocked", and will not be informed
                //of the error
                OperationSerializer.this.onOperationCompleted(false);

                SpanHandler.getInstance().onOperationEnd(true, "Operation was expired. It will be considered as failed. Hash id: " + this.operationHashCode);
            }
        }
    }
}
