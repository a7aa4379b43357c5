/*
 * An action with no arguments, used as the completion command of a CompositeOperation.
 */
package com.galvemex.mobileapps.platformabstraction.threading;

public interface Command {
    void execute();
}
