/*
 * Bundles a list of operations with a completion command, for a Dispatcher or
 * SequentialDispatchQueue to run.
 */
package com.galvemex.mobileapps.platformabstraction;

import com.galvemex.mobileapps.platformabstraction.threading.Command;

import java.util.ArrayList;

/** Operations run together, then the optional completion command once all have finished. */
public class CompositeOperation {
    private final ArrayList<Operation> operations;
    private final Command completion;

    /**
     * Keeps the list it is given rather than a copy, so later changes to that list show through
     * getOperations.
     */
    public CompositeOperation(ArrayList<Operation> operations, Command completion) {
        this.operations = operations;
        this.completion = completion;
    }

    public ArrayList<Operation> getOperations() {
        return operations;
    }

    /**
     * Runs the completion on each call; with a null completion it does nothing.
     */
    public void onComplete() {
        if (completion != null) {
            completion.execute();
        }
    }
}
