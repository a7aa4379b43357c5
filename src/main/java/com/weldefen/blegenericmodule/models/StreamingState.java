/*
 * Enumerates the streaming states of one hearing aid, read per side from the controller and
 * reported through hearingAidStreamingStateChanged.
 */
package com.weldefen.blegenericmodule.models;

public enum StreamingState {
    IDLE,
    SEARCHING,
    STREAMING,
    APPLE_STREAMING,
}
