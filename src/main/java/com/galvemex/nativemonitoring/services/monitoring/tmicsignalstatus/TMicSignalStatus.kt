/*
 * Re-exports the generated TMicSignalStatus type under this package.
 */
package com.galvemex.nativemonitoring.services.monitoring.tmicsignalstatus

typealias TMicSignalStatus = com.galvemex.communicationtypes.generated.TMicSignalStatus
