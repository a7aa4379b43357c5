// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): the patient ratings tables of a device.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.util.ArrayList;

public final class SDKPatientRatings {
    private final byte[] situationClusterTable, situationTable, scenarioContextTable, staticToggle, dynamicToggle;
    private final byte activeScenarioContext;
    private final SDKSoundEnvironment soundEnvironment;
    private final ArrayList<SDKProgramInstanceKey> programInstanceKeys;

    public SDKPatientRatings(byte[] situationClusterTable, byte[] situationTable, byte[] scenarioContextTable,
                             byte[] staticToggle, byte[] dynamicToggle, byte activeScenarioContext,
                             SDKSoundEnvironment soundEnvironment, ArrayList<SDKProgramInstanceKey> programInstanceKeys) {
        this.situationClusterTable = situationClusterTable;
        this.situationTable = situationTable;
        this.scenarioContextTable = scenarioContextTable;
        this.staticToggle = staticToggle;
        this.dynamicToggle = dynamicToggle;
        this.activeScenarioContext = activeScenarioContext;
        this.soundEnvironment = soundEnvironment;
        this.programInstanceKeys = programInstanceKeys;
    }

    public byte[] getHdSituationClusterTable() { return situationClusterTable; }
    public byte[] getHdSituationTable() { return situationTable; }
    public byte[] getHdScenarioContextTable() { return scenarioContextTable; }
    public byte[] getStaticToggleSequence() { return staticToggle; }
    public byte[] getDynamicToggleSequence() { return dynamicToggle; }
    public byte getActiveScenarioContext() { return activeScenarioContext; }
    public ArrayList<SDKAutomat> getAutomatesTable() { return soundEnvironment.getAutomatesTable(); }
    public ArrayList<SDKSituationProportionState> getAutomatProportionStatesTable() { return soundEnvironment.getAutomatProportionStatesTable(); }
    public ArrayList<SDKProgramInstanceKey> getProgramInstanceKeyTable() { return programInstanceKeys; }
}
