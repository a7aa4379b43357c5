/*
 * Adapts an SDKAutomat to the RemoteControl.Automat interface and returns both of its values as
 * unsigned numbers.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKAutomat;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

public class AutomatImpl implements RemoteControl.Automat {

    final SDKAutomat automat;

    public AutomatImpl(SDKAutomat automat) {
        this.automat = automat;
    }

    public int getAutomatType() {
        // Masking keeps only the low eight bits, so the result runs from 0 to 255; a raw -1 reads
        // as 255.
        return automat.getAutomatType() & 0xFF;
    }

    public int getScenarioForeignKey() {
        return automat.getScenarioForeignKey() & 0xFF;
    }
}
