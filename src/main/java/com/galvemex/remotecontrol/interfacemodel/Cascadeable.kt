/*
 * Declares the change-notification shape shared by model objects, with the event type left open,
 * and the enums naming what changes on the remote control and how ready its data is.
 */
package com.galvemex.remotecontrol.interfacemodel

/**
 * An object of the remote control model whose properties change; [propertyChanged] tells which
 * property of type [P] changed.
 */
interface Cascadeable<P, E> {
    val propertyChanged: E
}

/** The properties of [RemoteControl] that change. */
enum class RemoteControlTrackableProperty { MODEL_STATE, DEVICE_INFO, PRESET_KIT }

/** Whether the model holds data: none, data known, or data read from the hearing device. */
enum class RemoteControlModelState { NONE, READY, READY_AND_IN_SYNC_WITH_HD }
