/*
 * Converts double tap actions between the SDK and the monitoring component by enum name, so the
 * two enums must keep matching names; valueOf throws on a name the other enum lacks.
 */
package com.galvemex.mobilesdk.services.configuration.doubletapcontrol.internal

import com.galvemex.mobilesdk.services.configuration.DoubleTapAction
import com.galvemex.nativemonitoring.services.configuration.doubletapcontrol.doubletapaction.DoubleTapAction as CompDoubleTapAction

internal fun DoubleTapAction.toCompDoubleTapAction() = CompDoubleTapAction.valueOf(name)

internal fun CompDoubleTapAction.toDoubleTapAction() = DoubleTapAction.valueOf(name)
