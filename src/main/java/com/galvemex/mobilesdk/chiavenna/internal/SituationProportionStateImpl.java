/*
 * Adapts an SDKSituationProportionState to RemoteControl.SituationProportionState by passing each
 * getter straight to the wrapped object.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKSituationProportionState;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

public class SituationProportionStateImpl implements RemoteControl.SituationProportionState {

    final SDKSituationProportionState situationProportionState;

    public SituationProportionStateImpl(SDKSituationProportionState situationProportionState) {
        this.situationProportionState = situationProportionState;
    }

    /**
     * Each array is returned as the wrapped object returns it; no copy is made here.
     */
    @Override
    public byte[] getActiveSituationForeignKeys() {
        return situationProportionState.getActiveSituationForeignKeys();
    }

    @Override
    public byte[] getProportions() {
        return situationProportionState.getProportions();
    }
}
