/*
 * Runs a command and then, if one was given, a callback, one after the other on the calling
 * thread.
 */
package com.galvemex.mobileapps.platformabstraction.threading.impl;

import com.galvemex.mobileapps.platformabstraction.threading.Command;

public class Operation extends com.galvemex.mobileapps.platformabstraction.Operation {
    private Command command;
    private Command callback;

    public Operation(Command command) {
        this.command = command;
    }

    public Operation(Command command, Command callback) {
        this.command = command;
        this.callback = callback;
    }

    @Override
    public void execute() {
        this.command.execute();

        // The callback is skipped when the command throws or when none was given.
        if (this.callback != null) {
            this.callback.execute();
        }
    }

}
