// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): receives a PatientRatings readout.
package com.galvemex.mobileapps.deviceabstractionsdk;

public abstract class SDKPatientRatingsCallback {
    public abstract void onPatientRatingsRead(SDKPatientRatings value);
}
