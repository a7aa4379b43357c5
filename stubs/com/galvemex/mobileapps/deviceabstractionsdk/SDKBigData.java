// Stand-in for the native bridge com.galvemex.mobileapps.deviceabstractionsdk (libnative-lib, not
// published): big data statistics (per HD situation) or self-test values; absent values are null.
package com.galvemex.mobileapps.deviceabstractionsdk;

import java.util.ArrayList;
import java.util.HashMap;

public final class SDKBigData {
    private final Byte beamformerDeltaRollOff, feedbackGain, microphoneMismatch;
    private final HashMap<Byte, byte[]> rawProportions, rawProportionsHistory;
    private final HashMap<Byte, Byte> levelProportionState;
    private final HashMap<Byte, ArrayList<Double>> featureActivities, featureActivitiesHistory, signalLevels, signalLevelsHistory;

    public SDKBigData(Byte beamformerDeltaRollOff, Byte feedbackGain, Byte microphoneMismatch,
                      HashMap<Byte, byte[]> rawProportions, HashMap<Byte, byte[]> rawProportionsHistory,
                      HashMap<Byte, Byte> levelProportionState,
                      HashMap<Byte, ArrayList<Double>> featureActivities, HashMap<Byte, ArrayList<Double>> featureActivitiesHistory,
                      HashMap<Byte, ArrayList<Double>> signalLevels, HashMap<Byte, ArrayList<Double>> signalLevelsHistory) {
        this.beamformerDeltaRollOff = beamformerDeltaRollOff;
        this.feedbackGain = feedbackGain;
        this.microphoneMismatch = microphoneMismatch;
        this.rawProportions = rawProportions;
        this.rawProportionsHistory = rawProportionsHistory;
        this.levelProportionState = levelProportionState;
        this.featureActivities = featureActivities;
        this.featureActivitiesHistory = featureActivitiesHistory;
        this.signalLevels = signalLevels;
        this.signalLevelsHistory = signalLevelsHistory;
    }

    public Byte getBeamformerDeltaRollOff() { return beamformerDeltaRollOff; }
    public Byte getFeedbackGain() { return feedbackGain; }
    public Byte getMicrophoneMismatch() { return microphoneMismatch; }
    public HashMap<Byte, byte[]> getClassifierRawProportions() { return rawProportions; }
    public HashMap<Byte, byte[]> getClassifierRawProportionsHistory() { return rawProportionsHistory; }
    public HashMap<Byte, Byte> getClassifierLevelProportionState() { return levelProportionState; }
    public HashMap<Byte, ArrayList<Double>> getFeatureActivities() { return featureActivities; }
    public HashMap<Byte, ArrayList<Double>> getFeatureActivitiesHistory() { return featureActivitiesHistory; }
    public HashMap<Byte, ArrayList<Double>> getBroadbandSignalLevels() { return signalLevels; }
    public HashMap<Byte, ArrayList<Double>> getBroadbandSignalLevelsHistory() { return signalLevelsHistory; }
}
