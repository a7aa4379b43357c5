/*
 * An abstract queue that runs enqueued operations one after another; the AndWait forms wait for
 * the enqueued work, and shutdown ends the queue.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class SequentialDispatchQueue {
    public abstract void shutdown();

    public abstract void enqueue(Operation operation);

    public abstract void enqueueComposite(CompositeOperation operation);

    public abstract void enqueueAndWait(Operation operation);

    public abstract void enqueueCompositeAndWait(CompositeOperation operation);
}
