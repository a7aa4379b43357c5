package com.galvemex.mobilesdk.chiavenna;

/**
 * The ear a hearing device sits on; Galvemex.getContraSide maps each to the other.
 */
public enum HDSide {
    Left,
    Right
}
