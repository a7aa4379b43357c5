/*
 * Exposes an SDKDataLogging through the RemoteControl.DataLogging interface by delegating each
 * query to the wrapped object.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKDataLogging;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

import java.util.Date;

public class DataLoggingImpl implements RemoteControl.DataLogging {
    final SDKDataLogging dataLogging;

    public DataLoggingImpl(SDKDataLogging dataLogging) {
        this.dataLogging = dataLogging;
    }

    public boolean isEnabled() {
        return dataLogging.isEnabled();
    }

    public Date getLastLoggingResetTime() {
        return dataLogging.getLastLoggingResetTime();
    }

    public int getSecondsOfOperationSinceLastLoggingReset() {
        return dataLogging.getSecondsOfOperationSinceLastLoggingReset();
    }

    public int getPermilleInProgramSinceLastLoggingReset(RemoteControl.Program program) {
        // The program must be a ProgramImpl because the cast unwraps its SDK program. Any other
        // RemoteControl.Program implementation throws ClassCastException, and a null passes the
        // cast but throws NullPointerException on the field access.
        return dataLogging.getPermilleInProgramSinceLastLoggingReset(((ProgramImpl)program).program);
    }
}
