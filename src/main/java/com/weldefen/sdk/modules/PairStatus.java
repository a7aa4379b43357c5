package com.weldefen.sdk.modules;

/**
 * Which sides of a pair are nearby; MISSING states mean the other side may still appear.
 */
public enum  PairStatus {
    /**
     * <p>
     * There are no hearing aids nearby.
     * </p>
     */
    NO_HEARING_AIDS,
    /**
     * <p>
     * Only the LEFT side is nearby.
     * </p>
     *
     */
    SINGLE_LEFT,
    /***
     * <p>
     * Only the RIGHT side is nearby.
     * </p>
     *
     */
    SINGLE_RIGHT,
    /**
     * <p>
     * A RIGHT side is nearby but not its LEFT counterpart yet.
     * </p>
     *
     */
    MISSING_LEFT,
    /**
     * <p>
     * A LEFT side is nearby but not its RIGHT counterpart yet.
     * </p>
     *
     */
    MISSING_RIGHT,
    /**
     * <p>
     * Both sides are nearby and can be returned as a pair.
     * </p>
     */
    MATCHING_PAIR
}
