/*
 * Receives scan results: discovered pairs, removed hearing aids, and changes between the STARTED
 * and STOPPED scanning states.
 */
package com.weldefen.sdk.listeners;

import com.weldefen.sdk.modules.HearingAid;
import com.weldefen.sdk.modules.HearingAidPair;
import com.weldefen.sdk.modules.ScanningState;

public interface IScanningListener {
    void hearingAidRemoved(HearingAid hearingAid);
    void hearingAidPairDiscovered(HearingAidPair pair);
    void scanningUpdated(ScanningState state);
}
