/*
 * Re-exports the generated TapSensitivity type under this package.
 */
package com.galvemex.nativemonitoring.services.configuration.tapsensitivity

typealias TapSensitivity = com.galvemex.communicationtypes.generated.TapSensitivity
