// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the classifier state of a device.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.util.ArrayList;

public final class SDKSoundEnvironment {
    private final ArrayList<SDKAutomat> automats;
    private final ArrayList<SDKSituationProportionState> proportionStates;

    public SDKSoundEnvironment(ArrayList<SDKAutomat> automats, ArrayList<SDKSituationProportionState> proportionStates) {
        this.automats = automats;
        this.proportionStates = proportionStates;
    }

    public ArrayList<SDKAutomat> getAutomatesTable() { return automats; }
    public ArrayList<SDKSituationProportionState> getAutomatProportionStatesTable() { return proportionStates; }
}
