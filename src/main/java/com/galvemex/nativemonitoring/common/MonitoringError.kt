/*
 * Errors of the native monitoring component, as Exceptions. InvalidArgument takes its message from
 * its reason, which for InvalidDevice defaults to "invalid device".
 */
package com.galvemex.nativemonitoring.common

sealed class MonitoringError(message: String?) : Exception(message) {
    class NotSupported(message: String? = null) : MonitoringError(message)
    class NotConnected(message: String? = null) : MonitoringError(message)
    class InvalidArgument(val reason: InvalidArgumentReason) : MonitoringError(reason.message)
}

sealed class InvalidArgumentReason(val message: String) {
    class InvalidDevice(message: String = "invalid device") : InvalidArgumentReason(message)
}
