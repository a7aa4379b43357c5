/*
 * The three kinds of use a service can open its connections for.
 */
package com.galvemex.mobilesdk.services.common.internal

/** What a service connects the devices for; it sets the connection mode and timeouts. */
internal enum class ConnectionUsage {
    Standard,
    Background,
    RemoteControl
}
