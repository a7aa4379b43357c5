/*
 * Exposes an SDKSoundEnvironment through RemoteControl.SoundEnvironment. Each SDK table is turned
 * into a list of RemoteControl wrappers, AutomatImpl or SituationProportionStateImpl, in the same
 * order as the SDK table.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKAutomat;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKSituationProportionState;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKSoundEnvironment;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

import java.util.ArrayList;
import java.util.List;

public class SoundEnvironmentImpl implements RemoteControl.SoundEnvironment {

    final SDKSoundEnvironment soundEnvironment;

    public SoundEnvironmentImpl(SDKSoundEnvironment soundEnvironment) {
        this.soundEnvironment = soundEnvironment;
    }

    @Override
    public List<RemoteControl.Automat> getAutomatesTable() {
        List<RemoteControl.Automat> automates = new ArrayList<>();
        for (SDKAutomat key : soundEnvironment.getAutomatesTable()) {
            automates.add(new AutomatImpl(key));
        }
        return automates;
    }

    @Override
    public List<RemoteControl.SituationProportionState> getAutomatProportionStatesTable() {
        List<RemoteControl.SituationProportionState> situationProportionStates = new ArrayList<>();
        for (SDKSituationProportionState state : soundEnvironment.getAutomatProportionStatesTable()) {
            situationProportionStates.add(new SituationProportionStateImpl(state));
        }
        return situationProportionStates;
    }
}
