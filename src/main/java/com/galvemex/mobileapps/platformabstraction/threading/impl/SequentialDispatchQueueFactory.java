/*
 * Creates a new, separate SequentialDispatchQueue with the given thread name on each call.
 */
package com.galvemex.mobileapps.platformabstraction.threading.impl;

public final class SequentialDispatchQueueFactory
        extends com.galvemex.mobileapps.platformabstraction.SequentialDispatchQueueFactory {
    @Override
    public com.galvemex.mobileapps.platformabstraction.SequentialDispatchQueue create(String name) {
        return new SequentialDispatchQueue(name);
    }
}
