package com.weldefen.sdk.modules;

/**
 * The hearing aid side of a hearing aid.
 */
public enum HearingAidSide {
    /**
     * BOTH lets one call address left and right together.
     */
    LEFT,
    RIGHT,
    BOTH,
}
