/*
 * Pairs an optional left and right hearing aid with a PairStatus that tells which sides were
 * found. It is reported by scanning and used for pairing and persistence.
 */
package com.weldefen.sdk.modules;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class HearingAidPair {
    private final HearingAid left;
    private final HearingAid right;
    private final PairStatus pairStatus;

    public HearingAidPair(@Nullable HearingAid left, @Nullable HearingAid right, @NonNull PairStatus pairStatus) {
        this.left = left;
        this.right = right;
        this.pairStatus = pairStatus;
    }

    /**
     * Returns null when no left device was given; the PairStatus tells which sides are present.
     */
    @Nullable
    public HearingAid getLeft() {
        return this.left;
    }

    @Nullable
    public HearingAid getRight() {
        return this.right;
    }

    public PairStatus getPairStatus() {
        return this.pairStatus;
    }
}
