/*
 * The unit of work that a Dispatcher, a SequentialDispatchQueue and CompositeOperation run through
 * execute.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class Operation {
    public abstract void execute();
}
