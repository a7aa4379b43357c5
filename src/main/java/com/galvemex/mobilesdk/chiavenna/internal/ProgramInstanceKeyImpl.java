/*
 * Wraps an SDKProgramInstanceKey and returns its two fields as unsigned values in 0 to 255.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKProgramInstanceKey;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

/**
 * Implements the ProgramInstanceKey interface.
 */
public class ProgramInstanceKeyImpl implements RemoteControl.ProgramInstanceKey {
  final SDKProgramInstanceKey programInstanceKey;

  public ProgramInstanceKeyImpl(SDKProgramInstanceKey programInstanceKey) {
    this.programInstanceKey = programInstanceKey;
  }

  @Override
  public int getProgramType() {
    // The 0xFF mask keeps the low 8 bits, so a type or instance number returned as -1 reads as
    // 255.
    return (programInstanceKey.getProgramType() & 0xFF);
  }

  @Override
  public int getInstanceNr() {
    return (programInstanceKey.getInstanceNr() & 0xFF);
  }
}
