/*
 * Exposes patient rating data from the wrapped SDKPatientRatings. Byte tables and the active
 * scenario context are returned as the SDK gives them. Each object table is instead copied into a
 * new list of wrapper objects.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKAutomat;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKPatientRatings;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKProgramInstanceKey;
import com.galvemex.mobileapps.deviceabstractionsdk.SDKSituationProportionState;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

import java.util.ArrayList;
import java.util.List;

public class PatientRatingsImpl implements RemoteControl.PatientRatings {
	final SDKPatientRatings patientRatings;

  public PatientRatingsImpl(SDKPatientRatings patientRatings) {
    this.patientRatings = patientRatings;
  }

  @Override
  public byte[] getHdScenarioContextTable() {
    return patientRatings.getHdScenarioContextTable();
  }

  @Override
  public byte[] getHdSituationClusterTable() {
    return patientRatings.getHdSituationClusterTable();
  }

  @Override
  public byte[] getHdSituationTable() {
    return patientRatings.getHdSituationTable();
  }

  @Override
  public List<RemoteControl.ProgramInstanceKey> getProgramInstanceKeyTable() {
    List<RemoteControl.ProgramInstanceKey> programInstanceKeys = new ArrayList<>();
    for (SDKProgramInstanceKey entry : patientRatings.getProgramInstanceKeyTable()) {
      programInstanceKeys.add(new ProgramInstanceKeyImpl(entry));
    }
    return programInstanceKeys;
  }

  @Override
  public byte[] getStaticToggleSequence() {
    return patientRatings.getStaticToggleSequence();
  }

  @Override
  public byte getActiveScenarioContext() {
    return patientRatings.getActiveScenarioContext();
  }

  @Override
  public byte[] getDynamicToggleSequence() {
    return patientRatings.getDynamicToggleSequence();
  }

  @Override
  public List<RemoteControl.Automat> getAutomatesTable() {
    // Follows the same pattern as the program instance key table, with each entry wrapped in
    // AutomatImpl.
    List<RemoteControl.Automat> automates = new ArrayList<>();
    for (SDKAutomat entry : patientRatings.getAutomatesTable()) {
      automates.add(new AutomatImpl(entry));
    }
    return automates;
  }

  @Override
  public List<RemoteControl.SituationProportionState> getAutomatProportionStatesTable() {
    // Each entry is wrapped in SituationProportionStateImpl; every call creates new wrappers, so
    // two calls never return the same objects.
    List<RemoteControl.SituationProportionState> situationProportionStates = new ArrayList<>();
    for (SDKSituationProportionState entry : patientRatings.getAutomatProportionStatesTable()) {
      situationProportionStates.add(new SituationProportionStateImpl(entry));
    }
    return situationProportionStates;
  }
}
