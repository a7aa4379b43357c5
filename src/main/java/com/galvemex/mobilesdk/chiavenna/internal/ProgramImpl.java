/*
 * Wraps an SDKProgram together with its position and passes the type and feature queries to the
 * program.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKProgram;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

public class ProgramImpl implements RemoteControl.Program {
	final SDKProgram program;
	/**
	 * Supplied by whoever creates the wrapper rather than read from the program; getIndex returns
	 * it unchanged.
	 */
	private int index;

	public ProgramImpl(int index, SDKProgram program) {
        this.index = index;
        this.program = program;
	}

    @Override
    public int getProgramType() {
        return program.getType();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public boolean hasTinnitusNoiser() {
        return program.hasTinnitusNoiser();
    }

    @Override
    public boolean hasAmbientBalance() {
        return program.hasAmbientBalance();
    }
}
