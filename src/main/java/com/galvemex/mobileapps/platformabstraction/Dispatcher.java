/*
 * An abstract dispatcher for single or composite operations, with an AndWait form of each call.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class Dispatcher {
    public abstract void dispatch(Operation operation);

    public abstract void dispatchComposite(CompositeOperation compositeOperation);

    public abstract void dispatchAndWait(Operation operation);

    public abstract void dispatchCompositeAndWait(CompositeOperation compositeOperation);
}
