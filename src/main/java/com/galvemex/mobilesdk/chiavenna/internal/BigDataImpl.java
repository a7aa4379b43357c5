/*
 * Exposes an SDKBigData through the RemoteControl.BigData interface by delegating each getter to
 * the wrapped object. No copy is made here, so the caller receives the same map instance that the
 * SDK call returned.
 */
package com.galvemex.mobilesdk.chiavenna.internal;

import com.galvemex.mobileapps.deviceabstractionsdk.SDKBigData;
import com.galvemex.mobilesdk.chiavenna.RemoteControl;

import java.util.ArrayList;
import java.util.HashMap;

public class BigDataImpl implements RemoteControl.BigData {

    final SDKBigData bigData;

    public BigDataImpl(SDKBigData bigData) {
        this.bigData = bigData;
    }

    /**
     * Map keys are Byte values as the SDK supplies them; they are not masked to unsigned values
     * the way the Automat adapter masks its values.
     */
    public HashMap<Byte, ArrayList<Double>> getFeatureActivities() {
        return bigData.getFeatureActivities();
    }
    public HashMap<Byte, ArrayList<Double>> getFeatureActivitiesHistory() {
        return bigData.getFeatureActivitiesHistory();
    }
    public HashMap<Byte, byte[]> getClassifierRawProportions() {
        return bigData.getClassifierRawProportions();
    }
    public HashMap<Byte, Byte> getClassifierLevelProportionState(){
        return bigData.getClassifierLevelProportionState();
    }
    public HashMap<Byte, byte[]> getClassifierRawProportionsHistory() {
        return bigData.getClassifierRawProportionsHistory();
    }
    public HashMap<Byte, ArrayList<Double>> getBroadbandSignalLevels() {
        return bigData.getBroadbandSignalLevels();
    }
    public HashMap<Byte, ArrayList<Double>> getBroadbandSignalLevelsHistory() {
        return bigData.getBroadbandSignalLevelsHistory();
    }

    /**
     * Boxed Byte values are passed on unchanged, so a null from the SDK reaches the caller as null
     * instead of being unboxed.
     */
    public Byte getFeedbackGain(){
        return bigData.getFeedbackGain();
    }

    public Byte getMicrophoneMismatch(){
        return bigData.getMicrophoneMismatch();
    }

    public Byte getBeamformerDeltaRollOff(){
        return bigData.getBeamformerDeltaRollOff();
    }

}
