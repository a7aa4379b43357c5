package com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction

/** The action of a double tap; its ordinal is the value the device stores. */
enum class DoubleTapAction { NONE, STREAMPAUSERESUME, VOICEASSISTANT }
