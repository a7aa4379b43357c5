/*
 * Names the two sides a hearing device can be worn on.
 */
package com.galvemex.mobilesdk.common

/** The ear a hearing device is fitted to. */
enum class Side {
    LEFT,
    RIGHT
}
