/*
 * Checks the value types of the Weldefen SDK: that VolumeRange clamps into its bounds and compares
 * by value, that a new hearing aid's uptime support starts undetermined, and that an SDKError
 * keeps its code and message.
 */
package com.weldefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.weldefen.blegenericmodule.models.VolumeRange;
import com.weldefen.sdk.modules.FeatureSupport;
import com.weldefen.sdk.modules.HearingAid;
import com.weldefen.sdk.modules.SDKError;

import org.junit.Test;

public class WeldefenModelsTest {
    @Test
    public void volumeRangeClampsAndCopies() {
        VolumeRange range = new VolumeRange(-10, 5);
        // The span is max minus min: 5 - (-10) = 15.
        assertEquals(15, range.span);
        // Values outside the range clamp to the nearer bound, -20 to -10 and 9 to 5, and values
        // inside pass through unchanged.
        assertEquals(-10, range.findValidVolume(-20));
        assertEquals(5, range.findValidVolume(9));
        assertEquals(3, range.findValidVolume(3));

        // The copy is equal with the same hash, while a different max makes the ranges unequal.
        VolumeRange copy = new VolumeRange(range);
        assertEquals(range, copy);
        assertEquals(range.hashCode(), copy.hashCode());
        assertEquals(15, copy.span);
        assertNotEquals(range, new VolumeRange(-10, 6));
    }

    @Test
    public void hearingAidUptimeSupportStartsUndetermined() {
        HearingAid aid = new HearingAid("Left", "SN1", "1.0", "2.0", null, "M1");
        assertEquals(FeatureSupport.UNDETERMINED, aid.getUptimeSinceLastFittingSupport());
    }

    @Test
    public void sdkErrorCarriesItsCodeAndMessage() {
        SDKError error = new SDKError(SDKError.ErrorCode.NO_LICENSE, "no licence");
        assertEquals(SDKError.ErrorCode.NO_LICENSE, error.getErrorCode());
        assertEquals("no licence", error.getMessage());
    }
}
