/*
 * Pairing progress reported through hearingAidPairingStateChanged, moving from PAIRING to PAIRED
 * or PAIRING_ERROR.
 */
package com.weldefen.sdk.modules;

public enum PairingState {
    PAIRING,
    PAIRED,
    PAIRING_ERROR
}
