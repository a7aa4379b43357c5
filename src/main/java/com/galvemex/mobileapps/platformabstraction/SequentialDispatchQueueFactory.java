/*
 * Creates a SequentialDispatchQueue with the given name.
 */
package com.galvemex.mobileapps.platformabstraction;

public abstract class SequentialDispatchQueueFactory {
    public abstract SequentialDispatchQueue create(String name);
}
